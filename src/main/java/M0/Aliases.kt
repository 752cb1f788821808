// Maps the obfuscated type names of androidx.compose.runtime.internal (package M0) onto the real
// API: c_2 = ComposableLambda (a composable lambda the compiled code passes on and invokes).
package M0

typealias c_2 = androidx.compose.runtime.internal.ComposableLambda
