/*
 * Declares a bare exception type that carries no message, cause or data.
 */
package com.valnotix.livedewarp.billing

class PurchaseVerifyDuplicatedException : Exception()
