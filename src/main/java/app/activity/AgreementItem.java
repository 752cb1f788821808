// The agreement shown on the splash agreement screen (splash_activity_agreement): who agreed
// (name, e-mail), the agreement date as "yyyy.MM.dd", and flags that pick the title texts.
// Passed between screens under "KEY_AGREEMENT", so it is Parcelable.
package app.activity;

import android.os.Parcel;
import android.os.Parcelable;

public final class AgreementItem implements Parcelable {
    public final String name;
    public final String email;
    public final String date;
    public final int flags;

    public AgreementItem(String name, String email, String date, int flags) {
        this.name = name;
        this.email = email;
        this.date = date;
        this.flags = flags;
    }

    private AgreementItem(Parcel in) {
        this(in.readString(), in.readString(), in.readString(), in.readInt());
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(name);
        dest.writeString(email);
        dest.writeString(date);
        dest.writeInt(this.flags);
    }

    public static final Creator<AgreementItem> CREATOR = new Creator<AgreementItem>() {
        @Override
        public AgreementItem createFromParcel(Parcel in) {
            return new AgreementItem(in);
        }

        @Override
        public AgreementItem[] newArray(int size) {
            return new AgreementItem[size];
        }
    };
}
