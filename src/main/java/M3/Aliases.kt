// Maps the obfuscated names of work-runtime's public API package (M3) onto the real API.
// e_2 stays: the generated WorkSpec DAO calls Constraints' Kotlin-internal full constructor, which
// Kotlin lets this module reach only through the alias.
package M3

typealias e_2 = androidx.work.Constraints
