/*
 * Declares the views and variables of the share-link edit screen. Several views are exposed twice,
 * under a layout name and an alias. The three variables are plain fields whose abstract setters a
 * subclass implements; unlike the create and manage bases, there is no static inflate or bind
 * here.
 */
package sharelink.databinding;

import app.sharelink.ShareLink;
import android.view.View;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import androidx.appcompat.widget.AppCompatEditText;
import androidx.appcompat.widget.SwitchCompat;
import androidx.constraintlayout.widget.Group;

import com.google.android.material.appbar.MaterialToolbar;
import com.google.android.material.button.MaterialButton;
import com.google.android.material.textview.MaterialTextView;
import com.valnotix.elvedex.common.widget.RoundedConstraintLayout;
import com.valnotix.elvedex.ds.widget.ErrorEditText;
import com.valnotix.elvedex.sharelink.ShareLinkEditActivity;

import app.files.FileItem2;

public abstract class ShareLinkEditBindingBase extends ViewDataBinding {

    public final RoundedConstraintLayout rootLayout;

    public final MaterialButton saveButton;

    public final ErrorEditText inputField;

    public final MaterialTextView titleText;

    public final Group contentGroup;

    public final MaterialTextView errorText;

    public final MaterialButton copyButton;

    public final AppCompatEditText editText;

    public final MaterialToolbar toolbar;

    public final SwitchCompat publicSwitch;

    /** The same views under the names the edit screen and its focus listener use. */
    public final AppCompatEditText titleInput;
    public final SwitchCompat passwordSwitch;
    public final ErrorEditText passwordInput;
    public final AppCompatEditText urlEdit;
    public final MaterialButton clearButton;


    public ShareLinkEditBindingBase(DataBindingComponent _bindingComponent, View _root, RoundedConstraintLayout rootLayout, MaterialButton saveButton, ErrorEditText inputField, MaterialTextView titleText, Group contentGroup, MaterialTextView errorText, MaterialButton copyButton, AppCompatEditText editText, MaterialToolbar toolbar, SwitchCompat publicSwitch) {
        // The 0 means no local fields are observed, so no included or observable child marks this
        // binding dirty.
        super(_bindingComponent, _root, 0);
        this.rootLayout = rootLayout;
        this.saveButton = saveButton;
        this.inputField = inputField;
        this.titleText = titleText;
        this.contentGroup = contentGroup;
        this.errorText = errorText;
        this.copyButton = copyButton;
        this.editText = editText;
        this.toolbar = toolbar;
        this.publicSwitch = publicSwitch;
        // The aliases point at the same objects: titleInput and urlEdit are both editText,
        // passwordSwitch is publicSwitch, passwordInput is inputField and clearButton is
        // copyButton, so a change made through one name shows under the other.
        this.titleInput = editText;
        this.passwordSwitch = publicSwitch;
        this.passwordInput = inputField;
        this.urlEdit = editText;
        this.clearButton = copyButton;
    }

    /**
     * The setter is abstract here, so how a new value reaches the views is up to the subclass;
     * writing the field directly bypasses it.
     */
    public ShareLink shareLink;

    public abstract void setShareLink(ShareLink shareLink);

    public String password;

    public abstract void setPassword(String password);

    public ShareLinkEditActivity activity;

    public abstract void setActivity(ShareLinkEditActivity activity);

    // Getters (Kotlin property access) and the generated static inflate/bind.
    public ShareLink getShareLink() {
        return shareLink;
    }

    public String getPassword() {
        return password;
    }

    public ShareLinkEditActivity getActivity() {
        return activity;
    }
}
