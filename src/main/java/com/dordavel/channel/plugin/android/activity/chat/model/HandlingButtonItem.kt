/*
 * Mutable chat-list item holding workflow buttons and whether one was clicked; both setters change
 * state in place and return the same item so calls can be chained.
 */
package com.dordavel.channel.plugin.android.activity.chat.model

import com.dordavel.channel.plugin.android.activity.chat.type.MessageType

import io.channel.plugin.android.model.api.WorkflowButton

class HandlingButtonItem: MessageItem {
    private var _buttons = listOf<WorkflowButton>()
    private var _isClicked = false

    val buttons get() = _buttons
    val isClicked get() = _isClicked

    /**
     * Fixed key three below Long.MAX_VALUE, just under the keys SendFilesItem uses for sending and
     * failed files.
     */
    override fun getPrimaryKey(): Long {
        return Long.MAX_VALUE - 3
    }

    override fun getSecondaryKey(): String {
        return type.name
    }

    override fun getType(): MessageType {
        return MessageType.HANDLING_BUTTON
    }

    /**
     * A null list is stored as empty, so buttons is never null.
     */
    fun setButtons(buttons: List<WorkflowButton>?): MessageItem {
        this._buttons = buttons ?: listOf()
        return this
    }

    fun setClicked(isClicked: Boolean): MessageItem {
        this._isClicked = isClicked
        return this
    }
}
