/*
 * Holds a 32768-byte native-order direct buffer allocated per instance, plus a slot number and a
 * texture handle that start as 0 and null.
 */
package app.gfx;

import texture.GlTextureHandle;

import java.nio.ByteBuffer;
import java.nio.ByteOrder;

public final class TextureParams {
    public final ByteBuffer buffer;
    public int slot;
    public GlTextureHandle texture;

    public TextureParams() {
        ByteBuffer allocated = ByteBuffer.allocateDirect(32768);
        ByteOrder nativeOrder = ByteOrder.nativeOrder();
        allocated.order(nativeOrder);
        this.buffer = allocated;
    }
}
