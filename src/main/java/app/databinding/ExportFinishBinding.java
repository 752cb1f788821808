/*
 * Abstract binding for the fragment_export_finish layout. It holds two buttons, a RecyclerView of
 * pages, a ConstraintLayout for the empty state and three text views. Its one variable, fragment,
 * is set through an abstract setter. The static methods inflate the layout or bind an existing
 * view and return this type.
 */
package app.databinding;

import android.view.View;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.button.MaterialButton;
import com.valnotix.livedewarp.fragment.ExportFinishFragment;

public abstract class ExportFinishBinding extends ViewDataBinding {
  /**
   * Backing Views
   */
  public final MaterialButton shareButton;

  public final TextView titleText;

  public final MaterialButton saveButton;

  public final RecyclerView pageList;

  /**
   * A layout group separate from pageList. Which of the two shows is decided outside this class.
   */
  public final ConstraintLayout emptyState;

  public final TextView sizeText;

  public final TextView countText;

  public ExportFinishFragment fragment;

  public ExportFinishBinding(final DataBindingComponent bindingComponent,
      final View view, final MaterialButton shareButton,
      final TextView titleText, final MaterialButton saveButton,
      final RecyclerView pageList, final ConstraintLayout emptyState,
      final TextView sizeText, final TextView countText) {
    // The 0 means no observable fields are tracked.
    super(bindingComponent, view, 0);
    this.shareButton = shareButton;
    this.titleText = titleText;
    this.saveButton = saveButton;
    this.pageList = pageList;
    this.emptyState = emptyState;
    this.sizeText = sizeText;
    this.countText = countText;
  }

  public abstract void setFragment(final ExportFinishFragment fragment);

    // Getters (Kotlin property access) and the generated static inflate/bind.
    public ExportFinishFragment getFragment() {
        return fragment;
    }

    public static ExportFinishBinding inflate(android.view.LayoutInflater inflater) {
        // Inflates fragment_export_finish with no parent, so the root is not attached.
        return androidx.databinding.DataBindingUtil.inflate(inflater, com.valnotix.livedewarp.R.layout.fragment_export_finish, null, false);
    }

    public static ExportFinishBinding inflate(android.view.LayoutInflater inflater, android.view.ViewGroup root, boolean attachToRoot) {
        return androidx.databinding.DataBindingUtil.inflate(inflater, com.valnotix.livedewarp.R.layout.fragment_export_finish, root, attachToRoot);
    }

    public static ExportFinishBinding bind(android.view.View view) {
        // Binds a view already inflated from fragment_export_finish instead of inflating a new
        // one.
        return androidx.databinding.DataBindingUtil.bind(view);
    }
}
