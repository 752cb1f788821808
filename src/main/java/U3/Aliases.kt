// Maps the obfuscated names of work-runtime's model package (U3) onto the real API.
package U3

typealias p_2 = androidx.work.impl.model.WorkSpec
