// Maps obfuscated names of kotlinx.coroutines (Qg) onto the real API (A3's entries).
package Qg

typealias w_2 = kotlinx.coroutines.ThreadContextElement<*>
