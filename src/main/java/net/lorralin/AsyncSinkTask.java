/*
 * Runs one queued job for AsyncSink: kind 0 moves complete segments to the sink, and any other
 * kind moves all buffered bytes and then flushes. Each job copies bytes out under AsyncSink.lock
 * and clears its scheduling flag, so the next call can queue again. The job then writes outside
 * the lock, so callers of write and flush are not held up by the sink.
 */
package net.lorralin;

import bytes.Buffer;
import tracing.TraceSpan;
import tracing.Tracing;
import transport.NamedRunnable;

public final class AsyncSinkTask extends NamedRunnable {
    public final int kind;
    public final AsyncSink asyncSink;

    private void doWrite() {
        Buffer buffer = new Buffer();
        Tracing.startTask();
        TraceSpan span;
        try {
            span = Tracing.impl;
            span.getClass();
            int flushedBatchSize;
            synchronized (this.asyncSink.lock) {
                Buffer source = this.asyncSink.buffer;
                // Only whole segments are taken; a trailing partial segment stays for a later
                // write or flush.
                buffer.write(source.completeSegmentByteCount(), source);
                // Snapshotted so that the later subtraction removes only what this batch covered.
                flushedBatchSize = this.asyncSink.totalPendingBytes;
                this.asyncSink.writeScheduled = false;
            }
            this.asyncSink.sink.write(buffer.size, buffer);
            synchronized (this.asyncSink.lock) {
                // Subtracts rather than zeroing, because write may have added more in the
                // meantime. For example, a snapshot of 5 with 2 added during the write leaves 2.
                this.asyncSink.totalPendingBytes -= flushedBatchSize;
            }
        } catch (Throwable th) {
            // A failure in the closing trace call is kept as suppressed on the original error,
            // which is then rethrown.
            try {
                Tracing.impl.getClass();
            } catch (Throwable closeError) {
                th.addSuppressed(closeError);
            }
            throw th;
        }
        span.getClass();
    }

    public AsyncSinkTask(AsyncSink asyncSink, int kind) {
        super(asyncSink, 1);
        this.kind = kind;
        switch (kind) {
            case 1:
                this.asyncSink = asyncSink;
                Tracing.link();
                return;
            default:
                this.asyncSink = asyncSink;
                Tracing.link();
                return;
        }
    }

    @Override
    public final void execute() {
        switch (this.kind) {
            case 0:
                this.doWrite();
                return;

            default:
                this.doFlush();
                return;
        }
    }

    private void doFlush() {
        Buffer buffer = new Buffer();
        Tracing.startTask();
        TraceSpan span;
        try {
            span = Tracing.impl;
            span.getClass();
            synchronized (this.asyncSink.lock) {
                Buffer source = this.asyncSink.buffer;
                // Takes every byte, partial segments included, so a flush pushes out data that
                // write tasks leave behind.
                buffer.write(source.size, source);
                this.asyncSink.flushScheduled = false;
            }
            this.asyncSink.sink.write(buffer.size, buffer);
            this.asyncSink.sink.flush();
        } catch (Throwable th) {
            try {
                Tracing.impl.getClass();
            } catch (Throwable closeError) {
                th.addSuppressed(closeError);
            }
            throw th;
        }
        span.getClass();
    }
}
