package app.databinding;

import android.view.View;

import androidx.appcompat.widget.AppCompatTextView;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import app.bookshelf.FileSize;

import com.google.android.material.button.MaterialButton;

/**
 * Base for a button with three text labels. The item, title, subtitle, button text and click
 * listener are stored in m-fields for the implementation to apply. The super argument 0 means no
 * observable fields are registered.
 */
public abstract class ButtonTextBinding extends C2.l {
    public final MaterialButton button;
    public final AppCompatTextView firstLabel;
    public final AppCompatTextView secondLabel;
    public final AppCompatTextView thirdLabel;
    
    public FileSize mItem;
    
    public String mSubtitle;
    
    public View.OnClickListener mClickListener;
    
    public String mTitle;
    
    public String mButtonText;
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
    }
    public abstract void setButtonText(String ButtonText);

    public abstract void setSubtitle(String Subtitle);

    public abstract void setItem(FileSize Item);

    public abstract void setTitle(String Title);

    public abstract void setClickListener(View.OnClickListener ClickListener);
}
