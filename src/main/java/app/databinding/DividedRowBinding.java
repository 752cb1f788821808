/*
 * Abstract binding that exposes the views of a row: an icon, a divider, a ConstraintLayout and
 * three button and label pairs. Callers reach the views through the public final fields, and
 * countValue is a plain public field with no change notification in this class.
 */
package app.databinding;

import android.view.View;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

import com.google.android.material.divider.MaterialDivider;

public abstract class DividedRowBinding extends ViewDataBinding {
    // views
    public final ImageView iconView;

    public final MaterialDivider divider;

    public final ConstraintLayout rootLayout;

    public final Button firstButton;

    public final TextView firstLabel;

    public final Button secondButton;

    public final TextView secondLabel;

    public final Button thirdButton;

    public final TextView thirdLabel;

    // variables
    public Integer countValue;

    /**
     * Passes a local field count of 0, so ViewDataBinding tracks no observable fields for this
     * binding; each view argument is stored as given.
     */
    public DividedRowBinding(
            DataBindingComponent bindingComponent,
            View root,
            ImageView iconView,
            MaterialDivider divider,
            ConstraintLayout rootLayout,
            Button firstButton,
            TextView firstLabel,
            Button secondButton,
            TextView secondLabel,
            Button thirdButton,
            TextView thirdLabel
    ) {
        super(bindingComponent, root, 0);
        this.iconView = iconView;
        this.divider = divider;
        this.rootLayout = rootLayout;
        this.firstButton = firstButton;
        this.firstLabel = firstLabel;
        this.secondButton = secondButton;
        this.secondLabel = secondLabel;
        this.thirdButton = thirdButton;
        this.thirdLabel = thirdLabel;
    }
}
