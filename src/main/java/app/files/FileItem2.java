/*
 * Parcelable record of a file: uuid, path, name, MIME type, hash, a ratio, rotation, created and
 * modified times, and a selection flag. Equality and hashing use uuid alone, so two items with the
 * same uuid are equal whatever their other fields hold.
 */
package app.files;

import android.os.Parcel;
import android.os.Parcelable;

import app.parcel.ParcelableCreator;

import java.util.Objects;

public final class FileItem2 implements Parcelable {
    public static final Parcelable.Creator<FileItem2> CREATOR = new ParcelableCreator(27);
    public String fileName;
    public String filePath;
    public String hash;
    public String mimeType;
    public String uuid;
    public double ratio;
    public int rotation;
    public long modifiedAt;
    public long createdAt;
    public boolean selected;

    @Override
    public final int describeContents() {
        return 0;
    }

    @Override
    public final boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        // This check requires an exact class match rather than instanceof. This object's uuid must
        // be non-null, because equals is called on it.
        if (obj == null || FileItem2.class != obj.getClass()) {
            return false;
        }
        FileItem2 fileItem2 = (FileItem2) obj;
        if (this.uuid.equals(fileItem2.uuid)) {
            return true;
        }
        return false;
    }

    @Override
    public final int hashCode() {
        return Objects.hash(this.uuid);
    }

    @Override
    public final void writeToParcel(Parcel parcel, int flags) {
        parcel.writeString(this.uuid);
        parcel.writeString(this.filePath);
        parcel.writeString(this.fileName);
        parcel.writeString(this.mimeType);
        parcel.writeString(this.hash);
        parcel.writeDouble(this.ratio);
        parcel.writeInt(this.rotation);
        parcel.writeLong(this.createdAt);
        parcel.writeLong(this.modifiedAt);
        // The boolean is written as one byte: 1 for true, 0 for false.
        parcel.writeByte(this.selected ? (byte) 1 : (byte) 0);
    }
}
