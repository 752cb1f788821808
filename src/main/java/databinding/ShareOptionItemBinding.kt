// databinding.ShareOptionItemBinding: one share target row (item_share_option), generated as
// app.databinding.IndexedItemBinding; the share sheet's names for its parts are below.
package databinding

import app.adapter.setAdapter

typealias ShareOptionItemBinding = app.databinding.IndexedItemBinding

val app.databinding.IndexedItemBinding.label: android.widget.TextView
    get() = labelView

val app.databinding.IndexedItemBinding.icon: android.widget.ImageView
    get() = iconView

var app.databinding.IndexedItemBinding.position: Int
    get() = -1
    set(value) = setIndex(value)

/** The row's adapter: the row's taps go to its onAppClicked / onAppLongClicked with the row's position. */
var app.databinding.IndexedItemBinding.adapter: Any?
    get() = null
    set(value) = (this as app.databinding.SelectableItemBinding).setAdapter(value as app.adapter.AppListAdapter)

/** Whether the target can take the share (shown as the row's enabled state). */
fun app.databinding.IndexedItemBinding.setShareEnabled(enabled: Boolean) {
    root.isEnabled = enabled
    root.alpha = if (enabled) 1f else 0.4f
}
