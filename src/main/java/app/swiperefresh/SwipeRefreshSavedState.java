/*
 * Keeps whether the layout was refreshing across view state saving, storing the flag as one byte
 * after the superclass state.
 */
package app.swiperefresh;

import android.os.Parcel;
import android.os.Parcelable;
import android.view.View;

import app.parcel.ParcelCreator;

public final class SwipeRefreshSavedState extends View.BaseSavedState {
    public static final Parcelable.Creator<SwipeRefreshSavedState> CREATOR = new ParcelCreator(4);
    public final boolean isRefreshing;

    public SwipeRefreshSavedState(Parcel parcel) {
        super(parcel);
        // Read in the same order writeToParcel writes: superclass state first, then the byte,
        // where any nonzero value means true.
        this.isRefreshing = parcel.readByte() != 0;
    }

    public SwipeRefreshSavedState(Parcelable parcelable, boolean isRefreshing) {
        super(parcelable);
        this.isRefreshing = isRefreshing;
    }

    public void writeToParcel(Parcel parcel, int flags) {
        super.writeToParcel(parcel, flags);
        parcel.writeByte(this.isRefreshing ? (byte) 1 : 0);
    }
}
