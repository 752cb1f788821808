/*
 * Message events with fixed numbers from getNumber: UNKNOWN_EVENT is 0, MESSAGE_DELIVERED is 1 and
 * MESSAGE_OPEN is 2.
 */
package app.messaging2;

import encoding.NumberedEnum;

public enum MessageEvent implements NumberedEnum {
    UNKNOWN_EVENT(0),
    MESSAGE_DELIVERED(1),
    MESSAGE_OPEN(2);
    
    public final int number;

    private MessageEvent(int value) {
        this.number = value;
    }

    @Override
    public final int getNumber() {
        return this.number;
    }
}
