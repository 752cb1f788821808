/*
 * Shows the user's chat list. It wires up the views, a ChatsAdapter and a ChatsPresenter, then
 * reacts to presenter callbacks that switch between the list, empty, error and read-all views. The
 * adapter goes to the presenter twice, as its view and as its model, so the presenter fills it
 * while this activity only reports scroll position and forwards clicks. Reaching the bottom of the
 * list asks the presenter for the next page. Tapping a chat or starting one launches the chat
 * screen with request code 21, and a long press opens a leave dialog.
 */
package com.dordavel.channel.plugin.android.activity.chats;

import android.content.Intent;
import android.view.View;
import android.widget.LinearLayout;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.dordavel.channel.plugin.android.R;
import com.dordavel.channel.plugin.android.activity.base.BaseActivity;
import com.dordavel.channel.plugin.android.activity.base.navigation.GlobalNavigation;
import com.dordavel.channel.plugin.android.activity.chat.utils.ChatUtils;
import com.dordavel.channel.plugin.android.activity.chats.contract.ChatsContract;
import com.dordavel.channel.plugin.android.activity.chats.enumerate.ChatsReadState;
import com.dordavel.channel.plugin.android.activity.common.userchat.listener.OnChatClickListener;
import com.dordavel.channel.plugin.android.activity.common.userchat.model.ChatItem;
import com.dordavel.channel.plugin.android.enumerate.ButtonType;
import com.dordavel.channel.plugin.android.enumerate.FetchState;
import com.dordavel.channel.plugin.android.enumerate.StartButtonState;
import com.dordavel.channel.plugin.android.enumerate.Transition;
import com.dordavel.channel.plugin.android.extension.Views;
import com.dordavel.channel.plugin.android.selector.ChannelSelector;
import com.dordavel.channel.plugin.android.util.Initializer;
import com.dordavel.channel.plugin.android.util.ResUtils;
import com.dordavel.channel.plugin.android.view.button.ChatStartButton;
import com.dordavel.channel.plugin.android.view.dialog.ChannelDialog;
import com.dordavel.channel.plugin.android.view.external.cpv.CircularProgressView;
import com.dordavel.channel.plugin.android.view.handler.InfiniteScrollListener;

public class ChatsActivity
    extends BaseActivity
    implements ChatsContract.View,
    OnChatClickListener {

  private LinearLayoutManager layoutManager;

  private View layoutChats;
  private View viewChatsEmpty;
  private View viewChatsError;
  private View progressChats;
  private RecyclerView recyclerViewChats;
  private ChatsAdapter adapter;
  private LinearLayout buttonChatsRead;
  private CircularProgressView progressChatsHeaderItemRead;
  private AppCompatImageView imageChatsHeaderItemRead;

  private ChatStartButton startButton;
  private ChatsContract.Presenter presenter;

  private String page;

  @Override
  @Initializer
  public boolean onCreate() {
    init(R.layout.ch_plugin_activity_chats);
    // The page value is read once here and passed along with every chat screen launch from this
    // activity.
    page = getString("page");

    initNavigation()
        .activateBackpress()
        .bindChannel()
        .bindUserAlertCount()
        .activateBackground()
        .addButton(GlobalNavigation.Button.EXIT);

    layoutChats = findViewById(R.id.ch_layoutChats);
    viewChatsError = findViewById(R.id.ch_layoutErrorRefreshChats);

    buttonChatsRead = findViewById(R.id.ch_buttonChatsHeaderItemRead);
    buttonChatsRead.setOnClickListener(this::handleReadAllClick);
    progressChatsHeaderItemRead = findViewById(R.id.ch_progressChatsHeaderItemRead);
    imageChatsHeaderItemRead = findViewById(R.id.ch_imageChatsHeaderItemRead);

    adapter = new ChatsAdapter();
    adapter.setChatClickListener(this);

    layoutManager = new LinearLayoutManager(this);
    recyclerViewChats = findViewById(R.id.ch_recyclerViewChats);
    recyclerViewChats.setLayoutManager(layoutManager);
    recyclerViewChats.setAdapter(adapter);
    // Without an item animator, replaceAll changes in the adapter redraw without item animations.
    recyclerViewChats.setItemAnimator(null);

    // Lets the recycled view pool keep up to 40 holders of view type 0.
    recyclerViewChats.getRecycledViewPool().setMaxRecycledViews(0, 40);

    recyclerViewChats.addOnScrollListener(new InfiniteScrollListener() {
      @Override
      public void scrollAttachedToTop() {

      }

      @Override
      public void scrollAttachedToBottom() {
        presenter.fetchUserChatNext();
      }
    });

    startButton = findViewById(R.id.ch_buttonChatsStartNewChat);
    startButton.setOnClickListener(v -> startNewChat());

    ChannelSelector.bindStartButtonState(this::handleStartButtonState)
        .bind(this);

    progressChats = findViewById(R.id.ch_progressChats);
    viewChatsEmpty = findViewById(R.id.ch_layoutChatsEmpty);

    // Created last so that callbacks from the presenter can reach every view field assigned above.
    presenter = new ChatsPresenter(this, adapter, adapter);
    bindPresenter(presenter);

    return true;
  }

  @Override
  public void onUserChatsFetchStateChange(FetchState state) {
    // The error view is hidden on every state change. COMPLETE shows the list and hides the
    // spinner, FAILED swaps the list for the error view, and other states change nothing else.
    viewChatsError.setVisibility(View.GONE);
    switch (state) {
      case COMPLETE:
        progressChats.setVisibility(View.GONE);
        layoutChats.setVisibility(View.VISIBLE);
        break;
      case FAILED:
        layoutChats.setVisibility(View.GONE);
        viewChatsError.setVisibility(View.VISIBLE);
        break;
    }
  }

  private void handleLeaveChat(ChatItem chatItem, View view) {
    presenter.leaveChat(chatItem);
  }

  private void handleReadAllClick(View view) {
    presenter.readAllChats();
  }

  private void handleStartButtonState(StartButtonState state) {
    // The start button is hidden only when the selector reports DISABLED; any other state shows
    // it.
    Views.setVisibility(startButton, state != StartButtonState.DISABLED);
  }

  private void startNewChat() {
    ChatUtils.createChatActivityIntent(this, page)
        .startActivityForResult(21);
  }

  @Override
  public boolean isOnTop() {
    // canScrollVertically(-1) is false when the list cannot move up, that is, when it is at the
    // top.
    return !recyclerViewChats.canScrollVertically(-1);
  }

  @Override
  public void onActivityResult(int requestCode, int resultCode, Intent data) {
    super.onActivityResult(requestCode, resultCode, data);
    // Only request code 21 is handled, which matches every chat launch here. The relaunch keeps
    // code 21, so a later result of 22 repeats the cycle.
    switch (requestCode) {
      case 21: {
        // The chat screen asked to be reopened: start it again without a transition
        if (resultCode == 22) {
          ChatUtils.createChatActivityIntent(this, page)
              .setTransition(Transition.NONE)
              .startActivityForResult(21);
        }
      }
    }
  }

  @Override
  public void onChatItemClick(ChatItem chatItem) {
    // The chat's sub key goes in the chatId extra, while startNewChat sends no chatId.
    ChatUtils.createChatActivityIntent(this, page)
        .putExtra("chatId", chatItem.getSubKey())
        .startActivityForResult(21);
  }

  @Override
  public void onChatItemLongClick(ChatItem chatItem) {
    // A long press asks for confirmation, and only the red leave button reaches handleLeaveChat;
    // cancel and back press never call the presenter.
    ChannelDialog boardDialog = new ChannelDialog(this)
        .setTitle(ResUtils.getString("ch.chat.menu.leave_chat"))
        .setDescription(ResUtils.getString("ch.chat.menu.leave_chat.content"))
        .addButton(ButtonType.CANCEL)
        .addButton(
            ResUtils.getString("ch.chat.menu.leave"),
            ResUtils.getColor(R.color.ch_bgtxt_red_normal),
            ResUtils.getColor(R.color.ch_bgtxt_absolute_white_dark),
            v -> handleLeaveChat(chatItem, v)
        )
        .allowBackpress(true);
    boardDialog.show();
  }

  @Override
  public void onChatsCountChange(int chatCount) {
    // A count of zero or below shows the empty view instead of the list.
    if (chatCount > 0) {
      layoutChats.setVisibility(View.VISIBLE);
      viewChatsEmpty.setVisibility(View.GONE);
    } else {
      layoutChats.setVisibility(View.GONE);
      viewChatsEmpty.setVisibility(View.VISIBLE);
    }
  }

  @Override
  public void onReadStateChange(ChatsReadState state) {
    // HAS_UNREAD makes the button clickable and shows its icon. READING keeps the button visible
    // but unclickable, with the spinner in place of the icon. ALL_READ hides the button.
    buttonChatsRead.setClickable(state == ChatsReadState.HAS_UNREAD);
    Views.setVisibility(buttonChatsRead, state != ChatsReadState.ALL_READ);
    Views.setVisibility(imageChatsHeaderItemRead, state == ChatsReadState.HAS_UNREAD);
    Views.setVisibility(progressChatsHeaderItemRead, state == ChatsReadState.READING);
  }

  @Override
  public void scrollToTop() {
    // Jumps to the first item without a smooth scroll.
    layoutManager.scrollToPosition(0);
  }
}
