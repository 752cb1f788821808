// Maps the obfuscated name com.google.gson.u_2 (Gson's TypeAdapter) onto the real API:
// b(reader) = read, c(writer, value) = write.
package com.google.gson

import com.google.gson.stream.JsonReader
import com.google.gson.stream.JsonWriter

abstract class u_2<T> : TypeAdapter<T>() {
    abstract fun b(jsonReader: JsonReader): T

    abstract fun c(jsonWriter: JsonWriter, o: T)

    override fun read(jsonReader: JsonReader): T = b(jsonReader)

    override fun write(jsonWriter: JsonWriter, o: T) = c(jsonWriter, o)
}
