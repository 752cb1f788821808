/*
 * Pairs an 819200-byte native-order direct buffer with a texture handle that starts null.
 */
package app.gfx;

import texture.GlTextureHandle;

import java.nio.ByteBuffer;
import java.nio.ByteOrder;

public final class ImageBuffer {
    public final ByteBuffer buffer = ByteBuffer.allocateDirect(819200).order(ByteOrder.nativeOrder());
    public GlTextureHandle texture;
}
