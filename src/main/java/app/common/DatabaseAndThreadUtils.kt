/*
 * Static helpers for main-thread checks and posting, integer division rounded away from zero,
 * dropping sqlite triggers by name prefix, running database blocks in blocking or suspending form,
 * parsing schema documents with a cached XmlBeans loader, and a Compose surface call that fills in
 * defaults. The shared state is documentLoaderRef, which parseSchemaDocument reads and refills
 * while holding the class lock. performSuspending calls resolveTransactionContext to pick the
 * context its block runs in, unless it takes the db.s path first.
 */
package app.common

import Pe.m0_2

import Qg.C_2

import Y0.O_2

import android.app.Activity
import android.content.Context
import android.os.Handler
import android.os.Looper
import android.util.Log

import androidx.datastore.preferences.protobuf.o0_2

import com.google.android.gms.common.internal.Preconditions

import java.io.InputStream
import java.lang.ref.SoftReference
import java.math.RoundingMode
import java.util.Locale

import kotlin.coroutines.coroutineContext

import tasks.E_2
import tasks.z_2

import org.apache.xmlbeans.SchemaTypeLoader
import org.apache.xmlbeans.XmlBeans
import org.apache.xmlbeans.XmlOptions

import x0.A0_2
import x0.B0_2
import x0.t

object DatabaseAndThreadUtils {
    /**
     * Held through a soft reference, so the garbage collector may clear the loader under memory
     * pressure and the next parseSchemaDocument call builds it again.
     */
    @JvmField
    var documentLoaderRef: SoftReference<SchemaTypeLoader>? = null

    @JvmField
    var cachedValue: m0_2? = null

    @JvmStatic
    fun renderSurface(
        modifier: androidx.compose.ui.Modifier, shape: O_2, color: Long, elevation: Float,
        content: androidx.compose.runtime.internal.ComposableLambda, composer: E0.p_2, changed: Int, defaults: Int
    ) {
        // When bit 2 of defaults is set, the shape argument is ignored and the value comes from
        // composer.j(B0_2.a). Bit 4 does the same for color, using composer.j(t.a).
        val resolvedShape = if ((defaults and 2) != 0) (composer.j(B0_2.a) as A0_2).b else shape
        val resolvedColor = if ((defaults and 4) != 0) (composer.j(t.a) as x0.r_2).e() else color
        // changed is masked with 0x3ffffe, which clears its lowest bit and every bit above bit 21
        // before it is passed on.
        dk.a_2.a(
            modifier, resolvedShape, resolvedColor, t.b(resolvedColor, composer),
            elevation, content, composer, changed and 0x3ffffe, 0
        )
    }

    @JvmStatic
    fun checkMainThread() {
        j_2.h("Not in application's main thread", isMainThread())
    }

    // Integer division that rounds away from zero.
    @JvmStatic
    fun divideRoundingUp(dividend: Int, divisor: Int): Int {
        // The mode is fixed at UP, so any nonzero remainder moves the quotient one step further
        // from zero.
        val mode = RoundingMode.UP
        if (divisor == 0) {
            throw ArithmeticException("/ by zero")
        }
        // Int division truncates toward zero and the remainder takes the dividend's sign. For
        // example, 7 / 2 gives 3 with remainder 1, so the result is 4, and -7 / 2 gives -3 with
        // remainder -1, so the result is -4. Int.MIN_VALUE / -1 wraps to Int.MIN_VALUE with a zero
        // remainder and is returned as is.
        var quotient = dividend / divisor
        val remainder = dividend - divisor * quotient
        if (remainder != 0) {
            // xor sets the sign bit only when the operands' signs differ, the arithmetic shift
            // turns that into 0 or -1, and "or 1" maps it to +1 or -1. For -7 and 2 this gives -1,
            // the direction away from zero.
            val signum = ((dividend xor divisor) shr 31) or 1
            val increment = when (mode) {
                RoundingMode.UNNECESSARY, RoundingMode.DOWN -> false
                RoundingMode.UP -> true
                RoundingMode.CEILING -> signum > 0
                RoundingMode.FLOOR -> signum < 0
                RoundingMode.HALF_EVEN, RoundingMode.HALF_DOWN, RoundingMode.HALF_UP -> {
                    val absRemainder = Math.abs(remainder)
                    val comparison = absRemainder - (Math.abs(divisor) - absRemainder)
                    if (comparison == 0) {
                        false
                    } else {
                        comparison > 0
                    }
                }
                else -> throw AssertionError()
            }
            if (increment) {
                quotient += signum
            }
        }
        return quotient
    }

    @JvmStatic
    fun dropSyncTriggers(connection: androidx.sqlite.SQLiteConnection) {
        // All names are gathered and the statement is closed before any DROP runs.
        val triggerNames = Ai.l.l()
        val subQuery = connection.prepare("SELECT name FROM sqlite_master WHERE type = 'trigger'")
        try {
            while (subQuery.step()) {
                triggerNames.add(subQuery.getText(0))
            }
        } catch (error: Throwable) {
            // The error is rethrown, and i8.b_2.a receives the statement together with that error.
            // On success it receives null at the next step.
            try {
                throw error
            } finally {
                i8.b_2.a(subQuery, error)
            }
        }
        i8.b_2.a(subQuery, null)
        for (item in Ai.l.j(triggerNames)) {
            val name = item as String
            // Names that don't start with "room_fts_content_sync_" are kept. IF
            // EXISTS makes a repeated drop harmless.
            if (!name.startsWith("room_fts_content_sync_")) continue
            o0_2.g(connection, "DROP TRIGGER IF EXISTS ".plus(name))
        }
    }

    // Picks the context to run in: the transaction's own context or the database's coroutine scope.
    @JvmStatic
    suspend fun z_2.resolveTransactionContext(
        isUpgrade: Boolean
    ): mf.i_2 {
        if (!this.l()) {
            return (this.g() as Vg.c_2).a
        }
        if (coroutineContext[E_2.a] != null) {
            throw ClassCastException()
        }
        return if (isUpgrade) {
            this.b
        } else {
            this.a.a
        }
    }

    @JvmStatic
    fun buildGoogleApiClient(context: Context): F6.c_2 {
        val builder: u0.p_2 = F6.d_2(9)
        builder.a = true
        val options = F6.e_2(builder)
        // Only an Activity gets settings built from its main looper. Preconditions.checkNotNull
        // throws with the given message if that looper is null. Any other Context uses the
        // two-argument constructor.
        if (context is Activity) {
            val api = D6.b_2.a
            val mapper = ai.b_2(15, 0.toByte())
            val mainLooper = context.mainLooper
            Preconditions.checkNotNull(mainLooper, "Looper must not be null.")
            val settings = com.google.android.gms.common.api.j_2(mapper, mainLooper)
            return F6.c_2(context, context, api, options, settings)
        }
        return F6.c_2(context, options)
    }

    @JvmStatic
    fun logInfo(s: String, vararg args: Any?) {
        // Locale.US keeps the formatting of numbers the same on every device locale. A pattern
        // that does not match args throws from String.format.
        Log.i("libCommon", String.format(Locale.US, s, *args))
    }

    @JvmStatic
    fun isMainThread(): Boolean {
        return Looper.getMainLooper().thread == Thread.currentThread()
    }

    @JvmStatic
    fun lerp(start: Float, stop: Float, fraction: Float): Float {
        // Example: start 10, stop 20 and fraction 0.25 give 0.25*20 + 0.75*10 = 12.5. A fraction
        // outside 0..1 extrapolates past the endpoints.
        return fraction * stop + (1.0f - fraction) * start
    }

    @JvmStatic
    fun parseSchemaDocument(stream: InputStream, options: XmlOptions): m_2 {
        // The class lock makes concurrent callers share one loader instead of each building one
        // while the reference is empty or cleared.
        val loader = synchronized(DatabaseAndThreadUtils::class.java) {
            var cached: SchemaTypeLoader? = documentLoaderRef?.get()
            if (cached == null) {
                cached = XmlBeans.typeLoaderForClassLoader(m_2::class.java.classLoader)
                documentLoaderRef = SoftReference(cached)
            }
            cached
        }
        // The parsed object is cast to m_2, so a document of another type throws
        // ClassCastException.
        return loader.parse(stream, m_2.O0, options) as m_2
    }

    @JvmStatic
    fun performBlocking(db: z_2, readOnly: Boolean, isUpgrade: Boolean, block: wf.k): Any? {
        db.a()
        // db.a() runs first. This throws only when l() is true, m() is false and i holds a value.
        if (db.l() && !db.m() && db.i.get() != null) {
            throw IllegalStateException("Cannot access database on a different coroutine context inherited from a suspending transaction.")
        }
        return j8.b_2.g(t3.c_2(db, isUpgrade, readOnly, block, null))
    }

    @JvmStatic
    suspend fun performSuspending(db: z_2, readOnly: Boolean, isUpgrade: Boolean, block: wf.k): Any? {
        // When l(), p() and m() are all true, the block goes through db.s. Otherwise it runs in
        // the context chosen by resolveTransactionContext.
        if (db.l() && db.p() && db.m()) {
            return db.s(readOnly, t3.b_2(isUpgrade, readOnly, db, null, block, 1))
        }
        val context = db.resolveTransactionContext(isUpgrade)
        return C_2.L(context, t3.c_2(null, db, readOnly, isUpgrade, block))
    }

    @JvmStatic
    fun runOnMainThread(runnable: Runnable) {
        // On the main thread the runnable runs at once, before this returns. From any other thread
        // it is posted and runs later, and the boolean from post is handed to j_2.h with the
        // message.
        if (isMainThread()) {
            runnable.run()
            return
        }
        j_2.h("Unable to post to main thread", Handler(Looper.getMainLooper()).post(runnable))
    }
}
