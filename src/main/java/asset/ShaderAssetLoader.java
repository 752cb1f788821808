// Reads a text asset (a shader source) as UTF-8, and links shader programs from such sources.
package asset;

import android.content.Context;

import task.BackgroundTask;

import java.io.IOException;
import java.io.InputStream;
import java.nio.charset.StandardCharsets;

public final class ShaderAssetLoader {
    private ShaderAssetLoader() {
    }

    public static String readText(Context context, String name) throws IOException {
        try (InputStream input = context.getAssets().open(name)) {
            return new String(input.readAllBytes(), StandardCharsets.UTF_8);
        }
    }

    /** Links sources (vertex then fragment shader) with builder on the current GL context; failures are rethrown unchecked. */
    public static int createProgram(BackgroundTask builder, String[] sources) {
        try {
            return builder.createShaderProgram(sources);
        } catch (Exception e) {
            throw new RuntimeException(e);
        }
    }
}
