// Binding of common_inc_notice: a one-line notice (text with a tap target) shown above the purchase
// options. Variables: noticeText and onNoticeClick (the click on the whole notice).
package app.notice;

import android.view.View;
import android.widget.TextView;

import androidx.databinding.adapters.TextViewBindingAdapter;

public class CommonIncNoticeBinding extends androidx.databinding.ViewDataBinding {
    public final View container;
    public final TextView noticeTextView;

    public CharSequence noticeText;
    public View.OnClickListener onNoticeClick;

    /** Bits: 1 noticeText, 2 onNoticeClick, 4 full rebind. */
    public long mDirtyFlags = -1L;

    public CommonIncNoticeBinding(View root) {
        this(root, mapBindings(null, root, 2, null, null));
    }

    private CommonIncNoticeBinding(View root, Object[] bindings) {
        super(null, root, 0);
        this.container = (View) bindings[0];
        this.noticeTextView = (TextView) bindings[1];
        this.container.setTag(null);
        this.noticeTextView.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    public void setNoticeText(CharSequence noticeText) {
        this.noticeText = noticeText;
        synchronized (this) {
            mDirtyFlags |= 0x1L;
        }
        requestRebind();
    }

    public void setOnNoticeClick(View.OnClickListener onNoticeClick) {
        this.onNoticeClick = onNoticeClick;
        synchronized (this) {
            mDirtyFlags |= 0x2L;
        }
        requestRebind();
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            mDirtyFlags = 0x4L;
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
        return false;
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
        if ((dirty & 0x5L) != 0) {
            TextViewBindingAdapter.setText(noticeTextView, noticeText);
        }
        if ((dirty & 0x6L) != 0) {
            container.setOnClickListener(onNoticeClick);
        }
    }
}
