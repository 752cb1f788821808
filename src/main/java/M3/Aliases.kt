// Maps the obfuscated names of work-runtime's public API package (M3) onto the real API.
package M3

typealias e_2 = androidx.work.Constraints

typealias d_2 = androidx.work.Constraints.ContentUriTrigger
