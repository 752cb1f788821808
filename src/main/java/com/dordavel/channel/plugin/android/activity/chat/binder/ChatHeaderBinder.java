/*
 * Reports a chat's assignee to a callback by combining the channel state and manager stores
 * through a Binder2, so the callback gets a Manager or null plus a flag. Each run reads the
 * current userChat field. setUserChat swaps that field and then calls revoke on the store binder,
 * and unbind releases the subscription.
 */
package com.dordavel.channel.plugin.android.activity.chat.binder;

import com.dordavel.channel.plugin.android.bind.Binder;
import com.dordavel.channel.plugin.android.bind.StoreBinder;
import com.dordavel.channel.plugin.android.model.rest.UserChat;
import com.dordavel.channel.plugin.android.store.ChannelStore;
import com.dordavel.channel.plugin.android.store.ManagerStore;
import com.dordavel.channel.plugin.android.store.binder.Binder2;
import com.dordavel.rx.functions.Action2;

import io.channel.plugin.android.model.api.Channel;
import io.channel.plugin.android.model.api.Manager;

import java.util.Map;

public class ChatHeaderBinder extends Binder {

  private UserChat userChat;
  private StoreBinder binder;

  public ChatHeaderBinder(UserChat userChat, Action2<Manager, Boolean> assigneeChangeCallback) {
    this.userChat = userChat;
    binder = new Binder2<>(
        ChannelStore.get().channelState,
        ManagerStore.get().managers
    ).bind((channel, managers) -> applyAssignee(assigneeChangeCallback, channel, managers));
  }

  private void applyAssignee(Action2<Manager, Boolean> assigneeChangeCallback,
                             Channel channel,
                             Map<?, Manager> managers) {
    // With no chat or no chat state yet, the callback gets null with false. This is the only case
    // where the flag is false.
    if (userChat == null || userChat.getState() == null) {
      assigneeChangeCallback.call(null, false);
      return;
    }

    if (userChat.getAssigneeId() == null) {
      assigneeChangeCallback.call(null, true);
      return;
    }


    Manager manager = managers.get(userChat.getAssigneeId());

    // An assignee id missing from the managers map, or a manager marked to display as the channel,
    // reports null with true, the same as an unassigned chat.
    if (manager == null || manager.isDisplayAsChannel()) {
      assigneeChangeCallback.call(null, true);
      return;
    }

    assigneeChangeCallback.call(manager, true);
  }

  public void setUserChat(UserChat userChat) {
    this.userChat = userChat;
    binder.revoke();
  }

  @Override
  public void unbind() {
    binder.unbind();
  }
}
