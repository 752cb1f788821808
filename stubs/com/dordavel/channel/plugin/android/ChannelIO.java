// Stand-in for the customer-chat SDK's entry point (com.dordavel / Channel.io plugin, not served):
// only the members this version calls. It keeps the settings it is given, never connects, and
// boots with NOT_AVAILABLE, so the app runs without the chat service; its messenger is a plain dialog
// that says so and hands on to the app's customer center (the feedback form).
package com.dordavel.channel.plugin.android;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.app.AlertDialog;

import com.dordavel.channel.plugin.android.open.callback.BootCallback;
import com.dordavel.channel.plugin.android.open.config.BootConfig;
import com.dordavel.channel.plugin.android.open.enumerate.BootStatus;
import com.dordavel.channel.plugin.android.open.listener.ChannelPluginListener;

import java.util.Map;

public final class ChannelIO {
    private static Application application;
    private static String page;
    private static ChannelPluginListener listener;
    private static BootConfig lastBootConfig;

    private ChannelIO() {
    }

    public static synchronized void initialize(Application app, boolean trackDefaultEvent) {
        application = app;
    }

    public static synchronized boolean isInitialized() {
        return application != null;
    }

    public static synchronized void setPage(String pageName) {
        page = pageName;
    }

    public static synchronized String getPage() {
        return page;
    }

    public static synchronized void setListener(ChannelPluginListener pluginListener) {
        listener = pluginListener;
    }

    public static synchronized ChannelPluginListener getListener() {
        return listener;
    }

    /** The chat service is not part of this build: boot always answers NOT_AVAILABLE. */
    public static void boot(BootConfig bootConfig, BootCallback callback) {
        synchronized (ChannelIO.class) {
            lastBootConfig = bootConfig;
        }
        if (callback != null) {
            callback.onComplete(application == null ? BootStatus.NOT_INITIALIZED : BootStatus.NOT_AVAILABLE, null);
        }
    }

    public static synchronized BootConfig getLastBootConfig() {
        return lastBootConfig;
    }

    public static boolean isBooted() {
        return false;
    }

    /** Chat pushes carry provider "Channel.io" in their data. */
    public static boolean isChannelPushNotification(Map<String, String> data) {
        return data != null && "Channel.io".equals(data.get("provider"));
    }

    /** Without the chat service a chat push has nothing to show; it is dropped. */
    public static void receivePushNotification(Context context, Map<String, String> data) {
    }

    /**
     * The messenger screen is not part of this build: a plain dialog says the chat can't be reached
     * here and hands on to the app's own customer center (its feedback form), where the app has one.
     */
    public static void showMessenger(Activity activity) {
        Intent customerCenter = new Intent().setClassName(activity, CUSTOMER_CENTER);
        boolean hasCustomerCenter = activity.getPackageManager().resolveActivity(customerCenter, 0) != null;
        AlertDialog.Builder dialog = new AlertDialog.Builder(activity)
                .setTitle("Chat")
                .setMessage(hasCustomerCenter ? CHAT_UNAVAILABLE + " You can send us feedback instead." : CHAT_UNAVAILABLE)
                .setNegativeButton(android.R.string.cancel, null);
        if (hasCustomerCenter) {
            dialog.setPositiveButton("Send feedback", (d, which) -> activity.startActivity(customerCenter));
        }
        dialog.show();
    }

    /** What the messenger stand-in says. */
    public static final String CHAT_UNAVAILABLE = "The chat can't be reached here.";

    private static final String CUSTOMER_CENTER = "com.valnotix.livedewarp.activity.CustomerCenterActivity";

    public static void shutdown() {
        synchronized (ChannelIO.class) {
            lastBootConfig = null;
        }
    }
}
