// Stands in for the JSON library's streaming reader, served by gson.
package stream

typealias JsonReader = com.google.gson.stream.JsonReader
typealias MalformedJsonException = com.google.gson.stream.MalformedJsonException
