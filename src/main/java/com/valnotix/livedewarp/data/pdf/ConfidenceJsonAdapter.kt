/*
 * Gson TypeAdapter for confidence fields: read takes the next JSON number as a Double, and write
 * emits a Double, special-casing two exact values.
 */
package com.valnotix.livedewarp.data.pdf

import com.google.gson.TypeAdapter
import com.google.gson.stream.JsonReader
import com.google.gson.stream.JsonWriter

class ConfidenceJsonAdapter : TypeAdapter<Any?>() {
    override fun read(jsonReader: JsonReader): Any {
        return jsonReader.nextDouble()
    }

    // Exact 0 and 1 are written as integers
    override fun write(jsonWriter: JsonWriter, o: Any?) {
        val v = o as Double?
        if (v == 0.0) {
            jsonWriter.value(0.toLong())
        } else if (v == 1.0) {
            jsonWriter.value(1.toLong())
        } else {
            jsonWriter.value(v)
        }
    }
}
