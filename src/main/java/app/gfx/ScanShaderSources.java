/*
 * ShaderSources with the same per-instance loading as the pixel variant; class initialization
 * allocates static native-order direct buffers of 95256 and 32768 bytes and passes both to
 * Scan.ibf.
 */
package app.gfx;

import android.content.Context;

import com.valnotix.elvedex.scan.Scan;

import java.nio.ByteBuffer;
import java.nio.ByteOrder;

public final class ScanShaderSources extends ShaderSources {
    public static final ByteBuffer dataBuffer;
    public static final ByteBuffer paramBuffer;

    static {
        ByteBuffer allocated = ByteBuffer.allocateDirect(95256);
        ByteOrder nativeOrder = ByteOrder.nativeOrder();
        allocated.order(nativeOrder);
        dataBuffer = allocated;
        ByteBuffer allocated2 = ByteBuffer.allocateDirect(32768);
        allocated2.order(ByteOrder.nativeOrder());
        paramBuffer = allocated2;
        // Runs once per class load, before any constructor, and all instances share these two
        // buffers.
        Scan.ibf(allocated, allocated2);
    }

    public ScanShaderSources(Context context, String vertexName, String fragmentName) {
        super(context, vertexName, fragmentName);
    }
}
