// Parcelable creator by kind (8: com.valnotix.elvedex.translate.data.Suggestion).
package creators;

import android.os.Parcel;
import android.os.Parcelable;

import com.valnotix.elvedex.translate.data.Suggestion;

@SuppressWarnings("rawtypes")
public final class ParcelCreator implements Parcelable.Creator {
    private final int kind;

    public ParcelCreator(int kind) {
        this.kind = kind;
    }

    @Override
    public Object createFromParcel(Parcel parcel) {
        if (kind == 8) {
            return new Suggestion(parcel, 0);
        }
        throw new IllegalStateException("ParcelCreator kind " + kind + " is not part of this build");
    }

    @Override
    public Object[] newArray(int size) {
        if (kind == 8) {
            return new Suggestion[size];
        }
        throw new IllegalStateException("ParcelCreator kind " + kind + " is not part of this build");
    }
}
