package com.valnotix.livedewarp.fragment

import androidx.lifecycle.LiveData
import app.bookshelf.ListItemsBase
import app.bookshelf.PositionViewModel
import java.util.WeakHashMap

// What the pager dialogs (ItemListDialog and its subclasses) need around their list view models.

/** A host of the pages of a pager dialog: a page asks it to toggle edit mode; an error row to retry. */
interface OnInteractionListener {
    fun onRetry() {}
}

/** A page asks its pager dialog to toggle edit mode. */
fun OnInteractionListener.toggleEditMode() {
    (this as? ItemListDialog<*, *>)?.toggleEditMode()
}

private val positions = WeakHashMap<ListItemsBase<*>, Int>()

/** The pager's position on the list: the view model's own when it keeps one. */
var ListItemsBase<*>.position: Int
    get() = (this as? PositionViewModel)?.positionValue ?: (positions[this] ?: 0)
    set(value) {
        if (this is PositionViewModel) positionValue = value else positions[this] = value
    }

/** The list as LiveData (ListItemsBase.items). */
val ListItemsBase<*>.itemsLiveData: LiveData<*>
    get() = items

/** Sets a LiveData's value (the obfuscated name k of MutableLiveData.setValue). */
fun <T> androidx.lifecycle.MutableLiveData<T>.k(value: T) {
    this.value = value
}

/** A LiveData's value (the obfuscated name d of LiveData.getValue). */
fun <T> LiveData<T>.d(): T? = value

/** The list item at [index], or null (the list a LiveData holds). */
fun <T> LiveData<out List<T>>.getOrNull(index: Int): T? = value?.getOrNull(index)

/** The list item at [index] (IndexOutOfBoundsException when there is none). */
operator fun <T> LiveData<out List<T>>.get(index: Int): T =
    value?.get(index) ?: throw IndexOutOfBoundsException("Index $index, no list yet")

/** The size of the list a LiveData holds (0 before it has one). */
val <T> LiveData<out List<T>>.size: Int
    get() = value?.size ?: 0

/** Whether an item of the list a LiveData holds matches [predicate]. */
fun <T> LiveData<out List<T>>.any(predicate: (T) -> Boolean): Boolean = value?.any(predicate) ?: false
