/*
 * Writes HTTP/2 frames through a FrameWriter, one method for each kind of frame. Every method
 * locks the FrameWriter and throws IOException("closed") once it is closed. Otherwise it writes
 * the header and payload and flushes the writer's sink. Settings acks, ping acks and stream resets
 * first raise asyncSink.pendingBytes, which AsyncSink.write uses to decide when to close the
 * socket.
 */
package net.lorralin;

import frames.ErrorCode;
import frames.FrameWriter;
import frames.Http2Protocol;
import protocol.Settings;

import java.io.Closeable;
import java.io.IOException;
import java.util.Locale;
import java.util.logging.Level;
import java.util.logging.Logger;

public final class Http2Writer implements Closeable {
    public final AsyncSink asyncSink;
    public final FrameWriter frameWriter;

    public Http2Writer(AsyncSink asyncSink, FrameWriter frameWriter) {
        this.asyncSink = asyncSink;
        this.frameWriter = frameWriter;
    }

    public final void connectionPreface() throws IOException {
        FrameWriter writer = this.frameWriter;
        synchronized (writer) {
            if (writer.closed) {
                throw new IOException("closed");
            }
            Logger logger = Http2Protocol.logger;
            if (logger.isLoggable(Level.FINE)) {
                logger.fine(">> CONNECTION " + Http2Protocol.CONNECTION_PREFACE.hex());
            }
            // The preface bytes from Http2Protocol go out raw, with no frame header, and are
            // flushed at once.
            writer.sink.write(Http2Protocol.CONNECTION_PREFACE.toByteArray());
            writer.sink.flush();
        }
    }

    public final void ackSettings(Settings settings) {
        try {
            this.asyncSink.pendingBytes++;
            FrameWriter writer = this.frameWriter;
            synchronized (writer) {
                if (writer.closed) {
                    throw new IOException("closed");
                }
                int maxFrameSize = writer.maxFrameSize;
                // Bit 0x20 marks index 5 as present; only then does its value replace
                // maxFrameSize, otherwise the old size is kept.
                writer.maxFrameSize = (settings.set & 0x20) != 0 ? settings.values[5] : maxFrameSize;
                // The acknowledgement carries no payload, so the length argument is 0.
                writer.frameHeader(0, 0, (byte) 4, (byte) 1);
                writer.sink.flush();
            }
        } catch (Throwable thrown) {
            // Any failure, including the checked IOException for a closed writer, escapes
            // unchecked through sneakyThrow, since this method declares no exceptions.
            throw sneakyThrow(thrown);
        }
    }

    public final void ping(boolean ack, int payload1, int payload2) throws IOException {
        if (ack) {
            // Only acks count toward pendingBytes; an outgoing ping does not.
            this.asyncSink.pendingBytes++;
        }

        FrameWriter writer = this.frameWriter;
        synchronized (writer) {
            if (writer.closed) {
                throw new IOException("closed");
            }
            // Payload length 8 covers the two ints written next.
            writer.frameHeader(0, 8, (byte) 6, ack ? (byte) 1 : (byte) 0);
            writer.sink.writeInt(payload1);
            writer.sink.writeInt(payload2);
            writer.sink.flush();
        }
    }

    public final void rstStream(int streamId, ErrorCode errorCode) throws IOException {
        this.asyncSink.pendingBytes++;
        FrameWriter writer = this.frameWriter;
        synchronized (writer) {
            if (writer.closed) {
                throw new IOException("closed");
            }
            // An ErrorCode whose httpCode is -1 is rejected with IllegalArgumentException before
            // any bytes are written.
            if (errorCode.httpCode == -1) {
                throw new IllegalArgumentException();
            }
            // Length 4 is the single error-code int.
            writer.frameHeader(streamId, 4, (byte) 3, (byte) 0);
            writer.sink.writeInt(errorCode.httpCode);
            writer.sink.flush();
        }
    }

    public final void windowUpdate(int streamId, long increment) throws IOException {
        FrameWriter writer = this.frameWriter;
        synchronized (writer) {
            if (writer.closed) {
                throw new IOException("closed");
            }
            // Zero or anything above 2147483647 is rejected before the header is written, so
            // nothing partial reaches the sink.
            if (increment == 0L || increment > 2147483647L) {
                Locale locale = Locale.US;
                String message = "windowSizeIncrement == 0 || windowSizeIncrement > 0x7fffffffL: " + increment;
                throw new IllegalArgumentException(message);
            }
            writer.frameHeader(streamId, 4, (byte) 8, (byte) 0);
            writer.sink.writeInt((int) increment);
            writer.sink.flush();
        }
    }

    public final void flush() throws IOException {
        FrameWriter writer = this.frameWriter;
        synchronized (writer) {
            if (writer.closed) {
                throw new IOException("closed");
            }
            writer.sink.flush();
        }
    }

    public final void goAway(ErrorCode errorCode, byte[] debugData) throws IOException {
        FrameWriter writer = this.frameWriter;
        synchronized (writer) {
            if (writer.closed) {
                throw new IOException("closed");
            }
            if (errorCode.httpCode == -1) {
                Locale locale = Locale.US;
                throw new IllegalArgumentException("errorCode.httpCode == -1");
            }
            // Length is 8 for the two ints plus the debug bytes; for example, 5 debug bytes give
            // 13.
            writer.frameHeader(0, debugData.length + 8, (byte) 7, (byte) 0);
            // A zero int is written first, then the error code.
            writer.sink.writeInt(0);
            writer.sink.writeInt(errorCode.httpCode);
            if (debugData.length > 0) {
                writer.sink.write(debugData);
            }
            writer.sink.flush();
        }
    }

    public final void settings(Settings settings) throws IOException {
        FrameWriter writer = this.frameWriter;
        synchronized (writer) {
            if (writer.closed) {
                throw new IOException("closed");
            }
            // Each set entry takes 6 bytes, a short id plus an int value; with bits 1 and 4 set
            // the length is 12.
            int length = Integer.bitCount(settings.set) * 6;
            writer.frameHeader(0, length, (byte) 4, (byte) 0);
            for (int i = 0; i < 10; i++) {
                if (settings.isSet(i)) {
                    // Index 4 is sent with id 3 and index 7 with id 4, and every other index is
                    // sent as itself, so bits 1 and 4 go out as ids 1 and 3.
                    int id = i == 4 ? 3 : i == 7 ? 4 : i;
                    writer.sink.writeShort(id);
                    writer.sink.writeInt(settings.values[i]);
                }
            }
            writer.sink.flush();
        }
    }

    @Override
    public final void close() {
        // Delegates to the FrameWriter; asyncSink is not closed here.
        this.frameWriter.close();
    }

    // Rethrows a checked exception without declaring it.
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        throw (T) thrown;
    }
}
