/*
 * ShaderSources that loads shader text per instance, while class initialization allocates two
 * static native-order direct buffers of 2442264 and 819200 bytes and passes both to Scan.ipbf
 * once.
 */
package app.gfx;

import android.content.Context;

import com.valnotix.elvedex.scan.Scan;

import java.nio.ByteBuffer;
import java.nio.ByteOrder;

public final class PixelShaderSources extends ShaderSources {
    public static final ByteBuffer dataBuffer = ByteBuffer.allocateDirect(2442264).order(ByteOrder.nativeOrder());
    public static final ByteBuffer paramBuffer = ByteBuffer.allocateDirect(819200).order(ByteOrder.nativeOrder());

    static {
        Scan.ipbf(dataBuffer, paramBuffer);
    }

    public PixelShaderSources(Context context, String vertexName, String fragmentName) {
        super(context, vertexName, fragmentName);
    }
}
