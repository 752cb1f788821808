/*
 * Keeps the observer registered for one field id of a BoundLayout in step with the flow passed in.
 * A null flow unregisters any existing listener. A new flow is registered, and a listener that
 * points at a different flow object is unregistered and then replaced. The same flow leaves the
 * listener as it is. registeringObserver stays true for the whole update.
 */
package app.core

import app.adapters.ActionDispatcher
import kotlinx.coroutines.flow.Flow

abstract class BindingHelper {

    // Only takes and releases the lock.
    open fun notifyChange(fieldId: Int) {
        synchronized(this) {
            return
        }
    }

    companion object {

        /**
         * A single shared instance that is passed as the listener factory to every register call
         * below.
         */
        @JvmField
        val EMPTY_BINDING_MARKER = ActionDispatcher(3)

        @JvmStatic
        fun updateFlowRegistration(viewDataBinding: BoundLayout, fieldId: Int, flow: Flow<*>?) {
            viewDataBinding.registeringObserver = true
            try {
                val listenerFactory = EMPTY_BINDING_MARKER
                val listeners = viewDataBinding.fieldListeners
                if (flow == null) {
                    val listener = listeners[fieldId]
                    if (listener != null) {
                        listener.unregister()
                    }
                } else {
                    val listener = listeners[fieldId]
                    if (listener == null) {
                        viewDataBinding.register(fieldId, flow, listenerFactory)
                    } else if (listener.target !== flow) {
                        listener.unregister()
                        viewDataBinding.register(fieldId, flow, listenerFactory)
                    }
                }
            } finally {
                // The finally block clears the flag even when unregister or register throws.
                viewDataBinding.registeringObserver = false
            }
        }
    }
}
