/*
 * Abstract binding for the OCR progress layout that exposes its text view and toolbar and keeps
 * the progress count in mCount. The concrete subclass implements setCount to mark that count dirty
 * and write it into the text view.
 */
package app.databinding;

import android.view.View;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import android.widget.TextView;

import com.google.android.material.appbar.MaterialToolbar;

public abstract class TextToolbarBinding extends ViewDataBinding {
  public final TextView textView;
  public final MaterialToolbar toolbar;
  /**
   * Defaults to 0 until setCount runs, so a full rebind before then shows zero.
   */
  public int mCount;
  public TextToolbarBinding(DataBindingComponent _bindingComponent, View _root, TextView textView,
      MaterialToolbar toolbar) {
    super(_bindingComponent, _root, 0);
    this.textView = textView;
    this.toolbar = toolbar;
  }
  public abstract void setCount(int count);

    // Getters (Kotlin property access) and the generated static inflate/bind.
    public int getCount() {
        return mCount;
    }

    /**
     * Inflates without a parent or attachment.
     */
    public static TextToolbarBinding inflate(android.view.LayoutInflater inflater) {
        return androidx.databinding.DataBindingUtil.inflate(inflater, com.valnotix.livedewarp.R.layout.activity_ocr_progress, null, false);
    }

    public static TextToolbarBinding inflate(android.view.LayoutInflater inflater, android.view.ViewGroup root, boolean attachToRoot) {
        return androidx.databinding.DataBindingUtil.inflate(inflater, com.valnotix.livedewarp.R.layout.activity_ocr_progress, root, attachToRoot);
    }

    public static TextToolbarBinding bind(android.view.View view) {
        return androidx.databinding.DataBindingUtil.bind(view);
    }
}
