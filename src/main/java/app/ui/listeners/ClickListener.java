/*
 * Combines six click handlers behind one View.OnClickListener, chosen by kind. Each branch casts
 * target, extra and data to the types it needs. The branches submit text from a dialog, launch a
 * sign-in provider only when a network is up, log an analytics event before starting an activity,
 * or pass the click to static helpers of other views.
 */
package app.ui.listeners;

import messages.MessageBar;

import app.backup.ClickAction;
import app.databinding.TextFieldDialogBinding;
import app.dispatch2.DispatchHolder;
import app.work.db.StringSplitter;

import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.os.Bundle;
import android.view.View;

import com.firebase.ui.auth.ui.idp.AuthMethodPickerActivity;
import com.valnotix.livedewarp.system.Analytics2;
import com.dordavel.channel.plugin.android.activity.chat.view.viewholder.AbsMessageTextView;
import com.dordavel.channel.plugin.android.activity.lounge.view.app_messenger.OnIntegrationClickListener;

import io.channel.libs.youtube.ui.DefaultPlayerUiController;
import io.channel.libs.youtube.ui.DefaultPlayerUiController$youTubePlayerStateListener$1;
import io.channel.plugin.android.feature.lounge.screens.home.view.IntegratedMessengersCardView;
import io.channel.plugin.android.model.api.Button;

import java.util.List;

import providers.ProviderItem;

import signin.ProviderLauncher;

public final class ClickListener implements View.OnClickListener {

    /**
     * Kinds 0 to 4 have their own branches and every other value takes the last one. The meaning
     * of target, extra and data depends on kind, so the constructor arguments must match the
     * branch or the casts throw ClassCastException.
     */
    public final int kind;
    public final Object target;
    public final Object extra;
    public final Object data;

    public ClickListener(Object target, Object extra, Object data, int kind) {
        this.kind = kind;
        this.target = target;
        this.extra = extra;
        this.data = data;
    }

    @Override
    public final void onClick(View view) {
        int i = this.kind;
        Object data = this.data;
        Object extra = this.extra;
        Object target = this.target;
        switch (i) {
            case 0:
                ConfirmDialogBuilder confirmDialogBuilder = (ConfirmDialogBuilder) extra;
                DialogErrorView dialogErrorView = (DialogErrorView) data;
                String input = ((TextFieldDialogBinding) target).inputText;
                // Null or blank input is treated as no input, so the callback never receives an
                // empty value and the click does nothing.
                if (input == null || StringSplitter.isBlank(input)) {
                    input = null;
                }
                if (input != null) {
                    // Passes the error view and the processed text to the dialog builder's
                    // callback.
                    confirmDialogBuilder.callback.invoke(dialogErrorView, StringSplitter.trim(input).toString());
                    return;
                }
                return;
            case 1:
                AuthMethodPickerActivity authMethodPickerActivity = (AuthMethodPickerActivity) target;
                ProviderLauncher providerLauncher = (ProviderLauncher) extra;
                ProviderItem providerItem = (ProviderItem) data;
                int ignoredValue = AuthMethodPickerActivity.g;
                ConnectivityManager connectivityManager = (ConnectivityManager) authMethodPickerActivity.getApplicationContext().getSystemService("connectivity");
                // A missing ConnectivityManager, no active network, or a network that is neither
                // connected nor connecting all count as offline. In that case a message is shown
                // and the provider is not launched.
                if (connectivityManager == null || connectivityManager.getActiveNetworkInfo() == null || !connectivityManager.getActiveNetworkInfo().isConnectedOrConnecting()) {
                    MessageBar.make(authMethodPickerActivity.findViewById(16908290), authMethodPickerActivity.getString(2132017922), -1).show();
                    return;
                } else {
                    // With a network available, the launcher receives the provider item's value
                    // along with the activity.
                    providerLauncher.launch(authMethodPickerActivity.n().b, authMethodPickerActivity, providerItem.value);
                    return;
                }
            case 2:
                // Wraps a CLICK action and the target string, then reads them back as first and
                // second to fill the event's action and key fields.
                DispatchHolder dispatchHolder = new DispatchHolder(15, ClickAction.CLICK, (String) target, false);
                Bundle bundle = new Bundle();
                bundle.putString("action", ((ClickAction) dispatchHolder.first).toString());
                bundle.putString("key", (String) dispatchHolder.second);
                // The event is logged before startActivity, so it is recorded even if starting the
                // activity throws.
                Analytics2.logEvent(bundle, "smart_survey");
                ((Context) extra).startActivity((Intent) data);
                return;
            case 3:
                // Kinds 3, 4 and the default pass the click to static helpers, with the clicked
                // view as the last argument.
                AbsMessageTextView.b((AbsMessageTextView) target, (String) extra, (Button) data, view);
                return;
            case 4:
                DefaultPlayerUiController$youTubePlayerStateListener$1.a((String) target, (DefaultPlayerUiController) extra, (DefaultPlayerUiController$youTubePlayerStateListener$1) data, view);
                return;
            default:
                IntegratedMessengersCardView.a((IntegratedMessengersCardView) target, (OnIntegrationClickListener) extra, (List) data, view);
                return;
        }
    }
}
