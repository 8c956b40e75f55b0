// Stands in for the coroutine library's marker symbol.
package symbol

class Symbol(val id: Int, val symbol: String)
