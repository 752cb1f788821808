// Reads a text asset (a shader source) as UTF-8.
package asset;

import android.content.Context;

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
}
