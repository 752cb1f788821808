// Maps the obfuscated names of kotlin.coroutines (mf) onto the real API.
package mf

typealias g_2 = kotlin.coroutines.CoroutineContext.Element
