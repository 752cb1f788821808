/*
 * A concrete binding that fills the agreement screen from an AgreementItem. Each setter stores its
 * variable, sets a dirty bit and requests a rebind; executeBindings later turns those bits into
 * view updates. The constructor locates the views with mapBindings, clears their tags, creates
 * three click listeners and calls invalidateAll, so the first pass attaches the listeners and sets
 * the texts. Each method changes dirtyFlags only under the object's lock.
 */
package app.splash.binding;

import androidx.databinding.ViewDataBinding;

import app.activity.AgreementItem;
import androidx.databinding.adapters.TextViewBindingAdapter;
import app.listener.DispatchingClickListener;

import android.util.SparseIntArray;
import android.view.View;

import androidx.constraintlayout.motion.widget.MotionLayout;

import com.google.android.material.button.MaterialButton;
import com.google.android.material.textview.MaterialTextView;
import com.valnotix.elvedex.splash.SplashAgreementActivity;

import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;
import java.util.Objects;

public final class SplashAgreementBindingImpl extends SplashAgreementBindingBase {
    /**
     * mapBindings uses this map to find views by id rather than by tag.
     */
    public static final SparseIntArray VIEW_ID_MAP;

    static {
        SparseIntArray viewIds = new SparseIntArray();
        VIEW_ID_MAP = viewIds;
        // Maps view ids to slots 7 to 10 of the 11-slot array passed to mapBindings. Slot 10 becomes
        // titleText.
        viewIds.put(2131363405, 7);
        viewIds.put(2131363406, 8);
        viewIds.put(2131363414, 9);
        viewIds.put(2131363403, 10);
    }

    public final DispatchingClickListener agreeListener;
    public final DispatchingClickListener confirmListener;
    public final DispatchingClickListener declineListener;
    // bit 1: activity changed, bit 2: item changed, bit 4: click listeners not yet bound
    public long dirtyFlags = -1L;

    public SplashAgreementBindingImpl(View root) {
        // 11 is the number of view slots the layout yields, indices 0 to 10.
        this(root, mapBindings(null, root, 11, null, VIEW_ID_MAP));
    }

    private SplashAgreementBindingImpl(View root, Object[] bindings) {
        // Slot 0 is the root MotionLayout, and the other indices follow the order the base
        // constructor expects.
        super(null, root, (MaterialButton) bindings[6], (MaterialTextView) bindings[10], (MaterialTextView) bindings[1], (MaterialTextView) bindings[4], (MotionLayout) bindings[0], (MaterialButton) bindings[5], (MaterialButton) bindings[3], (MaterialTextView) bindings[2]);
        // Each tagged view has its binding tag cleared once it is located. titleText is skipped
        // because it was found by id, not by tag.
        this.agreeButton.setTag(null);
        this.dateText.setTag(null);
        this.nameText.setTag(null);
        this.motionLayout.setTag(null);
        this.declineButton.setTag(null);
        this.confirmButton.setTag(null);
        this.bodyText.setTag(null);
        // Stores this binding on the root view so DataBindingUtil can return it later for the same
        // view.
        setRootTag(root);
        // The listeners are created once here, but are attached only in the first executeBindings() pass after
        // invalidateAll().
        this.agreeListener = new DispatchingClickListener(this, 2, 0);
        this.confirmListener = new DispatchingClickListener(this, 3, 0);
        this.declineListener = new DispatchingClickListener(this, 1, 0);
        // Sets dirtyFlags to 4. Because executeBindings tests for item work with mask 6, this one
        // bit makes the first pass both attach the listeners and set the texts.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            this.dirtyFlags = 4;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            // Bit 1 alone also counts as pending, even though the binding pass reads no activity
            // data.
            if (this.dirtyFlags != 0) {
                return true;
            }
            return false;
        }
    }

    @Override
    public boolean setVariable(int variableId, Object variable) {
        // Ids 28 and 1 must match the ones passed to notifyPropertyChanged() in the setters. Any other id returns
        // false, meaning it is not handled.
        if (28 == variableId) {
            setActivity((SplashAgreementActivity) variable);
            return true;
        } else if (1 != variableId) {
            return false;
        } else {
            setItem((AgreementItem) variable);
            return true;
        }
    }

    @Override
    public void setItem(AgreementItem item) {
        // The field is written outside the lock. Only the dirty bit needs the lock, because
        // executeBindings reads and clears the flags under that same lock.
        this.item = item;
        synchronized (this) {
            this.dirtyFlags |= 2;
        }
        notifyPropertyChanged(1);
        // Schedules executeBindings instead of updating the views here, so several setter calls
        // can share one pass.
        requestRebind();
    }

    @Override
    public void setActivity(SplashAgreementActivity activity) {
        this.activity = activity;
        synchronized (this) {
            this.dirtyFlags |= 1;
        }
        notifyPropertyChanged(28);
        requestRebind();
    }

    @Override
    public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // No observable fields are tracked, so no field change ever triggers a rebind.
        return false;
    }

    @Override
    public void executeBindings() {
        String dateLabel;
        String nameLabel;
        String emailLabel;
        long flags;
        synchronized (this) {
            // Reading and zeroing the flags together means a setter that runs during this pass
            // marks a fresh pass instead of being lost.
            flags = this.dirtyFlags;
            this.dirtyFlags = 0;
        }
        String name = null;
        AgreementItem agreementItem = this.item;
        // Mask 6 covers bit 2 (item changed) and bit 4 (first pass). Flags 4 give 4, while flags 1
        // give 0 and skip all text work.
        long itemFlags = flags & 6;
        if (itemFlags != 0) {
            String email;
            String formattedDate;
            if (agreementItem != null) {
                name = agreementItem.name;
                email = agreementItem.email;
                String date = agreementItem.date;
                formattedDate = "";
                // Any exception, such as a null or unparsable date, leaves formattedDate as the
                // empty string. A parsed date is printed in long style for the default locale.
                try {
                    Date parsed = new SimpleDateFormat("yyyy.MM.dd", Locale.US).parse(date);
                    DateFormat dateInstance = DateFormat.getDateInstance(1);
                    Objects.requireNonNull(parsed);
                    formattedDate = dateInstance.format(parsed);
                } catch (Exception ignored) {
                }
            } else {
                formattedDate = null;
                email = null;
            }
            // Each label is a string resource followed by the value: the name and email labels
            // take the form "label (value)" and the date label "label date".
            String namePrefix = this.nameText.getResources().getString(2132018981) + " (" + name;
            String emailPrefix = this.bodyText.getResources().getString(2132018985) + " (" + email;
            dateLabel = this.dateText.getResources().getString(2132018979) + " " + formattedDate;
            nameLabel = namePrefix + ")";
            emailLabel = emailPrefix + ")";
        } else {
            dateLabel = null;
            nameLabel = null;
            emailLabel = null;
        }
        // Only invalidateAll sets bit 4, so the listeners are attached once per invalidation
        // rather than on every item change.
        if ((flags & 4) != 0) {
            this.agreeButton.setOnClickListener(this.confirmListener);
            this.declineButton.setOnClickListener(this.agreeListener);
            this.confirmButton.setOnClickListener(this.declineListener);
        }
        if (itemFlags != 0) {
            TextViewBindingAdapter.setText(this.dateText, dateLabel);
            TextViewBindingAdapter.setText(this.nameText, nameLabel);
            TextViewBindingAdapter.setText(this.bodyText, emailLabel);
        }
    }
}
