/*
 * Buffers bytes from the caller and moves them to a BufferedSink through tasks run on a
 * TaskExecutor. write queues at most one write task, and only once a complete segment is buffered;
 * flush queues at most one flush task. AsyncSinkTask clears those flags when it drains the buffer,
 * and lock guards all of this shared state. becomeConnected must supply the sink and socket before
 * any queued task runs. Counts that Http2Writer raises in pendingBytes build up in
 * totalPendingBytes, and once they pass 10000 the socket is closed.
 */
package net.lorralin;

import transport.TaskExecutor;

import tasks.CancelRunnable;

import app.util4.GuardUtils;

import java.io.IOException;
import java.net.Socket;

import bytes.Buffer;
import bytes.BufferedSink;
import bytes.Sink;
import bytes.Timeout;
import tracing.Tracing;

public final class AsyncSink implements Sink {
    public final Buffer buffer = new Buffer();
    public boolean closed = false;
    public final TaskExecutor executor;
    public final FailureHandler failureHandler;
    public boolean flushScheduled = false;
    public final Object lock = new Object();
    /**
     * Raised by Http2Writer for settings acks, ping acks and stream resets; the next write folds
     * it into totalPendingBytes and resets it to 0.
     */
    public int pendingBytes;
    public BufferedSink sink;
    public Socket socket;
    public boolean socketClosed;
    public final int timeoutMillis;
    public int totalPendingBytes;
    public boolean writeScheduled = false;

    public AsyncSink(
            TaskExecutor executor,
            FailureHandler errorListener
    ){
        GuardUtils.checkNotNull(executor, "executor");
        this.executor = executor;
        this.failureHandler = errorListener;
        this.timeoutMillis = 10000;
    }

    @Override
    public final void write(long byteCount, Buffer source) {
        if (!this.closed) {
            Tracing.startTask();

            scheduling:
            {
                try {
                    boolean closeSocket = false;
                    synchronized (this.lock) {
                        this.buffer.write(byteCount, source);
                        this.totalPendingBytes += this.pendingBytes;
                        this.pendingBytes = 0;
                        // Example: pendingBytes of 3 arriving on a total of 9999 gives 10002,
                        // which is over 10000, so the socket is closed. socketClosed prevents a
                        // second close.
                        if (!this.socketClosed && this.totalPendingBytes > this.timeoutMillis) {
                            closeSocket = this.socketClosed = true;
                        } else {
                            // No task is queued while a write or flush task is still pending,
                            // since that task takes these bytes when it runs. None is queued
                            // either while no complete segment is buffered; partial segments wait
                            // for more data or a flush.
                            if (this.writeScheduled || this.flushScheduled || this.buffer.completeSegmentByteCount() <= 0L) {
                                break scheduling;
                            }

                            this.writeScheduled = true;
                        }
                    }

                    if (closeSocket) {
                        try {
                            // Closed outside the lock; an IOException goes to failureHandler
                            // instead of reaching the caller.
                            this.socket.close();
                        } catch (IOException err) {
                            this.failureHandler.onException(err);
                        }
                    } else {
                        this.executor.execute(new AsyncSinkTask(this, 0));
                    }
                } catch (Throwable err) {
                    try {
                        Tracing.impl.getClass();
                    } catch (Throwable closeErr) {
                        err.addSuppressed(closeErr);
                    }
                    throw err;
                }
            }
            Tracing.impl.getClass();
        } else {
            // Writing after close throws IOException, rethrown unchecked through sneakyThrow.
            throw sneakyThrow(new IOException("closed"));
        }
    }

    public final void becomeConnected(BufferedSink sink, Socket socket) {
        // A second call fails the state check because sink is already set.
        GuardUtils.checkState("AsyncSink's becomeConnected should only be called once.", this.sink == null);
        this.sink = sink;
        this.socket = socket;
    }

    @Override
    public final void flush() {
        if (!this.closed) {
            Tracing.startTask();

            scheduling:
            {
                try {
                    synchronized (this.lock) {
                        // A queued flush task will drain everything, so repeated flushes add
                        // nothing until doFlush clears the flag.
                        if (this.flushScheduled) {
                            break scheduling;
                        }

                        this.flushScheduled = true;
                    }

                    this.executor.execute(new AsyncSinkTask(this, 1));
                } catch (Throwable err) {
                    try {
                        Tracing.impl.getClass();
                    } catch (Throwable closeErr) {
                        err.addSuppressed(closeErr);
                    }
                    throw err;
                }
            }
            Tracing.impl.getClass();
        } else {
            throw sneakyThrow(new IOException("closed"));
        }
    }

    @Override
    public final Timeout timeout() {
        return Timeout.NONE;
    }

    @Override
    public final void close() {
        // Only the first call marks the sink closed and queues the CancelRunnable; later calls do
        // nothing, and later write or flush calls throw.
        if (!this.closed) {
            this.closed = true;
            this.executor.execute(new CancelRunnable(this, 29));
        }
    }

    // Rethrows a checked exception without declaring it.
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        throw (T) thrown;
    }
}
