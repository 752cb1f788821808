/*
 * Implements many unrelated callback, factory and builder interfaces on one object whose single
 * target field carries whatever the current role needs, such as a ByteBuffer, a View, an
 * InstallReferrerClient, a reflective Type or an o_2 delegate. Callers choose the role through the
 * constructor they use and the interface method they invoke. Each method casts target to the type
 * it expects, so invoking a method that does not match the stored target throws
 * ClassCastException. kind is read only by the int constructor and by N. The builder-style methods
 * that return t ignore their arguments.
 */
package app.adapters

import android.content.ContentResolver
import android.content.Context
import android.content.IntentFilter
import android.content.res.Resources
import android.net.Uri
import android.os.RemoteException
import android.util.Size
import android.view.Surface
import android.view.View
import androidx.camera.camera2.internal.compat.quirk.ExtraCroppingQuirk
import com.android.installreferrer.api.InstallReferrerClient
import com.android.installreferrer.api.InstallReferrerStateListener
import com.android.installreferrer.api.ReferrerDetails
import com.firebase.ui.auth.FirebaseUiException
import com.google.android.gms.tasks.Continuation
import com.google.android.gms.tasks.Task
import com.google.android.gms.tasks.Tasks
import com.google.gson.JsonIOException
import com.google.gson.internal.ObjectConstructor
import java.lang.reflect.ParameterizedType
import java.lang.reflect.Type
import java.nio.Buffer
import java.nio.ByteBuffer
import java.security.MessageDigest
import java.util.EnumSet
import java.util.concurrent.Executor
import java.util.concurrent.atomic.AtomicInteger
import Bg.x_2
import D.a0_2
import D.n0_2
import D.y_2
import J.H0_2
import J.O_2
import J.Y_2
import J.Z
import J.e0_2
import J.f0_2
import J.k0_2
import Lf.t
import Of.v_2
import Va.M0_2
import Z4.C_2
import Z4.D_2
import Z4.E_2
import Z4.s_2
import app.actions2.M_2
import com.valnotix.livedewarp.system.migration.MigrationListener
import com.valnotix.livedewarp.system.migration.MigrationProgressTask
import app.tasks3.r_2
import i5.o_2
import o.u_2

class ConfigurableHandler : y_2, M.c_2, t, Z, InstallReferrerStateListener,
    G2.f_2, Kg.a_2, M7.l, T7.c_2, q5.a_2, C2.f_2, Z4.t, D_2, u_2, Continuation<Any?, Any?>,
    T4.f_2, com.google.android.gms.common.internal.e_2, ObjectConstructor<Any>, MigrationListener {

    /**
     * Fixed at construction; besides the constructors, only N reads it (21 selects the
     * resource-backed factory).
     */
    @JvmField
    val kind: Int

    @JvmField
    var target: Any? = null

    /**
     * kind 25 gets a 4-byte buffer that holds exactly one Int for update. 5 gets a counter
     * starting at 0, and 1 gets f0_2.n(). 13 leaves target null. Every other value, including 21
     * and 19, stores the z.a_2.a.b lookup for ExtraCroppingQuirk, which may be null.
     */
    constructor(kind: Int) {
        this.kind = kind
        when (kind) {
            25 -> target = ByteBuffer.allocate(4)
            13 -> {} // this kind has no target
            5 -> target = AtomicInteger(0)
            1 -> target = f0_2.n()
            else -> target = z.a_2.a.b(ExtraCroppingQuirk::class.java) as ExtraCroppingQuirk?
        }
    }

    constructor(context: Context) {
        kind = 19
        target = X4.d_2(context, 0)
    }

    /**
     * Nothing checks that target suits the methods that kind implies; the caller must pair them.
     */
    constructor(target: Any?, kind: Int) {
        this.kind = kind
        this.target = target
    }

    companion object {
        @JvmStatic
        fun moveIfPresent(list: ArrayList<String>, id: String, toFront: Boolean) {
            if (list.remove(id)) {
                if (toFront) {
                    list.add(0, id)
                    return
                }
                list.add(id)
            }
        }

        @JvmStatic
        fun from(o: O_2): ConfigurableHandler {
            val r = ConfigurableHandler(1)
            o.b(C.g_2(0, r, o))
            return r
        }

        @JvmStatic
        fun wrapImage(image: a0_2?): n0_2? {
            image ?: return null
            return n0_2(
                image,
                Size(image.width, image.height),
                N.c_2(V.h_2(null, H0_2.b, image.w().c())),
            )
        }
    }

    /**
     * Only the client is kept; onInstallReferrerSetupFinished later reads the referrer from it and
     * ends its connection.
     */
    constructor(client: InstallReferrerClient, callback: U3.f_2) {
        kind = 7
        target = client
    }

    /**
     * This and every other override returning t ignores its input and returns this, so any chain
     * of these calls ends on the same handler.
     */
    override fun A(): t = this

    override fun B(e: Throwable) { throw e }

    override fun C(type: x_2): t = this

    override fun D(additionalAnnotations: Mf.h_2): t = this

    /**
     * Any error closes the a0_2 held in target; the throwable itself is not rethrown.
     */
    override fun E(e: Throwable) {
        (target as a0_2).close()
    }

    /**
     * The listener reaches the o_2 delegate wrapped in a C.g_2 made from tag 6, this handler and
     * the listener, together with the caller's executor.
     */
    override fun G(listener: Y_2, executor: Executor) {
        (target as o_2).G(
            C.g_2(6, this, listener),
            executor,
        )
    }

    override fun H(): t = this

    /**
     * Requires the f0_2 target that kind 1 creates.
     */
    fun buildConfig(): K6.i_2 = K6.i_2(k0_2.j(target as f0_2))

    /**
     * Only a view attached to a parent is set GONE, but the M7.k in target receives c(0) either
     * way.
     */
    fun hideView(view: View) {
        if (view.parent != null) {
            view.visibility = View.GONE
        }
        (target as M7.k).c(0)
    }

    override fun N(factory: Z4.y_2): s_2 =
        when (kind) {
            21 -> Z4.b_2(target as Resources, C_2.b)
            else -> E_2(this)
        }

    /**
     * Plain delegation to the o_2 in target, like close, getSurface, getWidth, getHeight, h and r;
     * q and n additionally pass images through wrapImage.
     */
    override fun a(): Int = (target as o_2).a()

    /**
     * For an o.C_2 menu, c(false) is first called on its p0.k(); the call then goes on to the
     * presenter's e callback when one is set.
     */
    override fun b(menu: o.j_2, closeAll: Boolean) {
        if (menu is o.C_2) {
            menu.p0.k().c(false)
        }
        val callback = (target as androidx.appcompat.widget.k).e
        if (callback != null) {
            callback.b(menu, closeAll)
        }
    }

    override fun build(): Lf.u_2 = target as Dg.c_2

    /**
     * The uri and the ContentResolver from target go into an n_2 created with tag 1.
     */
    override fun build(uri: Uri): com.bumptech.glide.load.data.e_2 =
        com.bumptech.glide.load.data.n_2(1, uri, target as ContentResolver)

    /**
     * scaleY is reset to 0 before animating to 1, so the view always grows from nothing; the
     * animator starts by itself, after delay ms and over duration ms.
     */
    override fun c(delay: Int, duration: Int) {
        val view = target as View
        view.scaleY = 0.0f
        val scaleYAnimator = view.animate()
        scaleYAnimator.scaleY(1.0f)
        scaleYAnimator.duration = duration.toLong()
        scaleYAnimator.startDelay = delay.toLong()
    }

    override fun close() {
        (target as o_2).close()
    }

    @Suppress("UNCHECKED_CAST")
    override fun construct(): Any {
        val type = target as Type
        if (type !is ParameterizedType) {
            throw JsonIOException("Invalid EnumSet type: " + type.toString())
        }
        val elementType = type.actualTypeArguments[0]
        if (elementType !is Class<*>) {
            throw JsonIOException("Invalid EnumSet type: " + type.toString())
        }
        return EnumSet.noneOf(elementType as Class<Nothing>)
    }

    /**
     * target must be a B9.b_2 whose c and d hold an M6.g_2 and a c5.u_2.
     */
    override fun create(): Any {
        val holder = target as B9.b_2
        return V4.h_2(holder.c as M6.g_2, holder.d as c5.u_2)
    }

    /**
     * kind goes to r_2.o with the label "kind"; the handler itself is returned unchanged.
     */
    override fun d(kind: Int): t {
        r_2.o(kind, "kind")
        return this
    }

    override fun e(owner: Lf.k): t = this

    override fun f(value: v_2): t = this

    override fun g(): t = this

    override fun getData(): Tg.h_2 = (target as G2.f_2).getData()

    override fun getSurface(): Surface = (target as o_2).getSurface()

    override fun getWidth(): Int = (target as o_2).getWidth()

    override fun getHeight(): Int = (target as o_2).getHeight()

    override fun h(): Int = (target as o_2).h()

    @Suppress("UNCHECKED_CAST")
    override fun i(descriptor: Any?): Iterable<*> {
        val mapper = target as Kf.o_2
        val supertypes = (descriptor as Lf.e_2).K().i()
        val result = ArrayList<Lf.e_2>()
        for (supertype in supertypes as Iterable<x_2>) {
            val classifier = supertype.r0().h()
            val declaration = if (classifier != null) classifier.a() else null
            val classDescriptor = if (declaration is Lf.e_2) declaration else null
            var mapped: Lf.e_2? = null
            if (classDescriptor != null) {
                mapped = mapper.f(classDescriptor)
                if (mapped == null) {
                    mapped = classDescriptor
                }
            }
            if (mapped != null) {
                result.add(mapped)
            }
        }
        return result
    }

    /**
     * Counterpart of c: scaleY is reset to 1 and animated to 0 with no delay.
     */
    override fun j(duration: Int) {
        val view = target as View
        view.scaleY = 1.0f
        val scaleYAnimator = view.animate()
        scaleYAnimator.scaleY(0.0f)
        scaleYAnimator.duration = duration.toLong()
        scaleYAnimator.startDelay = 0
    }

    override fun k(value: Lf.y_2): t = this

    override fun l(): t = this

    override fun m(): t = this

    override fun q(): a0_2? = wrapImage((target as o_2).q())

    override fun n(): a0_2? = wrapImage((target as o_2).n())

    override fun o(list: List<*>): t = this

    override fun onInstallReferrerSetupFinished(responseCode: Int) {
        val referrerClient = target as InstallReferrerClient
        // When O5.a_2.b(this) is true nothing is read, written or closed.
        if (O5.a_2.b(this)) {
            return
        }
        try {
            // Code 0 reads the referrer. It stores the referrer only when the string is non-null
            // and Ng.l.A returns true for either of the two tokens, and it always sets
            // is_referrer_updated. A RemoteException returns before anything is written or the
            // connection ended.
            if (responseCode == 0) {
                val response: ReferrerDetails = try {
                    referrerClient.installReferrer
                } catch (e: RemoteException) {
                    return
                }
                val referrer = response.installReferrer
                if (referrer != null && (Ng.l.A(referrer, "fb", false) || Ng.l.A(referrer, "facebook", false))) {
                    s5.k.c
                    val facebookContext = r5.j_2.a()
                    val editor = facebookContext.getSharedPreferences("com.facebook.sdk.appEventPreferences", 0).edit()
                    editor.putString("install_referrer", referrer).apply()
                }
                val facebookContext = r5.j_2.a()
                val editor = facebookContext.getSharedPreferences("com.facebook.sdk.appEventPreferences", 0).edit()
                editor.putBoolean("is_referrer_updated", true).apply()
            } else if (responseCode == 2) {
                val facebookContext = r5.j_2.a()
                val editor = facebookContext.getSharedPreferences("com.facebook.sdk.appEventPreferences", 0).edit()
                editor.putBoolean("is_referrer_updated", true).apply()
            }
            // Closing failures are swallowed so they never reach the outer handler.
            try {
                referrerClient.endConnection()
            } catch (e: Exception) {
                // a failure while closing the connection is ignored
            }
        } catch (th: Throwable) {
            // Any other throwable goes to O5.a_2.a instead of propagating.
            O5.a_2.a(this, th)
        }
    }

    override fun onInstallReferrerServiceDisconnected() {
    }

    override fun onSuccess() {
        val host = target as Ra.c_2
        G1.c_2.t(M_2(host, 5))
    }

    override fun onSuccess(o: Any?) {
    }

    /**
     * The presenter's own menu c yields false; other menus go to its e callback, and false is
     * returned when none is set.
     */
    override fun p(menu: o.j_2): Boolean {
        val presenter = target as androidx.appcompat.widget.k
        if (menu === presenter.c) return false
        (menu as o.C_2).p1
        val callback = presenter.e
        if (callback != null) {
            return callback.p(menu)
        }
        return false
    }

    override fun r() {
        (target as o_2).r()
    }

    /**
     * progress and max travel unchanged, with the host, inside a MigrationProgressTask posted
     * through G1.c_2.t.
     */
    override fun s(progress: Int, max: Int) {
        val host = target as Ra.c_2
        G1.c_2.t(MigrationProgressTask(progress, max, host))
    }

    override fun t(action: wf.n_2, continuation: of.c_2): Any? =
        (target as G2.f_2).t(
            K2.c_2(action, null, 0),
            continuation,
        )

    @Suppress("UNCHECKED_CAST")
    override fun then(task: Task<Any?>): Any? {
        // A null method list from the task result is treated as empty.
        val parameters = target as T5.c_2
        var signInMethods: List<Any?>? = (task.result as v8.k).a
        if (signInMethods == null) {
            signInMethods = ArrayList<Any?>()
        }
        // Collects the provider ids enabled in the configuration held in target.
        val enabledProviders = ArrayList<Any?>(parameters.b.size)
        for (config in parameters.b as List<S5.b_2>) {
            enabledProviders.add(config.a)
        }
        val providers = ArrayList<String>(signInMethods.size)
        val iterator = signInMethods.iterator()
        while (iterator.hasNext()) {
            val method = iterator.next() as String
            val providerId = when (method) {
                "twitter.com" -> "twitter.com"
                "google.com" -> "google.com"
                "facebook.com" -> "facebook.com"
                "phone" -> "phone"
                "password" -> "password"
                "github.com" -> "github.com"
                "emailLink" -> "emailLink"
                else -> method
            }
            if (enabledProviders.contains(providerId)) {
                // Inserting at 0 reverses the input order, so [password, google.com] becomes
                // [google.com, password] before the moves below.
                providers.add(0, providerId)
            }
        }
        // An account with password but no email-link method still offers emailLink when it is
        // enabled. It cannot duplicate, because emailLink is absent from the methods.
        if (enabledProviders.contains("emailLink") && signInMethods.contains("password") &&
            !signInMethods.contains("emailLink")
        ) {
            providers.add(0, "emailLink")
        }
        // A successful task whose methods match no enabled provider fails with
        // FirebaseUiException(3); no methods at all yields an empty result list.
        if (task.isSuccessful && providers.isEmpty() && !signInMethods.isEmpty()) {
            return Tasks.forException<List<String>>(FirebaseUiException(3))
        }
        // The order of moves sets priority: google.com ends first, then password, and emailLink
        // goes last. Example: [emailLink, password, google.com] becomes [google.com, password,
        // emailLink].
        moveIfPresent(providers, "password", true)
        moveIfPresent(providers, "google.com", true)
        moveIfPresent(providers, "emailLink", false)
        return Tasks.forResult<List<String>>(providers)
    }

    override fun u(name: kg.e_2): t = this

    override fun update(
        keyBytes: ByteArray?,
        value: Any?,
        digest: MessageDigest,
    ) {
        // A null value skips both digest updates, so its key bytes are not hashed either.
        val number = value as Int? ?: return
        digest.update(keyBytes)
        // The lock stops concurrent callers from interleaving on the shared 4-byte buffer.
        // Resetting position to 0 matters because putInt advances it, and a second call would
        // otherwise overflow. Example: value 1 hashes bytes 00 00 00 01, since ByteBuffer is
        // big-endian by default.
        synchronized(target as ByteBuffer) {
            ((target as ByteBuffer) as Buffer).position(0)
            digest.update((target as ByteBuffer).putInt(number).array())
        }
    }

    override fun v(): e0_2 {
        throw NullPointerException()
    }

    /**
     * Bit 0x20 is ORed into M under the binding's own lock; r() then runs outside the lock.
     */
    override fun w() {
        val binding: M0_2
        synchronized(target as M0_2) {
            binding = target as M0_2
            binding.M = binding.M or 0x20L
        }
        binding.r()
    }

    override fun x(visibility: Lf.o_2): t = this

    override fun y(): t = this

    override fun z(): t = this

    /**
     * target must be a b6.a_2 whose b is an S7.e_2. Each call returns a new S7.c_2.
     */
    override fun zza(): Any {
        val context = ((target as b6.a_2).b as S7.e_2).b
        A9.d_2.i("UID: [", android.os.Process.myUid(), android.os.Process.myPid(), "]  PID: [", "] ")
            .plus("AppUpdateListenerRegistry")
        IntentFilter("com.google.android.play.core.install.ACTION_INSTALL_STATUS")
        val registry = S7.c_2()
        HashSet<Any>()
        context.applicationContext
        return registry
    }
}
