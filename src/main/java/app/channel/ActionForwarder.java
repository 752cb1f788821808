/*
 * Adapts a wrapped two-argument action to both Action1 and Action2, so one object can serve either
 * callback shape and hand the delegate to the matching selector.
 */
package app.channel;

import com.dordavel.channel.plugin.android.model.rest.User;
import com.dordavel.channel.plugin.android.open.option.ChannelButtonOption;
import com.dordavel.channel.plugin.android.selector.GlobalSelector;
import com.dordavel.channel.plugin.android.selector.SettingsSelector;
import com.dordavel.rx.functions.Action1;
import com.dordavel.rx.functions.Action2;

import io.channel.plugin.android.model.api.Channel;

// Forwards each call to the selectors together with the wrapped action.
public final class ActionForwarder implements Action1, Action2 {
    public final Action2 delegate;

    public ActionForwarder(Action2 delegate) {
        this.delegate = delegate;
    }

    @Override
    public void call(Object obj) {
        // A non-null value that is not a User throws ClassCastException.
        GlobalSelector.a(this.delegate, (User) obj);
    }

    @Override
    public void call(Object t1, Object t2) {
        // Likewise, t1 and t2 must each be null or a ChannelButtonOption and a Channel, or the
        // cast throws.
        SettingsSelector.a(this.delegate, (ChannelButtonOption) t1, (Channel) t2);
    }
}
