/*
 * Drives the chat list screen. Two binders push chat items and read state into the adapter and the
 * activity, while the presenter starts the paging, leave and read-all requests. During read-all,
 * setReading switches both binders to reading, and they are switched back when the request
 * completes. Requests are bound to the presenter under BindAction keys, and release unbinds both
 * binders after the base release.
 */
package com.dordavel.channel.plugin.android.activity.chats;

import com.dordavel.channel.plugin.android.action.UserChatAction;
import com.dordavel.channel.plugin.android.activity.chats.binder.ChatsBinder;
import com.dordavel.channel.plugin.android.activity.chats.binder.ChatsReadBinder;
import com.dordavel.channel.plugin.android.activity.chats.contract.ChatsAdapterContract;
import com.dordavel.channel.plugin.android.activity.chats.contract.ChatsContract;
import com.dordavel.channel.plugin.android.activity.chats.enumerate.ChatsReadState;
import com.dordavel.channel.plugin.android.activity.common.userchat.model.ChatItem;
import com.dordavel.channel.plugin.android.activity.common.userchat.model.UserChatItem;
import com.dordavel.channel.plugin.android.base.AbstractAdapterPresenter;
import com.dordavel.channel.plugin.android.bind.BindAction;
import com.dordavel.channel.plugin.android.enumerate.ActionType;
import com.dordavel.channel.plugin.android.enumerate.FetchState;
import com.dordavel.channel.plugin.android.global.Api;
import com.dordavel.channel.plugin.android.network.RestSubscriber;
import com.dordavel.channel.plugin.android.selector.ChatsSelector;
import com.dordavel.channel.plugin.android.store.UserChatStore;
import com.dordavel.channel.plugin.android.util.ResUtils;

import java.util.List;

public class ChatsPresenter
    extends AbstractAdapterPresenter<
    ChatsContract.View,
    ChatsAdapterContract.View,
    ChatsAdapterContract.Model
    >
    implements ChatsContract.Presenter {

  private ChatsReadBinder chatsReadBinder;
  private ChatsBinder chatsBinder;

  public ChatsPresenter(ChatsContract.View view, ChatsAdapterContract.View adapterView, ChatsAdapterContract.Model adapterModel) {
    super(view, adapterView, adapterModel);
    chatsReadBinder = new ChatsReadBinder(this::handleReadState);
    chatsBinder = new ChatsBinder(-1, this::handleChatsUpdated);
  }

  private void handleFetchState(FetchState fetchState) {
    view.onUserChatsFetchStateChange(fetchState);
  }

  private void handleReadState(ChatsReadState state) {
    view.onReadStateChange(state);
  }

  private void handleChatsUpdated(List<ChatItem> chatItems, Integer total, Integer chatCount, Integer callCount) {
    // The top position is read before the update, because inserted items could push the list off
    // the top. If the list was at the top, it is scrolled back there.
    boolean isOnTop = view.isOnTop();
    adapterModel.updateChatItems(chatItems);
    // The empty view follows the size of the item list given here, not the total or count
    // arguments.
    view.onChatsCountChange(chatItems.size());

    if (isOnTop) {
      view.scrollToTop();
    }
  }

  private void handleReadAllFinished() {
    setReading(false);
  }

  @Override
  public void fetchUserChatNext() {
    // Without a next cursor nothing is fetched. A running first-page or continuous request also
    // blocks a new one, so scrolling cannot start duplicate requests.
    String next = UserChatStore.get().next.get();
    if (next != null
        && !Api.isRunning(ActionType.REQUEST_USER_CHATS)
        && !Api.isRunning(ActionType.REQUEST_USER_CHATS_CONTINUOUS)) {
      UserChatAction.fetchUserChats(next);
    }
  }

  @Override
  public void init() {
    bind(ChatsSelector.bindUserChatsFetchState(this::handleFetchState));
  }

  @Override
  public void leaveChat(ChatItem chatItem) {
    // Only user chat items with an id can be left. The progress dialog shown here is hidden in
    // onCompleted, and on success the session with that id is removed from the store.
    if (chatItem instanceof UserChatItem
        && chatItem.getId() != null) {
      view.showProgress(ResUtils.getString("ch.chat.delete_progress"));
      Api.leaveUserChat(chatItem.getId())
          .run(new RestSubscriber<Void>() {
            @Override
            public void onCompleted() {
              view.hideProgress();
            }

            @Override
            public void onNext(Void aVoid) {
              UserChatStore.get().sessions.removeByKey(chatItem.getId());
            }
          })
          .bind(this, BindAction.LEAVE_CHAT);
    }
  }

  @Override
  public void readAllChats() {
    // Checking isRunning on READ_CHATS stops a second read-all while one is bound. Reading is set
    // before the call and cleared by handleReadAllFinished on completion.
    if (!isRunning(BindAction.READ_CHATS)) {
      setReading(true);
      Api.readAll()
          .onComplete(this::handleReadAllFinished)
          .call()
          .bind(this, BindAction.READ_CHATS);
    }
  }

  private void setReading(boolean isReading) {
    chatsBinder.setReading(isReading);
    chatsReadBinder.setReading(isReading);
  }

  @Override
  public void release() {
    super.release();
    chatsReadBinder.unbind();
    chatsBinder.unbind();
  }
}
