/*
 * Message kinds with fixed numbers from getNumber: UNKNOWN is 0, data 1, topic 2 and display
 * notification 3.
 */
package app.messaging2;

import encoding.NumberedEnum;

public enum MessageType implements NumberedEnum {
    UNKNOWN(0),
    DATA_MESSAGE(1),
    TOPIC(2),
    DISPLAY_NOTIFICATION(3);
    
    public final int number;

    private MessageType(int value) {
        this.number = value;
    }

    @Override
    public final int getNumber() {
        return this.number;
    }
}
