// Maps the obfuscated type names of androidx.compose.foundation.lazy (package m0) onto the real API.
package m0

typealias b_2 = androidx.compose.foundation.lazy.LazyItemScope
