/*
 * Gathers static helpers for query filters, notifications, sign-in results, push handling and
 * small view tasks, plus an abstract source of sized, positional byte reads. The filter routines
 * turn a field/composite filter tree into disjunctive normal form: toDnf converts children first,
 * flatten merges nested composites that share their parent's operator, and combineFilters ANDs two
 * filters by distributing over OR before flattening, with isDnf deciding when that combining can
 * stop. expandFilter separately rewrites IN filters as ORs of equalities. The notification path is
 * buildNotification, then showNotification, then notifyIfEnabled, which posts only when a
 * preference keyed by the channel id is true. The schema type loader is cached in a soft reference
 * that every caller shares under the companion's lock.
 */
package app.util3

import android.app.Notification
import android.app.NotificationChannel
import android.app.NotificationManager
import android.app.PendingIntent
import android.content.Context
import android.content.Intent
import android.graphics.Bitmap
import android.graphics.drawable.BitmapDrawable
import android.graphics.drawable.Drawable
import android.media.RingtoneManager
import android.net.Uri
import android.os.Build
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.text.TextUtils
import android.view.inputmethod.InputMethodManager
import android.widget.CompoundButton
import android.widget.EditText

import androidx.annotation.StringRes
import androidx.core.graphics.drawable.IconCompat
import androidx.fragment.app.Fragment
import androidx.lifecycle.lifecycleScope

import analytics.GestureType

import app.auth.view.AppLog
import app.common.PreferenceStore

import com.google.android.gms.auth.api.signin.GoogleSignInAccount
import com.google.android.gms.auth.api.signin.GoogleSignInOptions
import com.google.android.gms.common.api.Status
import com.google.android.gms.common.internal.ApiExceptionUtil
import com.google.android.gms.common.internal.Preconditions
import com.google.android.gms.tasks.Task
import com.google.android.gms.tasks.Tasks
import com.valnotix.livedewarp.R
import com.valnotix.livedewarp.system.Analytics2

import g2.p_2
import g2.s_2

import h2.ContextCompat

import input.ime.AndroidUtils

import java.io.IOException
import java.lang.ref.SoftReference
import java.nio.ByteBuffer
import java.util.ArrayList
import java.util.Collections
import java.util.Locale

import l9.CompositeFilter
import l9.FieldFilter
import l9.Filter
import l9.InFilter

import org.apache.xmlbeans.SchemaTypeLoader
import org.apache.xmlbeans.XmlBeans

/**
 * Subclasses report a total length and release resources, both of which may throw IOException;
 * readBuffer takes a byte count first and an absolute position second and hands the bytes back as
 * a ByteBuffer.
 */
abstract class AppUtils2 {

    @Throws(IOException::class)
    abstract fun size(): Long

    @Throws(IOException::class)
    abstract fun close()

    abstract fun readBuffer(length: Int, position: Long): ByteBuffer

    companion object {

        /**
         * A soft reference lets the garbage collector drop the loader under memory pressure;
         * getSchemaTypeLoader rebuilds it on the next call when that happens.
         */
        @JvmField
        var schemaLoaderRef: SoftReference<SchemaTypeLoader?>? = null

        /**
         * Holding the companion's lock means concurrent first callers build the loader once
         * instead of racing to replace each other's reference.
         */
        @Synchronized
        @JvmStatic
        fun getSchemaTypeLoader(): SchemaTypeLoader? {
            // The referent is read once into a local, so the strong local keeps it alive between
            // the null check and the return even if the reference is cleared meanwhile.
            var loader = schemaLoaderRef?.get()
            if (loader == null) {
                // The loader is resolved from the class loader that loaded KmSchemaOrgConformer.
                loader = XmlBeans.typeLoaderForClassLoader(KmSchemaOrgConformer::class.java.classLoader)
                schemaLoaderRef = SoftReference(loader)
            }
            return loader
        }

        // A filter is in DNF if it is a field filter, a flat conjunction of field filters, or a
        // disjunction whose members are field filters or flat conjunctions.
        @JvmStatic
        fun isDnf(filter: Filter): Boolean {
            if (filter is FieldFilter) {
                return true
            }
            if (filter is CompositeFilter) {
                // A composite with no composite children that is a conjunction is DNF, e.g.
                // AND[a,b,c]; an empty conjunction also passes, since none is true on an empty
                // list.
                if (filter.getFilters().none { it is CompositeFilter } && filter.isConjunction()) {
                    return true
                }
                // Operator 2 is OR.
                if (filter.operator == 2) {
                    // Every member of an OR must be a field filter or a flat AND; e.g. OR[a,
                    // AND[b,c]] gives true, while OR[a, OR[b,c]] reaches the return false below.
                    // An OR with no members returns true because the loop never runs.
                    for (subfilter in filter.getFilters()) {
                        if (subfilter is FieldFilter) {
                            continue
                        }
                        if (subfilter is CompositeFilter) {
                            if (subfilter.getFilters().none { it is CompositeFilter } && subfilter.isConjunction()) {
                                continue
                            }
                        }
                        return false
                    }
                    return true
                }
            }
            // Reached by ANDs holding a composite, e.g. AND[a, OR[b,c]], and by composites whose
            // operator is neither a conjunction nor 2.
            return false
        }

        @JvmStatic
        fun validateFilter(filter: Filter) {
            // Every public filter routine calls this first, so each accepts only these two shapes.
            SegmentFinderBase.hardAssert(
                filter is FieldFilter || filter is CompositeFilter,
                "Only field filters and composite filters are accepted."
            )
        }

        // Converts the given filter to disjunctive normal form.
        @JvmStatic
        fun toDnf(filter: Filter): Filter {
            validateFilter(filter)
            if (filter is FieldFilter) {
                // Already in DNF.
                return filter
            }
            val d = filter as CompositeFilter
            // A composite with exactly one child, like AND[OR[a,b]], is replaced by its child's
            // DNF.
            if (d.getFilters().size == 1) {
                // Only a single filter in the composition. Dnf(f) = Dnf(child).
                return toDnf(filter.getFilters()[0])
            }
            val newSubfilters: MutableList<Filter> = ArrayList<Filter>()
            // Children are converted first, so the combining below only ever sees operands that
            // are already in DNF.
            for (subfilter in d.getFilters()) {
                newSubfilters.add(toDnf(subfilter))
            }
            // Normalize and combine the result to get in DNF form
            val result: Filter = flatten(CompositeFilter(newSubfilters, d.operator))
            // An OR of DNF children, or an AND of plain field filters, is finished at this point.
            if (isDnf(result)) {
                return result
            }
            // The asserts spell out the only case left: an AND with more than one member where at
            // least one member is a composite.
            SegmentFinderBase.hardAssert(result is CompositeFilter, "field filters are already in DNF form.")
            val d2 = result as CompositeFilter
            SegmentFinderBase.hardAssert(
                d2.isConjunction(),
                "Disjunction of filters all of which are already in DNF form is itself in DNF form."
            )
            SegmentFinderBase.hardAssert(
                d2.getFilters().size > 1,
                "Single-filter composite filters are already in DNF form."
            )
            // Example: AND[a, OR[b,c]] folds as combineFilters(a, OR[b,c]), which distributes into
            // OR[AND[a,b], AND[a,c]].
            var conjunction = d2.getFilters()[0]
            // Combine the first two filters, and then combine the resulting filter with the
            // third filter, and so on. For example for conjunction of 4 filters, we do:
            // ((1 AND 2) AND 3) AND 4
            var i = 1
            while (i < d2.getFilters().size) {
                conjunction = combineFilters(conjunction, d2.getFilters()[i])
                i++
            }
            return conjunction
        }

        @JvmStatic
        fun hasNoGetter(property: Lf.M_2): Boolean {
            return property.getter == null
        }

        @JvmStatic
        fun boxTypeIfNeeded(possiblyPrimitiveType: Any, shouldBox: Boolean): Any {
            // With shouldBox false the argument comes back unchanged; with it true, the cast
            // throws ClassCastException for anything that is not a dg.k, and only a dg.j_2 whose i
            // is non-null is replaced.
            if (shouldBox) {
                val jvmType = possiblyPrimitiveType as dg.k
                if (jvmType is dg.j_2) {
                    val primitiveType = jvmType.i
                    if (primitiveType != null) {
                        val internalName = sg.b_2.b(primitiveType.d).d()
                        return dg.f_2.d(internalName)
                    }
                }
            }
            return possiblyPrimitiveType
        }

        @JvmStatic
        fun distribute(fieldFilter: FieldFilter, compositeFilter: CompositeFilter): CompositeFilter {
            // For an AND the field filter is appended last: distribute(a, AND[b,c]) gives
            // AND[b,c,a], keeping the composite's operator.
            if (compositeFilter.isConjunction()) {
                val newSubfilters: MutableList<Filter> = ArrayList<Filter>(compositeFilter.getFilters())
                newSubfilters.addAll(Collections.singletonList(fieldFilter))
                return CompositeFilter(newSubfilters, compositeFilter.operator)
            }

            // Any other composite is handled as an OR: each member is ANDed with the field filter
            // and the results are ORed, e.g. distribute(a, OR[b, AND[c,d]]) gives OR[AND[a,b],
            // AND[c,d,a]].
            val newSubfilters: MutableList<Filter> = ArrayList<Filter>()
            for (subfilter in compositeFilter.getFilters()) {
                newSubfilters.add(combineFilters(fieldFilter, subfilter))
            }
            return CompositeFilter(newSubfilters, 2)
        }

        // Merges nested composite filters that share the operator of their parent.
        @JvmStatic
        fun flatten(filter: Filter): Filter {
            validateFilter(filter)
            if (filter is FieldFilter) {
                return filter
            }
            var d = filter as CompositeFilter
            val currentOp = d.operator
            val subfilters = d.getFilters()
            // A single child is unwrapped recursively; an empty composite skips the loop below and
            // is returned unchanged.
            if (subfilters.size == 1) {
                return flatten(subfilters[0])
            }
            // The loop only checks whether any child is composite; the first one found triggers
            // one rewrite of all children and then the break, and with no composite child d is
            // returned as is.
            for (f in d.getFilters()) {
                if (f is CompositeFilter) {
                    val flatSubfilters: MutableList<Filter> = ArrayList<Filter>()
                    for (subfilter in subfilters) {
                        flatSubfilters.add(flatten(subfilter))
                    }
                    val normalizedSubfilters: MutableList<Filter> = ArrayList<Filter>()
                    for (flatSubfilter in flatSubfilters) {
                        if (flatSubfilter is FieldFilter) {
                            normalizedSubfilters.add(flatSubfilter)
                        } else if (flatSubfilter is CompositeFilter) {
                            // A child with the parent's operator is spliced in, so AND[a,
                            // AND[b,c]] becomes AND[a,b,c]; a child with a different operator
                            // stays as one member.
                            if (flatSubfilter.operator == currentOp) {
                                normalizedSubfilters.addAll(flatSubfilter.getFilters())
                            } else {
                                normalizedSubfilters.add(flatSubfilter)
                            }
                        }
                    }
                    // If splicing leaves just one filter, it is returned bare rather than wrapped
                    // in a one-member composite.
                    if (normalizedSubfilters.size == 1) {
                        return normalizedSubfilters[0]
                    }
                    d = CompositeFilter(normalizedSubfilters, currentOp)
                    break
                }
            }
            return d
        }

        // Expands an IN filter to an OR of equality filters, one per value. For example,
        // [a IN a1,a2,a3] is expanded to OR[a==a1,a==a2,a==a3].
        // Composite filters are expanded recursively; other filters are returned unchanged.
        @JvmStatic
        fun expandFilter(filter: Filter): Filter {
            validateFilter(filter)
            val filterList: MutableList<Filter> = ArrayList<Filter>()
            if (filter is FieldFilter) {
                if (filter is InFilter) {
                    // Each value in the IN list becomes one equality filter on the same field; an
                    // IN with an empty list yields an OR with no members.
                    for (value in filter.value.arrayValue.valuesList) {
                        filterList.add(
                            FieldFilter.create(
                                filter.field, l9.i_2.EQUAL, value
                            )
                        )
                    }
                    return CompositeFilter(filterList, 2)
                }
                return filter
            }
            val d = filter as CompositeFilter
            // Composites are always rebuilt as new objects with the same operator, even when no
            // descendant contained an IN.
            for (subfilter in d.getFilters()) {
                filterList.add(expandFilter(subfilter))
            }
            return CompositeFilter(filterList, d.operator)
        }

        // Returns the conjunction of the two filters, normalized.
        @JvmStatic
        fun combineFilters(k1: Filter, k2: Filter): Filter {
            val result: CompositeFilter
            validateFilter(k1)
            validateFilter(k2)
            // Two field filters simply become a two-member AND, e.g. AND[a,b].
            if (k1 is FieldFilter && k2 is FieldFilter) {
                // Operator 1 is AND.
                result = CompositeFilter(listOf(k1, k2), 1)
            } else if (k1 is FieldFilter && k2 is CompositeFilter) {
                result = distribute(k1, k2)
            } else if (k1 is CompositeFilter && k2 is FieldFilter) {
                result = distribute(k2, k1)
            } else {
                val cf1 = k1 as CompositeFilter
                val cf2 = k2 as CompositeFilter

                // Empty composites are rejected here because distributing over an empty OR would
                // drop the other operand.
                SegmentFinderBase.hardAssert(
                    !cf1.getFilters().isEmpty() && !cf2.getFilters().isEmpty(),
                    "Found an empty composite filter"
                )

                val leftOp = cf1.operator
                if (cf1.isConjunction() && cf2.isConjunction()) {
                    // (A && B) && (C && D) ==> A && B && C && D
                    val newSubfilters: MutableList<Filter> = ArrayList<Filter>(cf1.getFilters())
                    newSubfilters.addAll(cf2.getFilters())
                    result = CompositeFilter(newSubfilters, leftOp)
                } else {
                    // (A || B) && (C && D) ==> (A && (C && D)) || (B && (C && D))
                    // The members of the disjunction are each combined with the other filter.
                    val disjunction =
                        if (leftOp == 2) cf1 else cf2
                    val otherFilter =
                        if (leftOp == 2) cf2 else cf1
                    val newSubfilters: MutableList<Filter> = ArrayList<Filter>()
                    for (subfilter in disjunction.getFilters()) {
                        newSubfilters.add(combineFilters(subfilter, otherFilter))
                    }
                    result = CompositeFilter(
                        newSubfilters,
                        2
                    )
                }
            }

            // Every branch passes through flatten, so nested ORs produced by the recursion are
            // merged into one level.
            return flatten(result)
        }

        @JvmStatic
        fun createNotificationChannel(
            manager: NotificationManager?, id: String?, name: String?,
            sound: Boolean
        ) {
            // Channels are created with default importance, a vibration pattern of a single 0, and
            // the badge shown.
            val channel = NotificationChannel(id, name, NotificationManager.IMPORTANCE_DEFAULT)
            channel.vibrationPattern = longArrayOf(0)
            channel.setShowBadge(true)
            // With sound on, the system default notification tone is used; otherwise the channel
            // is silent. A null manager means the channel is built but never registered.
            channel.setSound(if (sound) RingtoneManager.getDefaultUri(RingtoneManager.TYPE_NOTIFICATION) else null, null)
            manager?.createNotificationChannel(channel)
        }

        @JvmStatic
        fun getTintedDrawable(drawableResId: Int, context: Context, colorResId: Int): Drawable? {
            // The color is resolved before the drawable; a missing drawable makes the method
            // return null without tinting anything.
            val color = ContextCompat.getColor(context, colorResId)
            val drawable = ContextCompat.getDrawable(context, drawableResId)

            if (drawable != null) {
                drawable.setTint(color)
                return drawable
            }
            return null
        }

        @JvmStatic
        fun getSignInResultTask(data: Intent?): Task<GoogleSignInAccount> {
            val googleSignInResult: J6.b_2
            // With no intent, or an intent without an account extra, the result carries no account
            // and falls back to Status.g when no status extra exists; an account present overrides
            // any status extra with Status.e.
            if (data == null) {
                googleSignInResult = J6.b_2(null, Status.g)
            } else {
                val status = data.getParcelableExtra<Status>("googleSignInStatus")
                val account = data.getParcelableExtra<GoogleSignInAccount>("googleSignInAccount")
                if (account == null) {
                    googleSignInResult = J6.b_2(null, status ?: Status.g)
                } else {
                    googleSignInResult = J6.b_2(account, Status.e)
                }
            }
            val status = googleSignInResult.a
            val account = googleSignInResult.b
            // The task succeeds only when status.c() is true and an account exists; otherwise it
            // fails with an ApiException built from that status.
            if (status.c() && account != null) {
                return Tasks.forResult(account)
            } else {
                return Tasks.forException(ApiExceptionUtil.fromStatus(status))
            }
        }

        @JvmStatic
        fun createSignInClient(context: Context, options: GoogleSignInOptions): F6.c_2 {
            // A null options argument throws before any client is built.
            Preconditions.checkNotNull(options)
            return F6.c_2(
                context, null, D6.b_2.b, options, com.google.android.gms.common.api.j_2(
                    ai.b_2(
                        15,
                        0.toByte()
                    ), Looper.getMainLooper()
                )
            )
        }

        @JvmStatic
        fun removeFragment(fragment: Fragment) {
            // Fragments that AndroidUtils does not report as alive are skipped, which keeps
            // requireActivity from throwing for a detached fragment.
            if (AndroidUtils.isFragmentAlive(fragment)) {
                val fm = fragment.requireActivity().supportFragmentManager
                val transaction = androidx.fragment.app.a_2(fm)
                transaction.m(fragment)
                transaction.g()
                fm.U()
            }
        }

        @JvmStatic
        fun notifyIfEnabled(context: Context, notificationId: Int, notification: Notification) {
            val channel = notification.getChannelId()
            // The channel id is the preference key, and the default is false, so a channel with no
            // stored true value is never posted.
            if (PreferenceStore.getPreferences().getBoolean(channel, false)) {
                (context.getSystemService(Context.NOTIFICATION_SERVICE) as NotificationManager).notify(notificationId, notification)
            }
        }

        @JvmStatic
        fun handlePushMessage(context: Context, intent: Intent) {
            val keySet = intent.getExtras()?.keySet()
            // Only intents whose extras include the "google.message_id" key are handled; all
            // others are ignored.
            val has = keySet?.contains("google.message_id") == true
            if (has) {
                try {
                    val link = intent.getStringExtra("link")
                    val screen = intent.getStringExtra("screen")
                    val typeform = intent.getStringExtra("typeform")

                    val uri: Uri
                    // A non-empty typeform extra takes precedence over link.
                    if (!TextUtils.isEmpty(typeform)) {
                        val uid = AppLog.currentUserId()
                        // Tasks.await blocks the calling thread until the pseudo ID arrives; any
                        // failure there is caught by the outer catch.
                        val pseudoId = Tasks.await(Analytics2.firebaseAnalytics.a())

                        val typeformLink = "uid=%1\$s&user_pseudo_id=%2\$s&platform=android".format(
                            Locale.US,
                            *arrayOf<Any?>(uid, pseudoId)
                        )
                        // The typeform URI keeps its path and query, but its fragment becomes
                        // uid=<uid>&user_pseudo_id=<pseudo id>&platform=android, replacing any
                        // fragment it had.
                        uri = Uri.parse(typeform).buildUpon()
                            .encodedFragment(typeformLink)
                            .build()
                    } else {
                        if (TextUtils.isEmpty(link)) {
                            // With neither typeform nor link, this throws into the outer catch.
                            // The outer catch reports it, so nothing opens but the failure is
                            // recorded.
                            throw Exception("link == null")
                        }
                        uri = Uri.parse(link)
                    }
                    val viewIntent = Intent(Intent.ACTION_VIEW).apply {
                        addCategory(Intent.CATEGORY_BROWSABLE)
                        addCategory(Intent.CATEGORY_DEFAULT)
                        // NEW_TASK is required when context is not an Activity; CLEAR_TASK clears
                        // the task that the view activity is started in.
                        addFlags(Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_ACTIVITY_CLEAR_TASK)
                        setData(uri)
                    }
                    // The view activity starts one second later on the main thread, and context
                    // stays referenced until then.
                    Handler(Looper.getMainLooper()).postDelayed(
                        { context.startActivity(viewIntent) },
                        1000L
                    )
                    // A missing screen extra is logged as "background".
                    val page = screen ?: "background"
                    val bundle = Bundle()
                    bundle.putString("type", GestureType.CLICK.toString())
                    bundle.putString("source", "fcm")
                    bundle.putString("screen", page)
                    Analytics2.logEvent(bundle, "gesture")
                    try {
                        // The survey event has its own try, so a failure there is recorded without
                        // skipping the extra removal below; it carries link even when typeform was
                        // opened.
                        val surveyBundle = androidx.core.os.bundleOf(Pair("link", link))
                        Analytics2.firebaseAnalytics.a.zza("survey", surveyBundle)
                    } catch (e: Exception) {
                        com.google.firebase.crashlytics.FirebaseCrashlytics.getInstance().recordException(e)
                    }

                    intent.removeExtra("link")
                    intent.removeExtra("screen")
                } catch (e: java.lang.Exception) {
                    com.google.firebase.crashlytics.FirebaseCrashlytics.getInstance().recordException(e)
                }
            }
        }

        @JvmStatic
        fun Fragment.getViewLifecycleScope(): androidx.lifecycle.w_2 {
            // viewLifecycleOwner throws IllegalStateException when the fragment has no view, so
            // this is valid only between view creation and destruction.
            return viewLifecycleOwner.lifecycleScope
        }

        @JvmStatic
        fun buildNotification(context: Context, titleText: String, bodyText: String,
                              bigImageUri: Uri?, channelId: String, intent: PendingIntent?): s_2 {
            val bigImage: Bitmap? =
                    if (bigImageUri == null) null
                    else try {
                        // The image is loaded synchronously by waiting on target.get(); any
                        // exception, including a drawable that is not a BitmapDrawable, leaves
                        // bigImage null.
                        val request = com.bumptech.glide.b_2.d(context).b(Drawable::class.java)
                                .C(bigImageUri)
                        val target = l5.e_2()
                        request.A(target, target, request, p5.g_2.b)
                        (target.get() as BitmapDrawable).bitmap
                    } catch (ex: Exception) {
                        null
                    }

            // With no image there is no style, and a plain title/body notification is built.
            val style =
                    if (bigImage == null) null
                    else p_2().apply {
                        val icon = IconCompat(1)
                        icon.b = bigImage
                        e = icon
                        c = s_2.b(titleText)
                        d = s_2.b(bodyText)
                        a = true
                    }
            // This flag is set only on Android 12 (S) and later, and only when an image style
            // exists.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S && style != null) {
                style.h = true
            }

            // The builder is returned unbuilt; showNotification calls a() on it to get the
            // Notification.
            val builder = s_2(context, channelId)
            builder.f(style)
            builder.y = IconCompat.a(context.resources, context.packageName, R.drawable.app_icon_mono).e(builder.a)
            builder.s = ContextCompat.getColor(context, R.color.notification_light_theme_color)
            val notification = builder.w
            notification.tickerText = s_2.b(titleText)
            builder.e = s_2.b(titleText)
            builder.f = s_2.b(bodyText)
            builder.g = intent
            builder.q = "msg"
            builder.c(2)
            // The ticker text, vibration pattern and timestamp are written directly on the
            // underlying Notification held in w.
            notification.vibrate = longArrayOf(0)
            builder.h = intent
            builder.d(Notification.FLAG_HIGH_PRIORITY, true)
            // The timestamp is taken at build time, not when the notification is posted.
            notification.`when` = System.currentTimeMillis()
            builder.d(Notification.FLAG_AUTO_CANCEL, true)
            return builder
        }

        @JvmStatic
        fun showNotification(context: Context, titleText: String, bodyText: String,
                             bigImageUri: Uri?, channelId: String, nId: Int, intent: PendingIntent?) {
            // The image is fetched before the channel preference is checked, so a disabled channel
            // still waits for the load.
            val n = buildNotification(context, titleText, bodyText, bigImageUri, channelId, intent).a()
            notifyIfEnabled(context, nId, n)
        }

        @JvmStatic
        fun EditText.showKeyboard() {
            // Focus is requested first, because showSoftInput acts on the view that has input
            // focus.
            requestFocus()
            val imm = context.getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager
            imm.showSoftInput(this, InputMethodManager.SHOW_IMPLICIT)
        }

        @JvmStatic
        fun CompoundButton.setCheckedIfChanged(checked: Boolean) {
            if (isChecked != checked) {
                isChecked = checked
            }
        }

        @JvmStatic
        fun Context.showToastResource(@StringRes id: Int) {
            // The string is resolved on the calling thread; only the toast itself is posted.
            showToastMessage(getString(id))
        }

        @JvmStatic
        fun Context.showToastMessage(text: String) {
            // Posting to the main looper lets callers on any thread show a toast; it appears after
            // the current main-thread message finishes.
            Handler(mainLooper).post {
                android.widget.Toast.makeText(this, text, android.widget.Toast.LENGTH_LONG).show()
            }
        }
    }
}
