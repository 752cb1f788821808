// PremiumError: the error of the premium and billing flows (purchase, free trial, sale items), shown
// to the user by its message.
package com.valnotix.elvedex.premium.error

class PremiumError : Exception {
    constructor(message: String) : super(message)

    constructor(cause: Throwable) : super(cause.message, cause)
}
