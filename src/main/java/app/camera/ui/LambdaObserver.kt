/*
 * Wraps a one-argument callback as a LiveData Observer, casting it by `kind` to one of several
 * function types before invoking, exposing, comparing or hashing it. Because equality and hash
 * code go to the wrapped callback through FunctionAdapter's functionDelegate, two wrappers around
 * the same callback compare equal and hash alike.
 */
package app.camera.ui

import androidx.lifecycle.Observer
import app.actions.Dispatcher
import app.listeners2.CameraCallback
import com.valnotix.livedewarp.system.MultiActionFunction
import kotlin.jvm.internal.FunctionAdapter

class LambdaObserver(
    val callback: Function1<Any?, Unit>,
    val kind: Int
) : Observer<Any?>, FunctionAdapter {
    override fun onChanged(value: Any?) { when (kind) {
        0 -> (callback as (Any?) -> Unit).invoke(value)
        1 -> (callback as CameraCallback).invoke(value)
        2 -> (callback as (Any?) -> Unit).invoke(value)
        3 -> (callback as MultiActionFunction).invoke(value)
        else -> (callback as Dispatcher).invoke(value)
    } }

    override fun getFunctionDelegate(): Function<*> =
        when (kind) {
            0 -> callback as (Any?) -> Unit
            1 -> callback as CameraCallback
            2 -> callback as (Any?) -> Unit
            3 -> callback as MultiActionFunction
            else -> callback as Dispatcher
        }

    /**
     * A match needs an object that is both an Observer and a FunctionAdapter whose delegate equals
     * this callback; a plain Observer never matches, even one wrapping the same function.
     */
    override fun equals(other: Any?): Boolean {
        if (other !is Observer<*> || other !is FunctionAdapter) return false
        return when (kind) {
            0 -> (callback as (Any?) -> Unit) == other.functionDelegate
            1 -> (callback as CameraCallback) == other.functionDelegate
            2 -> (callback as (Any?) -> Unit) == other.functionDelegate
            3 -> (callback as MultiActionFunction) == other.functionDelegate
            else -> (callback as Dispatcher) == other.functionDelegate
        }
    }

    override fun hashCode(): Int = when (kind) {
        0 -> (callback as (Any?) -> Unit).hashCode()
        1 -> (callback as CameraCallback).hashCode()
        2 -> (callback as (Any?) -> Unit).hashCode()
        3 -> (callback as MultiActionFunction).hashCode()
        else -> (callback as Dispatcher).hashCode()
    }
}
