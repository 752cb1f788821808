// databinding.ShareOptionItemBinding: one share target row (item_share_option), generated as
// app.databinding.IndexedItemBinding; the share sheet's names for its parts are below.
package databinding

typealias ShareOptionItemBinding = app.databinding.IndexedItemBinding

val app.databinding.IndexedItemBinding.label: android.widget.TextView
    get() = labelView

val app.databinding.IndexedItemBinding.icon: android.widget.ImageView
    get() = iconView

var app.databinding.IndexedItemBinding.position: Int
    get() = -1
    set(value) = setIndex(value)

/** The row's adapter (the row's taps are the adapter's; nothing is bound from it). */
var app.databinding.IndexedItemBinding.adapter: Any?
    get() = null
    set(@Suppress("UNUSED_PARAMETER") value) {}

/** Whether the target can take the share (shown as the row's enabled state). */
fun app.databinding.IndexedItemBinding.setShareEnabled(enabled: Boolean) {
    root.isEnabled = enabled
    root.alpha = if (enabled) 1f else 0.4f
}
