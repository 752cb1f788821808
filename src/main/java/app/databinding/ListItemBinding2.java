package app.databinding;

import android.view.View;
import androidx.databinding.ViewDataBinding;

import app.text.FileNameFormatViewModel;

/**
 * Base for a row bound to one FileNameFormatViewModel, which subclasses set through setItem.
 */
public abstract class ListItemBinding2 extends ViewDataBinding {
  public FileNameFormatViewModel item;

  public ListItemBinding2(View _root, int _localFieldCount, Object _bindingComponent) {
    super(_bindingComponent, _root, _localFieldCount);
  }

  public abstract void setItem(FileNameFormatViewModel item);

    /** FilenameEditBinding binds this chip row (its "toolbar" include) to the file-name view model. */
    public void setViewModel(FileNameFormatViewModel viewModel) {
        setItem(viewModel);
    }

    /** EditPresetBinding binds the chip row (its "includeBar") to the preset editor's view model. */
    public void setDialog(FileNameFormatViewModel dialog) {
        setItem(dialog);
    }

    // Getters (Kotlin property access) and the generated static inflate/bind.
    public FileNameFormatViewModel getItem() {
        return item;
    }

    public static ListItemBinding2 inflate(android.view.LayoutInflater inflater) {
        return androidx.databinding.DataBindingUtil.inflate(inflater, com.valnotix.livedewarp.R.layout.inc_chips, null, false);
    }

    public static ListItemBinding2 inflate(android.view.LayoutInflater inflater, android.view.ViewGroup root, boolean attachToRoot) {
        return androidx.databinding.DataBindingUtil.inflate(inflater, com.valnotix.livedewarp.R.layout.inc_chips, root, attachToRoot);
    }

    public static ListItemBinding2 bind(android.view.View view) {
        return androidx.databinding.DataBindingUtil.bind(view);
    }
}
