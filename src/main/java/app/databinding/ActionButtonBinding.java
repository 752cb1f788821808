/*
 * Binds one TextView used as an action button: an icon drawn above the text, one tint color for
 * both the drawable and the text, a content description, the text itself, and an enabled state
 * shown through alpha. Each setter stores its value, sets its dirty bit under the lock, notifies
 * listeners and asks for a rebind. executeBindings() then takes and clears the bits and updates
 * only the views whose bit, or the full-pass bit 0x40, is set. Clicks come back through onAction,
 * which reads clickListener only when the click happens.
 */
package app.databinding;

import android.content.res.ColorStateList;
import androidx.databinding.ViewDataBinding;
import android.graphics.drawable.Drawable;
import android.view.View;
import android.widget.TextView;

import androidx.databinding.adapters.TextViewBindingAdapter;
import app.camera.ActionUiKt;
import app.listener.DispatchingClickListener;
import listeners.ViewActionHandler;

/**
 * Bits: icon 1, onClick 2, tintColor 4, contentDescription 8, text 0x10, enabled 0x20, and 0x40
 * for a full pass. Each mask in executeBindings() is one variable bit plus 0x40; for example, 0x50 guards the
 * text.
 */
public final class ActionButtonBinding extends ViewDataBinding implements ViewActionHandler {
  /**
   * Backing Views
   */
  public final TextView label;

  public final DispatchingClickListener callback;

  /**
   * Binding Fields
   */
  public Drawable icon;

  /**
   * Applied to no view. onAction reads it at each click, so a new listener takes effect on the
   * next click without a rebind.
   */
  public View.OnClickListener clickListener;

  /**
   * May be null. executeBindings() unboxes it with safeUnbox, which turns null into 0, and color 0
   * is fully transparent.
   */
  public Integer tintColor;

  public String contentDescription;

  public String text;

  /**
   * Null counts as enabled. Only an explicit FALSE disables the label and dims it.
   */
  public Boolean enabled;

  /**
   * Base fields
   */
  public long dirtyFlags;

  public ActionButtonBinding(final View view) {
      // mapBindings gets one slot, and index 0 is the label.
      this(view, mapBindings(null, view,1,null,null));
  }

  private ActionButtonBinding(final View view, final Object[] bindings) {
      super(null, view, 0);
    final TextView label = (TextView) bindings[0];
    this.label = label;
    // Temporary value. invalidateAll() at the end of the constructor replaces it with 0x40.
    this.dirtyFlags = -1L;
    this.label.setTag(null);
    this.setRootTag(view);
    // Installed on the label only during a full pass. handleAction looks up clickListener at click
    // time, so setOnClick needs no view update, and no mask in executeBindings() tests bit 2.
    this.callback = new DispatchingClickListener(this,1,4);
    // Sets 0x40, so the first executeBindings() applies every variable and installs the click
    // callback.
    this.invalidateAll();
  }

  @Override
  public final void onAction(final int viewId, final View view) {
    // Reads the field once into a local, so the null check and the call use the same listener even
    // if setOnClick runs in between.
    final View.OnClickListener clickListener = this.clickListener;
    if (clickListener != null) {
      clickListener.onClick(view);
    }
  }

  @Override
  public final void executeBindings() {
    long dirtyFlags;
    // Takes the bits and clears them under the same lock the setters use. A setter that runs
    // during the pass sets its bit for the next pass, and that bit is not lost.
    synchronized(this) {
      dirtyFlags = this.dirtyFlags;
      this.dirtyFlags = 0L;
    }
    final Drawable icon = this.icon;
    final Integer tintColor = this.tintColor;
    final String contentDescription = this.contentDescription;
    final String text = this.text;
    final Boolean enabled = this.enabled;
    final int iconTintColor;
    // 0x44 is the tint bit 4 with the full-pass bit. Example: tint never set gives iconTintColor
    // 0.
    if ((dirtyFlags & 0x44L) != 0) {
      iconTintColor = safeUnbox(tintColor);
    } else {
      iconTintColor = 0;
    }
    // value: whether the enabled variable is unset (null counts as enabled)
    boolean value = false;
    boolean dirtyFlags2 = false;
    float alpha = 0.0f;
    // 0x60 is the enabled bit 0x20 with 0x40. The branch records null-ness in value and marks 1024
    // or 512 on the local flags.
    final long dirtyFlags3 = dirtyFlags & 0x60L;
    if (dirtyFlags3 != 0L) {
      value = enabled == null;
      if (dirtyFlags3 != 0L) {
        if (value) {
          dirtyFlags |= 1024L;
        } else {
          dirtyFlags |= 512L;
        }
      }
    }
    if ((dirtyFlags & 0x60L) != 0L) {
      // Starts as true so that a null enabled stays enabled. Only a non-null value is unboxed.
      boolean enabled2 = true;
      if (!value) {
        enabled2 = enabled;
      }
      if ((dirtyFlags & 0x60L) != 0L) {
        if (enabled2) {
          dirtyFlags |= 0x100L;
          dirtyFlags2 = enabled2;
        } else {
          dirtyFlags |= 0x80L;
          dirtyFlags2 = enabled2;
        }
      } else {
        dirtyFlags2 = enabled2;
      }
      // Example: setEnabled(false) sets bit 0x20; value is false and enabled2 is false, so the
      // alpha is 0.3 and the label is disabled. Null or TRUE gives 1.0.
      if (dirtyFlags2) {
        alpha = 1.0f;
      } else {
        alpha = 0.3f;
      }
      // View.setAlpha exists from API 11, so older builds skip the dimming but still get
      // setEnabled.
      if (getBuildSdkInt() >= 11) {
        this.label.setAlpha(alpha);
      }
      this.label.setEnabled(dirtyFlags2);
    }
    // 0x48 is the contentDescription bit 8 with 0x40.
    if ((dirtyFlags & 0x48L) != 0L && getBuildSdkInt() >= 4) {
      this.label.setContentDescription(contentDescription);
    }
    if ((dirtyFlags & 0x41L) != 0L) {
      final TextView label = this.label;
      // setCompoundDrawables draws with the drawable's own bounds, so they are set to the
      // intrinsic size first, or the icon could draw at zero size.
      if (icon != null) {
        icon.setBounds(0, 0, icon.getIntrinsicWidth(), icon.getIntrinsicHeight());
      }
      // Keeps the left, right and bottom drawables and replaces only the top slot. A null icon
      // clears the top slot.
      final Drawable[] compoundDrawables = label.getCompoundDrawables();
      label.setCompoundDrawables(compoundDrawables[0], icon, compoundDrawables[2], compoundDrawables[3]);
    }
    if ((dirtyFlags & 0x44L) != 0L) {
      final TextView label2 = this.label;
      // One color becomes a tint list with a single state, so the drawable tint matches the text
      // color in every state.
      final ColorStateList imageTintList = ColorStateList.valueOf(iconTintColor);
      label2.setCompoundDrawableTintList(imageTintList);
      this.label.setTextColor(iconTintColor);
    }
    if ((dirtyFlags & 0x50L) != 0L) {
      // 0x50 is the text bit 0x10 with 0x40. Setting the text happens on a text change or a full
      // pass.
      TextViewBindingAdapter.setText(this.label, text);
    }
    if ((dirtyFlags & 0x40L) != 0L) {
      // Only a full pass attaches the callback, tagged "action". Later setOnClick calls change
      // clickListener, not the view.
      ActionUiKt.setClickListenerWithTag(this.label,"action",this.callback);
    }
  }

  @Override
  public final boolean hasPendingBindings() {
    synchronized(this) {
      // True while any bit is set, including bit 2 from setOnClick.
      if (this.dirtyFlags == 0) {
        return false;
      }
    }
    return true;
  }

  @Override
  public final boolean onFieldChange(final int localFieldId,
      final Object object, final int fieldId) {
    // No observable fields are tracked; the super call passed 0 local fields, so there is never a
    // change to react to.
    return false;
  }

  @Override
  public final void invalidateAll() {
    synchronized(this) {
      // Assigns rather than ORs, so any variable bits already pending are replaced by the
      // full-pass bit.
      this.dirtyFlags = 0x40L;
    }
    this.requestRebind();
  }

  @Override
  public final boolean setVariable(final int variableId, final Object variable) {
    boolean variableSet = true;
    // Maps each variable id to its setter. An unknown id returns false, and a value of the wrong
    // type throws ClassCastException at the cast.
    if (31 == variableId) {
      this.setIcon((Drawable) variable);
    } else if (46 == variableId) {
      this.setOnClick((View.OnClickListener) variable);
    } else if (13 == variableId) {
      this.setTintColor((Integer) variable);
    } else if (16 == variableId) {
      this.setContentDescription((String) variable);
    } else if (94 == variableId) {
      this.setText((String) variable);
    } else if (19 == variableId) {
      this.setEnabled((Boolean) variable);
    } else {
      variableSet = false;
    }
    return variableSet;
  }

  public final void setContentDescription(final String contentDescription) {
    // Every setter follows the same order: store the value, set its bit under the lock, notify
    // with the same id that setVariable uses, then request a rebind.
    this.contentDescription = contentDescription;
    synchronized(this) {
      this.dirtyFlags |= 0x8L;
    }
    this.notifyPropertyChanged(16);
    this.requestRebind();
  }

  public final void setEnabled(final Boolean enabled) {
    this.enabled = enabled;
    synchronized(this) {
      this.dirtyFlags |= 0x20L;
    }
    this.notifyPropertyChanged(19);
    this.requestRebind();
  }

  public final void setIcon(final Drawable icon) {
    this.icon = icon;
    synchronized(this) {
      this.dirtyFlags |= 0x1L;
    }
    this.notifyPropertyChanged(31);
    this.requestRebind();
  }

  public final void setOnClick(final View.OnClickListener clickListener) {
    this.clickListener = clickListener;
    synchronized(this) {
      this.dirtyFlags |= 0x2L;
    }
    this.notifyPropertyChanged(46);
    this.requestRebind();
  }

  public final void setText(final String text) {
    this.text = text;
    synchronized(this) {
      this.dirtyFlags |= 0x10L;
    }
    this.notifyPropertyChanged(94);
    this.requestRebind();
  }

  public final void setTintColor(final Integer tintColor) {
    this.tintColor = tintColor;
    synchronized(this) {
      this.dirtyFlags |= 0x4L;
    }
    this.notifyPropertyChanged(13);
    this.requestRebind();
  }

    // Getters (Kotlin property access) and the generated static inflate/bind.
    public String getContentDescription() {
        return contentDescription;
    }

    public Boolean getEnabled() {
        return enabled;
    }

    public Drawable getIcon() {
        return icon;
    }

    public String getText() {
        return text;
    }

    public Integer getTintColor() {
        return tintColor;
    }

    public static ActionButtonBinding inflate(android.view.LayoutInflater inflater) {
        // Inflates item_action with no parent, so the root is not attached and gets no parent
        // layout params.
        return androidx.databinding.DataBindingUtil.inflate(inflater, com.valnotix.livedewarp.R.layout.item_action, null, false);
    }

    public static ActionButtonBinding inflate(android.view.LayoutInflater inflater, android.view.ViewGroup root, boolean attachToRoot) {
        return androidx.databinding.DataBindingUtil.inflate(inflater, com.valnotix.livedewarp.R.layout.item_action, root, attachToRoot);
    }

    public static ActionButtonBinding bind(android.view.View view) {
        // Binds a view that is already inflated from the matching layout instead of inflating a
        // new one.
        return androidx.databinding.DataBindingUtil.bind(view);
    }
}
