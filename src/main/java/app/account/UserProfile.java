/*
 * Immutable parcelable record of a profile: a required non-empty id plus optional names, photo
 * URI, id token, server auth code, email and scopes. Equality and hashing cover all nine fields,
 * so two profiles that differ only in their server auth code are distinct. writeToParcel writes
 * the fields as numbers 1 to 9, in constructor order, between a header start and its finish.
 */
package app.account;

import android.net.Uri;
import android.os.Parcel;
import android.os.Parcelable;

import auth.Scopes;

import com.google.android.gms.common.internal.Objects;
import com.google.android.gms.common.internal.Preconditions;

import java.util.Arrays;

import app.camera.InteropUtils;

public final class UserProfile extends safeparcel.SafeParcelableBase {
    public static final Parcelable.Creator<UserProfile> CREATOR = new LongPressRunnable(0);
    public final String id;
    public final String displayName;
    public final String givenName;
    public final String familyName;
    public final Uri photoUri;
    public final String idToken;
    public final String serverAuthCode;
    public final String email;
    public final Scopes scopes;

    public UserProfile(String id, String displayName, String givenName, String familyName, Uri uri, String idToken, String serverAuthCode, String email, Scopes scopes) {
        // Only the id is validated; every other argument may be null and is stored as given.
        Preconditions.checkNotEmpty(id);
        this.id = id;
        this.displayName = displayName;
        this.givenName = givenName;
        this.familyName = familyName;
        this.photoUri = uri;
        this.idToken = idToken;
        this.serverAuthCode = serverAuthCode;
        this.email = email;
        this.scopes = scopes;
    }

    @Override
    public final boolean equals(Object o) {
        if (!(o instanceof UserProfile)) {
            return false;
        }
        UserProfile other = (UserProfile) o;
        // Objects.equal treats two nulls as equal, so profiles with the same values and the same
        // missing fields compare equal.
        return Objects.equal(this.id, other.id) && Objects.equal(this.displayName, other.displayName) && Objects.equal(this.givenName, other.givenName) && Objects.equal(this.familyName, other.familyName) && Objects.equal(this.photoUri, other.photoUri) && Objects.equal(this.idToken, other.idToken) && Objects.equal(this.serverAuthCode, other.serverAuthCode) && Objects.equal(this.email, other.email) && Objects.equal(this.scopes, other.scopes);
    }

    @Override
    public final int hashCode() {
        // The array lists the fields in the same order as equals, so equal profiles hash alike;
        // Arrays.hashCode accepts null elements.
        Object[] objectArray = new Object[]{this.id, this.displayName, this.givenName, this.familyName, this.photoUri, this.idToken, this.serverAuthCode, this.email, this.scopes};
        return Arrays.hashCode(objectArray);
    }

    @Override
    public final void writeToParcel(Parcel parcel, int flags) {
        int header = InteropUtils.writeHeaderStart(20293, parcel);
        InteropUtils.writeString(parcel, 1, this.id, false);
        InteropUtils.writeString(parcel, 2, this.displayName, false);
        InteropUtils.writeString(parcel, 3, this.givenName, false);
        InteropUtils.writeString(parcel, 4, this.familyName, false);
        // Fields 5 and 9 are written as nested parcelables and get the caller's flags, while the
        // other seven fields are written as strings.
        InteropUtils.writeParcelable(parcel, 5, this.photoUri, flags, false);
        InteropUtils.writeString(parcel, 6, this.idToken, false);
        InteropUtils.writeString(parcel, 7, this.serverAuthCode, false);
        InteropUtils.writeString(parcel, 8, this.email, false);
        InteropUtils.writeParcelable(parcel, 9, this.scopes, flags, false);
        InteropUtils.finishObjectHeader(header, parcel);
    }
}
