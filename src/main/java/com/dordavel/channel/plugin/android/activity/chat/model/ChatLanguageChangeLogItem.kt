/*
 * Chat-list entry logging a language change linked to a source message; it holds the current and
 * requested language codes and names, a confirm flag and the languages on offer.
 */
package com.dordavel.channel.plugin.android.activity.chat.model

import com.dordavel.channel.plugin.android.activity.chat.type.MessageType
import com.dordavel.channel.plugin.android.model.rest.Language
import com.dordavel.channel.plugin.android.model.rest.Message

data class ChatLanguageChangeLogItem(
    private val originMessage: Message,
    val actualCurrentLanguageName: String,
    val actualCurrentLanguageCode: String,
    val expectedChangeLanguageCode: String,
    val expectedChangeLanguageName: String,
    val isConfirm: Boolean,
    val availableLanguages: List<Language>,
): MessageItem {

    /**
     * Origin createdAt plus one, e.g. 1000 gives 1001, so the entry is keyed right beside its
     * message without sharing that message's key.
     */
    override fun getPrimaryKey(): Long {
        return originMessage.createdAt + 1L
    }

    /**
     * The secondary key is always the name of LANGUAGE_CHANGE_LOG, since getType returns a fixed
     * value.
     */
    override fun getSecondaryKey(): String {
        return type.name
    }

    override fun getType(): MessageType {
        return MessageType.LANGUAGE_CHANGE_LOG
    }
}
