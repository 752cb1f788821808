/*
 * Resolves which profile to show as the host of one user chat: the assigned manager when it can be
 * found, otherwise the channel. binderHost combines user chats, managers and channel state through
 * Binder3 and routes each combination into resolveAssignee. bindUserChatsFetchState forwards the
 * chat fetch state straight to the caller.
 */
package com.dordavel.channel.plugin.android.selector;

import com.dordavel.channel.plugin.android.bind.Binder;
import com.dordavel.channel.plugin.android.enumerate.FetchState;
import com.dordavel.channel.plugin.android.model.rest.UserChat;
import com.dordavel.channel.plugin.android.store.ChannelStore;
import com.dordavel.channel.plugin.android.store.ManagerStore;
import com.dordavel.channel.plugin.android.store.UserChatStore;
import com.dordavel.channel.plugin.android.store.binder.Binder1;
import com.dordavel.channel.plugin.android.store.binder.Binder3;
import com.dordavel.rx.functions.Action1;

import io.channel.plugin.android.model.api.Channel;
import io.channel.plugin.android.model.api.Manager;
import io.channel.plugin.android.model.entity.ProfileEntity;

import java.util.Map;

public class ChatsSelector {

    private static void resolveAssignee(String userChatId,
                              Action1<ProfileEntity> deliver,
                              Map<String, UserChat> userChats,
                              Map<String, Manager> managers,
                              Channel channel) {

        // A null id skips the lookup entirely, but a non-null id assumes the userChats map itself
        // is non-null.
        UserChat userChat = userChatId != null ?
                userChats.get(userChatId) : null;
        // The channel is the fallback in three cases: an unknown chat id, a chat with no assignee
        // id, or an assignee id missing from managers. The channel is not null-checked, so it may
        // be delivered as null.
        if (userChat == null) {
            deliver.call(channel);
            return;
        }

        Manager result = userChat.getAssigneeId() != null ?
                managers.get(userChat.getAssigneeId()) : null;
        if (result != null) {
            deliver.call(result);
        } else {
            deliver.call(channel);
        }
    }

    public static Binder bindUserChatsFetchState(Action1<FetchState> state) {
        return new Binder1<>(UserChatStore.get().userChatsFetchState)
                .bind(state);
    }

    public static Binder binderHost(String userChatId,
                      Action1<ProfileEntity> deliverHost) {
        return new Binder3<>(UserChatStore.get().userChats,
                ManagerStore.get().managers,
                ChannelStore.get().channelState)
                .bind((userChats, managers, channel) -> resolveAssignee(
                        userChatId,
                        deliverHost,
                        userChats,
                        managers,
                        channel));
    }
}
