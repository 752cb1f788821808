/*
 * Credential holding one access token for the provider id playgames.google.com, which can be
 * copied and written to a Parcel.
 */
package auth;

import android.os.Parcel;
import android.os.Parcelable;

import app.camera.InteropUtils;
import app.parcel.ChoreographerExecutor;

import com.google.android.gms.common.internal.Preconditions;

public final class PlayGamesAuthCredential extends SettingsLockFolderAmplitudeLogger {
    public static final Parcelable.Creator<PlayGamesAuthCredential> CREATOR = new ChoreographerExecutor(17);
    public final String accessToken;

    public PlayGamesAuthCredential(String str) {
        // A null or empty token is rejected before the field is set.
        Preconditions.checkNotEmpty(str);
        this.accessToken = str;
    }

    @Override // auth.SettingsLockFolderAmplitudeLogger
    public final String getProviderId() {
        return "playgames.google.com";
    }

    @Override // auth.SettingsLockFolderAmplitudeLogger
    public final SettingsLockFolderAmplitudeLogger copy() {
        // The copy goes through the constructor, so it repeats the token check.
        return new PlayGamesAuthCredential(this.accessToken);
    }

    @Override // android.os.Parcelable
    public final void writeToParcel(Parcel parcel, int i) {
        int start = InteropUtils.writeHeaderStart(20293, parcel);
        // The token is written as field 1, between the header opened above and closed on the next
        // line.
        InteropUtils.writeString(parcel, 1, this.accessToken, false);
        InteropUtils.finishObjectHeader(start, parcel);
    }
}
