/*
 * Message that adds a mutable byte array to its base message state.
 */
package app.presets;

public final class BytesMessage extends app.messages.MessageBase {
    public byte[] bytes;

    public BytesMessage(boolean flag, Object obj) {
        super(flag, obj);
    }
}
