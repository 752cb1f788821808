/*
 * Holds the chat list's items in a SortedList and binds each one to a ChatHolder. The presenter
 * hands over full lists through updateChatItems. The SortedList, whose ChatListCallback is given
 * this adapter, then works out the changed positions against its own ordering.
 */
package com.dordavel.channel.plugin.android.activity.chats;

import android.view.ViewGroup;

import androidx.recyclerview.widget.SortedList;

import com.dordavel.channel.plugin.android.activity.chats.contract.ChatsAdapterContract;
import com.dordavel.channel.plugin.android.activity.common.userchat.callback.ChatListCallback;
import com.dordavel.channel.plugin.android.activity.common.userchat.listener.OnChatClickListener;
import com.dordavel.channel.plugin.android.activity.common.userchat.model.ChatItem;
import com.dordavel.channel.plugin.android.activity.common.userchat.viewholder.ChatHolder;
import com.dordavel.channel.plugin.android.base.adapter.BaseAdapter;

import java.util.List;

public class ChatsAdapter
    extends BaseAdapter<ChatHolder>
    implements ChatsAdapterContract.View,
    ChatsAdapterContract.Model {

  private OnChatClickListener chatClickListener;

  private final SortedList<ChatItem> items
      = new SortedList<>(ChatItem.class, new ChatListCallback(this));

  @Override
  public ChatHolder onCreateViewHolder(ViewGroup parent, int viewType) {
    // Each holder takes the listener when it is created, so setChatClickListener must run before
    // the first layout; ChatsActivity calls it right after construction.
    return ChatHolder.newInstance(parent, chatClickListener);
  }

  @Override
  public void onBindViewHolder(ChatHolder holder, int position) {
    holder.bind(items.get(position));
  }

  @Override
  public int getItemCount() {
    return items.size();
  }

  public void setChatClickListener(OnChatClickListener chatClickListener) {
    this.chatClickListener = chatClickListener;
  }

  @Override
  public void updateChatItems(List<ChatItem> chatItems) {
    // replaceAll makes the list match chatItems and drops any item not in it, so each call must
    // pass the complete list, not a single page.
    items.replaceAll(chatItems);
  }
}
