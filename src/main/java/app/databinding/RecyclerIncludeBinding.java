package app.databinding;

import android.view.View;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import androidx.recyclerview.widget.RecyclerView;

public abstract class RecyclerIncludeBinding extends C2.l {
  public final TextBinding2 emptyState;
  public final RecyclerView recyclerView;
  public RecyclerIncludeBinding(C2.d_2 _bindingComponent, View _root,
      RecyclerView recyclerView, TextBinding2 emptyState) {
    super(_root, 1, _bindingComponent);
    this.recyclerView = recyclerView;
    this.emptyState = emptyState;
  }
}
