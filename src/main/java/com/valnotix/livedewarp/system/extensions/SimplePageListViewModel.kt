/*
 * Reads the inherited liveData value as a list and hands out its Page entries by position and
 * count.
 */
package com.valnotix.livedewarp.system.extensions

import androidx.annotation.Keep
import com.valnotix.elvedex.data.db.bookshelf.entity.Page
import viewmodel.DataViewModel

@Keep
class SimplePageListViewModel(data: Any) : DataViewModel(data) {
    /**
     * Returns null when no list is set.
     */
    fun indexOf(index: Int): Page? {
        return (liveData.value as List<*>?)?.get(index) as Page?
    }

    fun size(): Int {
        return (liveData.value as List<*>?)?.size ?: 0
    }
}
