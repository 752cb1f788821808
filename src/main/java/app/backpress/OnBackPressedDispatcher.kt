/*
 * Routes back presses to the newest enabled callback in a deque, or to a fallback Runnable when
 * none is enabled. On API 33 and later, init builds one OnBackInvokedCallback. It is registered
 * with invokedDispatcher only while at least one callback is enabled. Each added callback's
 * enabledChangedCallback points back at updateEnabledCallbacks, so toggling any callback can
 * register or unregister it. A set currentCallback overrides the deque search, and both
 * onBackPressed and onBackCancelled clear it before dispatching.
 */
package app.backpress

import android.os.Build
import android.window.OnBackInvokedCallback
import android.window.OnBackInvokedDispatcher
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.LifecycleRegistry
import callbacks.FunctionCallback
import input.ime.AndroidApiCompat

/**
 * fallbackOnBackPressed runs only when currentCallback is null and no callback in the deque is
 * enabled.
 */
class OnBackPressedDispatcher(val fallbackOnBackPressed: Runnable) {

    /**
     * New callbacks are appended and dispatch takes the last enabled one, so the most recently
     * added enabled callback wins.
     */
    val onBackPressedCallbacks = ArrayDeque<AdvertisingIdsContinuation>()
    /**
     * Cached result of the last enabled check; updateEnabledCallbacks acts only when this value
     * flips.
     */
    var hasEnabledCallbacks: Boolean = false

    var invokedDispatcher: OnBackInvokedDispatcher? = null
    /**
     * Lets register and unregister each be issued once per transition instead of on every update.
     */
    var registered: Boolean = false
    var onBackInvokedCallback: OnBackInvokedCallback? = null

    /** 当前正在处理的回调 */
    var currentCallback: AdvertisingIdsContinuation? = null

    init {
        if (Build.VERSION.SDK_INT >= 33) {
            // On 34 and later, both the invoked and dispatched events go to onBackPressed, and
            // both cancel events go to onBackCancelled.
            onBackInvokedCallback = if (Build.VERSION.SDK_INT >= 34) {
                BillingService(
                    onBackInvoked = { this@OnBackPressedDispatcher.onBackPressed() },
                    onBackCancelled = { this@OnBackPressedDispatcher.onBackCancelled() },
                    onBackDispatched = {this@OnBackPressedDispatcher.onBackPressed()},
                    onBackDispatchedCancelled = {this@OnBackPressedDispatcher.onBackCancelled()}
                )
            } else {
                // Below 34 only the press path is wired through this callback.
                FunctionCallback({ this@OnBackPressedDispatcher.onBackPressed() }, 2)
            }
        }
    }

    fun addCallback(owner: LifecycleOwner, onBackPressedCallback: AdvertisingIdsContinuation) {
        val lifecycle = owner.lifecycle
        // When the value read here is DESTROYED, no cancellable is created and no enabled-change
        // hook is installed.
        if ((lifecycle as LifecycleRegistry).d == Lifecycle.State.DESTROYED) {
            return  // nothing to do
        }
        val cancellable = AnimatorEndListener(this, lifecycle, onBackPressedCallback)
        onBackPressedCallback.cancellables += cancellable
        // Recomputes at once so that a callback that is already enabled can trigger registration.
        updateEnabledCallbacks()
        onBackPressedCallback.enabledChangedCallback = this::updateEnabledCallbacks
    }

    fun addCancellableCallback(onBackPressedCallback: AdvertisingIdsContinuation): TextFieldValue {
        onBackPressedCallbacks += onBackPressedCallback
        // The returned TextFieldValue is also kept in the callback's cancellables and holds a
        // reference to this dispatcher.
        val cancellable = TextFieldValue(this, onBackPressedCallback)
        onBackPressedCallback.cancellables += cancellable
        updateEnabledCallbacks()
        onBackPressedCallback.enabledChangedCallback = this::updateEnabledCallbacks
        return cancellable
    }

    fun onBackCancelled() {
        // Example: with A enabled then B disabled in the deque, A is cancelled; a set
        // currentCallback is used even if it is disabled.
        val target = currentCallback ?: onBackPressedCallbacks.lastOrNull { it.enabled }
        // Cleared before the call, so the next event searches the deque again.
        currentCallback = null
        target?.cancel()
    }

    fun onBackPressed() {
        // Uses the same target choice as onBackCancelled; if nothing is found, the fallback runs.
        val target = currentCallback ?: onBackPressedCallbacks.lastOrNull { it.enabled }
        currentCallback = null
        if (target != null) {
            target.handleOnBackPressed()
        } else {
            fallbackOnBackPressed.run()
        }
    }

    fun setOnBackInvokedCallbackEnabled(enabled: Boolean) {
        // A no-op without a dispatcher or without a built callback, which is the case below API
        // 33; registered stays unchanged.
        val dispatcher = invokedDispatcher ?: return
        val callback = onBackInvokedCallback ?: return
        if (enabled && !registered) {
            AndroidApiCompat.registerBackCallbackCompat(dispatcher, callback)
            registered = true
        } else if (!enabled && registered) {
            AndroidApiCompat.unregisterBackCallbackCompat(dispatcher, callback)
            registered = false
        }
    }

    fun updateEnabledCallbacks() {
        val previous = hasEnabledCallbacks
        // Example: going from zero enabled callbacks to one flips false to true and registers;
        // enabling a second one changes nothing.
        hasEnabledCallbacks = onBackPressedCallbacks.any { it.enabled }
        if (hasEnabledCallbacks != previous) {
            if (Build.VERSION.SDK_INT >= 33) setOnBackInvokedCallbackEnabled(hasEnabledCallbacks)
        }
    }

}
