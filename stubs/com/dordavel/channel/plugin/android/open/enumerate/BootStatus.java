// Stand-in for the chat SDK's boot result (not served).
package com.dordavel.channel.plugin.android.open.enumerate;

public enum BootStatus {
    SUCCESS,
    NOT_INITIALIZED,
    NOT_AVAILABLE,
    NETWORK_TIMEOUT,
    ACCESS_DENIED,
    UNKNOWN_ERROR
}
