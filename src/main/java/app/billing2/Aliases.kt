// Maps the name app.billing2.PurchaseCallback onto BillingEventSink (onFailure(e)).
package app.billing2

typealias PurchaseCallback = BillingEventSink
