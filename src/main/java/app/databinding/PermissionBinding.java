/*
 * Drives the permission prompt on the splash layout from three variables: a message string, a
 * SplashActivity and a state code. Each setter stores its value, sets one dirty bit (1 message, 2
 * activity, 4 state code) and requests a rebind; invalidateAll() sets bit 8 for a full pass.
 * executeBindings() rebuilds both texts when the message or full bit is set and toggles four views
 * by state code. It also attaches two click listeners, whose ids onAction() turns into a
 * permission request or an app-settings screen.
 */
package app.databinding;

import android.content.Intent;
import androidx.databinding.adapters.TextViewBindingAdapter;
import android.net.Uri;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

import com.valnotix.livedewarp.activity.SplashActivity;

import app.listener.DispatchingClickListener;
import app.view.UiUtils;
import listeners.ViewActionHandler;

public final class PermissionBinding extends SplashBinding implements ViewActionHandler {

    public static final SparseIntArray VIEW_ID_MAP;

    static {
        VIEW_ID_MAP = new SparseIntArray();
        // The two icons are located by view id into slots 5 and 6 of the seven-slot array.
        VIEW_ID_MAP.put(R.id.icon_1, 5);
        VIEW_ID_MAP.put(R.id.icon_2, 6);
    }

    public final DispatchingClickListener grantClick;

    public final DispatchingClickListener settingsClick;

    public long dirtyFlags = -1L;

    public PermissionBinding(View root) {
        this(root, mapBindings(null, root, 7, null, VIEW_ID_MAP));
    }

    private PermissionBinding(View root, final Object[] $) {
        // Slot order: 0 root ConstraintLayout, 1 title, 2 primary button, 3 message, 4 secondary
        // button. The super constructor takes them as primary, title, message, secondary.
        super(null, root,
                (Button) $[2],
                (TextView) $[1],
                (TextView) $[3],
                (Button) $[4]);
        ImageView firstIcon = (ImageView) $[5];
        ImageView secondIcon = (ImageView) $[6];
        ((ConstraintLayout) $[0]).setTag(null);

        primaryButton.setTag(null);

        titleText.setTag(null);

        messageText.setTag(null);

        secondaryButton.setTag(null);

        setRootTag(root);

        // Id 1 on the primary button requests the permission; id 2 on the secondary button opens
        // the app settings (see onAction).
        grantClick = new DispatchingClickListener(this, 1, 4);

        settingsClick = new DispatchingClickListener(this, 2, 4);
        invalidateAll();
    }

    @Override
    public final void invalidateAll() {
        synchronized (this) {
            // Assigns 8 rather than OR-ing, and bit 8 falls inside both masks 9 and 12, so one
            // full pass redoes text, visibility and listeners. Example: after setStateCode alone
            // the flags are 4, so 4 & 9 = 0 skips the text and 4 & 12 = 4 updates visibility.
            this.dirtyFlags = 8L;
        }

        super.requestRebind();
    }

    @Override
    public final void executeBindings() {
        long dirtyFlags;
        synchronized (this) {
            dirtyFlags = this.dirtyFlags;
            this.dirtyFlags = 0L;
        }

        String message = this.message;
        int stateCode = this.stateCode;

        String titleStringFormat = null;
        String messageStringFormat = null;

        long dirtyFlags_ = dirtyFlags & 9L;
        boolean primaryVisible = false;
        boolean secondaryVisible = false;
        long stateCode_ = dirtyFlags & 12L;

        if (dirtyFlags_ != 0) {
            // Both texts start with the same formatted resource string. The message text adds a
            // second resource paragraph, and the parts are separated by a blank line (CRLF twice).
            // A null message is appended as the word null.
            String msgTitle = titleText.getResources().getString(2132018657, titleText.getResources().getString(2132017194));
            titleStringFormat = msgTitle + "\r\n\r\n" + message;
            String msgTitle2 = messageText.getResources().getString(2132018657, messageText.getResources().getString(2132017194)) + "\r\n\r\n";
            String msgDeny = messageText.getResources().getString(2132018658) + "\r\n\r\n";
            messageStringFormat = msgTitle2 + msgDeny + message;
        }

        // state 2 shows the first button and title, state 3 the message and second button
        if (stateCode_ != 0) {
            // Any state other than 2 or 3 leaves both flags false, so all four views are passed
            // false.
            primaryVisible = stateCode == 2;
            secondaryVisible = stateCode == 3;
        }

        // Listeners are attached only on a full pass because they never change after construction.
        if ((dirtyFlags & 8L) != 0) {
            this.primaryButton.setOnClickListener(this.grantClick);

            this.secondaryButton.setOnClickListener(this.settingsClick);
        }

        if (stateCode_ != 0) {
            UiUtils.setVisible(this.primaryButton, primaryVisible);
            UiUtils.setVisible(this.titleText, primaryVisible);
            UiUtils.setVisible(this.messageText, secondaryVisible);
            UiUtils.setVisible(this.secondaryButton, secondaryVisible);
        }

        if (dirtyFlags_ != 0) {
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.titleText, titleStringFormat);
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.messageText, messageStringFormat);
        }
    }

    @Override
    public final boolean hasPendingBindings() {
        synchronized (this) {
            if (this.dirtyFlags != 0) return true;
        }
        return false;
    }

    @Override
    public final boolean onFieldChange(int localFieldId, Object object, int binderLocalFieldId) {
        return false;
    }

    @Override
    public final boolean setVariable(int variableId, Object variable) {
        // Ids 15, 28 and 84 map to message, activity and state code; any other id returns false.
        if (15 == variableId) {
            setMessage((String) variable);
            return true;
        }
        if (28 == variableId) {
            setActivity((SplashActivity) variable);
            return true;
        }
        if (84 == variableId) {
            setStateCode((Integer) variable);
            return true;
        }
        return false;
    }

    @Override
    public final void onAction(int i, View view) {
        // Both cases do nothing while the activity is null. Case 2 opens the details settings
        // screen for this package and waits for a result under activity.settingsRequestCode. Case
        // 1 launches the activity's launcher with Kotlin's Unit as input.
        switch (i) {
            case 2: {
                SplashActivity activity = this.activity;
                if (activity != null) {
                    Uri packageUri = Uri.fromParts("package", activity.getPackageName(), null);
                    activity.startActivityForResult(
                            new Intent("android.settings.APPLICATION_DETAILS_SETTINGS", packageUri),
                            activity.settingsRequestCode
                    );
                }
                break;
            }
            case 1: {
                SplashActivity activity = this.activity;
                if (activity != null) activity.launcher.launch(kotlin.Unit.INSTANCE);
                break;
            }
        }
    }

    @Override
    public final void setMessage(String message) {
        this.message = message;
        synchronized (this) {
            this.dirtyFlags |= 1L;
        }
        notifyPropertyChanged(15);
        super.requestRebind();
    }

    @Override
    public final void setActivity(SplashActivity activity) {
        // Sets bit 2, which executeBindings() never tests; the activity is read only when a button is clicked.
        this.activity = activity;
        synchronized (this) {
            this.dirtyFlags |= 2L;
        }
        notifyPropertyChanged(28);
        super.requestRebind();
    }

    @Override
    public final void setStateCode(int stateCode) {
        this.stateCode = stateCode;
        synchronized (this) {
            this.dirtyFlags |= 4L;
        }
        notifyPropertyChanged(84);
        super.requestRebind();
    }
}
