package app.databinding;

import android.view.View;
import android.widget.SeekBar;
import android.widget.TextView;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

/**
 * Base for a seekbar row with three labels. The three texts are stored here and applied by the
 * implementation. The super argument 0 means no observable fields are registered.
 */
public abstract class SeekBarLabelsBinding extends C2.l {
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
        super(bindingComponent, root, 0);
        this.seekBar = seekBar;
        this.firstLabel = firstLabel;
        this.secondLabel = secondLabel;
        this.thirdLabel = thirdLabel;
    }
    public abstract void setSecondText(String SecondText);
    public abstract void setThirdText(String ThirdText);
    public abstract void setFirstText(String FirstText);
}
