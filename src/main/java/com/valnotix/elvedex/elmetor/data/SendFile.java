// One file the PC transfer server offers (send-to-PC over the local network). Only the @Expose fields
// reach the /info JSON the browser page reads; the content Uri stays on the phone.
package com.valnotix.elvedex.elmetor.data;

import android.content.ContentResolver;
import android.content.Context;
import android.database.Cursor;
import android.net.Uri;
import android.provider.OpenableColumns;
import android.webkit.MimeTypeMap;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.io.File;
import java.util.UUID;

public final class SendFile {
    @Expose
    @SerializedName("id")
    public final String id;

    @Expose
    @SerializedName("fileName")
    public final String name;

    @Expose
    @SerializedName("mimeType")
    public final String mimeType;

    @Expose
    @SerializedName("size")
    public final long size;

    /** Where the bytes are read from (a file: or content: Uri). */
    public final transient Uri uri;

    public SendFile(String id, String name, String mimeType, long size, Uri uri) {
        this.id = id;
        this.name = name;
        this.mimeType = mimeType;
        this.size = size;
        this.uri = uri;
    }

    public String getId() {
        return id;
    }

    public String getFileName() {
        return name;
    }

    public String fileName() {
        return name;
    }

    public String getMimeType() {
        return mimeType;
    }

    public long getSize() {
        return size;
    }

    public Uri getUri() {
        return uri;
    }

    /** Describes the file behind [uri]: its display name, type and size, with a fresh id. */
    public static SendFile fromUri(Context context, Uri uri) {
        String name = null;
        long size = -1L;
        String type = null;
        if ("file".equals(uri.getScheme()) && uri.getPath() != null) {
            File file = new File(uri.getPath());
            name = file.getName();
            size = file.length();
        } else {
            ContentResolver resolver = context.getContentResolver();
            type = resolver.getType(uri);
            try (Cursor cursor = resolver.query(uri, null, null, null, null)) {
                if (cursor != null && cursor.moveToFirst()) {
                    int nameIndex = cursor.getColumnIndex(OpenableColumns.DISPLAY_NAME);
                    int sizeIndex = cursor.getColumnIndex(OpenableColumns.SIZE);
                    if (nameIndex >= 0) name = cursor.getString(nameIndex);
                    if (sizeIndex >= 0 && !cursor.isNull(sizeIndex)) size = cursor.getLong(sizeIndex);
                }
            } catch (RuntimeException ignored) {
            }
        }
        if (name == null || name.isEmpty()) {
            String last = uri.getLastPathSegment();
            name = last == null || last.isEmpty() ? "file" : last;
        }
        if (type == null) {
            String ext = MimeTypeMap.getFileExtensionFromUrl(name);
            type = ext == null ? null : MimeTypeMap.getSingleton().getMimeTypeFromExtension(ext.toLowerCase());
            if (type == null) type = "application/octet-stream";
        }
        return new SendFile(UUID.randomUUID().toString(), name, type, size, uri);
    }
}
