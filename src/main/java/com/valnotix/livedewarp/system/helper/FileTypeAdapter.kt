/*
 * Gson adapter that stores a File as its path string and rebuilds it with File(path).
 */
package com.valnotix.livedewarp.system.helper

import com.google.gson.TypeAdapter
import java.io.File
import com.google.gson.stream.JsonReader as JsonInput
import com.google.gson.stream.JsonWriter as JsonOutput

class FileTypeAdapter : TypeAdapter<File>() {
    override fun write(output: JsonOutput, value: File?) {
        if (value == null) {
            output.nullValue()
        } else {
            output.value(value.path)
        }
    }

    override fun read(input: JsonInput): File? {
        // A JSON null at this position makes nextString throw instead of yielding null.
        return File(input.nextString())
    }
}
