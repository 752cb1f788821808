package app.databinding;

import android.view.View;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import android.widget.TextView;

import com.google.android.material.appbar.MaterialToolbar;

public abstract class TextToolbarBinding extends C2.l {
  public final TextView textView;
  public final MaterialToolbar toolbar;
  public int mCount;
  public TextToolbarBinding(C2.d_2 _bindingComponent, View _root, TextView textView,
      MaterialToolbar toolbar) {
    super(_root, 0, _bindingComponent);
    this.textView = textView;
    this.toolbar = toolbar;
  }
  public abstract void setCount(int count);
}
