// PremiumError: the error of the premium and billing flows (purchase, free trial, sale items), shown
// to the user by its message.
package com.valnotix.elvedex.premium.error

class PremiumError : Exception {
    constructor(message: String) : super(message)

    constructor(cause: Throwable) : super(cause.message, cause)

    /** No connection: an I/O failure (unknown host, timeout, refused connection) somewhere in the cause chain. */
    val isNetworkError: Boolean
        get() = generateSequence(this as Throwable) { it.cause }.take(10).any { it is java.io.IOException }

    /** The store's billing service could not be used (its setup failed: billing unavailable on the device). */
    val isStoreError: Boolean
        get() = !isNetworkError && message?.startsWith("[Bill]") == true

    /** The error panel's choice of picture and texts: [store] for a store failure, [network] for no connection, else [other]. */
    fun <T> cond(store: T, network: T, other: T): T = when {
        isStoreError -> store
        isNetworkError -> network
        else -> other
    }
}
