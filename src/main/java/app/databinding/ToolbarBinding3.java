package app.databinding;

import android.view.View;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import android.widget.TextView;

import com.google.android.material.appbar.MaterialToolbar;

public abstract class ToolbarBinding3 extends C2.l {
  public final View divider;
  public final MaterialToolbar toolbar;
  public final TextView titleView;
  public ToolbarBinding3(C2.d_2 _bindingComponent, View _root, MaterialToolbar toolbar,
      View divider, TextView titleView) {
    super(_root, 0, _bindingComponent);
    this.toolbar = toolbar;
    this.divider = divider;
    this.titleView = titleView;
  }
}
