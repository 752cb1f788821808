// One entry of the custom-menu screen (com.valnotix.elvedex.zz.cm.CustomMenuActivity).
// It travels in the intent extras KEY_CURRENT_MENUS / KEY_ADDABLE_MENUS, so it is Parcelable; the
// reset action sorts the lists, so it is Comparable (by order).
// extras carries the caller's data, e.g.
// "KEY_ACTION_ID" (read by app.camera.menu.CallbackAdapter kind 12).
package model

import android.os.Bundle
import android.os.Parcel
import android.os.Parcelable

class MenuEntry(
    @JvmField val id: String,
    /** 0 draws the icon on the divider background; any other value the normal one. */
    @JvmField val type: Int,
    @JvmField val iconRes: Int,
    @JvmField val labelRes: Int,
    @JvmField val order: Int,
    @JvmField val isActive: Boolean,
    @JvmField val restricted: Boolean,
    @JvmField val extras: Bundle,
) : Parcelable, Comparable<MenuEntry> {

    /** True while the entry is being dragged; its cell is drawn faded. Not parcelled. */
    @JvmField
    var dragging: Boolean = false

    override fun compareTo(other: MenuEntry): Int = order.compareTo(other.order)

    override fun describeContents(): Int = 0

    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeString(id)
        dest.writeInt(type)
        dest.writeInt(iconRes)
        dest.writeInt(labelRes)
        dest.writeInt(order)
        dest.writeInt(if (isActive) 1 else 0)
        dest.writeInt(if (restricted) 1 else 0)
        dest.writeBundle(extras)
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<MenuEntry> = object : Parcelable.Creator<MenuEntry> {
            override fun createFromParcel(source: Parcel): MenuEntry = MenuEntry(
                source.readString() ?: "",
                source.readInt(),
                source.readInt(),
                source.readInt(),
                source.readInt(),
                source.readInt() != 0,
                source.readInt() != 0,
                source.readBundle(MenuEntry::class.java.classLoader) ?: Bundle(),
            )

            override fun newArray(size: Int): Array<MenuEntry?> = arrayOfNulls(size)
        }
    }
}
