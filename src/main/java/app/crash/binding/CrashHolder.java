// The crash screen's binding (crash_activity_main): the close button
// (binding_1, action 1 = back) and the send-report button (binding_2, action 2 = feedback with the
// stack trace) go to app.listener.DispatchingClickListener kind 5.
package app.crash.binding;

import android.view.View;
import android.widget.Button;

import androidx.databinding.MapperBindings;

import app.listener.DispatchingClickListener;

import com.valnotix.elvedex.crash.CrashMainActivity;

public final class CrashHolder extends CrashMainBinding {
    private long dirtyFlags = -1L;
    private final DispatchingClickListener closeListener;
    private final DispatchingClickListener reportListener;

    public CrashHolder(View root) {
        this(root, MapperBindings.mapBindings(root, 3, null, null));
    }

    private CrashHolder(View root, Object[] bindings) {
        super(root, (Button) bindings[1], (Button) bindings[2]);
        ((View) bindings[0]).setTag(null);
        closeButton.setTag(null);
        reportButton.setTag(null);
        MapperBindings.setRootTag(this, root);
        closeListener = new DispatchingClickListener(this, 1, 5);
        reportListener = new DispatchingClickListener(this, 2, 5);
        invalidateAll();
    }

    @Override
    public void setActivity(CrashMainActivity activity) {
        this.activity = activity;
        synchronized (this) {
            dirtyFlags |= 1L;
        }
        requestRebind();
    }

    @Override
    public boolean setVariable(int variableId, Object value) {
        if (value == null || value instanceof CrashMainActivity) {
            setActivity((CrashMainActivity) value);
            return true;
        }
        return false;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            dirtyFlags = 2L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            return dirtyFlags != 0;
        }
    }

    @Override
    protected void executeBindings() {
        long flags;
        synchronized (this) {
            flags = dirtyFlags;
            dirtyFlags = 0;
        }
        // The listeners are set once, on the full bind.
        if ((flags & 2L) != 0) {
            closeButton.setOnClickListener(closeListener);
            reportButton.setOnClickListener(reportListener);
        }
    }
}
