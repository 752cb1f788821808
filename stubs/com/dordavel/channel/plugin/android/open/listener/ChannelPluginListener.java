// Stand-in for the chat SDK's event listener interface (not served); ChatEventListener implements it.
package com.dordavel.channel.plugin.android.open.listener;

import com.dordavel.channel.plugin.android.open.model.PopupData;

import java.util.Map;

public interface ChannelPluginListener {
    void onBadgeChanged(int count);

    void onBadgeChanged(int unread, int alert);

    void onChatCreated(String chatId);

    void onFollowUpChanged(Map map);

    void onHideMessenger();

    void onPopupDataReceived(PopupData popupData);

    boolean onPushNotificationClicked(String chatId);

    void onShowMessenger();

    boolean onUrlClicked(String url);
}
