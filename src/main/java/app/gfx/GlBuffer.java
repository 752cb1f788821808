/*
 * Owns one GL buffer object on target 37074: allocate creates it at a given capacity, upload
 * replaces its contents, readBack copies them out through a mapped range, and release deletes it.
 * id is -1 whenever no object exists, and idHolder keeps the same id for deletion.
 */
package app.gfx;

import android.opengl.GLES20;
import android.opengl.GLES30;

import java.nio.ByteBuffer;
import java.nio.ByteOrder;

public final class GlBuffer {
    /**
     * Shared zero-length array for callers that pass no buffers to drawQuad.
     */
    public static final GlBuffer[] EMPTY = new GlBuffer[0];
    public int capacity;
    public final int[] idHolder = new int[1];
    public int id = -1;

    public final ByteBuffer readBack(int size) {
        ByteBuffer buffer = ByteBuffer.allocateDirect(size).order(ByteOrder.nativeOrder());
        GLES20.glBindBuffer(37074, this.id);
        ByteBuffer mapped = (ByteBuffer) GLES30.glMapBufferRange(37074, 0, size, 1);
        // If mapping fails, the zero-filled buffer is returned as is, and the unmap still runs.
        if (mapped != null) {
            mapped.order(ByteOrder.nativeOrder());
            buffer.put(mapped).clear();
        }
        GLES30.glUnmapBuffer(37074);
        GLES20.glBindBuffer(37074, 0);
        return buffer;
    }

    public final void allocate(int size) {
        release();
        int[] ids = this.idHolder;
        GLES20.glGenBuffers(1, ids, 0);
        this.id = ids[0];
        this.capacity = size;
        GLES20.glBindBuffer(37074, this.id);
        GLES20.glBufferData(37074, this.capacity, null, 35042);
        GLES20.glBindBuffer(37074, 0);
    }

    public final void upload(int size, ByteBuffer data) {
        // Checked against the allocate() size, so a larger upload throws before any GL call.
        if (size > this.capacity) {
            throw new IllegalArgumentException("Size of data exceeds buffer size");
        }

        data.clear();
        GLES20.glBindBuffer(37074, this.id);
        GLES20.glBufferData(37074, size, data, 35042);
        GLES20.glBindBuffer(37074, 0);
    }

    public final void release() {
        if (this.id != -1) {
            GLES20.glDeleteBuffers(1, this.idHolder, 0);
            this.id = -1;
        }
    }
}
