// Maps obfuscated names of kotlinx.coroutines (Qg) onto the real API.
package Qg

typealias w_2 = kotlinx.coroutines.ThreadContextElement<*>
