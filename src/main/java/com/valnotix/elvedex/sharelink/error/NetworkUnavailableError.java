/*
 * Unchecked exception that signals no network, built bare, with a message, or wrapping a cause.
 */
package com.valnotix.elvedex.sharelink.error;

import androidx.annotation.Keep;

@Keep
public final class NetworkUnavailableError extends RuntimeException {
    public NetworkUnavailableError() {

    }
    
    public NetworkUnavailableError(String msg) {
        super(msg);
    }

    public NetworkUnavailableError(Throwable cause) {
        super(cause);
    }
}
