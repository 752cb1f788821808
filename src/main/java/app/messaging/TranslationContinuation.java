/*
 * Bundles several callbacks on one string value, with mode selecting behaviour. As a Function it
 * passes value and the input to one of three helper methods. As a FeatureCallback it parses value
 * into a report and passes it on when logging is allowed. As a SuccessContinuation it enqueues a
 * topic request for value on a MessagingTaskQueue and starts processing.
 */
package app.messaging;

import androidx.datastore.preferences.protobuf.o0_2;

import com.facebook.FacebookException;
import com.google.android.gms.tasks.SuccessContinuation;
import com.google.android.gms.tasks.Task;
import com.google.firebase.messaging.FirebaseMessaging;
import com.dordavel.channel.plugin.android.model.rest.User;
import com.dordavel.channel.plugin.android.selector.TranslationSelector;
import com.dordavel.channel.plugin.android.util.AssetUtils;
import com.dordavel.channel.plugin.android.util.message.MessageParser;
import com.dordavel.com.annimon.stream.function.Function;

import java.util.Map;

import features.FeatureCallback;
import store.MessagingRegistry;

public final class TranslationContinuation implements SuccessContinuation, Function, FeatureCallback {
    public final String value;
    public final int mode;

    public TranslationContinuation(String value, int mode) {
        this.mode = mode;
        this.value = value;
    }

    @Override
    public Object apply(Object input) {
        // Modes 2 and 3 have their own helpers; every other mode, including 0 and 1, uses
        // TranslationSelector.a with a Map input.
        switch (mode) {
            case 3: {
                return MessageParser.g(value, (User) input);
            }
            case 2: {
                return AssetUtils.a(value, (Map) input);
            }
            default:
                return TranslationSelector.a(value, (Map) input);
            }
    }

    @Override // features.FeatureCallback
    public void onCompleted(boolean isLoggable) {
        String formatArgs = value;
        int marker = FacebookException.a;
        if (isLoggable) {
            // Any exception from parsing or forwarding is swallowed, so a malformed value simply
            // produces no report.
            try {
                reports.Parser parser = new reports.Parser(formatArgs);
                boolean hasContent = (parser.message != null && parser.details != null);
                if (hasContent) {
                    String content = parser.toString();
                    o0_2.s(parser.key, content);
                }
            } catch (Exception ignored) {
            }
        }
    }

    @Override // com.google.android.gms.tasks.SuccessContinuation
    public Task then(Object input) {
        int mode = this.mode;
        String value = this.value;
        MessagingTaskQueue queue = (MessagingTaskQueue) input;
        // Mode 0 enqueues a request tagged "U" and every other mode one tagged "S"; both start
        // processing right after enqueueing and return the enqueued task.
        switch (mode) {
            default: {
                MessagingRegistry registry = FirebaseMessaging.n;
                // getClass() throws NullPointerException if the queue is null, before a request is
                // built.
                queue.getClass();
                TopicRequest subscribeRequest = new TopicRequest("S", value);
                Task result = queue.enqueue(subscribeRequest);
                queue.startProcessing();
                return result;
            }
            case 0: {
                MessagingRegistry registry = FirebaseMessaging.n;
                queue.getClass();
                TopicRequest unsubscribeRequest = new TopicRequest("U", value);
                Task result = queue.enqueue(unsubscribeRequest);
                queue.startProcessing();
                return result;
            }
        }
    }
}
