/*
 * Supplies per-thread objects through one ThreadLocal class whose type code decides what
 * initialValue builds on a thread's first get: random generators, schedulers, strict UTF-8 coders,
 * scratch buffers and paths, an HTTP date formatter and frame clocks. Keeping one copy per thread
 * lets objects that are not thread-safe, such as SimpleDateFormat, CharsetDecoder and Path, be
 * reused without locking. Unknown codes yield the Integer -1.
 */
package app.random;

import android.graphics.Path;
import android.graphics.PathMeasure;
import android.os.Handler;
import android.os.Looper;
import android.view.Choreographer;

import java.nio.charset.Charset;
import java.nio.charset.CharsetDecoder;
import java.nio.charset.CharsetEncoder;
import java.nio.charset.CodingErrorAction;
import java.text.SimpleDateFormat;
import java.util.Locale;
import java.util.Random;

import app.scheduler.HandlerScheduler;

import app.http.TimeZoneHolder;

import app.frame.ClockDispatcher;
import app.frame.FrameClock;

import app.actions3.ActionDialogUtils;

public final class ThreadLocalFactory extends ThreadLocal {
    /**
     * Chooses the branch in initialValue, which runs once for each thread that reads this
     * ThreadLocal without having set it first.
     */
    public final int type;

    public ThreadLocalFactory(int type) {
        super();
        this.type = type;
    }

    @Override
    public final Object initialValue() {
        switch (type) {
            case 0:{
                return new Random();
            }
            case 1:{
                HandlerScheduler handlerScheduler;
                // The main thread gets a scheduler from a shared static call. A thread without a
                // Looper gets null, so callers must handle a missing scheduler. Any other looper
                // thread gets its own Handler-backed scheduler.
                if (Looper.myLooper() == Looper.getMainLooper()) {
                    handlerScheduler = com.bumptech.glide.d_2.n();
                } else if (Looper.myLooper() == null) {
                    handlerScheduler = null;
                } else {
                    Handler handler = new Handler(Looper.myLooper());
                    handlerScheduler = new HandlerScheduler(handler);
                }
                return handlerScheduler;
            }
            case 2:{
                return 0L;
            }
            case 3:{
                CharsetDecoder decoder = Charset.forName("UTF8").newDecoder();
                // REPORT makes malformed or unmappable input raise a CharacterCodingException
                // instead of being silently replaced, so callers can detect invalid UTF-8.
                CodingErrorAction action = CodingErrorAction.REPORT;
                decoder.onMalformedInput(action);
                decoder.onUnmappableCharacter(action);
                return decoder;
            }
            case 4:{
                CharsetEncoder encoder = Charset.forName("UTF8").newEncoder();
                CodingErrorAction action = CodingErrorAction.REPORT;
                encoder.onMalformedInput(action);
                encoder.onUnmappableCharacter(action);
                return encoder;
            }
            case 5:{
                return Boolean.FALSE;
            }
            case 6:{
                return new char[1024];
            }
            case 7:{
                return new PathMeasure();
            }
            case 8:{
                return new Path();
            }
            // Separate ThreadLocal from type 8, so one thread can hold two independent Path
            // objects at once.
            case 9:{
                return new Path();
            }
            case 10:{
                return new float[4];
            }
            case 11:{
                // Formats HTTP-style dates with English day and month names whatever the device
                // locale is. Non-lenient parsing rejects out-of-range fields, and the GMT time
                // zone matches the literal GMT suffix.
                SimpleDateFormat simpleDateFormat =
                        new SimpleDateFormat("EEE, dd MMM yyyy HH:mm:ss 'GMT'", Locale.US);
                simpleDateFormat.setLenient(false);
                simpleDateFormat.setTimeZone(TimeZoneHolder.GMT);
                return simpleDateFormat;
            }
            case 12:{
                // reading the companion makes sure the class is initialised first
                Object companion = FrameClock.Companion;
                Choreographer choreographer = Choreographer.getInstance();
                Looper looper = Looper.myLooper();
                // A frame clock needs a Looper on the calling thread; without one this fails at
                // once with IllegalStateException.
                if (looper == null) {
                    throw new IllegalStateException("no Looper on this thread");
                }
                Handler handlerCreateAsync = ActionDialogUtils.createHandler(looper);
                FrameClock frameClock = new FrameClock(choreographer, handlerCreateAsync);
                return frameClock.plus(frameClock.clock);
            }
            case 13:{
                return new ClockDispatcher();
            }
            default:{
                return -1;
            }
        }
    }
}
