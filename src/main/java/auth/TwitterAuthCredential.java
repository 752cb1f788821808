/*
 * Credential holding a token and a secret for the provider id twitter.com, which can be copied and
 * written to a Parcel.
 */
package auth;

import android.os.Parcel;
import android.os.Parcelable;

import app.camera.InteropUtils;
import app.parcel.ChoreographerExecutor;

import com.google.android.gms.common.internal.Preconditions;

public final class TwitterAuthCredential extends SettingsLockFolderAmplitudeLogger {
    public static final Parcelable.Creator<TwitterAuthCredential> CREATOR = new ChoreographerExecutor(19);
    public final String secret;
    public final String token;

    public TwitterAuthCredential(String str, String str2) {
        // Each value is checked before it is stored, so a null or empty token or secret fails
        // construction.
        Preconditions.checkNotEmpty(str);
        this.token = str;
        Preconditions.checkNotEmpty(str2);
        this.secret = str2;
    }

    @Override // auth.SettingsLockFolderAmplitudeLogger
    public final String getProviderId() {
        return "twitter.com";
    }

    @Override // auth.SettingsLockFolderAmplitudeLogger
    public final SettingsLockFolderAmplitudeLogger copy() {
        // The copy goes through the constructor and repeats both checks.
        return new TwitterAuthCredential(this.token, this.secret);
    }

    @Override // android.os.Parcelable
    public final void writeToParcel(Parcel parcel, int i) {
        int start = InteropUtils.writeHeaderStart(20293, parcel);
        // The token is field 1 and the secret is field 2 inside one object header; swapping these
        // numbers changes the written layout.
        InteropUtils.writeString(parcel, 1, this.token, false);
        InteropUtils.writeString(parcel, 2, this.secret, false);
        InteropUtils.finishObjectHeader(start, parcel);
    }
}
