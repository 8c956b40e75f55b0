// Stands in for the JSON library's tree types, served by gson.
package json

typealias JsonElement = com.google.gson.JsonElement
typealias JsonNull = com.google.gson.JsonNull
typealias JsonSyntaxException = com.google.gson.JsonSyntaxException
