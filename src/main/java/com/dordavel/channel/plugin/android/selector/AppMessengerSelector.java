/*
 * Builds the list of contact options for a channel, made of its app messengers plus an optional
 * phone contact, and hands it to a callback. bindIntegrations combines the channel, messenger and
 * language store values through Binder3 and passes each combination to deliverIntegrations.
 * deliverIntegrations filters by channel state and localizes titles. When contacts are not
 * offered, an empty list is delivered rather than no call at all.
 */
package com.dordavel.channel.plugin.android.selector;

import android.content.Context;

import com.dordavel.channel.plugin.android.activity.lounge.view.app_messenger.model.PhoneContact;
import com.dordavel.channel.plugin.android.bind.Binder;
import com.dordavel.channel.plugin.android.model.entity.Contact;
import com.dordavel.channel.plugin.android.model.rest.AppMessenger;
import com.dordavel.channel.plugin.android.open.option.Language;
import com.dordavel.channel.plugin.android.store.AppMessengerStore;
import com.dordavel.channel.plugin.android.store.ChannelStore;
import com.dordavel.channel.plugin.android.store.SettingsStore;
import com.dordavel.channel.plugin.android.store.binder.Binder3;
import com.dordavel.channel.plugin.android.util.Executor;
import com.dordavel.com.annimon.stream.Stream;
import com.dordavel.rx.functions.Action1;

import io.channel.plugin.android.model.api.Channel;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;

public class AppMessengerSelector {

    private static void deliverIntegrations(Action1<List<Contact>> deliver,
                                            Context context,
                                            Channel channel,
                                            Collection<AppMessenger> appMessengers,
                                            Language language) {
        // A null channel or one flagged to hide messengers yields an empty list, so the consumer
        // always receives a list, never null.
        if(channel == null || channel.isHideAppMessenger()) {
            deliver.call(new ArrayList<>());
            return;
        }
        // Contacts are offered only while operating or when the away option is "active"
        if (channel.isInOperation() || "active".equals(channel.getAwayOption())) {
            ArrayList<Contact> allMessenger = new ArrayList<>();
            // Stream.ofNullable treats a null messenger collection as empty, and each entry is
            // mapped through localizeTitle for the current language.
            allMessenger.addAll(Stream.ofNullable(appMessengers)
                    .map(m -> localizeTitle(language, m))
                    .toList());

            // The phone contact is appended after all messengers, and only when a number exists
            // and Executor.canCall reports the device can place calls.
            if (channel.getPhoneNumber() != null &&
                    Executor.canCall(context)) {
                Contact phoneContact = new PhoneContact(channel.getPhoneNumber());
                allMessenger.add(phoneContact);
            }
            deliver.call(allMessenger);
        } else {
            deliver.call(new ArrayList<>());
        }
    }

    public static Binder bindIntegrations(Context context,
                                          Action1<List<Contact>> deliverIntegrations) {
        return new Binder3<>(ChannelStore.get().channelState,
                AppMessengerStore.get().appMessengers,
                SettingsStore.get().language)
                .bind((channel, appMessengers, language) -> deliverIntegrations(
                        deliverIntegrations,
                        context,
                        channel,
                        appMessengers,
                        language));
    }

    /**
     * The value returned by setTitle, not the argument, becomes the element in the delivered list.
     */
    private static AppMessenger localizeTitle(Language language, AppMessenger appMessenger) {
        return appMessenger.setTitle(language);
    }
}
