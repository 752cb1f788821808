package app.premium.ui;

import android.view.View;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import app.dialog3.HiltBottomSheetFragment;

import com.google.android.material.button.MaterialButton;

/**
 * Abstract binding holding a primary and a secondary button. Concrete classes implement setModel.
 */
public abstract class ButtonPairBinding extends C2.l {
    public static final int ZERO;
    public HiltBottomSheetFragment mModel;
    public final MaterialButton buttonPrimary;
    public final MaterialButton buttonSecondary;

    static {
        ZERO = 0;
    }

    public ButtonPairBinding(C2.d_2 bindingComponent, View view, MaterialButton buttonPrimary,
            MaterialButton buttonSecondary) {
        super(view, 0, bindingComponent);
        this.buttonPrimary = buttonPrimary;
        this.buttonSecondary = buttonSecondary;
    }

    public abstract void setModel(HiltBottomSheetFragment hiltBottomSheetFragment);
}
