package purchase

/** A screen that can open the premium purchase screen. */
interface PurchaseHandler {
    fun startPurchase()
}
