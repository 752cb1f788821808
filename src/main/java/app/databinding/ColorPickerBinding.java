/*
 * Binds six color buttons inside a FrameLayout and routes their clicks to a ColorPickerDialog.
 * Each button has its own DispatchingClickListener whose id equals the button's binding slot, 1 to
 * 6. onAction sends any of those ids to dialog.onColorClick with the clicked view. The dialog is
 * read at click time, so a dialog set after the first pass still gets clicks. Five buttons are
 * tinted from ColorResolver. The default button gets only a listener.
 */
package app.databinding;

import android.view.View;
import androidx.databinding.ViewDataBinding;
import android.widget.FrameLayout;

import androidx.constraintlayout.utils.widget.ImageFilterButton;

import app.bridge2.ColorResolver;
import app.camera.ActionUiKt;
import com.valnotix.elvedex.data.type.ColorTag;
import app.listener.DispatchingClickListener;
import com.valnotix.livedewarp.widget.dialog.ColorPickerDialog;
import listeners.ViewActionHandler;

/**
 * Binds six color buttons and routes their clicks to the current dialog. Only the full pass
 * started by invalidateAll() touches the views, so the buttons are wired and tinted once, and later variable
 * changes leave them alone.
 */
public final class ColorPickerBinding extends ViewDataBinding implements ViewActionHandler {
  public static final int NO_ID = 0;

  /**
   * Backing Views
   */
  public final ImageFilterButton blueButton;

  public final ImageFilterButton defaultButton;

  public final ImageFilterButton greenButton;

  public final ImageFilterButton purpleButton;

  public final ImageFilterButton redButton;

  public final ImageFilterButton yellowButton;

  /**
   * Base fields
   */
  public long mDirtyFlags;

  /**
   * Each listener's id matches its button's slot: blue 5, yellow 3, purple 6, green 4, red 2,
   * default 1. onAction tells the buttons apart by that id.
   */
  public final DispatchingClickListener blueListener;

  public final DispatchingClickListener yellowListener;

  public final DispatchingClickListener purpleListener;

  public final DispatchingClickListener greenListener;

  public final DispatchingClickListener redListener;

  public final DispatchingClickListener defaultListener;

  /**
   * May be null. Clicks that arrive while it is null do nothing.
   */
  public ColorPickerDialog dialog;

  public ColorPickerBinding(View view) {
      // Seven slots: index 0 is the root FrameLayout and indexes 1 to 6 are the buttons.
      this(view, mapBindings(null, view,7,null,null));
  }

  private ColorPickerBinding(View view, final Object[] bindings) {
      super(null, view, 0);
    final ImageFilterButton blueButton = (ImageFilterButton) bindings[5];
    final ImageFilterButton defaultButton = (ImageFilterButton) bindings[1];
    final ImageFilterButton greenButton = (ImageFilterButton) bindings[4];
    final ImageFilterButton purpleButton = (ImageFilterButton) bindings[6];
    final ImageFilterButton redButton = (ImageFilterButton) bindings[2];
    final ImageFilterButton yellowButton = (ImageFilterButton) bindings[3];
    this.blueButton = blueButton;
    this.defaultButton = defaultButton;
    this.greenButton = greenButton;
    this.purpleButton = purpleButton;
    this.redButton = redButton;
    this.yellowButton = yellowButton;
    this.mDirtyFlags = -1L;
    this.blueButton.setTag(null);
    this.defaultButton.setTag(null);
    this.greenButton.setTag(null);
    // The root comes only from the bindings array and is not kept in a field. Only its tag is
    // cleared.
    final FrameLayout swatches0 = (FrameLayout) bindings[0];
    swatches0.setTag(null);
    this.purpleButton.setTag(null);
    this.redButton.setTag(null);
    this.yellowButton.setTag(null);
    this.setRootTag(view);
    this.blueListener = new DispatchingClickListener(this,5,4);
    this.yellowListener = new DispatchingClickListener(this,3,4);
    this.purpleListener = new DispatchingClickListener(this,6,4);
    this.greenListener = new DispatchingClickListener(this,4,4);
    this.redListener = new DispatchingClickListener(this,2,4);
    this.defaultListener = new DispatchingClickListener(this,1,4);
    // Replaces the -1 set above with bit 4, the only bit executeBindings() tests. It assigns rather than ORs, so
    // any pending bits are dropped.
    this.invalidateAll();
  }

  // Every color button forwards its click to the dialog.
  @Override
  public final void onAction(final int viewId, final View view) {
    final ColorPickerDialog dialog;
    // Every id from 1 to 6 does the same thing. The id only tells which button fired, and
    // onColorClick receives that button's view. Other ids are ignored.
    switch (viewId) {
      case 1:
        dialog = this.dialog;
        if (dialog != null) {
          dialog.onColorClick(view);
        }
        break;
      case 2:
        dialog = this.dialog;
        if (dialog != null) {
          dialog.onColorClick(view);
        }
        break;
      case 3:
        dialog = this.dialog;
        if (dialog != null) {
          dialog.onColorClick(view);
        }
        break;
      case 4:
        dialog = this.dialog;
        if (dialog != null) {
          dialog.onColorClick(view);
        }
        break;
      case 5:
        dialog = this.dialog;
        if (dialog != null) {
          dialog.onColorClick(view);
        }
        break;
      case 6:
        dialog = this.dialog;
        if (dialog != null) {
          dialog.onColorClick(view);
        }
        break;
      default:
        break;
    }
  }

  @Override
  public final void executeBindings() {
    final long dirtyFlags;
    synchronized(this) {
      dirtyFlags = this.mDirtyFlags;
      this.mDirtyFlags = 0L;
    }
    // Runs only on a full pass. Each listener is attached and each tint computed once per
    // invalidateAll().
    if ((dirtyFlags & 4L) != 0) {
      this.blueButton.setOnClickListener(this.blueListener);
      ActionUiKt.setTintColor(this.blueButton,ColorResolver.getColor(ColorTag.BLUE));
      // The default button gets a click listener but no tint call, so it keeps the look from its
      // layout.
      this.defaultButton.setOnClickListener(this.defaultListener);
      this.greenButton.setOnClickListener(this.greenListener);
      ActionUiKt.setTintColor(this.greenButton,ColorResolver.getColor(ColorTag.GREEN));
      this.purpleButton.setOnClickListener(this.purpleListener);
      ActionUiKt.setTintColor(this.purpleButton,ColorResolver.getColor(ColorTag.PURPLE));
      this.redButton.setOnClickListener(this.redListener);
      ActionUiKt.setTintColor(this.redButton,ColorResolver.getColor(ColorTag.RED));
      this.yellowButton.setOnClickListener(this.yellowListener);
      ActionUiKt.setTintColor(this.yellowButton,ColorResolver.getColor(ColorTag.YELLOW));
    }
  }

  @Override
  public final boolean hasPendingBindings() {
    synchronized(this) {
      // True while any bit is pending, including bit 1 from setDialog, which executeBindings() clears without
      // acting on.
      if (this.mDirtyFlags == 0) {
        return false;
      }
    }
    return true;
  }

  @Override
  public final boolean onFieldChange(final int localFieldId,
      final Object object, final int fieldId) {
    return false;
  }

  @Override
  public final void invalidateAll() {
    synchronized(this) {
      // Assigns 4, dropping bit 1 if it was pending, and requests a rebind.
      this.mDirtyFlags = 4L;
    }
    this.requestRebind();
  }

  @Override
  public final boolean setVariable(final int variableId, final Object variable) {
    boolean variableSet = true;
    // Id 28 is the dialog. Any other id except 62 returns false.
    if (28 == variableId) {
      this.setDialog((ColorPickerDialog) variable);
    } else if (62 == variableId) {
      // Id 62 is accepted and the value is cast to ColorTag, so a value of another type throws
      // ClassCastException. The binding keeps no field for it.
      final ColorTag colorTag = (ColorTag) variable;
    } else {
      variableSet = false;
    }
    return variableSet;
  }

  public final void setDialog(final ColorPickerDialog dialog) {
    this.dialog = dialog;
    synchronized(this) {
      // Bit 1 is recorded, but executeBindings() tests only bit 4. The new dialog matters only through
      // handleAction.
      this.mDirtyFlags |= 1L;
    }
    // Notifies with 28, the same id setVariable uses for the dialog.
    this.notifyPropertyChanged(28);
    this.requestRebind();
  }

    // Getters (Kotlin property access) and the generated static inflate/bind.
    public ColorPickerDialog getDialog() {
        return dialog;
    }

    public static ColorPickerBinding inflate(android.view.LayoutInflater inflater) {
        // Inflates dialog_color_picker without a parent.
        return androidx.databinding.DataBindingUtil.inflate(inflater, com.valnotix.livedewarp.R.layout.dialog_color_picker, null, false);
    }

    public static ColorPickerBinding inflate(android.view.LayoutInflater inflater, android.view.ViewGroup root, boolean attachToRoot) {
        return androidx.databinding.DataBindingUtil.inflate(inflater, com.valnotix.livedewarp.R.layout.dialog_color_picker, root, attachToRoot);
    }

    public static ColorPickerBinding bind(android.view.View view) {
        return androidx.databinding.DataBindingUtil.bind(view);
    }
}
