/*
 * Pairs a Uri with a text label, both fixed at construction.
 */
package app.model;

import android.net.Uri;

public final class UriSource {
    public final Uri uri;
    public final String label;

    public UriSource(Uri uri, String label) {
        this.uri = uri;
        this.label = label;
    }
}
