/*
 * A function value that takes no arguments and always returns null.
 */
package app.activity2

val NullSupplier: () -> Nothing? = { null }
