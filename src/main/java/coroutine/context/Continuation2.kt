/*
 * Declares a continuation: the context it runs in, and resumeWith, which takes an untyped result.
 */
package coroutine.context

public interface Continuation<in T> {
    
    public val context: CoroutineContext
    
    public fun resumeWith(result: Object)
}
