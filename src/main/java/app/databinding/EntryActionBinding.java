/*
 * Abstract binding for the dialog_tts_settings layout. It holds two nested SeekBarLabelsBinding
 * rows around a center text view, plus a TtsSettingsViewModel entry that subclasses store through
 * setEntry. The static inflate and bind methods go through DataBindingUtil.
 */
package app.databinding;

import android.view.View;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import android.widget.TextView;

import app.bookshelf.TtsSettingsViewModel;

public abstract class EntryActionBinding extends ViewDataBinding {
  public static final int DEFAULT_STATE = 0;

  /**
   * Null until a subclass's setEntry stores a value; getEntry() returns it unchanged.
   */
  public TtsSettingsViewModel mEntry;

  public final SeekBarLabelsBinding leftButton;
  public final TextView centerText;
  public final SeekBarLabelsBinding rightButton;

  public EntryActionBinding(DataBindingComponent bindingComponent, View root, SeekBarLabelsBinding leftButton, TextView centerText, SeekBarLabelsBinding rightButton) {
    // Passes 4 as the local field count, which reserves four observable slots for the subclass.
    // The other abstract bases in this package pass 0.
    super(bindingComponent, root, 4);
    this.leftButton = leftButton;
    this.centerText = centerText;
    this.rightButton = rightButton;
  }

  public abstract void setEntry(TtsSettingsViewModel entry);

    // Getters (Kotlin property access) and the generated static inflate/bind.
    public TtsSettingsViewModel getEntry() {
        return mEntry;
    }

    public static EntryActionBinding inflate(android.view.LayoutInflater inflater) {
        return androidx.databinding.DataBindingUtil.inflate(inflater, com.valnotix.livedewarp.R.layout.dialog_tts_settings, null, false);
    }

    public static EntryActionBinding inflate(android.view.LayoutInflater inflater, android.view.ViewGroup root, boolean attachToRoot) {
        return androidx.databinding.DataBindingUtil.inflate(inflater, com.valnotix.livedewarp.R.layout.dialog_tts_settings, root, attachToRoot);
    }

    public static EntryActionBinding bind(android.view.View view) {
        return androidx.databinding.DataBindingUtil.bind(view);
    }
}
