// The purchase failures BillingService reports to its listeners; they carry no message, callers tell
// them apart by type (like PurchaseVerifyDuplicatedException).
package com.valnotix.livedewarp.billing

/** The store reported an error for the purchase. */
class PurchaseFailedException : Exception()

/** The purchase was not found (nothing was bought). */
class PurchaseNotFoundException : Exception()

/** The user cancelled the purchase. */
class PurchaseCanceledException : Exception()

/** The item is already owned. */
class PurchaseDuplicatedException : Exception()

/** The server did not verify the purchase. */
class PurchaseVerifyFailedException : Exception()
