// The customer-center screen's bindings (CustomerCenterActivity), written from its uses: the screen's
// toolbar and list, and the title of an entry row and of a section header. Their layouts hold no
// binding expressions, so each binding only looks its views up.
package com.app.main.databinding

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.databinding.ViewDataBinding
import androidx.recyclerview.widget.RecyclerView
import com.google.android.material.appbar.MaterialToolbar
import com.valnotix.livedewarp.R

/** A binding of a layout without variables. */
abstract class PlainBinding(root: View) : ViewDataBinding(null, root, 0) {
    override fun executeBindings() {}
    override fun hasPendingBindings() = false
    override fun invalidateAll() {}
    override fun onFieldChange(localFieldId: Int, `object`: Any?, fieldId: Int) = false
    override fun setVariable(variableId: Int, value: Any?) = false
}

class ActivityCustomerCenterBinding(root: View) : PlainBinding(root) {
    val toolbar: MaterialToolbar = root.findViewById<MaterialToolbar>(R.id.toolbar)!!
    val list: RecyclerView = root.findViewById<RecyclerView>(R.id.customer_center_list)!!

    companion object {
        @JvmStatic
        fun inflate(inflater: LayoutInflater) =
            ActivityCustomerCenterBinding(inflater.inflate(R.layout.activity_customer_center, null, false))
    }
}

class ItemCustomerCenterBinding(root: View) : PlainBinding(root) {
    val title: TextView = root.findViewById<TextView>(R.id.customer_center_title)!!

    companion object {
        @JvmStatic
        fun inflate(inflater: LayoutInflater, parent: ViewGroup?, attachToParent: Boolean) =
            ItemCustomerCenterBinding(inflater.inflate(R.layout.item_customer_center, parent, attachToParent))
    }
}

class ItemCustomerCenterHeaderBinding(root: View) : PlainBinding(root) {
    val title: TextView = root.findViewById<TextView>(R.id.customer_center_title)!!

    companion object {
        @JvmStatic
        fun inflate(inflater: LayoutInflater, parent: ViewGroup?, attachToParent: Boolean) =
            ItemCustomerCenterHeaderBinding(inflater.inflate(R.layout.item_customer_center_header, parent, attachToParent))
    }
}
