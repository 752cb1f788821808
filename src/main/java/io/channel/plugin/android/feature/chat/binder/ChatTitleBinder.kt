/*
 * Builds the chat header's avatars, title, bot flag and operation time from seven store values and
 * the current user chat, and passes them to the action callback. Each run of the bind lambda first
 * resolves the applicable channel operation with getChannelOperation. It then checks the cases in
 * a fixed order and calls the action once, for the first case that matches. setUserChat swaps the
 * chat and calls revoke on the store binder; unbind releases it.
 */
package io.channel.plugin.android.feature.chat.binder

import com.dordavel.channel.plugin.android.bind.Binder
import com.dordavel.channel.plugin.android.bind.StoreBinder
import com.dordavel.channel.plugin.android.model.rest.UserChat
import com.dordavel.channel.plugin.android.store.BotStore
import com.dordavel.channel.plugin.android.store.ChannelStore
import com.dordavel.channel.plugin.android.store.ManagerStore
import com.dordavel.channel.plugin.android.store.SettingsStore
import com.dordavel.channel.plugin.android.store.binder.Binder7
import com.dordavel.rx.functions.Action4

import io.channel.plugin.android.enumerate.AwayOption
import io.channel.plugin.android.enumerate.ExpectedResponseDelay
import io.channel.plugin.android.feature.chat.view.ChatTitleView.OperationTime
import io.channel.plugin.android.model.api.ChannelOperation
import io.channel.plugin.android.model.api.Team
import io.channel.plugin.android.model.entity.ProfileEntity
import io.channel.plugin.android.store.ChannelOperationStore
import io.channel.plugin.android.store.TeamStore

internal class ChatTitleBinder(
    private var userChat: UserChat,
    private val action: Action4<List<ProfileEntity>, String?, Boolean, OperationTime>
) : Binder() {
    /**
     * The lambda gets one value per store, in the listed order, and reads userChat through the
     * field, so a chat set by setUserChat is used on the next run.
     */
    private val binder: StoreBinder = Binder7(
        ChannelStore.get().channelState,
        ChannelOperationStore.get().channelOperations,
        TeamStore.get().teams,
        ManagerStore.get().managers,
        ManagerStore.get().operators,
        BotStore.get().bots,
        SettingsStore.get().language
    ).bind { channel, channelOperations, teams, managers, operators, bots, language ->
        val channelOperation = getChannelOperation(channelOperations, teams)

        val botMode = this.userChat.handlingType == "alf"
        val isWorking = channelOperation?.inOperation ?: false
        // Two or more operations count as multiple mode: a size of 2 gives true, and a size of 1
        // gives false.
        val isMultipleOperationMode = channelOperations.size > 1
        val operationTime = OperationTime.of(
            isMultipleOperationMode,
            this.userChat.handling?.type,
            isWorking,
            ExpectedResponseDelay.fromValue(channelOperation?.expectedResponseDelay),
            AwayOption.fromValue(channelOperation?.awayOption),
            channelOperation?.nextOperatingAt,
            botMode
        )

        val expectedDelay = ExpectedResponseDelay.fromValue(channelOperation?.expectedResponseDelay)

        // 1-1. Handled by BOT(single)
        if (botMode && this.userChat.handling?.bot != null) {
            // Reached only when handlingType equals the literal and a bot is attached; this is the
            // only call that passes true as the bot flag.
            val handlingBot = this.userChat.handling?.bot
            this.action.call(
                listOfNotNull(handlingBot),
                handlingBot?.name,
                true,
                operationTime
            )
            return@bind
        }

        // 1-2. Handled by Manager(single)
        this.userChat.assigneeId?.let { assigneeId ->
            val manager = managers?.get(assigneeId)
            // Any assignee ends the checks here. If the id is missing from managers, the action
            // gets an empty list and a null title instead of falling through to the channel.
            if (manager?.displayAsChannel == true) {
                this.action.call(listOfNotNull(channel), channel?.name, false, operationTime)
            } else {
                this.action.call(listOfNotNull(manager), manager?.name, false, operationTime)
            }
            return@bind
        }

        // 1-3. showOperatorProfile = false -> show Channel
        if (!(channel?.showOperatorProfile ?: true)) {
            // A null showOperatorProfile counts as true, so only an explicit false shows the
            // channel at this step.
            this.action.call(listOfNotNull(channel), channel?.name, false, operationTime)
            return@bind
        }

        // 1-4. Operator Avatar(only workOperation);
        if ((operators != null)
            && (operators.size >= 2)
            && isWorking
            && expectedDelay != ExpectedResponseDelay.Delayed
        ) {
            // Passes the first two operators in iteration order. This needs at least two
            // operators, an operation that is in operation, and a delay other than Delayed. A null
            // channel operation makes isWorking false and skips this case.
            this.action.call(operators.toList().subList(0, 2), channel?.name, false, operationTime)
            return@bind
        }

        // channel(default case)
        this.action.call(listOfNotNull(channel), channel?.name, false, operationTime)
    }

    /**
     * revoke is called after the swap, so later runs read the new chat's handling, assignee and
     * team.
     */
    fun setUserChat(userChat: UserChat) {
        this.userChat = userChat
        this.binder.revoke()
    }

    override fun unbind() {
        binder.unbind()
    }

    /**
     * channelOperationId
     * 1. by team
     * 2. default operation
     * 3. null
     */
    private fun getChannelOperation(
        channelOperations: Map<String, ChannelOperation>?,
        teams: Map<String, Team>
    ): ChannelOperation? {
        // A null teamId, or one absent from teams, leaves currentTeam null and goes straight to
        // the default lookup.
        val currentTeam = userChat.teamId?.let { teamId -> teams[teamId] }

        val teamChannelOperationId = currentTeam?.channelOperationId
        if (teamChannelOperationId != null) {
            val currentOperation = channelOperations?.get(teamChannelOperationId)
            if (currentOperation != null) {
                return currentOperation
            }
        }

        // This is the fallback when the team has no operation id or the map lacks that id. It
        // returns the first operation flagged defaultOperation, or null if none is flagged or the
        // map is null.
        return channelOperations?.values?.firstOrNull { operation -> operation.defaultOperation }
    }
}
