// The share module's data-binding mapper (the decompiled DataBinderMapperImpl.java names
// sharebinding.ShareFragmentBinding / ShareIncShareFileBinding, which exist nowhere, and its layouts
// share_fragment / share_inc_share_file are not in this build; it stays in the tree out of the build).
// The module has no layouts of its own here, so this mapper maps none and only chains the base adapters.
package com.valnotix.elvedex.share

import android.view.View
import androidx.databinding.DataBinderMapper
import androidx.databinding.DataBindingComponent
import androidx.databinding.ViewDataBinding

class DataBinderMapperImpl : DataBinderMapper() {
    override fun collectDependencies(): List<DataBinderMapper> =
        listOf(androidx.databinding.library.baseAdapters.DataBinderMapperImpl())

    override fun getDataBinder(component: DataBindingComponent?, view: View, layoutId: Int): ViewDataBinding? = null

    override fun getDataBinder(component: DataBindingComponent?, views: Array<out View>?, layoutId: Int): ViewDataBinding? = null

    override fun getLayoutId(tag: String?): Int = 0

    override fun convertBrIdToString(localId: Int): String? = null
}
