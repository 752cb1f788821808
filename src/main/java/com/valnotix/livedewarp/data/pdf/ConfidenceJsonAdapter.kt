package com.valnotix.livedewarp.data.pdf

import com.google.gson.u_2
import na.a_2
import na.b_2
import na.E
import na.M

class ConfidenceJsonAdapter : u_2<Any?>() {
    override fun b(jsonReader: a_2): Any {
        return jsonReader.E()
    }

    // Exact 0 and 1 are written as integers
    override fun c(jsonWriter: b_2, o: Any?) {
        // A null confidence fails both integer checks and falls through to the last call.
        val v = o as Double?
        if (v == 0.0) {
            jsonWriter.E(0.toLong())
        } else if (v == 1.0) {
            jsonWriter.E(1.toLong())
        } else {
            jsonWriter.M(v)
        }
    }
}
