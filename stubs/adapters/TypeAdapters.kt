// Stands in for the JSON library's type adapters, served by gson.
package adapters

typealias TypeAdapters = com.google.gson.internal.bind.TypeAdapters
