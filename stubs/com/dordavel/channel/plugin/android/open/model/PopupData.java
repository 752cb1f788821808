// Stand-in for the chat SDK's in-app popup message (not served).
package com.dordavel.channel.plugin.android.open.model;

public final class PopupData {
    private final String chatId;
    private final String message;

    public PopupData(String chatId, String message) {
        this.chatId = chatId;
        this.message = message;
    }

    public String getChatId() {
        return chatId;
    }

    public String getMessage() {
        return message;
    }
}
