/*
 * Shows chat items in a RecyclerView. The items sit in a SortedList whose ChatListCallback is
 * given this adapter. updateChatItems hands a new list to that sorted list. Each new ChatHolder
 * gets the click listener set at the time it is created, then binds the item at its position.
 */
package com.dordavel.channel.plugin.android.activity.lounge;

import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.SortedList;

import com.dordavel.channel.plugin.android.activity.common.userchat.callback.ChatListCallback;
import com.dordavel.channel.plugin.android.activity.common.userchat.listener.OnChatClickListener;
import com.dordavel.channel.plugin.android.activity.common.userchat.model.ChatItem;
import com.dordavel.channel.plugin.android.activity.common.userchat.viewholder.ChatHolder;
import com.dordavel.channel.plugin.android.activity.lounge.contract.LoungeAdapterContract;

import java.util.List;

/**
 * 각각의 Chatting UI
 */
public class LoungeChatsAdapter extends RecyclerView.Adapter<ChatHolder> implements LoungeAdapterContract.View, LoungeAdapterContract.Model {
    private OnChatClickListener listener;

    /**
     * SortedList needs the element class and a callback, and this callback is tied to this
     * adapter, so the list is created together with the adapter.
     */
    private SortedList<ChatItem> items = new SortedList<>(ChatItem.class, new ChatListCallback(this));

    @Override
    public int getItemCount() {
        return items.h;
    }

    @Override
    public void onBindViewHolder(ChatHolder holder, int position) {
        ChatItem item = items.c(position);
        holder.bind(item);
    }

    @Override
    public ChatHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // The listener is read when each holder is created, so setListener should be called before
        // the list is first shown; holders that already exist keep whatever listener they were
        // given.
        return ChatHolder.newInstance(parent, listener);
    }

    public void setListener(OnChatClickListener listener) {
        this.listener = listener;
    }

    @Override
    public void updateChatItems(List<ChatItem> items) {
        // The parameter hides the field of the same name, so this.items is needed to reach the
        // sorted list.
        this.items.f(items);
    }
}
