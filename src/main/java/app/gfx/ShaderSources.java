/*
 * Loads a vertex and a fragment shader source by name through ShaderAssetLoader.readText on
 * construction; any exception from either read is rethrown as a RuntimeException, so no instance
 * exists without both texts.
 */
package app.gfx;

import android.content.Context;

import asset.ShaderAssetLoader;

public abstract class ShaderSources {
    public final String vertexSource;
    public final String fragmentSource;
    public int handle;
    public boolean ready;

    public ShaderSources(Context context, String vertexName, String fragmentName) {
        try {
            this.vertexSource = ShaderAssetLoader.readText(context, vertexName);
            this.fragmentSource = ShaderAssetLoader.readText(context, fragmentName);
        } catch (Exception e) {
            throw new RuntimeException(e);
        }
    }
}
