package app.databinding;

import android.view.View;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import androidx.appcompat.widget.AppCompatImageView;

import com.valnotix.elvedex.common.widget.RoundedConstraintLayout;

import app.pattern.Pattern2;

/**
 * Base for a rounded container with two image swatches. Subclasses store colorValue and color and
 * schedule a rebind when either changes.
 */
public abstract class ColorSwatchBinding extends C2.l {
    /**
     * Always 0.
     */
    public static final int UNSET;

    static {
        UNSET = 0;
    }

    // views
    public final RoundedConstraintLayout container;

    public final AppCompatImageView firstSwatch;

    public final AppCompatImageView secondSwatch;

    // variables
    public Integer colorValue;
    public Pattern2 color;

    public ColorSwatchBinding(
            C2.d_2 bindingComponent,
            View root,
            RoundedConstraintLayout container,
            AppCompatImageView firstSwatch,
            AppCompatImageView secondSwatch
    ) {
        super(root, 0, bindingComponent);
        this.container = container;
        this.firstSwatch = firstSwatch;
        this.secondSwatch = secondSwatch;
    }

    public abstract void setColorValue(Integer colorValue);
    public abstract void setColor(Pattern2 color);
}
