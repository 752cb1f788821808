// The click target of a one-action row binding (app.databinding.PageSelectBinding, the search's "see all results" row).
package app.ui.adapter

fun interface ItemModel {
    fun onClick()
}
