/*
 * Chat-list item for files being sent, whose key and message type follow its sending state, with a
 * failed send keyed just below an active one. The two recreate methods build a new item, either
 * restarted from scratch or keeping the same identity with a new state.
 */
package com.dordavel.channel.plugin.android.activity.chat.model

import android.net.Uri

import com.dordavel.channel.plugin.android.activity.chat.type.ContentType
import com.dordavel.channel.plugin.android.activity.chat.type.MessageType
import com.dordavel.channel.plugin.android.enumerate.SendingState
import com.dordavel.channel.plugin.android.model.source.photopicker.FileItem
import com.dordavel.channel.plugin.android.util.Utils

class SendFilesItem(
    chatId: String?,
    page: String?,
    val files: List<FileItem>,
    createdAt: Long = System.currentTimeMillis(),
    requestId: String = Utils.generateRequestId(createdAt),
    sendingState: SendingState = SendingState.WAITING,
): SendItem(chatId, page, createdAt, requestId, sendingState) {


    override fun getContentType(): ContentType {
        return ContentType.FILE
    }

    /**
     * A failed send takes Long.MAX_VALUE - 1 and every other state takes Long.MAX_VALUE; both are
     * above HandlingButtonItem's fixed MAX_VALUE - 3.
     */
    override fun getPrimaryKey(): Long {
        return if (state == SendingState.FAIL) {
            Long.MAX_VALUE - 1
        } else {
            Long.MAX_VALUE
        }
    }

    override fun shouldShowTempMessage(): Boolean {
        return false
    }

    override fun getType(): MessageType {
        return if (state == SendingState.FAIL) {
            MessageType.FAILED_FILE
        } else {
            MessageType.SENDING_FILE
        }
    }

    /**
     * first() throws on an empty list, so construction needs at least one file; that also makes
     * hasMultipleFiles mean more than one file.
     */
    val firstFileUri: Uri = files.first().uri
    val firstFileName: String = files.firstOrNull()?.name.orEmpty()
    val filesCount: Int = files.size

    fun hasSingleFile(): Boolean = filesCount == 1

    fun hasMultipleFiles(): Boolean = !hasSingleFile()

    /**
     * Linear scan that returns the first index whose name matches, so duplicate names resolve to
     * the earliest one; returns -1 when nothing matches.
     */
    fun getIndexOfFileName(fileName: String): Int {
        files.forEachIndexed { index, file ->
            if (file.name == fileName)
                return index
        }
        return -1
    }

    /**
     * Keeps the chat, page and files but takes the defaults for the rest: a new timestamp, a
     * request id generated from it and WAITING state.
     */
    override fun recreate(): SendItem {
        return SendFilesItem(
            chatId = this.chatId,
            page = this.page,
            files = this.files,
        )
    }

    /**
     * Copies createdAt and requestId, so the item keeps its identity and only its state changes.
     */
    override fun recreateWithSendingStateOf(newState: SendingState): SendItem {
        return SendFilesItem(
            chatId = this.chatId,
            page = this.page,
            files = this.files,
            createdAt = this.createdAt,
            requestId = this.requestId,
            sendingState = newState,
        )
    }
}
