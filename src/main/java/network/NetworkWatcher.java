// The send-to-PC screen's network callback (ConnectivityManager.NetworkCallback): a Wi-Fi network
// becoming available / lost is posted to the owner's UI thread as ElmeTorMainRunnable kind 1 / 0
// (ElmeTorMainActivity.updateNetworkState(true / false)).
package network;

import android.app.Activity;
import android.net.ConnectivityManager;
import android.net.Network;
import android.net.NetworkCapabilities;

import app.elmetor.ElmeTorMainRunnable;

public final class NetworkWatcher extends ConnectivityManager.NetworkCallback {
    public final Activity owner;

    public NetworkWatcher(Activity owner) {
        this.owner = owner;
    }

    @Override
    public void onAvailable(Network network) {
        owner.runOnUiThread(new ElmeTorMainRunnable(this, 1));
    }

    @Override
    public void onLost(Network network) {
        owner.runOnUiThread(new ElmeTorMainRunnable(this, 0));
    }

    @Override
    public void onCapabilitiesChanged(Network network, NetworkCapabilities capabilities) {
        boolean wifi = capabilities.hasTransport(NetworkCapabilities.TRANSPORT_WIFI);
        owner.runOnUiThread(new ElmeTorMainRunnable(this, wifi ? 1 : 0));
    }
}
