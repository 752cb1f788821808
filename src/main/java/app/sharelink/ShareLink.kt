// ShareLink: one share link as the share-link screens show it: its id (sid), title, public URL,
// password, page count, first page's thumbnail, that thumbnail's width/height ratio, creation, last
// change and expiry times (ms) and whether it was taken down for a copyright violation.
package app.sharelink

import android.os.Parcel
import android.os.Parcelable

data class ShareLink(
    var id: String,
    var title: String,
    var link: String,
    var password: String,
    var pageCount: Int,
    var thumbnailUrl: String,
    var ratio: Double,
    var createdAt: Long,
    var updatedAt: Long,
    var expiresAt: Long,
    var copyrightViolation: Boolean,
) : Parcelable {
    override fun describeContents(): Int = 0

    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeString(id)
        dest.writeString(title)
        dest.writeString(link)
        dest.writeString(password)
        dest.writeInt(pageCount)
        dest.writeString(thumbnailUrl)
        dest.writeDouble(ratio)
        dest.writeLong(createdAt)
        dest.writeLong(updatedAt)
        dest.writeLong(expiresAt)
        dest.writeByte(if (copyrightViolation) 1 else 0)
    }

    companion object {
        @JvmField
        val CREATOR = object : Parcelable.Creator<ShareLink> {
            override fun createFromParcel(source: Parcel): ShareLink = ShareLink(
                source.readString()!!, source.readString()!!, source.readString()!!, source.readString()!!,
                source.readInt(), source.readString()!!, source.readDouble(), source.readLong(), source.readLong(), source.readLong(),
                source.readByte().toInt() != 0,
            )

            override fun newArray(size: Int): Array<ShareLink?> = arrayOfNulls(size)
        }
    }
}
