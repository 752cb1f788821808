/*
 * Declares a seek bar with three text labels from inc_seekbar_with_a_title_and_two_labels,
 * together with the three strings bound into those labels. SeekBarLabelsBindingImpl implements the
 * abstract setters: each stores into mFirstText, mSecondText or mThirdText and schedules a rebind.
 * The getters read those fields back. inflate and bind use DataBindingUtil to create the binding
 * for that layout.
 */
package app.databinding;

import android.view.View;
import android.widget.SeekBar;
import android.widget.TextView;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

public abstract class SeekBarLabelsBinding extends ViewDataBinding {
    public String mThirdText;
    public String mSecondText;
    public String mFirstText;
    public final SeekBar seekBar;
    public final TextView firstLabel;
    public final TextView secondLabel;
    public final TextView thirdLabel;
    public SeekBarLabelsBinding(DataBindingComponent bindingComponent, View root,
            SeekBar seekBar,
            TextView firstLabel,
            TextView secondLabel,
            TextView thirdLabel
            ) {
        // Local field count 0: the strings are plain fields set through the setters, not observed
        // objects.
        super(bindingComponent, root, 0);
        this.seekBar = seekBar;
        this.firstLabel = firstLabel;
        this.secondLabel = secondLabel;
        this.thirdLabel = thirdLabel;
    }
    public abstract void setSecondText(String SecondText);
    public abstract void setThirdText(String ThirdText);
    public abstract void setFirstText(String FirstText);

    // Getters (Kotlin property access) and the generated static inflate/bind.
    public String getSecondText() {
        return mSecondText;
    }

    public String getThirdText() {
        return mThirdText;
    }

    public String getFirstText() {
        return mFirstText;
    }

    public static SeekBarLabelsBinding inflate(android.view.LayoutInflater inflater) {
        // Creates a detached instance; either attach the returned root yourself or use the
        // three-argument overload.
        return androidx.databinding.DataBindingUtil.inflate(inflater, com.valnotix.livedewarp.R.layout.inc_seekbar_with_a_title_and_two_labels, null, false);
    }

    public static SeekBarLabelsBinding inflate(android.view.LayoutInflater inflater, android.view.ViewGroup root, boolean attachToRoot) {
        return androidx.databinding.DataBindingUtil.inflate(inflater, com.valnotix.livedewarp.R.layout.inc_seekbar_with_a_title_and_two_labels, root, attachToRoot);
    }

    public static SeekBarLabelsBinding bind(android.view.View view) {
        return androidx.databinding.DataBindingUtil.bind(view);
    }
}
