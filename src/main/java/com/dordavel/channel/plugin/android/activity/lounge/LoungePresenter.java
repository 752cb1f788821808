/*
 * Drives the lounge screen and reports each result to the view. The constructor wires two binders
 * that send chat-list changes and read state to the view. init subscribes to preview state,
 * language and fetch events. Each fetch event runs fetchLoungeData, which drops any pending
 * Instagram media request, loads the lounge for the current channel, and then requests media for
 * every type the lounge returns. readAllChats raises a reading flag on both binders until the
 * read-all call completes. release unbinds both binders as well as the base bindings.
 */
package com.dordavel.channel.plugin.android.activity.lounge;

import com.dordavel.channel.plugin.android.action.LoungeAction;
import com.dordavel.channel.plugin.android.activity.chats.binder.ChatsBinder;
import com.dordavel.channel.plugin.android.activity.chats.binder.ChatsReadBinder;
import com.dordavel.channel.plugin.android.activity.chats.enumerate.ChatsReadState;
import com.dordavel.channel.plugin.android.activity.common.userchat.model.ChatItem;
import com.dordavel.channel.plugin.android.activity.common.userchat.model.UserChatItem;
import com.dordavel.channel.plugin.android.activity.lounge.contract.LoungeContract;
import com.dordavel.channel.plugin.android.activity.lounge.enumerate.PreviewState;
import com.dordavel.channel.plugin.android.base.AbstractPresenter;
import com.dordavel.channel.plugin.android.bind.BindAction;
import com.dordavel.channel.plugin.android.enumerate.FetchState;
import com.dordavel.channel.plugin.android.enumerate.SocketStatus;
import com.dordavel.channel.plugin.android.global.Api;
import com.dordavel.channel.plugin.android.model.repo.LoungeMediaRepo;
import com.dordavel.channel.plugin.android.model.rest.AppMessengerUri;
import com.dordavel.channel.plugin.android.network.RestSubscriber;
import com.dordavel.channel.plugin.android.network.RetrofitException;
import com.dordavel.channel.plugin.android.open.option.Language;
import com.dordavel.channel.plugin.android.selector.LoungeSelector;
import com.dordavel.channel.plugin.android.selector.SettingsSelector;
import com.dordavel.channel.plugin.android.store.ChannelStore;
import com.dordavel.channel.plugin.android.store.SocketStore;
import com.dordavel.channel.plugin.android.store.UserChatStore;
import com.dordavel.channel.plugin.android.util.ResUtils;

import io.channel.plugin.android.model.api.Channel;

import java.util.Collections;
import java.util.List;

public class LoungePresenter extends AbstractPresenter<LoungeContract.View> implements LoungeContract.Presenter {

    private ChatsBinder chatsBinder;
    private ChatsReadBinder chatsReadBinder;
    private String topActivityName;

    public LoungePresenter(LoungeContract.View view, String topActivityName) {
        super(view);
        // Both binders live until release unbinds them, and setReading always updates them
        // together.
        chatsReadBinder = new ChatsReadBinder(this::handleChatsReadState);
        chatsBinder = new ChatsBinder(3, this.view::onChatsChange);
        this.topActivityName = topActivityName;
    }

    @Override
    public void fetchConnect(String connectUrl) {
        // The reply goes to openConnectUri, which passes the URI on to the view only when it is
        // non-null.
        Api.getMessengerConnect2(connectUrl)
                .call(this::openConnectUri)
                .bind(this);
    }

    @Override
    public void fetchLoungeData() {
        Channel channel = ChannelStore.get().channelState.get();
        // The reset runs before the channel check, so an earlier Instagram media request is
        // unbound even when there is no channel and nothing new is fetched.
        resetLounge();
        if (channel != null) {
            // When the lounge arrives, its list of media types is passed to
            // fetchAllLoungeMediaList.
            LoungeAction.fetchLounge(channel.getId(), topActivityName, this::fetchAllLoungeMediaList)
                    .bind(this, BindAction.FETCH_LOUNGE);
        }
    }

    @Override
    public void fetchLoungeMediaData(String mediaType) {
        Channel channel = ChannelStore.get().channelState.get();
        // Only "instagram" is fetched. For the types ["instagram", "x"], the view gets LOADING and
        // then one of COMPLETE, EMPTY or FAILED for instagram only, and nothing for "x".
        if (channel != null && "instagram".equals(mediaType)) {
            view.onLoungeMediaStateChange(mediaType, FetchState.LOADING);
            // This binding key is the one resetLounge unbinds, which lets a fresh lounge fetch
            // drop a media request that is still pending.
            Api.getLoungeMedia(channel.getId(), Collections.singletonList(mediaType))
                    .onError(e -> handleLoungeMediaError(mediaType, e))
                    .call(repo -> handleLoungeMediaLoaded(mediaType, repo))
                    .bind(this, BindAction.GET_LOUNGE_MEDIA_INSTAGRAM);
        }
    }

    @Override
    public void init() {
        // If the socket is not READY at start, the preview is shown as FAILED at once; later
        // values from the preview-state subscription are passed to the same view method.
        if (SocketStore.get().socketState.get() != SocketStatus.READY) {
            view.onPreviewStateChange(PreviewState.FAILED);
        }
        bind(LoungeSelector.bindPreviewState(this::handlePreviewState));
        SettingsSelector.bindLanguage(this::handleLanguage).bind(this);
        // Each fetch event reruns the whole lounge fetch, including the media reset.
        LoungeSelector.bindFetchEvent(this::fetchLoungeData).bind(this);
    }

    private void openConnectUri(AppMessengerUri messengerUri) {
        if (messengerUri.getUri() != null) {
            view.onConnectFetch(messengerUri.getUri());
        }
    }

    @Override
    public void leaveChat(final ChatItem chatItem) {
        // Only user chats that have an id can be left; any other item is ignored and nothing is
        // shown.
        if (chatItem instanceof UserChatItem && chatItem.getId() != null) {
            view.showProgress(ResUtils.getString("ch.chat.delete_progress"));
            Api.leaveUserChat(chatItem.getId())
                    .run(new RestSubscriber<Void>() {
                        @Override
                        public void onCompleted() {
                            view.hideProgress();
                        }

                        @Override
                        public void onNext(Void aVoid) {
                            // The local session is removed only in onNext, so it stays in the
                            // store unless the leave request delivers a result.
                            UserChatStore.get().sessions.removeByKey(chatItem.getId());
                        }
                    })
                    .bind(this);
        }
    }

    @Override
    public void readAllChats() {
        // While a READ_CHATS request is running, further calls do nothing, so read-all requests
        // never overlap.
        if (!isRunning(BindAction.READ_CHATS)) {
            // The flag is raised before the request starts and cleared by handleReadAllComplete
            // once the call completes.
            setReading(true);
            Api.readAll()
                    .onComplete(this::handleReadAllComplete)
                    .call()
                    .bind(this, BindAction.READ_CHATS);
        }
    }

    @Override
    public void release() {
        super.release();
        chatsReadBinder.unbind();
        chatsBinder.unbind();
    }

    private void fetchAllLoungeMediaList(List<String> types) {
        // A null or empty list fetches no media at all.
        if (types != null && !types.isEmpty()) {
            for (String type : types) {
                // XXX - Support only instagram for now
                fetchLoungeMediaData(type);
            }
        }
    }

    private void handleLoungeMediaError(String type, RetrofitException e) {
        view.onLoungeMediaStateChange(type, FetchState.FAILED);
    }

    private void handleLoungeMediaLoaded(String type, LoungeMediaRepo repo) {
        // A non-empty list gives COMPLETE and then hands the media to the view; an empty list
        // gives EMPTY and never calls onFetchLoungeMediaInstagram.
        if (!repo.getLoungeMedia().isEmpty()) {
            view.onLoungeMediaStateChange(type, FetchState.COMPLETE);
            ((LoungeContract.View) view).onFetchLoungeMediaInstagram(repo.getLoungeMedia());
        } else {
            view.onLoungeMediaStateChange(type, FetchState.EMPTY);
        }
    }

    private void handlePreviewState(PreviewState previewState) {
        view.onPreviewStateChange(previewState);
    }

    private void handleLanguage(Language language) {
        view.onLanguageChange(language);
    }

    private void handleChatsReadState(ChatsReadState readState) {
        view.onReadStateChange(readState);
    }

    private void handleReadAllComplete() {
        setReading(false);
    }

    private void resetLounge() {
        unbind(BindAction.GET_LOUNGE_MEDIA_INSTAGRAM);
    }

    private void setReading(boolean isReading) {
        chatsBinder.setReading(isReading);
        chatsReadBinder.setReading(isReading);
    }
}
