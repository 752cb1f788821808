/*
 * Abstract binding for the item_preset layout. It holds a rounded container, two image views and
 * two variables, a boxed color value and a Pattern2, which PresetColorBinding stores and applies
 * in its own executeBindings(). The static inflate and bind methods return the concrete binding
 * that DataBindingUtil creates for item_preset.
 */
package app.databinding;

import android.view.View;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import androidx.appcompat.widget.AppCompatImageView;

import com.valnotix.elvedex.common.widget.RoundedConstraintLayout;

import app.pattern.Pattern2;

public abstract class ColorSwatchBinding extends ViewDataBinding {
    public static final int UNSET;

    static {
        UNSET = 0;
    }

    // views
    public final RoundedConstraintLayout container;

    public final AppCompatImageView firstSwatch;

    public final AppCompatImageView secondSwatch;
    /** The same views under the preset row's names: the edit button (first) and the drag handle. */
    public final AppCompatImageView editPresetButton;
    public final AppCompatImageView dragHandle;

    // variables
    public Integer colorValue;
    public Pattern2 color;

    /**
     * editPresetButton and dragHandle are the same objects as firstSwatch and secondSwatch, so a
     * listener or visibility change made through one name shows on the other.
     */
    public ColorSwatchBinding(
            DataBindingComponent bindingComponent,
            View root,
            RoundedConstraintLayout container,
            AppCompatImageView firstSwatch,
            AppCompatImageView secondSwatch
    ) {
        super(bindingComponent, root, 0);
        this.container = container;
        this.firstSwatch = firstSwatch;
        this.secondSwatch = secondSwatch;
        this.editPresetButton = firstSwatch;
        this.dragHandle = secondSwatch;
    }

    /**
     * The getters below return the fields as last stored, which can be ahead of what the views
     * show until the scheduled rebind runs.
     */
    public abstract void setColorValue(Integer colorValue);
    public abstract void setColor(Pattern2 color);

    // Getters (Kotlin property access) and the generated static inflate/bind.
    public Integer getColorValue() {
        return colorValue;
    }

    public Pattern2 getColor() {
        return color;
    }

    /**
     * A null parent with attachToRoot false returns the binding for a detached view tree.
     */
    public static ColorSwatchBinding inflate(android.view.LayoutInflater inflater) {
        return androidx.databinding.DataBindingUtil.inflate(inflater, com.valnotix.livedewarp.R.layout.item_preset, null, false);
    }

    public static ColorSwatchBinding inflate(android.view.LayoutInflater inflater, android.view.ViewGroup root, boolean attachToRoot) {
        return androidx.databinding.DataBindingUtil.inflate(inflater, com.valnotix.livedewarp.R.layout.item_preset, root, attachToRoot);
    }

    public static ColorSwatchBinding bind(android.view.View view) {
        return androidx.databinding.DataBindingUtil.bind(view);
    }
}
