// Binding base of the crash screen (crash_activity_main,
// com.valnotix.elvedex.crash.CrashMainActivity): its close and send-report buttons and the
// activity variable that app.listener.DispatchingClickListener (kind 5) acts on.
package app.crash.binding;

import android.view.View;
import android.widget.Button;

import androidx.databinding.ViewDataBinding;

import com.valnotix.elvedex.crash.CrashMainActivity;

public abstract class CrashMainBinding extends ViewDataBinding {
    public final Button closeButton;
    public final Button reportButton;
    public CrashMainActivity activity;

    protected CrashMainBinding(View root, Button closeButton, Button reportButton) {
        super(null, root, 0);
        this.closeButton = closeButton;
        this.reportButton = reportButton;
    }

    public abstract void setActivity(CrashMainActivity activity);

    public CrashMainActivity getActivity() {
        return activity;
    }
}
