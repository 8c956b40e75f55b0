// Stands in for the error-reporting library's request details.
package request

class RequestDetails
