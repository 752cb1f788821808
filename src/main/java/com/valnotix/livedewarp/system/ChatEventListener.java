/*
 * Chat plugin listener that acts only in onChatCreated. Every other event is ignored, and the two
 * boolean callbacks return false.
 */
package com.valnotix.livedewarp.system;

import chat.ChatSuspendLambda;

import com.dordavel.channel.plugin.android.open.listener.ChannelPluginListener;
import com.dordavel.channel.plugin.android.open.model.PopupData;

import java.util.Map;
import kotlinx.coroutines.BuildersKt;
import kotlinx.coroutines.CoroutineStart;
import kotlin.coroutines.EmptyCoroutineContext;

public final class ChatEventListener implements ChannelPluginListener {
    @Override
    public final void onBadgeChanged(int count) {
    }

    @Override
    public final void onBadgeChanged(int unread, int alert) {
    }

    @Override
    public final void onChatCreated(String chatId) {
        // The launch happens only while SupportChat.isLoggedIn holds true. Its value is unboxed,
        // so a null there would throw. The ChatSuspendLambda in mode 5 runs in SupportChat.scope
        // with no extra context.
        if (((Boolean) SupportChat.isLoggedIn.getValue()).booleanValue()) {
            BuildersKt.launch(SupportChat.scope, EmptyCoroutineContext.INSTANCE, CoroutineStart.DEFAULT, new ChatSuspendLambda(2, null, 5));
        }
    }

    @Override
    public final void onFollowUpChanged(Map map) {
    }

    @Override
    public final void onHideMessenger() {
    }

    @Override
    public final void onPopupDataReceived(PopupData popupData) {
    }

    @Override
    public final boolean onPushNotificationClicked(String chatId) {
        return false;
    }

    @Override
    public final void onShowMessenger() {
    }

    @Override
    public final boolean onUrlClicked(String url) {
        return false;
    }
}
