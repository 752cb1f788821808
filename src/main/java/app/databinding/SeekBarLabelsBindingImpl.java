/*
 * Pushes three strings into the three labels of a seek-bar layout. Each setter stores its string,
 * sets its own dirty bit (1 third, 2 second, 4 first) and requests a rebind. executeBindings then
 * updates only the labels whose bit, or the full-invalidation bit 8, is set. setVariable routes
 * the variable ids 97, 85 and 20 to those setters.
 */
package app.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.SeekBar;
import android.widget.TextView;

import androidx.databinding.DataBindingComponent;

import androidx.databinding.adapters.TextViewBindingAdapter;

public final class SeekBarLabelsBindingImpl extends SeekBarLabelsBinding {

    public static final SparseIntArray viewIds;
    static {
        SparseIntArray sparseIntArray = new SparseIntArray();
        viewIds = sparseIntArray;
        // Only the seek bar gets an id-only entry, at slot 4; the labels arrive through the
        // constructor.
        sparseIntArray.put(R.id.seekbar, 4);
    }

    public long dirtyFlags;

    public SeekBarLabelsBindingImpl(DataBindingComponent bindingComponent, View root, SeekBar seekBar, TextView firstLabel, TextView secondLabel, TextView thirdLabel) {
        super(bindingComponent, root, seekBar, firstLabel, secondLabel, thirdLabel);
    }

    @Override
    public final void invalidateAll() {
        synchronized (this) {
            // 8 is the full-invalidation bit and appears in each of the masks 9, 10 and 12, so
            // every label is refreshed.
            this.dirtyFlags = 8;
        }
        requestRebind();
    }

    @Override
    public final boolean hasPendingBindings() {
        synchronized (this) {
            if (this.dirtyFlags != 0) {
                return true;
            }
            return false;
        }
    }

    @Override
    public final boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    public final void executeBindings() {
        long dirtyFlags2;
        String thirdText;
        String secondText;
        String firstText;
        synchronized (this) {
            dirtyFlags2 = this.dirtyFlags;
            this.dirtyFlags = 0;
        }
        String thirdText2 = this.mThirdText;
        String secondText2 = this.mSecondText;
        String firstText2 = this.mFirstText;
        // Each mask combines one label's bit with bit 8. Example: after setSecondText alone the
        // flags are 2, so only the mask 10 is non-zero and only secondLabel is set. After
        // invalidateAll the flags are 8, and all three labels are set.
        long j = dirtyFlags2 & 9;
        if (j != 0) {
            thirdText = thirdText2;
        } else {
            thirdText = null;
        }
        long j2 = dirtyFlags2 & 10;
        if (j2 != 0) {
            secondText = secondText2;
        } else {
            secondText = null;
        }
        long j3 = dirtyFlags2 & 12;
        if (j3 != 0) {
            firstText = firstText2;
        } else {
            firstText = null;
        }
        if (j3 != 0) {
            TextViewBindingAdapter.setText(this.firstLabel, firstText);
        }
        if (j2 != 0) {
            TextViewBindingAdapter.setText(this.secondLabel, secondText);
        }
        if (j != 0) {
            TextViewBindingAdapter.setText(this.thirdLabel, thirdText);
        }
    }

    @Override
    public final boolean setVariable(int variableId, Object variable) {
        if (97 == variableId) {
            setThirdText((String) variable);
            return true;
        } else if (85 == variableId) {
            setSecondText((String) variable);
            return true;
        } else if (20 != variableId) {
            // Unknown ids return false, so the caller can offer the variable to another binding.
            return false;
        } else {
            setFirstText((String) variable);
            return true;
        }
    }

    @Override
    public final void setThirdText(String ThirdText) {
        this.mThirdText = ThirdText;
        synchronized (this) {
            this.dirtyFlags |= 1;
        }
        // notifyPropertyChanged uses the same id that setVariable accepts: 97 for the third text,
        // 85 for the second and 20 for the first.
        notifyPropertyChanged(97);
        super.requestRebind();
    }

    @Override
    public final void setSecondText(String SecondText) {
        this.mSecondText = SecondText;
        synchronized (this) {
            this.dirtyFlags |= 2;
        }
        notifyPropertyChanged(85);
        super.requestRebind();
    }

    @Override
    public final void setFirstText(String FirstText) {
        this.mFirstText = FirstText;
        synchronized (this) {
            this.dirtyFlags |= 4;
        }
        notifyPropertyChanged(20);
        super.requestRebind();
    }
}
