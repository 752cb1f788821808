/*
 * Base for the toolbar binding. It keeps the toolbar view as a final field and tells
 * ViewDataBinding there are zero observable child bindings. Its static inflate and bind helpers go
 * through DataBindingUtil, so callers get the concrete binding registered for the layout, typed as
 * this base.
 */
package app.databinding;

import android.view.View;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.google.android.material.appbar.MaterialToolbar;

public abstract class AppBarBindingBase
  extends ViewDataBinding
{
  public final MaterialToolbar toolbar;
  
  public AppBarBindingBase(DataBindingComponent paramDataBindingComponent, View paramView, MaterialToolbar paramMaterialToolbar)
  {
    super(paramDataBindingComponent, paramView, 0);
    this.toolbar = paramMaterialToolbar;
  }

    // Getters (Kotlin property access) and the generated static inflate/bind.
    public static AppBarBindingBase inflate(android.view.LayoutInflater inflater) {
        return androidx.databinding.DataBindingUtil.inflate(inflater, com.valnotix.livedewarp.R.layout.activity_export_pdf_edit, null, false);
    }

    public static AppBarBindingBase inflate(android.view.LayoutInflater inflater, android.view.ViewGroup root, boolean attachToRoot) {
        return androidx.databinding.DataBindingUtil.inflate(inflater, com.valnotix.livedewarp.R.layout.activity_export_pdf_edit, root, attachToRoot);
    }

    /**
     * The type parameter of DataBindingUtil.bind is inferred from this method's return type, so
     * the cast to this base is implicit.
     */
    public static AppBarBindingBase bind(android.view.View view) {
        return androidx.databinding.DataBindingUtil.bind(view);
    }
}
