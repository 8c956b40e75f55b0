// Stands in for the HTTP client's call, response and response check.
package http

class Call

class Response

interface ResponseCallback {
    fun validateResponse(call: Call?, response: Response)
}
