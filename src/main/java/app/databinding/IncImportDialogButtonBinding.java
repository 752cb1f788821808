// Binding of inc_import_dialog_button: one option of the import dialog (an icon, a label and an
// optional badge icon of a given size at the icon's corner); a click on the root runs onClick.
package app.databinding;

import android.graphics.drawable.Drawable;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.ViewDataBinding;
import androidx.databinding.adapters.TextViewBindingAdapter;

import com.valnotix.livedewarp.R;

import android.util.SparseIntArray;

public class IncImportDialogButtonBinding extends ViewDataBinding {
    public static final SparseIntArray sViewsWithIds = new SparseIntArray();

    static {
        sViewsWithIds.put(R.id.import_option_icon, 1);
        sViewsWithIds.put(R.id.import_option_badge, 2);
        sViewsWithIds.put(R.id.import_option_text, 3);
    }

    public final ConstraintLayout container;
    public final ImageView iconView;
    public final ImageView badgeView;
    public final TextView textView;

    public Drawable icon;
    public View.OnClickListener onClick;
    public String text;
    public Drawable badgeIcon;
    public Integer badgeSize;

    /** Bits: 1 icon, 2 onClick, 4 text, 8 badgeIcon, 0x10 badgeSize, 0x20 full rebind. */
    public long mDirtyFlags = -1L;

    public IncImportDialogButtonBinding(View root) {
        this(root, mapBindings(null, root, 4, null, sViewsWithIds));
    }

    private IncImportDialogButtonBinding(View root, Object[] bindings) {
        super(null, root, 0);
        this.container = (ConstraintLayout) bindings[0];
        this.iconView = (ImageView) bindings[1];
        this.badgeView = (ImageView) bindings[2];
        this.textView = (TextView) bindings[3];
        this.container.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    public void setIcon(Drawable icon) {
        this.icon = icon;
        synchronized (this) {
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(31);
        requestRebind();
    }

    public void setOnClick(View.OnClickListener onClick) {
        this.onClick = onClick;
        synchronized (this) {
            mDirtyFlags |= 0x2L;
        }
        notifyPropertyChanged(46);
        requestRebind();
    }

    public void setText(String text) {
        this.text = text;
        synchronized (this) {
            mDirtyFlags |= 0x4L;
        }
        notifyPropertyChanged(94);
        requestRebind();
    }

    public void setBadgeIcon(Drawable badgeIcon) {
        this.badgeIcon = badgeIcon;
        synchronized (this) {
            mDirtyFlags |= 0x8L;
        }
        requestRebind();
    }

    public void setBadgeSize(Integer badgeSize) {
        this.badgeSize = badgeSize;
        synchronized (this) {
            mDirtyFlags |= 0x10L;
        }
        requestRebind();
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags;
        synchronized (this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0L;
        }
        if ((dirtyFlags & 0x21L) != 0L) {
            iconView.setImageDrawable(icon);
        }
        if ((dirtyFlags & 0x22L) != 0L) {
            container.setOnClickListener(onClick);
        }
        if ((dirtyFlags & 0x24L) != 0L) {
            TextViewBindingAdapter.setText(textView, text);
        }
        if ((dirtyFlags & 0x28L) != 0L) {
            // No badge hides the badge view.
            badgeView.setImageDrawable(badgeIcon);
            badgeView.setVisibility(badgeIcon == null ? View.GONE : View.VISIBLE);
        }
        if ((dirtyFlags & 0x30L) != 0L && badgeSize != null) {
            ViewGroup.LayoutParams params = badgeView.getLayoutParams();
            params.width = badgeSize;
            params.height = badgeSize;
            badgeView.setLayoutParams(params);
        }
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            return mDirtyFlags != 0L;
        }
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            mDirtyFlags = 0x20L;
        }
        requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    public boolean setVariable(int variableId, Object variable) {
        if (31 == variableId) {
            setIcon((Drawable) variable);
            return true;
        }
        if (46 == variableId) {
            setOnClick((View.OnClickListener) variable);
            return true;
        }
        if (94 == variableId) {
            setText((String) variable);
            return true;
        }
        return false;
    }

    // Getters (Kotlin property access) and the generated static inflate/bind.
    public Drawable getIcon() {
        return icon;
    }

    public View.OnClickListener getOnClick() {
        return onClick;
    }

    public String getText() {
        return text;
    }

    public Drawable getBadgeIcon() {
        return badgeIcon;
    }

    public Integer getBadgeSize() {
        return badgeSize;
    }

    public static IncImportDialogButtonBinding inflate(android.view.LayoutInflater inflater) {
        return androidx.databinding.DataBindingUtil.inflate(inflater, com.valnotix.livedewarp.R.layout.inc_import_dialog_button, null, false);
    }

    public static IncImportDialogButtonBinding inflate(android.view.LayoutInflater inflater, android.view.ViewGroup root, boolean attachToRoot) {
        return androidx.databinding.DataBindingUtil.inflate(inflater, com.valnotix.livedewarp.R.layout.inc_import_dialog_button, root, attachToRoot);
    }

    public static IncImportDialogButtonBinding bind(android.view.View view) {
        return androidx.databinding.DataBindingUtil.bind(view);
    }
}
