/*
 * Holds an account identifier and a token as an immutable parcelable value. The constructor trims
 * the identifier and checks both values. Equality and hashing use both fields. writeToParcel
 * writes them as numbered fields 1 and 2 between a header start and its finish.
 */
package app.account;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.android.gms.common.internal.Objects;
import com.google.android.gms.common.internal.Preconditions;

import java.util.Arrays;

import app.camera.InteropUtils;

public final class AccountInfo extends safeparcel.SafeParcelableBase {
    public static final Parcelable.Creator<AccountInfo> CREATOR = new LongPressRunnable(1);
    public final String accountName;
    public final String token;

    public AccountInfo(String accountName, String token) {
        Preconditions.checkNotNull(accountName, "Account identifier cannot be null");
        // Trimming runs before the emptiness check, so an identifier of only spaces is rejected
        // and " a " and "a" build equal objects.
        String trimmed = accountName.trim();
        Preconditions.checkNotEmpty(trimmed, "Account identifier cannot be empty");
        this.accountName = trimmed;
        // The token is not trimmed, so a token made only of spaces passes.
        Preconditions.checkNotEmpty(token);
        this.token = token;
    }

    @Override
    public final boolean equals(Object o) {
        if (!(o instanceof AccountInfo)) {
            return false;
        }
        AccountInfo other = (AccountInfo) o;
        return Objects.equal(this.accountName, other.accountName) && Objects.equal(this.token, other.token);
    }

    @Override
    public final int hashCode() {
        Object[] objectArray = new Object[]{this.accountName, this.token};
        return Arrays.hashCode(objectArray);
    }

    @Override
    public final void writeToParcel(Parcel parcel, int flags) {
        // The value returned here is handed to finishObjectHeader after both fields are written.
        int header = InteropUtils.writeHeaderStart(20293, parcel);
        InteropUtils.writeString(parcel, 1, this.accountName, false);
        InteropUtils.writeString(parcel, 2, this.token, false);
        InteropUtils.finishObjectHeader(header, parcel);
    }
}
