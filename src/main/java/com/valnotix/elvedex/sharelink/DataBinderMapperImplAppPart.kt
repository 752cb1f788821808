// The share-link module's data-binding mapper on the real androidx.databinding API (the decompiled
// DataBinderMapperImpl.java, written against invented sharelinkbinding.* / sharelinkbr.* names, stays in
// the tree out of the build). Layouts -> the binding classes in sharelink.databinding; the edit and list
// item layouts have no generated Impl in this build, so they map to nothing.
package com.valnotix.elvedex.sharelink

import android.view.View
import androidx.databinding.DataBinderMapper
import androidx.databinding.DataBindingComponent
import androidx.databinding.ViewDataBinding
import com.valnotix.livedewarp.R
import sharelink.databinding.ShareLinkCreateBindingImpl
import sharelink.databinding.ShareLinkCreateBindingImpl2
import sharelink.databinding.ShareLinkEditBinding
import sharelink.databinding.ShareLinkErrorBindingImpl
import sharelink.databinding.ShareLinkItemBindingImpl
import sharelink.databinding.ShareLinkManageBindingImpl
import sharelink.databinding.ShareLinkManageBindingImpl2
import sharelink.databinding.ShareLinkViewBindingImpl

class DataBinderMapperImpl : DataBinderMapper() {

    private val tags: Map<String, Int> by lazy {
        mapOf(
            "layout/sharelink_activity_create_0" to R.layout.sharelink_activity_create,
            "layout/sharelink_activity_edit_0" to R.layout.sharelink_activity_edit,
            "layout/sharelink_item_sharelink_0" to R.layout.sharelink_item_sharelink,
            "layout/sharelink_activity_manage_0" to R.layout.sharelink_activity_manage,
            "layout/sharelink_activity_view_0" to R.layout.sharelink_activity_view,
            "layout/sharelink_inc_create_content_0" to R.layout.sharelink_inc_create_content,
            "layout/sharelink_inc_error_0" to R.layout.sharelink_inc_error,
            "layout/sharelink_inc_manage_content_0" to R.layout.sharelink_inc_manage_content,
        )
    }

    override fun collectDependencies(): List<DataBinderMapper> =
        listOf(androidx.databinding.library.baseAdapters.DataBinderMapperImpl())

    override fun getDataBinder(component: DataBindingComponent?, view: View, layoutId: Int): ViewDataBinding? {
        val tag = view.tag ?: return null
        return when (layoutId) {
            R.layout.sharelink_activity_create -> if (tag == "layout/sharelink_activity_create_0") ShareLinkCreateBindingImpl(view) else null
            R.layout.sharelink_activity_manage -> if (tag == "layout/sharelink_activity_manage_0") ShareLinkManageBindingImpl(view) else null
            R.layout.sharelink_activity_view -> if (tag == "layout/sharelink_activity_view_0") ShareLinkViewBindingImpl(view) else null
            R.layout.sharelink_activity_edit -> if (tag == "layout/sharelink_activity_edit_0") ShareLinkEditBinding(view) else null
            R.layout.sharelink_item_sharelink -> if (tag == "layout/sharelink_item_sharelink_0") ShareLinkItemBindingImpl(view) else null
            else -> getDataBinder(component, arrayOf(view), layoutId)
        }
    }

    override fun getDataBinder(component: DataBindingComponent?, views: Array<out View>?, layoutId: Int): ViewDataBinding? {
        if (views == null || views.isEmpty()) return null
        val tag = views[0].tag ?: return null
        @Suppress("UNCHECKED_CAST")
        val array = views as Array<View>
        return when (layoutId) {
            R.layout.sharelink_inc_create_content -> if (tag == "layout/sharelink_inc_create_content_0") ShareLinkCreateBindingImpl2(array) else null
            R.layout.sharelink_inc_error -> if (tag == "layout/sharelink_inc_error_0") ShareLinkErrorBindingImpl(array) else null
            R.layout.sharelink_inc_manage_content -> if (tag == "layout/sharelink_inc_manage_content_0") ShareLinkManageBindingImpl2(array) else null
            else -> null
        }
    }

    override fun getLayoutId(tag: String?): Int = tags[tag] ?: 0

    override fun convertBrIdToString(localId: Int): String? = null
}
