/*
 * Message whose data is the input bytes after ByteCodec.encode, tagged with the given config
 * preset.
 */
package app.presets;

public final class EncodedMessage extends app.messages.MessageBase {
    public final byte[] data;

    public EncodedMessage(ConfigPresets configPresets, byte[] bytes) {
        super(false, configPresets);
        this.data = app.codec.ByteCodec.encode(bytes);
    }
}
