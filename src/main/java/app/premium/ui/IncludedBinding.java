package app.premium.ui;

import android.view.View;
import androidx.databinding.ViewDataBinding;

/**
 * Abstract base for the included layout; the constructor passes its arguments straight through.
 */
public abstract class IncludedBinding extends C2.l {
    public IncludedBinding(View view, int i, Object obj) {
        super(obj, view, i);
    }
}
