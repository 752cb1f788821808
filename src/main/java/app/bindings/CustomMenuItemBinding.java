/*
 * Binds one row of the custom menu. setMenuItemState and setMenuItem each store a variable, set a
 * dirty bit and request a rebind. executeBindings then reads and clears the bits under a lock and
 * updates only the views those bits cover. The state controls the icon, the label and their
 * dimming; the item's type picks the icon background. invalidateAll forces the listener and every
 * view to be set again.
 */
package app.bindings;

import android.graphics.drawable.Drawable;
import android.view.View;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.constraintlayout.widget.ConstraintLayout;

import app.camera3.UiHelpers;
import androidx.databinding.ViewDataBinding;
import app.listeners.LongClickHandler;
import app.menu.MenuItem;
import app.menustate.MenuItemState;

import com.google.android.material.textview.MaterialTextView;
import com.valnotix.elvedex.zz.cm.CustomMenuActivity;

public final class CustomMenuItemBinding extends ViewDataBinding
{
    public static final int DEFAULT_FLAGS;
    /**
     * Bit 1 means a new menuItemState, bit 2 a new menuItem, and bit 4 a full invalidation. The
     * initial -1 never survives construction, because the constructor ends in invalidateAll, which
     * sets the value to 4.
     */
    public long dirtyFlags = -1;
    public final LongClickHandler longClickListener;
    public MenuItemState menuItemState;
    public MenuItem menuItem;
    public final AppCompatImageView icon;
    public final MaterialTextView label;
    public final ConstraintLayout root;
    public final View iconContainer;

    static
    {
        DEFAULT_FLAGS = 0;
    }

    public CustomMenuItemBinding( View root ) {
        // mapBindings fills a four-slot array: slot 0 is the root layout, 1 the icon container, 2
        // the icon and 3 the label.
        this(root, ViewDataBinding.mapBindings( root, 4, null, null ));
    }

    private CustomMenuItemBinding( View root , final Object[] raw) {
        super( null, root, 0 );
        this.icon = ( (AppCompatImageView) raw[2] );
        this.label = ( (MaterialTextView) raw[3] );
        this.icon.setTag( null );
        this.label.setTag( null );
        this.root = ( (ConstraintLayout) raw[0] );
        this.root.setTag( null );
        this.iconContainer = ( (View) raw[1] );
        this.iconContainer.setTag( null );
        setRootTag( root );
        // The long-click handler is built once, here; executeBindings attaches it only on a full
        // invalidation.
        this.longClickListener = new LongClickHandler( this );
        invalidateAll();
    }

    public final void setMenuItemState( MenuItemState item )
    {
        this.menuItemState = item;
        synchronized ( this ) {
            // The bit is set under the same lock executeBindings uses, so a change made during a
            // rebind survives into the next pass.
            this.dirtyFlags |= 1L;
        }
        notifyPropertyChanged( 49 );
        requestRebind();
    }

    @Override
    public final void executeBindings()
    {
        MenuItemState menuItemState;
        MenuItem menuItem;
        long dirty;
        // Taking a snapshot and resetting the bits inside the lock means a setter running later
        // sets fresh bits and gets its own rebind, rather than being lost.
        synchronized ( this ) {
            dirty = this.dirtyFlags;
            this.dirtyFlags = 0L;
        }
        // Load states.
        menuItemState = this.menuItemState;
        menuItem = this.menuItem;

        // About menuItemState.
        int label = 0;
        float iconAlpha = 0.0f;
        float labelAlpha = 0.0f;
        float iconContainerAlpha = 0.0f;
        int icon = 0;
        // Mask 5 covers a new state or a full invalidation. For example, after setMenuItemState
        // alone dirty is 1: 1&5 is nonzero, so the icon, label and alphas update, while 1&6 and
        // 1&4 are zero, so the background and the listener are left as they are.
        if ( ( dirty & 5L ) != 0 ) {
            // Load members and change flags.
            boolean isRestricted;
            if ( menuItemState != null ) {
                // Load members.
                icon = menuItemState.iconRes;
                label = menuItemState.labelRes;
                isRestricted = menuItemState.restricted;
            } else {
                // With a null state the icon and label resources stay 0 and the row counts as
                // unrestricted, so every alpha becomes 1.0.
                isRestricted = false;
            }
            if ( ( dirty & 5L ) != 0 ) {
                dirty |= isRestricted ? 0x50L : 0x28L;
            }
            // Set alphas.
            iconContainerAlpha = isRestricted ? 0.5f : 1.0f;
            iconAlpha = isRestricted ? 0.1f : 1.0f;
            labelAlpha = iconAlpha;
        }

        // About menuItem.
        Drawable iconBg = null;
        // Mask 6 covers a new item or a full invalidation. Only type 0 counts as a divider, and a
        // null item does not.
        if ( ( dirty & 6L ) != 0 ) {
            // Change flags.
            boolean divider = false;
            if ( menuItem != null ) {
                switch ( menuItem.type ) {
                case 0:
                    divider = true;
                    break;
                default:
                    break;
                }
            }
            if ( ( dirty & 6L ) != 0 ) {
                dirty |= divider ? 0x100L : 0x80L;
            }
            // Load icon background.
            iconBg = UiHelpers.loadDrawable( this.iconContainer.getContext(), divider ? 2131231213 : 2131231212 );
        }

        // Adjust alphas.
        if ( ( dirty & 5L ) != 0 && ViewDataBinding.getBuildSdkInt() >= 11 ) {
            this.icon.setAlpha( iconAlpha );
            this.label.setAlpha( labelAlpha );
            this.iconContainer.setAlpha( iconContainerAlpha );
        }
        // Set icon & label.
        if ( ( dirty & 5L ) != 0 ) {
            int flags = CustomMenuActivity.flags;
            this.icon.setImageResource( icon );
            this.label.setText( label );
        }
        // Set listener.
        if ( ( dirty & 4L ) != 0 ) {
            this.root.setOnLongClickListener( this.longClickListener );
        }
        if ( ( dirty & 6L ) != 0 ) {
            this.iconContainer.setBackground( iconBg );
        }
    }

    @Override
    public final boolean hasPendingBindings()
    {
        synchronized ( this ) {
            // Any set bit, even one left over from a setter, counts as a pending binding.
            if ( this.dirtyFlags != 0 ) {
                return true;
            }
        }
        return false;
    }

    @Override
    public final void invalidateAll()
    {
        synchronized ( this ) {
            // This replaces rather than ORs the bits: 4 alone drives every branch, since 4&5, 4&6
            // and 4 are all nonzero.
            this.dirtyFlags = 4L;
        }
        requestRebind();
    }

    @Override
    public final boolean onFieldChange( int fieldId, int index, Object var )
    {
        // No observable fields are registered, so no field change ever triggers a rebind.
        return false;
    }

    @Override
    public final boolean setVariable( int variableId, Object value )
    {
        // Id 49 routes to the state and id 28 to the item; a value of the wrong type fails the
        // cast with ClassCastException.
        if ( 49 == variableId ) {
            this.setMenuItemState( (MenuItemState) value );
            return true;
        }
        if ( 28 == variableId ) {
            this.setMenuItem( (MenuItem) value );
            return true;
        }
        return false;
    }

    public final void setMenuItem( MenuItem item )
    {
        this.menuItem = item;
        synchronized ( this ) {
            this.dirtyFlags |= 2L;
        }
        notifyPropertyChanged( 28 );
        requestRebind();
    }

    // Getters (Kotlin property access) and the generated static inflate/bind.
    public MenuItemState getMenuItemState() {
        return menuItemState;
    }

    public MenuItem getMenuItem() {
        return menuItem;
    }

    public static CustomMenuItemBinding inflate(android.view.LayoutInflater inflater) {
        return androidx.databinding.DataBindingUtil.inflate(inflater, com.valnotix.livedewarp.R.layout.cm_item_menu, null, false);
    }

    public static CustomMenuItemBinding inflate(android.view.LayoutInflater inflater, android.view.ViewGroup root, boolean attachToRoot) {
        return androidx.databinding.DataBindingUtil.inflate(inflater, com.valnotix.livedewarp.R.layout.cm_item_menu, root, attachToRoot);
    }

    public static CustomMenuItemBinding bind(android.view.View view) {
        return androidx.databinding.DataBindingUtil.bind(view);
    }
}
