/*
 * Gathers the Manager objects for the followed manager ids and delivers them with a success flag.
 * bindFollowingManagers combines the managers map, the following ids and channel state, and calls
 * collectFollowingManagers for each combination. Operation status is taken from
 * ChannelSelector.inOperation().
 */
package com.dordavel.channel.plugin.android.selector;

import com.dordavel.channel.plugin.android.bind.Binder;
import com.dordavel.channel.plugin.android.store.ChannelStore;
import com.dordavel.channel.plugin.android.store.ManagerStore;
import com.dordavel.channel.plugin.android.store.binder.Binder3;
import com.dordavel.rx.functions.Action2;

import io.channel.plugin.android.model.api.Channel;
import io.channel.plugin.android.model.api.Manager;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;
import java.util.Map;

public class ManagerSelector {

    private static void collectFollowingManagers(Action2<List<Manager>, Boolean> deliver,
                                          Map<String, Manager> managers,
                                          Collection<String> ids,
                                          Channel channel) {
        // When not in operation, the callback gets a null list with false.
        if (!ChannelSelector.inOperation()) {
            deliver.call(null, false);
            return;
        }

        // If either the map or the id collection is null, no callback fires for that combination.
        if (managers != null && ids != null) {
            ArrayList<Manager> result = new ArrayList<>();
            // Ids with no matching manager are dropped and order follows the id collection; for
            // example, ids [a, b, c] with managers holding a and c deliver [a, c] with true.
            for (String id : ids) {
                Manager manager = managers.get(id);
                if (manager != null) {
                    result.add(manager);
                }
            }
            deliver.call(result, true);
        }
    }

    public static Binder bindFollowingManagers(Action2<List<Manager>, Boolean> deliver) {
        return new Binder3<>(ManagerStore.get().managers,
                ManagerStore.get().followingManagerIds,
                ChannelStore.get().channelState)
                .bind((managers, ids, channel) -> collectFollowingManagers(deliver, managers, ids, channel));
    }
}
