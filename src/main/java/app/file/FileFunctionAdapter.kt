/*
 * Adapts a plain function on File to the FileConverter interface, with convert forwarding to that
 * function; equals and hashCode go by the wrapped function, so two adapters around equal functions
 * compare equal.
 */
package app.file

import java.io.File

import kotlin.jvm.internal.FunctionAdapter

class FileFunctionAdapter(@JvmField val function: (File) -> Any?) : FileConverter, FunctionAdapter {
    override fun convert(file: File): Any? {
        return this.function.invoke(file)
    }

    override fun getFunctionDelegate(): Function<*> {
        return this.function
    }

    override fun equals(other: Any?): Boolean {
        // Any object implementing both interfaces is compared by its delegate, not only another
        // FileFunctionAdapter.
        if (other is FileConverter && other is FunctionAdapter) {
            return this.function == other.getFunctionDelegate()
        }
        return false
    }

    override fun hashCode(): Int {
        return this.function.hashCode()
    }
}
