// ParcelableCreator: Parcelable creator of the app's file items; kind 27 reads an app.files.FileItem2 in the order
// FileItem2.writeToParcel wrote it (uuid, path, name, MIME type, hash, ratio, rotation, createdAt, modifiedAt,
// selected as one byte).
package app.parcel;

import android.os.Parcel;
import android.os.Parcelable;

import app.files.FileItem2;

@SuppressWarnings("rawtypes")
public final class ParcelableCreator implements Parcelable.Creator {
    public final int kind;

    public ParcelableCreator(int kind) {
        this.kind = kind;
    }

    @Override
    public Object createFromParcel(Parcel parcel) {
        FileItem2 item = new FileItem2();
        item.uuid = parcel.readString();
        item.filePath = parcel.readString();
        item.fileName = parcel.readString();
        item.mimeType = parcel.readString();
        item.hash = parcel.readString();
        item.ratio = parcel.readDouble();
        item.rotation = parcel.readInt();
        item.createdAt = parcel.readLong();
        item.modifiedAt = parcel.readLong();
        item.selected = parcel.readByte() != 0;
        return item;
    }

    @Override
    public Object[] newArray(int size) {
        return new FileItem2[size];
    }
}
