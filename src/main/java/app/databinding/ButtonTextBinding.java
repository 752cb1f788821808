/*
 * Declares the view references and variable holders for the inc_storage_management layout. The
 * constructor stores one button and three labels. The abstract setters leave storing and rebinding
 * of the five variables to a subclass, and the getters read back the m-prefixed fields. The static
 * inflate and bind methods go through DataBindingUtil, which returns the concrete binding
 * registered for that layout.
 */
package app.databinding;

import android.view.View;

import androidx.appcompat.widget.AppCompatTextView;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import app.bookshelf.FileSize;

import com.google.android.material.button.MaterialButton;

public abstract class ButtonTextBinding extends ViewDataBinding {
    public final MaterialButton button;
    public final AppCompatTextView firstLabel;
    public final AppCompatTextView secondLabel;
    public final AppCompatTextView thirdLabel;
    
    /**
     * Backing fields read by the getters below. The unprefixed fields further down are separate
     * fields, so writing one never changes its m-prefixed counterpart.
     */
    public FileSize mItem;
    
    public String mSubtitle;
    
    public View.OnClickListener mClickListener;
    
    public String mTitle;
    
    public String mButtonText;

    /** The same variables under the names the implementation stores them in. */
    public FileSize item;
    public String subtitle;
    public View.OnClickListener clickListener;
    public String title;
    public String buttonText;

    /** The action button and the title label under the implementation's names. */
    public final MaterialButton actionButton;
    public final AppCompatTextView thirdLabelTake3;
    /**
     * Passes 0 as the local field count to ViewDataBinding, so this binding keeps no observer
     * slots of its own. actionButton and thirdLabelTake3 are not separate views: they refer to the
     * same objects as button and firstLabel.
     */
    public ButtonTextBinding(DataBindingComponent bindingComponent, View root,
        MaterialButton button,
        AppCompatTextView firstLabel,
        AppCompatTextView secondLabel,
        AppCompatTextView thirdLabel
        ) {
        super(bindingComponent, root, 0);
        this.button = button;
        this.firstLabel = firstLabel;
        this.secondLabel = secondLabel;
        this.thirdLabel = thirdLabel;
        this.actionButton = button;
        this.thirdLabelTake3 = firstLabel;
    }
    public abstract void setButtonText(String ButtonText);

    public abstract void setSubtitle(String Subtitle);

    public abstract void setItem(FileSize Item);

    public abstract void setTitle(String Title);

    public abstract void setClickListener(View.OnClickListener ClickListener);

    // Getters (Kotlin property access) and the generated static inflate/bind.
    public String getButtonText() {
        return mButtonText;
    }

    public String getSubtitle() {
        return mSubtitle;
    }

    public FileSize getItem() {
        return mItem;
    }

    public String getTitle() {
        return mTitle;
    }

    public View.OnClickListener getClickListener() {
        return mClickListener;
    }

    public static ButtonTextBinding inflate(android.view.LayoutInflater inflater) {
        // Inflates with no parent and without attaching, so the caller must add the returned root
        // view to a hierarchy itself.
        return androidx.databinding.DataBindingUtil.inflate(inflater, com.valnotix.livedewarp.R.layout.inc_storage_management, null, false);
    }

    public static ButtonTextBinding inflate(android.view.LayoutInflater inflater, android.view.ViewGroup root, boolean attachToRoot) {
        return androidx.databinding.DataBindingUtil.inflate(inflater, com.valnotix.livedewarp.R.layout.inc_storage_management, root, attachToRoot);
    }

    public static ButtonTextBinding bind(android.view.View view) {
        // Works only on a view inflated from the matching layout; DataBindingUtil picks the
        // binding class from the view's layout.
        return androidx.databinding.DataBindingUtil.bind(view);
    }
}
