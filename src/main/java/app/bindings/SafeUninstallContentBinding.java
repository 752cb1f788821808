/*
 * Concrete binding for the safe-uninstall screen, which also serves as the button's click handler.
 * The constructor maps the layout's views into an array, keeps the button, and marks everything
 * dirty. executeBindings then attaches one click callback, which looks up the bound activity each
 * time it fires. A click either starts the system uninstall screen for this app's own package or,
 * if the activity does not allow uninstalling, shows a dialog on the host activity.
 */
package app.bindings;

import android.content.Intent;
import android.net.Uri;
import android.util.SparseIntArray;
import android.view.View;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.fragment.app.FragmentActivity;

import app.actions.ActivityAction;
import app.checks.HostChecks;
import app.clicks.ClickCallback2;
import androidx.appcompat.app.AppCompatActivity;
import androidx.databinding.ViewDataBinding;
import app.dialogs.DialogLauncher;
import app.host.HostHolder;
import app.listeners.ClickHandler;

import com.google.android.material.button.MaterialButton;
import com.valnotix.elvedex.R;
import com.valnotix.elvedex.zz.su.SafeUninstallActivity;

public final class SafeUninstallContentBinding extends SafeUninstallBinding implements ClickHandler
{
    public final ClickCallback2 uninstallClickListener;
    public long dirtyFlags = -1;
    /**
     * Gives the description, animation, body and title views array slots 2 to 5 during mapping.
     * Only slots 0 and 1 are read afterward.
     */
    public static final SparseIntArray viewIdMap = new SparseIntArray();

    static
    {
        viewIdMap.put( R.id.description, 2 );
        viewIdMap.put( R.id.lottie, 3 );
        viewIdMap.put( R.id.body, 4 );
        viewIdMap.put( R.id.title, 5 );
    }

    public SafeUninstallContentBinding( View root ) {
        // mapBindings fills six slots: 0 is the root layout, 1 the uninstall button, and 2 to 5
        // follow viewIdMap.
        this(root, ViewDataBinding.mapBindings(null, root, 6, null, viewIdMap));
    }

    private SafeUninstallContentBinding( View root , final Object[] raw) {
        super( null, root, (MaterialButton) raw[1] );
        ( (ConstraintLayout) raw[0] ).setTag( null );
        this.uninstallButton.setTag( null );
        setRootTag( root );
        // The callback is built once and attached only on a full invalidation.
        this.uninstallClickListener = new ClickCallback2( this, 1 );
        invalidateAll();
    }

    @Override
    public final void onClick( int cmd, View v )
    {
        // The activity is read at click time, so a click before setActivity does nothing. For the
        // same reason, replacing the activity later needs no new listener.
        SafeUninstallActivity activity = this.activity;
        if ( activity != null ) {
            // While uninstalling is not allowed, the host is checked and a dialog is shown with an
            // ActivityAction built from the activity and 23.
            if ( !activity.canUninstall ) {
                HostHolder holder = activity.hostHolder;
                FragmentActivity host = holder.host;
                HostChecks.verify( host );
                DialogLauncher.show( (AppCompatActivity) host, new ActivityAction( activity, 23 ), 4 );
            } else {
                // The URI names this app's own package, for example "package:" followed by
                // getPackageName().
                activity.startActivity( new Intent( "android.intent.action.UNINSTALL_PACKAGE", Uri.parse( "package:" + activity.getPackageName() ) ) );
            }
        }
    }

    @Override
    public final void executeBindings()
    {
        long flag;
        synchronized ( this ) {
            flag = this.dirtyFlags;
            this.dirtyFlags = 0L;
        }
        // Bit 2 is set only by invalidateAll. Setting the activity (bit 1) therefore never
        // re-attaches the listener, which it does not need to.
        if ( ( flag & 2L ) != 0 ) {
            this.uninstallButton.setOnClickListener( this.uninstallClickListener );
        }
    }

    @Override
    public final boolean hasPendingBindings()
    {
        synchronized ( this ) {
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
            this.dirtyFlags = 2L;
        }
        requestRebind();
    }

    @Override
    public final boolean onFieldChange( int fieldId, int index, Object var )
    {
        return false;
    }

    @Override
    public final boolean setVariable( int variableId, Object value )
    {
        // Id 28 is the only variable; a value that is not a SafeUninstallActivity fails the cast.
        if ( 28 == variableId ) {
            this.setActivity( (SafeUninstallActivity) value );
            return true;
        }
        return false;
    }

    @Override
    public final void setActivity( SafeUninstallActivity activity )
    {
        this.activity = activity;
        synchronized ( this ) {
            this.dirtyFlags |= 1L;
        }
        notifyPropertyChanged( 28 );
        requestRebind();
    }
}
