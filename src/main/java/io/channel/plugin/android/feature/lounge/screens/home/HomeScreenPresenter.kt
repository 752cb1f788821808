/*
 * Drives the lounge home screen by turning lounge bundle states, RxBus socket events and API
 * responses into calls on HomeScreenContract.View. Chat data goes into a ChatMessageItemsProducer,
 * whose callback handleItems picks a main chat and a few badged chats for the view and tells
 * AppMessengerBinder whether a main chat exists. The constructor binds the AppMessengerBinder,
 * while init() sets mainChatId, subscribes to RxBus and collects ActionHandler results in
 * presenterScope, so socket events and action results reach the view only after init() has run.
 * Network calls are bound to the presenter, some under BindAction keys so they can be unbound or
 * checked later.
 */
package io.channel.plugin.android.feature.lounge.screens.home

import com.dordavel.channel.plugin.android.bind.BindAction
import com.dordavel.channel.plugin.android.global.Api
import com.dordavel.channel.plugin.android.global.RxBus
import com.dordavel.channel.plugin.android.model.bundle.LoungeBundleState
import com.dordavel.channel.plugin.android.model.repo.LoungeMediaRepo
import com.dordavel.channel.plugin.android.model.rest.AppMessengerUri
import com.dordavel.channel.plugin.android.model.rest.Message
import com.dordavel.channel.plugin.android.network.RetrofitException
import com.dordavel.channel.plugin.android.store.BotStore
import com.dordavel.channel.plugin.android.store.ChannelStore
import com.dordavel.channel.plugin.android.store.UserStore
import com.dordavel.channel.plugin.android.store.binder.Binder1
import com.dordavel.channel.plugin.android.util.TimeUtils
import io.channel.plugin.android.base.presenter.BasePresenter
import io.channel.plugin.android.feature.chat.model.ActionHandledResult
import io.channel.plugin.android.feature.chat.usecase.ActionHandler
import io.channel.plugin.android.feature.lounge.screens.home.binder.AppMessengerBinder
import io.channel.plugin.android.model.api.Bot
import io.channel.plugin.android.model.api.Channel
import io.channel.plugin.android.model.api.Manager
import io.channel.plugin.android.model.response.ChatSessionBus
import io.channel.plugin.android.model.socket.UserChatSocketData
import io.channel.plugin.android.model.socket.UserSocketData
import io.channel.plugin.android.model.web_view.WamEvent
import io.channel.plugin.android.presentation.common.message.model.ChatMessageContentItem
import io.channel.plugin.android.presentation.common.message.producer.ChatMessageItemsProducer
import io.channel.plugin.android.util.AppearanceProvider
import io.channel.plugin.android.view.loadingbox.model.ErrorState
import io.channel.plugin.android.view.loadingbox.model.IdleState
import io.channel.plugin.android.view.loadingbox.model.LoadingState
import kotlin.time.Duration.Companion.days
import kotlin.time.Duration.Companion.milliseconds
import kotlinx.coroutines.flow.onEach

class HomeScreenPresenter internal constructor(
    val view: HomeScreenContract.View,
    private val canCall: Boolean,
    appearanceProvider: AppearanceProvider
) : BasePresenter(), HomeScreenContract.Presenter {
    /**
     * Read from the current user in init() and replaced by each UserSocketData event; while it is
     * null, no item can match it, so handleItems always reports no main chat.
     */
    private var mainChatId: String? = null
    private val producer: ChatMessageItemsProducer
    private val appMessengerBinder : AppMessengerBinder
    private val actionHandler = ActionHandler(appearanceProvider)

    init {
        // handleItems is the only consumer of the producer's output, so every producer update
        // reaches the view through it.
        producer = ChatMessageItemsProducer { items: List<ChatMessageContentItem> -> handleItems(items) }
        appMessengerBinder = AppMessengerBinder(canCall) { contacts ->
            view.onContactsChange(
                contacts
            )
        }
        // Bound at construction, before init(), so contact changes can reach the view even if
        // init() has not been called yet.
        appMessengerBinder.bind(this)
    }

    /**
     * Drops items older than 30 days, then splits the rest into one main chat and at most four
     * other chats; group chats must carry a badge, the main chat need not.
     */
    private fun handleItems(items: List<ChatMessageContentItem>) {
        // Keep only chats updated within the last 30 days
        val sortedItems = items
            .filter { item: ChatMessageContentItem ->
                item.updatedAt.milliseconds >= TimeUtils.getCurrentTime().milliseconds.minus(30.days)
            }

        // If the main chat was last updated 31 days ago, the filter above removes it, so mainItem
        // is null and the binder is told there is no main chat.
        val mainItem: ChatMessageContentItem? =
            sortedItems.firstOrNull { item -> item.chatId == this.mainChatId }
        // Keeps the producer's order and takes the first four, so with six badged non-main chats
        // only the first four are shown.
        val groupItems = sortedItems
            .filter { item -> item.badgeItem != null && item.chatId != this.mainChatId }
            .take(4)

        this.appMessengerBinder.setHasMainChat(mainItem != null)
        this.view.onChatsChange(mainItem, groupItems)
    }

    override fun fetchConnect(appMessengerName: String) {
        Api.getMessengerConnect(appMessengerName)
            .call { uri: AppMessengerUri ->
                val connectUri = uri.uri
                // A response without a uri is dropped and the view gets no callback.
                if (connectUri != null) {
                    this.view.onConnectFetch(connectUri)
                }
            }
            .bind(this)
    }

    override fun fetchLoungeMediaData(type: String) {
        // Without a channel the method returns before any state change, so the view keeps its
        // previous media state.
        val channel = ChannelStore.get().channelState.get() ?: return

        // Only the "instagram" type triggers a request; any other type from loungeMediaTypes is
        // ignored.
        if ("instagram".equals(type)) {
            view.onLoungeMediaStateChange(LoadingState)
            // Bound under GET_LOUNGE_MEDIA so a later Loading state can unbind it before its
            // result overwrites fresh state.
            Api.getLoungeMedia(channel.id, listOf(type))
                .onError { error: RetrofitException ->
                    view.onLoungeMediaStateChange(
                        ErrorState(error)
                    )
                }
                .call { data: LoungeMediaRepo ->
                    view.onLoungeMediaStateChange(
                        IdleState(data.loungeMedia)
                    )
                }
                .bind(this, BindAction.GET_LOUNGE_MEDIA)
        }
    }

    override fun handleWamEvent(event: WamEvent, appId: String) {
        // Each lookup returns silently when the channel, its id, the user or the user's id is
        // missing, so the event is dropped with no view callback.
        launch(presenterScope) {
            val channel = ChannelStore.get().channelState.get() ?: return@launch
            val channelId = channel.id ?: return@launch
            val currentUser = UserStore.get().user.get() ?: return@launch
            val userId = currentUser.id ?: return@launch

            actionHandler.handleWamEvent(
                channelId,
                userId,
                null,
                appId,
                event
            )
        }
    }

    override fun init() {
        // Forwards the default bot id from BotStore to the producer under BIND_BOT.
        Binder1(BotStore.get().defaultBotId)
            .bind { defaultBotId -> producer.handleDefaultBotId(defaultBotId) }
            .bind(this, BindAction.BIND_BOT)

        val currentUser = UserStore.get().user.get()
        this.mainChatId = currentUser?.mainChatId
        // From here on, every RxBus event is routed through handleSocketEvent.
        RxBus.bind({ any -> handleSocketEvent(any) }, this)

        // Maps action results to view callbacks; any result type not listed, including other
        // failure kinds, is ignored.
        actionHandler.actionHandledSharedFlow
            .onEach { result ->
                when(result) {
                    is ActionHandledResult.Close -> { view.onWamCloseHandled() }
                    is ActionHandledResult.Fail.Error -> { view.onActionErrorHandled(result.type) }
                    is ActionHandledResult.Success.Wam -> { view.onWamActionHandled(result) }
                    is ActionHandledResult.Success.Web -> { view.onWebActionHandled(result.url) }
                    else -> {}
                }
            }
            .launchIn(presenterScope)
    }

    override fun leaveChat(chatId: String) {
        // On success the producer removes the chat locally.
        Api.leaveUserChat(chatId)
            .callWithoutResult { producer.handleUserChatDelete(chatId) } // 개별 채팅방을 지움
            .bind(this)
    }

    override fun readAll() {
        // A second call while READ_CHATS is running does nothing, so the reading indicator is not
        // restarted.
        if (isRunning(BindAction.READ_CHATS).not()) {
            view.onReadingChange(true)
            Api.readAll()
                .onComplete { notifyReadingEnded() }
                .call()
                .bind(this, BindAction.READ_CHATS)
        }
    }

    override fun triggerAppWidget(channelId: String, appWidgetId: String) {
        launch(presenterScope) {
            val currentUser = UserStore.get().user.get() ?: return@launch
            val userId = currentUser.id ?: return@launch

            actionHandler.triggerAppWidget(
                channelId,
                userId,
                appWidgetId
            )
        }
    }

    override fun updateLoungeDataState(state: LoungeBundleState) {
        when(state) {
            // Unbinding first keeps a pending media request from the previous bundle from updating
            // the view, and resetting the producer clears old chats before the new bundle arrives.
            LoungeBundleState.Loading -> {
                unbind(BindAction.GET_LOUNGE_MEDIA)
                producer.reset()
                view.scrollToTop()
                view.onHomeStateChange(LoadingState)
            }
            is LoungeBundleState.Error -> {
                view.onHomeStateChange(ErrorState(state.error))
            }
            is LoungeBundleState.Idle -> {
                // The producer gets the full snapshot before media is fetched and the home state
                // turns idle.
                producer.handleResponse(
                    state.userChats,
                    state.sessions,
                    state.messages,
                    state.managers,
                    state.bots
                )
                state.loungeMediaTypes.forEach { fetchLoungeMediaData(it) }
                view.onAppWidgetStateChange(state.appWidgetInstallations)
                view.onHomeStateChange(IdleState(Unit))
            }
        }
    }

    private fun notifyReadingEnded() {
        view.onReadingChange(false)
    }

    /**
     * Checks the event types in order and acts on the first match; events of any other type are
     * ignored.
     */
    private fun handleSocketEvent(data: Any?) {
        if (data is UserChatSocketData) {
            producer.handleUserChatSocketData(data.userChat, data.message, data.manager, data.bot)
        } else if (data is ChatSessionBus) {
            // A removed session is passed as null so the producer drops that chat's session.
            if (data.removed) {
                producer.handleSession(data.session.chatId, null)
            } else {
                producer.handleSession(data.session.chatId, data.session)
            }
        } else if (data is Message) {
            producer.handleMessage(data)
        } else if (data is Manager) {
            producer.handleManager(data)
        } else if (data is Bot) {
            producer.handleBot(data)
        } else if (data is Channel) {
            producer.handleChannel(data)
        } else if (data is UserSocketData) {
            // Updated before the producer call so the next handleItems matches the new id; when
            // userChat is null nothing is passed to the producer, so the new id takes effect only
            // on the producer's next update.
            mainChatId = data.user.mainChatId

            if (data.userChat != null) {
                producer.handleUserSocketData(data.userChat, data.session, data.message, data.manager, data.bot)
            }
        }
    }
}
