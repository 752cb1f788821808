// Maps obfuscated OkHttp names onto the real API: H_2 = ResponseBody (i = source, a = bytes).
package hh

import okhttp3.ResponseBody
import okio.BufferedSource

typealias H_2 = ResponseBody

fun ResponseBody.i(): BufferedSource = source()

fun ResponseBody.a(): ByteArray = bytes()
