// Maps the obfuscated name app.runtime.FunctionMarker onto the Kotlin runtime's marker interface
// kotlin.Function (every Kotlin function type implements it).
package app.runtime;

public interface FunctionMarker<R> extends kotlin.Function<R> {
}
