// Maps the obfuscated names of Gson's stream package (na) onto the real API:
// a_2 = JsonReader (E() = nextDouble), b_2 = JsonWriter (E(long) and M(Double?) = value).
package na

import com.google.gson.stream.JsonReader
import com.google.gson.stream.JsonWriter

typealias a_2 = JsonReader
typealias b_2 = JsonWriter

fun JsonReader.E(): Double = nextDouble()

fun JsonWriter.E(value: Long): JsonWriter = value(value)

fun JsonWriter.M(value: Double?): JsonWriter = value(value)
