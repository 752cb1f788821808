/*
 * Abstract binding for the activity_splash layout. It exposes two buttons and two text views and
 * holds the message, SplashActivity and state code variables, which PermissionBinding's setters
 * store before requesting a rebind. The static methods return the concrete binding that
 * DataBindingUtil builds for that layout.
 */
package app.databinding;

import android.view.View;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import android.widget.Button;
import android.widget.TextView;

import com.valnotix.livedewarp.activity.SplashActivity;

public abstract class SplashBinding extends ViewDataBinding {
    // views
    public final Button primaryButton;

    public final TextView titleText;

    public final TextView messageText;

    public final Button secondaryButton;

    // variables
    public String message;
    public SplashActivity activity;
    /**
     * A primitive int, so it reads 0 until set; PermissionBinding shows none of its four views for
     * states other than 2 and 3.
     */
    public int stateCode;

    public SplashBinding(
            DataBindingComponent bindingComponent,
            View root,
            Button primaryButton,
            TextView titleText,
            TextView messageText,
            Button secondaryButton
    ) {
        super(bindingComponent, root, 0);
        this.primaryButton = primaryButton;
        this.titleText = titleText;
        this.messageText = messageText;
        this.secondaryButton = secondaryButton;
    }

    public abstract void setMessage(String message);
    public abstract void setActivity(SplashActivity activity);
    public abstract void setStateCode(int stateCode);

    // Getters (Kotlin property access) and the generated static inflate/bind.
    public String getMessage() {
        return message;
    }

    public SplashActivity getActivity() {
        return activity;
    }

    public int getStateCode() {
        return stateCode;
    }

    public static SplashBinding inflate(android.view.LayoutInflater inflater) {
        return androidx.databinding.DataBindingUtil.inflate(inflater, com.valnotix.livedewarp.R.layout.activity_splash, null, false);
    }

    public static SplashBinding inflate(android.view.LayoutInflater inflater, android.view.ViewGroup root, boolean attachToRoot) {
        return androidx.databinding.DataBindingUtil.inflate(inflater, com.valnotix.livedewarp.R.layout.activity_splash, root, attachToRoot);
    }

    public static SplashBinding bind(android.view.View view) {
        return androidx.databinding.DataBindingUtil.bind(view);
    }
}
