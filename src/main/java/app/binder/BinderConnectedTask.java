/*
 * Completes a service binding. When the binder arrives, the holder's owner, which must be a
 * CameraActions or the cast fails, turns the binder into its service interface, registers its
 * death recipient, and then runs and empties the tasks queued while it was unbound.
 */
package app.binder;

import android.os.IBinder;
import android.os.IInterface;
import android.os.RemoteException;

import app.connection.ConnectionHolder;

import java.util.ArrayList;

public final class BinderConnectedTask extends FeedbackUploadTask
{
    public final IBinder binder;
    public final ConnectionHolder holder;

    public BinderConnectedTask( ConnectionHolder holder, IBinder binder )
    {
        this.holder = holder;
        this.binder = binder;
    }

    @Override
    public final void onBinderConnected()
    {
        CameraActions actions = (CameraActions) holder.owner;
        actions.service = (IInterface) actions.stubFactory.asInterface( binder );
        actions.logger.debug( "linkToDeath" );
        try {
            actions.service.asBinder().linkToDeath( actions.deathRecipient, 0 );
        } catch ( RemoteException e ) {
            // A failed linkToDeath is only logged; the service stays set and the queued tasks
            // still run.
            actions.logger.error( e, "linkToDeath failed" );
        }
        actions.connected = false;
        // Run the tasks that were queued before the service was bound.
        for ( Runnable task : (ArrayList<Runnable>) actions.pendingTasks ) {
            task.run();
        }
        // Clearing comes after the loop because removing entries while the for-each iterates the
        // list would throw ConcurrentModificationException.
        actions.pendingTasks.clear();
    }
}
