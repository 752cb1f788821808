/*
 * Binds a selectable list row that shows a color tag as an icon and a label, plus a checkbox for
 * selection mode. The setters and setVariable store state, presenter, item or padding, each set
 * one bit (1, 2, 8 and 4) and request a rebind. invalidateAll sets 16, which every mask in
 * executeBindings includes. executeBindings clears the bits under the lock, derives extra bits in
 * a local copy to choose icon, tint, checkbox and padding, and updates only the views that the
 * changed inputs affect. A click on the row goes through onAction to the presenter.
 */
package app.databinding

import androidx.databinding.DataBindingComponent
import app.model.ColorTagEvent
import androidx.databinding.ViewDataBinding
import app.ui.adapter.PageActionHandler
import android.graphics.drawable.Drawable
import android.view.View
import android.widget.CheckBox
import android.widget.ImageView
import android.widget.LinearLayout
import androidx.appcompat.widget.AppCompatTextView
import androidx.core.widget.ImageViewCompat
import android.content.res.ColorStateList
import kotlin.NoWhenBranchMatchedException
import app.listener.DispatchingClickListener
import listeners.ViewActionHandler
import androidx.databinding.adapters.ViewBindingAdapter
import style.ColorTagStyles
import com.valnotix.elvedex.data.type.ColorTag
import androidx.appcompat.content.res.AppCompatResources
import androidx.databinding.adapters.CompoundButtonBindingAdapter
import app.view.UiUtils

class SelectableItemBinding2 private constructor(
    view: View,
    bindings: Array<Any?>
) : ViewDataBinding(null as DataBindingComponent?, view, 0), ViewActionHandler {
    @JvmField
    var state: ColorTag? = null
    @JvmField
    var presenter: PageActionHandler? = null
    @JvmField
    var item: ColorTagEvent? = null
    @JvmField
    var padding: Int? = null
    @JvmField
    val checkBox: CheckBox
    @JvmField
    val imageView: ImageView
    @JvmField
    val textView: AppCompatTextView
    /**
     * Starts with all bits set, until invalidateAll in init replaces it with 16.
     */
    @JvmField
    var dirtyFlags: Long = -1
    @JvmField
    val container: LinearLayout
    /**
     * Attached to the row container on a full rebind; it calls onAction with id 1.
     */
    @JvmField
    val clickCallback: DispatchingClickListener

    constructor(view: View) : this(view, mapBindings(null, view, 4, null, null))

    companion object {
        const val NO_VALUE = 0
    }

    init {
        checkBox = bindings[2] as CheckBox
        imageView = bindings[1] as ImageView
        textView = bindings[3] as AppCompatTextView
        this.checkBox.setTag(null)
        this.imageView.setTag(null)
        container = bindings[0] as LinearLayout
        this.container.setTag(null)
        this.textView.setTag(null)
        setRootTag(view)
        // invalidateAll comes after every view field is assigned, so the first bind can reach them
        // all.
        clickCallback = DispatchingClickListener(this, 1, 4)
        invalidateAll()
    }

    fun setPresenter(x: PageActionHandler?) {
        this.presenter = x
        synchronized(this) { dirtyFlags = dirtyFlags or 2L }
        notifyPropertyChanged(28)
        requestRebind()
    }

    fun setItem(y: ColorTagEvent?) {
        this.item = y
        synchronized(this) { dirtyFlags = dirtyFlags or 8L }
        notifyPropertyChanged(76)
        requestRebind()
    }

    fun setState(w: ColorTag?) {
        this.state = w
        synchronized(this) { dirtyFlags = dirtyFlags or 1L }
        notifyPropertyChanged(14)
        requestRebind()
    }

    override fun onAction(i: Int, view: View?) {
        val presenter: PageActionHandler? = this.presenter
        val actionItem: ColorTagEvent? = this.item
        // The action id is ignored. Without a presenter the click does nothing; a null item is
        // still passed on.
        if (presenter != null) {
            presenter.onItemClick(actionItem)
        }
    }

    override fun executeBindings() {
        var j: Long
        synchronized(this) {
            j = this.dirtyFlags
            this.dirtyFlags = 0L
        }

        val w: ColorTag? = this.state
        val pageActionHandler: PageActionHandler? = this.presenter
        val aVar: Int? = this.padding
        val actionItem: ColorTagEvent? = this.item
        // Mask 0x11 means state set (1) or full rebind (16).
        val stateDirty = j and 0x11L
        var tint = 0
        val hasTag: Boolean
        val textRes: Int
        val drawable: Drawable?
        if (stateDirty != 0L) {
            // Bits 0x40 and 0x400 record a tag and 0x20 and 0x200 record none; 0x400 later decides
            // whether a tint color is fetched.
            hasTag = w != ColorTag.NONE
            val defaultTag = ColorTagStyles.defaultTag
            // Each ordinal from 0 to 5 selects its own string resource for the label.
            textRes = when (w!!.ordinal) {
                0 -> 2132017743
                1 -> 2132018636
                2 -> 2132019135
                3 -> 2132017978
                4 -> 2132017276
                5 -> 2132018576
                else -> throw NoWhenBranchMatchedException()
            }

            if (stateDirty != 0L) {
                j = j or (if (hasTag) 1088L else 544L)
            }

            drawable = AppCompatResources.getDrawable(imageView.context, if (hasTag) 2131231369 else 2131231380)
        } else {
            drawable = null
            textRes = 0
            hasTag = false
        }

        var isSelectionMode = false
        var showIcon = false
        var checked = false
        // Mask 0x1a covers presenter (2), item (8) and full rebind (16). The checked state needs
        // both presenter and item, while selection mode needs only the presenter.
        if ((j and 0x1aL) != 0L) {
            val presenterDirty = j and 0x12L
            if (presenterDirty != 0L) {
                isSelectionMode = if (pageActionHandler != null) pageActionHandler.isSelectionMode() else false

                if (presenterDirty != 0L) {
                    // 0x100 records selection mode and 0x80 its absence; only 0x100 leads to
                    // asking isCheckBoxHidden.
                    j = if (isSelectionMode) j or 0x100L else j or 0x80L
                }

                showIcon = !isSelectionMode
            }

            checked = if (pageActionHandler != null) pageActionHandler.isItemChecked(actionItem) else false
        }

        val paddingDirty = j and 0x14L
        var noPadding = false
        if (paddingDirty != 0L) {
            noPadding = aVar == null

            if (paddingDirty != 0L) {
                // 0x1000 marks that no padding was given, 0x800 that one was.
                j = if (noPadding) j or 4096L else j or 2048L
            }
        }

        var showCheckBox = if ((j and 0x100L) != 0L) {
            !(if (pageActionHandler != null) pageActionHandler.isCheckBoxHidden() else false)
        } else {
            false
        }
        val tagColor = if ((j and 0x400L) != 0L) ColorTagStyles.tintColor(w!!) else 0
        val f = if ((j and 0x14L) != 0L) {
            // A null padding uses a dimension resource, and a padding of 12 becomes 12.0f.
            if (noPadding) container.resources.getDimension(2131166052) else aVar!!.toFloat()
        } else {
            0.0f
        }

        // Example: selection mode with isCheckBoxHidden false shows the checkbox and hides the
        // icon. Outside selection mode the checkbox is hidden and the icon shown.
        if ((j and 0x12L) == 0L || !isSelectionMode) {
            showCheckBox = false
        }

        if ((j and 0x11L) != 0L && hasTag) {
            tint = tagColor
        }

        if ((j and 0x1aL) != 0L) {
            CompoundButtonBindingAdapter.setChecked(checkBox, checked)
        }

        if ((j and 0x12L) != 0L) {
            UiUtils.setVisible(checkBox, showCheckBox)
            UiUtils.setVisible(imageView, showIcon)
        }

        if ((j and 0x11L) != 0L) {
            imageView.setImageDrawable(drawable)
            // A null tint list leaves the untagged drawable in its own colors.
            ImageViewCompat.setImageTintList(imageView, if (hasTag) ColorStateList.valueOf(tint) else null)
            textView.setText(textRes)
        }

        if ((j and 16L) != 0L) {
            // The listener is set only on a full rebind.
            container.setOnClickListener(clickCallback)
        }

        if ((j and 20L) != 0L) {
            ViewBindingAdapter.setPadding(container, f)
        }
    }

    override fun hasPendingBindings(): Boolean {
        synchronized(this) {
            if (dirtyFlags == 0L) {
                return false
            }
        }
        return true
    }

    override fun invalidateAll() {
        synchronized(this) {
            dirtyFlags = 16L
        }
        requestRebind()
    }

    /**
     * No observable fields are registered, so this never triggers a rebind.
     */
    override fun onFieldChange(i: Int, obj: Any?, i1: Int): Boolean {
        return false
    }

    override fun setVariable(i: Int, obj: Any?): Boolean {
        // Ids: 14 state, 28 presenter, 98 padding, 76 item. Padding has no setter and is stored
        // inline with bit 4.
        if (14 == i) {
            setState(obj as ColorTag?)
            return true
        } else if (28 == i) {
            setPresenter(obj as PageActionHandler?)
            return true
        } else if (98 == i) {
            this.padding = obj as Int?
            synchronized(this) { dirtyFlags = dirtyFlags or 4L }
            notifyPropertyChanged(98)
            requestRebind()
            return true
        } else {
            if (76 == i) {
                setItem(obj as ColorTagEvent?)
                return true
            }
            return false
        }
    }
}
