// Binding of sharelink_activity_edit (the share-link edit screen): the title field, the password
// switch and field, the save and copy buttons, an error text and the toolbar. Variables: shareLink
// (its title fills the title field), password (fills the password field; the switch is on when one
// is set) and activity (the toolbar's back arrow, the save button). The title field's focus
// shows/hides the clear (copy) button through app.feedback.focus.FocusChangeListener; the switch
// shows/hides the password field through app.listeners.CheckedChangeDispatcher.
package sharelink.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.appcompat.widget.AppCompatEditText;
import androidx.appcompat.widget.SwitchCompat;
import androidx.constraintlayout.widget.Group;
import androidx.databinding.adapters.TextViewBindingAdapter;

import app.feedback.focus.FocusChangeListener;
import app.listeners.CheckedChangeDispatcher;
import app.sharelink.ShareLink;

import com.google.android.material.appbar.MaterialToolbar;
import com.google.android.material.button.MaterialButton;
import com.google.android.material.textview.MaterialTextView;
import com.valnotix.elvedex.common.widget.RoundedConstraintLayout;
import com.valnotix.elvedex.ds.widget.ErrorEditText;
import com.valnotix.elvedex.sharelink.ShareLinkEditActivity;
import com.valnotix.livedewarp.R;

public final class ShareLinkEditBinding extends ShareLinkEditBindingBase {
    public static final SparseIntArray sViewsWithIds = new SparseIntArray();

    static {
        sViewsWithIds.put(R.id.sharelink_edit_save, 1);
        sViewsWithIds.put(R.id.sharelink_edit_password, 2);
        sViewsWithIds.put(R.id.sharelink_edit_title_label, 3);
        sViewsWithIds.put(R.id.sharelink_edit_content, 4);
        sViewsWithIds.put(R.id.sharelink_edit_error, 5);
        sViewsWithIds.put(R.id.sharelink_edit_clear, 6);
        sViewsWithIds.put(R.id.sharelink_edit_title, 7);
        sViewsWithIds.put(R.id.sharelink_edit_toolbar, 8);
        sViewsWithIds.put(R.id.sharelink_edit_password_switch, 9);
    }

    public final FocusChangeListener titleFocusListener;

    /** Bits: 1 shareLink, 2 password, 4 activity, 8 full rebind. */
    public long mDirtyFlags = -1L;

    public ShareLinkEditBinding(View root) {
        this(root, mapBindings(null, root, 10, null, sViewsWithIds));
    }

    private ShareLinkEditBinding(View root, Object[] bindings) {
        super(null, root, (RoundedConstraintLayout) bindings[0], (MaterialButton) bindings[1],
                (ErrorEditText) bindings[2], (MaterialTextView) bindings[3], (Group) bindings[4],
                (MaterialTextView) bindings[5], (MaterialButton) bindings[6], (AppCompatEditText) bindings[7],
                (MaterialToolbar) bindings[8], (SwitchCompat) bindings[9]);
        this.rootLayout.setTag(null);
        setRootTag(root);
        this.titleFocusListener = new FocusChangeListener(this, 1);
        invalidateAll();
    }

    private void dirty(long bit) {
        synchronized (this) {
            mDirtyFlags |= bit;
        }
        requestRebind();
    }

    @Override
    public void setShareLink(ShareLink shareLink) {
        this.shareLink = shareLink;
        dirty(0x1L);
    }

    @Override
    public void setPassword(String password) {
        this.password = password;
        dirty(0x2L);
    }

    @Override
    public void setActivity(ShareLinkEditActivity activity) {
        this.activity = activity;
        dirty(0x4L);
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            mDirtyFlags = 0x8L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            return mDirtyFlags != 0;
        }
    }

    @Override
    public boolean setVariable(int variableId, Object variable) {
        if (variable instanceof ShareLink) {
            setShareLink((ShareLink) variable);
        } else if (variable instanceof ShareLinkEditActivity) {
            setActivity((ShareLinkEditActivity) variable);
        } else if (variable instanceof String) {
            setPassword((String) variable);
        } else {
            return false;
        }
        return true;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirty;
        synchronized (this) {
            dirty = mDirtyFlags;
            mDirtyFlags = 0L;
        }
        final ShareLink link = this.shareLink;
        final String pass = this.password;
        final ShareLinkEditActivity host = this.activity;
        if ((dirty & 0x9L) != 0) {
            TextViewBindingAdapter.setText(this.titleInput, link != null ? link.getTitle() : null);
        }
        if ((dirty & 0xaL) != 0) {
            TextViewBindingAdapter.setText(this.passwordInput, pass);
            this.passwordSwitch.setChecked(pass != null && !pass.isEmpty());
        }
        if ((dirty & 0xcL) != 0) {
            this.toolbar.setNavigationOnClickListener(host == null ? null : v -> host.onBackPressed());
            this.saveButton.setOnClickListener(host == null ? null : v -> host.save());
        }
        if ((dirty & 0x8L) != 0) {
            this.titleInput.setOnFocusChangeListener(this.titleFocusListener);
            // The switch shows the password field only while it is on.
            this.passwordSwitch.setOnCheckedChangeListener(new CheckedChangeDispatcher(this, 5));
        }
    }
}
