// PurchaseHost: the screen side of a purchase: the activity the store's purchase flow runs in.
package app.billing2

import androidx.fragment.app.FragmentActivity

interface PurchaseHost {
    val activity: FragmentActivity
}
