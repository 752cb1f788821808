/*
 * Client platforms, each with a fixed number returned by getNumber, running from UNKNOWN_OS at 0
 * to WEB at 3.
 */
package app.messaging2;

import encoding.NumberedEnum;

public enum ClientPlatform implements NumberedEnum {
    UNKNOWN_OS(0),
    ANDROID(1),
    IOS(2),
    WEB(3);
    
    public final int number;

    private ClientPlatform(int value) {
        this.number = value;
    }

    @Override
    public final int getNumber() {
        return this.number;
    }
}
