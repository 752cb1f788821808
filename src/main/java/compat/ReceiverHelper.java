// compat.ReceiverHelper (written for ThermalStatusObserver): registers a receiver the way
// androidx.core's ContextCompat.registerReceiver does (flags: 2 RECEIVER_VISIBLE_TO_INSTANT_APPS,
// 4 RECEIVER_NOT_EXPORTED, ...), so it also works on Android 14+, which demands the export flag.
package compat;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;

import androidx.core.content.ContextCompat;

public final class ReceiverHelper {
    private ReceiverHelper() {
    }

    public static Intent registerReceiver(Context context, BroadcastReceiver receiver, IntentFilter filter, int flags) {
        return ContextCompat.registerReceiver(context, receiver, filter, flags);
    }
}
