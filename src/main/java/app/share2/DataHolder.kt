/*
 * Wraps one object in `value` and exposes many unrelated operations on it, each of which casts
 * `value` to the one type it needs. The constructor chosen sets both the `type` code and what
 * `value` holds. Examples are a spring spec, a byte stream, a depth-sorted node set, a view
 * controller, a lifecycle, or a pointer map. The operations cover pointer input, layout node sets,
 * Java class lookup, annotation header reading, byte writing, share-link HTTP calls, window insets
 * and barcode fields. A method may only be called on a holder whose `value` has the type that
 * method casts to, otherwise the cast throws ClassCastException.
 */
package app.share2

import app.premium3.AnalyticsArgument

import android.app.Service
import android.graphics.Point
import android.graphics.Rect
import android.os.Build
import android.os.Bundle
import android.util.Log
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout

import androidx.appcompat.widget.g1_2
import androidx.appcompat.widget.h1_2
import androidx.collection.o_2
import androidx.fragment.app.Fragment
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleOwner

import animation.FloatSpec
import animation.FloatSpecProvider
import animation.SpringFloatSpec

import appdelegate.ActivityDelegate

import asn.EncodableObject

import barcodes.BarcodeSource

import barcodevalues.AddressValue
import barcodevalues.DateTimeValue
import barcodevalues.EmailValue
import barcodevalues.GeoPointValue
import barcodevalues.PhoneValue

import bookmarks.UrlBookmarkValue

import bundles.BundleReader

import callbacks.Disposer
import callbacks.ResultCallback

import checks.Preconditions

import collections.ListHelpers

import colors.ColorHelper

import com.google.android.gms.internal.mlkit_vision_barcode.zzi
import com.google.android.gms.internal.mlkit_vision_barcode.zzj
import com.google.android.gms.internal.mlkit_vision_barcode.zzk
import com.google.android.gms.internal.mlkit_vision_barcode.zzl
import com.google.android.gms.internal.mlkit_vision_barcode.zzn
import com.google.android.gms.internal.mlkit_vision_barcode.zzo
import com.google.android.gms.internal.mlkit_vision_barcode.zzp
import com.google.android.gms.internal.mlkit_vision_barcode.zzq
import com.google.android.gms.internal.mlkit_vision_barcode.zzr
import com.google.android.gms.internal.mlkit_vision_barcode.zzs
import com.google.android.gms.internal.mlkit_vision_barcode.zzu
import com.google.gson.Gson
import com.valnotix.livedewarp.service.ServiceEnvironment
import com.valnotix.livedewarp.sharelink.UpdateShareLinkItem
import com.valnotix.livedewarp.system.migration.KeywordSearchTask

import constants.ClassLiteralValue

import contacts.ContactInfoValue

import descriptors.ClassDescriptor
import descriptors.ClassifierDescriptor

import events.PointerEventResult

import flows.BlockFlow

import handlers.ResultCallbackAdapter

import holders.ValueHolder

import http.ContentType
import http.HeaderSet

import input.RawPointerEvent

import iteration.IterableHelpers

import java.io.ByteArrayOutputStream
import java.util.Locale

import javapackages.JavaPackageFragment

import layout.LayoutNode
import layout.NodeDepthComparator
import layout.NodeSet

import lookup.LookupLocation

import metadata.AnnotationArgumentVisitor
import metadata.AnnotationArrayVisitor

import names.ClassIdentifier
import names.QualifiedName
import names.SimpleName

import app.api.ApiClient
import net.GsonHolder
import net.ResponseCallback

import origins.ClassOriginKind

import packages.PackageFragmentSource

import platform.HostComponent
import platform.LifecycleBinding
import platform.LifecycleInstaller
import platform.PositionMapper

import pointer.PointerChange
import pointer.PointerEventData
import pointer.PointerState

import reflection.ReflectedClass

import requests.RequestBodies

import scopes.MemberScope

import search.KeywordSource

import sms.SmsValue

import sources.CalendarEventValue
import sources.TrackFactory

import text.Strings

import trackwrap.TrackWrapper

import tracking.TrackerLogger
import tracking.TrackerRuntime

import tracks.Track
import tracks.TrackProvider

import viewcompat.InsetsCompat
import viewcompat.OnApplyInsetsListener
import viewcompat.RootInsetsHelper
import viewcompat.ViewCompatHelper
import viewcompat.ViewControllerApi30

import viewcontrol.LegacyViewController

/**
 * Shared holder whose behaviour depends on [type]; [value] keeps the wrapped object for that type.
 */
class DataHolder : AnnotationArgumentVisitor, FloatSpecProvider, OnApplyInsetsListener, KeywordSource, TrackProvider,
    LifecycleInstaller, BarcodeSource {

    /**
     * Type code fixed at construction. toString reads it, where 12 selects the NodeSet text.
     */
    @JvmField
    val type: Int

    /**
     * The wrapped object. It is null only for type 19, for the fragment constructor when no
     * argument is found, or when null is passed to the two-argument constructor.
     */
    @JvmField
    var value: Any? = null

    /**
     * Type 1 holder. get returns the spring spec stored here for any index.
     */
    constructor(dampingRatio: Float, stiffness: Float) {
        type = 1
        // The third argument is passed through to SpringFloatSpec unchanged.
        value = SpringFloatSpec(dampingRatio, stiffness, 0.01f)
    }

    /**
     * Codes other than 11, 12 and 19 all get a fresh o_2 in `value`, which is the shape produce
     * expects.
     */
    constructor(type: Int) {
        this.type = type
        when (type) {
            // Backing buffer for writeInt, writeBytes and writeEncoded.
            11 -> value = ByteArrayOutputStream()
            // Set used by add, remove and toString.
            12 -> value = NodeSet(NodeDepthComparator.DEFAULT)
            // Type 19 leaves `value` null.
            19 -> {}
            else -> value = o_2<Any?>(null)
        }
    }

    /**
     * Type 15 holds a view controller suited to the running platform level.
     */
    constructor(view: View) {
        type = 15
        // Android 11 (API 30) and later use ViewControllerApi30, and older releases use
        // LegacyViewController.
        if (Build.VERSION.SDK_INT >= 30) {
            val controller = ViewControllerApi30(view)
            // The view is also assigned to the controller's view field after construction.
            controller.view = view
            value = controller
        } else {
            value = LegacyViewController(view)
        }
    }

    /**
     * Type 2 holder. The analytics argument is read from the fragment's arguments under the key
     * "ANALYTICS_ARGUMENT".
     */
    constructor(fragment: Fragment) {
        type = 2
        // requireArguments throws when the fragment has no arguments. runCatching turns that, or
        // any failure in reading, into a null `value`.
        value = runCatching {
            val bundle: Bundle? = fragment.requireArguments()
            (if (bundle != null) BundleReader.getTyped(bundle, "ANALYTICS_ARGUMENT", AnalyticsArgument::class.java) else null)
                as AnalyticsArgument?
        }.getOrNull()
    }

    /**
     * Type 13 keeps the owner's Lifecycle, which install later binds to a host.
     */
    constructor(owner: LifecycleOwner) {
        type = 13
        val lifecycle = owner.lifecycle
        value = lifecycle
    }

    /**
     * Stores the given object and code as-is, so the caller must pair them to match the methods it
     * will call.
     */
    constructor(value: Any?, type: Int) {
        this.type = type
        this.value = value
    }

    /** Builds pointer changes from the raw event, remembering the pressed pointers for the next call. */
    fun produce(event: RawPointerEvent, positionMapper: PositionMapper): PointerEventResult {
        // `value` must hold the o_2 that carries the per-pointer state from the previous call.
        @Suppress("UNCHECKED_CAST")
        val previous = value as o_2<Any?>
        // Each raw pointer becomes one change keyed by its id. For every pointer the previous
        // uptime, position and down flag come from the stored state.
        val pointers = event.pointers as List<*>
        // The result container is sized to the number of pointers in this event.
        val changes = o_2<Any?>(pointers.size)
        val size = (pointers as Collection<*>).size
        for (i in 0 until size) {
            val data = pointers[i] as PointerEventData
            val id = data.id
            // Looks up the state saved for this pointer id by an earlier call.
            val previousData = previous.b(id) as PointerState?
            val previousUptime: Long
            val previousPosition: Long
            val previousDown: Boolean
            // With no saved state, the current uptime and position are reported as previous and
            // previousDown is false. A pointer that is down on its first event therefore shows as
            // newly pressed.
            if (previousData == null) {
                previousUptime = data.uptime
                previousPosition = data.position
                previousDown = false
            } else {
                previousUptime = previousData.uptime
                previousDown = previousData.down
                // The saved position is in screen coordinates and is mapped to local coordinates
                // now. Movement of the local frame between events is therefore not reported as
                // pointer movement.
                previousPosition = positionMapper.screenToLocal(previousData.positionOnScreen)
            }
            // The change is built from the current data plus the previous values chosen above.
            val changeId = data.id
            changes.f(
                changeId,
                PointerChange(
                    changeId, data.uptime, data.position, data.down, data.pressure, previousUptime,
                    previousPosition, previousDown, data.pointerType, data.historical, data.scrollDelta,
                    data.originalPosition
                )
            )
            // State is saved only for pointers that are down, and is dropped otherwise. Saving the
            // screen position lets the next call re-map it.
            val down = data.down
            if (down) {
                previous.f(id, PointerState(data.uptime, data.positionOnScreen, down))
            } else {
                previous.g(id)
            }
        }
        // The result pairs the changes with the raw event they came from.
        return PointerEventResult(changes, event)
    }

    /**
     * Only attached nodes may be removed. A detached node makes Preconditions.throwIllegalState
     * raise an error before the set is touched.
     */
    fun remove(node: LayoutNode): Boolean {
        if (!node.isAttached()) {
            Preconditions.throwIllegalState("DepthSortedSet.remove called on an unattached node")
        }
        // Returns the NodeSet's own answer for whether the node was present.
        return (value as NodeSet).remove(node)
    }

    /** Finds the descriptor of a Java class, through its outer class or its package. */
    fun resolveClass(javaClass: ReflectedClass): ClassDescriptor? {
        // A null qualified name blocks the package lookup for top-level classes.
        val fqName = javaClass.fqName()
        if (fqName != null) {
            ClassOriginKind.values()
        }
        // A nested class has a declaring class. Its descriptor is found through the outer class,
        // by recursion until a top-level class is reached.
        val declaringClass = javaClass.klass.declaringClass
        val outer: ReflectedClass?
        if (declaringClass != null) {
            outer = ReflectedClass(declaringClass)
        } else {
            outer = null
        }
        // For nested classes, the outer descriptor's inner-classes scope is searched by simple
        // name. If any step is null, or the found classifier is not a class, the method falls
        // through to return null.
        if (outer != null) {
            val outerDescriptor = resolveClass(outer)
            val scope: MemberScope?
            if (outerDescriptor != null) {
                scope = outerDescriptor.innerClassesScope()
            } else {
                scope = null
            }
            val classifier: ClassifierDescriptor?
            if (scope != null) {
                classifier = scope.findClassifier(javaClass.name(), LookupLocation.FROM_JAVA_LOADER)
            } else {
                classifier = null
            }
            if (classifier is ClassDescriptor) {
                return classifier
            }
        } else if (fqName != null) {
            // For top-level classes, `value` must be a PackageFragmentSource. The first fragment
            // of the parent package supplies the class resolver.
            val fragment = ListHelpers.firstOrNull(
                IterableHelpers.toList((value as PackageFragmentSource).fragmentsFor(fqName.parent()))
            ) as JavaPackageFragment?
            if (fragment != null) {
                // If the package has no fragment, the method returns null.
                val resolver = fragment.components.classResolver
                return resolver.resolve(javaClass.name(), javaClass)
            }
        }
        return null
    }

    /**
     * Reads one named annotation argument into the HeaderReader held in `value`. A key is applied
     * only when its value has the expected runtime type, and other values are ignored.
     */
    override fun visit(name: SimpleName, value: Any?) {
        val header = this.value as HeaderReader
        when (name.asString()) {
            "k" -> if (value is Int) {
                // An unknown numeric id maps to HeaderKind.UNKNOWN rather than null.
                val kind = HeaderKind.entryById[value]
                header.kind = kind ?: HeaderKind.UNKNOWN
            }
            "mv" -> if (value is IntArray) {
                header.metadataVersion = value
            }
            "xs" -> if (value is String) {
                // An empty string is not stored, so extraString keeps its earlier value.
                if (value.isNotEmpty()) {
                    header.extraString = value
                }
            }
            "xi" -> if (value is Int) {
                header.extraInt = value
            }
            "pn" -> {}
        }
    }

    /** Appends the value as four big-endian bytes. */
    fun writeInt(i: Int) {
        // `value` must be the type 11 byte stream.
        val out = value as ByteArrayOutputStream
        // Most significant byte first. For example, 258 is written as 0, 0, 1, 2. write keeps only
        // the low eight bits of each shifted value.
        out.write((i ushr 24).toByte().toInt())
        out.write((i ushr 16).toByte().toInt())
        out.write((i ushr 8).toByte().toInt())
        out.write(i.toByte().toInt())
    }

    /**
     * Sends the item as JSON in a PUT to the share item URL for sid. Results reach the callback
     * through ResultCallbackAdapter.
     */
    fun updateShareLink(sid: String, item: UpdateShareLinkItem, callback: ResultCallback) {
        // The shared Gson instance comes from GsonHolder.
        val json = (GsonHolder.gson.value as Gson).toJson(item)
        val client = value as ApiClient
        val format = getShareItemUrlFormat()
        // Locale.US keeps the formatting independent of the device locale. For example, sid "abc"
        // gives the share URL followed by "/abc".
        val url = String.format(Locale.US, format, sid)
        val handler = ResultCallbackAdapter(callback, 9)
        var mediaType: ContentType? = null
        // Any exception thrown while building headers is treated the same as a null result.
        val headers = runCatching { ApiClient.buildHeaders(client, null, 3) }.getOrNull() as HeaderSet?
        if (headers == null) {
            // With no headers, the callback receives a failure and no request is sent.
            handler.invoke(Result.failure<Any?>(Throwable("Failed to create headers")))
        } else {
            try {
                // If parsing fails, mediaType stays null and the body is still created with it.
                mediaType = ContentType.parse("application/json")
            } catch (e: IllegalArgumentException) {
            }
            // The request is started with the JSON body, the built headers and a response callback
            // wrapping the same handler.
            client.request("PUT", url, RequestBodies.create(mediaType, json), headers, ResponseCallback(handler, 2))
        }
    }

    fun getLogger(): TrackerLogger {
        // `value` must be a Service, which is passed to TrackerRuntime.getInstance.
        val logger = TrackerRuntime.getInstance(value as Service, null, null).logger
        // The logger is returned only after TrackerRuntime.checkInitialized has been called on it.
        TrackerRuntime.checkInitialized(logger)
        return logger
    }

    override fun install(host: HostComponent): Disposer {
        // Needs a type 13 holder. The returned Disposer comes from LifecycleBinding.bind on the
        // stored Lifecycle.
        return LifecycleBinding.bind(host, value as Lifecycle)
    }

    override fun track(id: Int, flag: Boolean): Track {
        // The factory's track is wrapped together with this holder before it is returned.
        val track = (value as TrackFactory).track(id, flag)
        return TrackWrapper(this, track)
    }

    override fun search(keyword: String): BlockFlow {
        // This holder is passed to the task as its second argument. The task is wrapped in a
        // BlockFlow and not run here.
        val task = KeywordSearchTask(keyword, this, null, 16)
        return BlockFlow(task)
    }

    /**
     * Nothing is done when a visit ends.
     */
    override fun visitEnd() {}

    /**
     * Returns null, so nested annotations are not read.
     */
    override fun visitAnnotation(classId: ClassIdentifier, name: SimpleName): AnnotationArgumentVisitor? {
        return null
    }

    /**
     * Barcode accessors from here on treat `value` as zzu. Each nested part is converted into a
     * barcode value class, and a null part yields null.
     */
    override fun getCalendarEvent(): CalendarEventValue? {
        val event = (value as zzu).zzl ?: return null
        val zza = event.zza
        val zzb = event.zzb
        val zzc = event.zzc
        val zzd = event.zzd
        val zze = event.zze
        val start = event.zzf
        // The start and end times are converted separately, so either may be null on its own.
        val startValue: DateTimeValue?
        if (start == null) {
            startValue = null
        } else {
            // The fields are passed in the order zza, zzb, zzg, zzc, zzd, zze, zzf, which differs
            // from their declaration names.
            startValue = DateTimeValue(start.zza, start.zzb, start.zzg, start.zzc, start.zzd, start.zze, start.zzf)
        }
        val end = event.zzg
        val endValue: DateTimeValue?
        if (end == null) {
            endValue = null
        } else {
            endValue = DateTimeValue(end.zza, end.zzb, end.zzg, end.zzc, end.zzd, end.zze, end.zzf)
        }
        return CalendarEventValue(zza, zzb, zzc, zzd, zze, startValue, endValue)
    }

    override fun getPhone(): PhoneValue? {
        val phone = (value as zzu).zzg
        if (phone != null) {
            // The two fields are passed in reverse order, zzb then zza.
            return PhoneValue(phone.zzb, phone.zza)
        }
        return null
    }

    override fun get(index: Int): FloatSpec {
        // The index is ignored, and the same spring spec is returned for every index.
        return value as SpringFloatSpec
    }

    override fun getFormat(): Int {
        return (value as zzu).zza
    }

    override fun getUrl(): UrlBookmarkValue? {
        val bookmark = (value as zzu).zzj
        if (bookmark != null) {
            return UrlBookmarkValue(bookmark.zza, bookmark.zzb)
        }
        return null
    }

    /**
     * Like remove, this requires an attached node and raises an error otherwise.
     */
    fun add(node: LayoutNode) {
        if (!node.isAttached()) {
            Preconditions.throwIllegalState("DepthSortedSet.add called on an unattached node")
        }
        (value as NodeSet).add(node)
    }

    override fun getValueType(): Int {
        return (value as zzu).zzd
    }

    /**
     * Returns null only when the contact part is missing. Missing arrays become empty lists.
     */
    override fun getContactInfo(): ContactInfoValue? {
        val contact = (value as zzu).zzm
        // personName stays null when the contact has no name part.
        var personName: ValueHolder? = null
        if (contact == null) {
            return null
        }
        val name = contact.zza
        if (name != null) {
            personName = ValueHolder(name.zza, 4)
        }
        val phones = contact.zzd
        val phoneList = ArrayList<PhoneValue>()
        if (phones != null) {
            for (i in phones.indices) {
                val phone = phones[i]
                // Null entries inside the arrays are skipped rather than kept.
                if (phone != null) {
                    phoneList.add(PhoneValue(phone.zzb, phone.zza))
                }
            }
        }
        val emails = contact.zze
        val emailList = ArrayList<EmailValue>()
        if (emails != null) {
            for (i in emails.indices) {
                val email = emails[i]
                if (email != null) {
                    emailList.add(EmailValue(email.zza, email.zzb, email.zzc, email.zzd))
                }
            }
        }
        val urls = contact.zzf
        // The URL array is wrapped with asList, and an empty list is used when the array is
        // absent.
        val urlList: List<String> = if (urls != null) urls.asList() else ArrayList()
        val addresses = contact.zzg
        val addressList = ArrayList<AddressValue>()
        if (addresses != null) {
            for (i in addresses.indices) {
                val address = addresses[i]
                if (address != null) {
                    addressList.add(AddressValue(address.zza, address.zzb))
                }
            }
        }
        return ContactInfoValue(personName, phoneList, emailList, urlList, addressList)
    }

    override fun getRawBytes(): ByteArray? {
        return (value as zzu).zzo
    }

    override fun getEmail(): EmailValue? {
        val email = (value as zzu).zzf
        if (email != null) {
            return EmailValue(email.zza, email.zzb, email.zzc, email.zzd)
        }
        return null
    }

    /** Keeps the status guard view and the action mode margins in step with the window insets. */
    override fun onApplyInsets(view: View, insets: InsetsCompat): InsetsCompat {
        // Kept so the insets are replaced at the end only if the top value changed.
        val originalTop = insets.getTop()
        val delegate = value as ActivityDelegate
        val context = delegate.context
        var newTop = insets.getTop()
        // 8 is View.GONE, used to hide the status guard.
        val hidden = 8
        val guardVisible: Int
        val actionModeView = delegate.actionModeView
        // Nothing is adjusted unless the action mode view exists and has margin layout params.
        // Otherwise the guard is hidden.
        if (actionModeView != null && actionModeView.layoutParams is ViewGroup.MarginLayoutParams) {
            val layoutParams = delegate.actionModeView.layoutParams as ViewGroup.MarginLayoutParams
            val shown = delegate.actionModeView.isShown
            // Used first to mean "a status guard exists" and later to mean "margins changed".
            var flag = 1
            if (shown) {
                // The two rects are allocated once and reused on later calls.
                if (delegate.tempRect1 == null) {
                    delegate.tempRect1 = Rect()
                    delegate.tempRect2 = Rect()
                }
                val rect = delegate.tempRect1
                val rect1 = delegate.tempRect2
                // rect starts as the system insets. The fit-system-windows computation below may
                // change it, and rect1 receives its second output.
                rect.set(insets.getLeft(), insets.getTop(), insets.getRight(), insets.getBottom())
                val subDecor = delegate.subDecor
                if (Build.VERSION.SDK_INT >= 29) {
                    h1_2.a
                    g1_2.a(subDecor, rect, rect1)
                } else {
                    // Below API 29, View.computeFitSystemWindows is looked up by reflection only
                    // once. h1_2.a records that the lookup was tried, and h1_2.b holds the method,
                    // or null if it was not found.
                    if (!h1_2.a) {
                        h1_2.a = true
                        try {
                            val method = View::class.java.getDeclaredMethod(
                                "computeFitSystemWindows", Rect::class.java, Rect::class.java
                            )
                            h1_2.b = method
                            if (!method.isAccessible) {
                                h1_2.b.isAccessible = true
                            }
                        } catch (e: NoSuchMethodException) {
                            Log.d("ViewUtils", "Could not find method computeFitSystemWindows. Oh well.")
                        }
                    }
                    val computeMethod = h1_2.b
                    if (computeMethod != null) {
                        try {
                            // Invocation errors are logged and ignored, so rect keeps whatever
                            // values it has at that point.
                            computeMethod.invoke(subDecor, rect, rect1)
                        } catch (e: Exception) {
                            Log.d("ViewUtils", "Could not invoke computeFitSystemWindows", e)
                        }
                    }
                }
                val top = rect.top
                val left = rect.left
                val right = rect.right
                val subDecorView = delegate.subDecor
                ViewCompatHelper.viewTags
                val rootInsets = RootInsetsHelper.getRootInsets(subDecorView)
                val insetLeft: Int
                // Root insets are absent when the view is not attached, and zero is then used for
                // both sides.
                if (rootInsets == null) {
                    insetLeft = 0
                } else {
                    insetLeft = rootInsets.getLeft()
                }
                val insetRight: Int
                if (rootInsets == null) {
                    insetRight = 0
                } else {
                    insetRight = rootInsets.getRight()
                }
                val changed: Int
                // The margins are rewritten only when they differ. changed records whether the
                // action mode view needs its params set again.
                if (layoutParams.topMargin == top && layoutParams.leftMargin == left
                    && layoutParams.rightMargin == right
                ) {
                    changed = 0
                } else {
                    layoutParams.topMargin = top
                    layoutParams.leftMargin = left
                    layoutParams.rightMargin = right
                    changed = 1
                }
                // The guard is created once, when there is a top inset. Its height equals the new
                // top margin and its side margins match the root insets.
                if (top > 0 && delegate.statusGuard == null) {
                    val newGuard = View(context)
                    delegate.statusGuard = newGuard
                    // It starts hidden, and its final visibility is set after the method decides
                    // whether it is shown.
                    newGuard.visibility = 8
                    val params = FrameLayout.LayoutParams(-1, layoutParams.topMargin, 51)
                    params.leftMargin = insetLeft
                    params.rightMargin = insetRight
                    delegate.subDecor.addView(delegate.statusGuard, -1, params)
                } else {
                    val existingGuard = delegate.statusGuard
                    if (existingGuard != null) {
                        val guardParams = existingGuard.layoutParams as ViewGroup.MarginLayoutParams
                        val height = guardParams.height
                        val topMargin = layoutParams.topMargin
                        // The existing guard is resized only when its height or side margins are
                        // out of step.
                        if (height != topMargin || guardParams.leftMargin != insetLeft || guardParams.rightMargin != insetRight) {
                            guardParams.height = topMargin
                            guardParams.leftMargin = insetLeft
                            guardParams.rightMargin = insetRight
                            delegate.statusGuard.layoutParams = guardParams
                        }
                    }
                }
                val guard = delegate.statusGuard
                if (guard == null) {
                    flag = 0
                }
                // The background is set only while the guard is not visible. A newly created guard
                // is therefore always coloured once.
                if (flag != 0 && guard.visibility != 0) {
                    val coloredGuard = delegate.statusGuard
                    coloredGuard.setBackgroundColor(
                        if ((coloredGuard.windowSystemUiVisibility and 0x2000) != 0)
                            ColorHelper.getColor(context, 2131099654)
                        else
                            ColorHelper.getColor(context, 2131099653)
                    )
                }
                // Unless action mode overlays the content, a present guard takes over the top
                // inset and 0 is passed on.
                if (!delegate.overlayActionMode && flag != 0) {
                    newTop = 0
                }
                guardVisible = flag
                flag = changed
            } else if (layoutParams.topMargin != 0) {
                layoutParams.topMargin = 0
                guardVisible = 0
            } else {
                guardVisible = 0
                flag = 0
            }
            // The layout params are set again only when a margin actually changed.
            if (flag != 0) {
                delegate.actionModeView.layoutParams = layoutParams
            }
        } else {
            guardVisible = 0
        }
        val statusGuard = delegate.statusGuard
        if (statusGuard != null) {
            // 0 is View.VISIBLE. The guard is shown only when it exists for a shown action mode
            // view.
            statusGuard.visibility = if (guardVisible != 0) 0 else hidden
        }
        // A new insets object is created only when the top value changed, and the original is
        // passed on otherwise.
        return ViewCompatHelper.dispatchApplyInsets(
            view,
            if (originalTop != newTop) insets.replace(insets.getLeft(), newTop, insets.getRight(), insets.getBottom()) else insets
        )
    }

    /**
     * Only arrays named "d1" and "d2" are read, each by a HeaderArrayVisitor tagged 0 or 1.
     * Returning null for other names skips them.
     */
    override fun visitArray(name: SimpleName): AnnotationArrayVisitor? {
        val key = name.asString()
        if ("d1" == key) {
            return HeaderArrayVisitor(this, 0)
        }
        if ("d2" == key) {
            return HeaderArrayVisitor(this, 1)
        }
        return null
    }

    override fun visitEnum(name: SimpleName, enumClassId: ClassIdentifier, entryName: SimpleName) {}

    /**
     * Any failure while encoding or writing is rethrown unchecked, with the same message and the
     * cause attached.
     */
    fun writeEncoded(obj: EncodableObject) {
        try {
            (value as ByteArrayOutputStream).write(obj.getEncoded())
        } catch (e: Exception) {
            throw RuntimeException(e.message, e)
        }
    }

    fun writeBytes(bytes: ByteArray) {
        try {
            (value as ByteArrayOutputStream).write(bytes)
        } catch (e: Exception) {
            throw RuntimeException(e.message, e)
        }
    }

    /** Smallest rectangle that contains all corner points. */
    override fun getBoundingBox(): Rect? {
        // Only the corner point array zze is used. Without it the result is null.
        val barcode = value as zzu
        if (barcode.zze != null) {
            var i = 0
            var right = Int.MIN_VALUE
            var left = Int.MAX_VALUE
            var top = Int.MAX_VALUE
            var bottom = Int.MIN_VALUE
            while (true) {
                val points = barcode.zze
                // Stops after the last point. For corners (10,20), (30,5) and (15,40) the result
                // is Rect(10, 5, 30, 40). An empty array returns the starting extremes unchanged.
                if (i >= points.size) {
                    return Rect(left, top, right, bottom)
                }
                val point = points[i]
                left = Math.min(left, point.x)
                right = Math.max(right, point.x)
                top = Math.min(top, point.y)
                bottom = Math.max(bottom, point.y)
                i++
            }
        }
        return null
    }

    override fun getRawValue(): String? {
        return (value as zzu).zzb
    }

    override fun visitClassLiteral(name: SimpleName, classLiteral: ClassLiteralValue) {}

    /**
     * Type 12 holders print their NodeSet, and all other types use the default object text.
     */
    override fun toString(): String {
        return when (type) {
            12 -> (value as NodeSet).toString()
            else -> super.toString()
        }
    }

    override fun getSms(): SmsValue? {
        val sms = (value as zzu).zzh
        if (sms != null) {
            return SmsValue(sms.zza, sms.zzb)
        }
        return null
    }

    override fun getCornerPoints(): Array<Point>? {
        // Returns the stored array itself, so changes to it affect the barcode object and later
        // getBoundingBox results.
        return (value as zzu).zze
    }

    override fun getGeoPoint(): GeoPointValue? {
        val geoPoint = (value as zzu).zzk
        if (geoPoint != null) {
            return GeoPointValue(geoPoint.zza, geoPoint.zzb)
        }
        return null
    }

    /**
     * DELETE has no body or headers. The result reaches the callback through
     * ResultCallbackAdapter.
     */
    fun deleteShareLink(sid: String, callback: ResultCallback) {
        val client = value as ApiClient
        val format = getShareItemUrlFormat()
        client.request("DELETE", String.format(Locale.US, format, sid), null, null, ResultCallbackAdapter(callback, 10))
    }

    fun getShareUrl(): String {
        // Joins the API base URL, the environment path segment and "/share".
        return Strings.join(ApiClient.baseUrl, "/", ServiceEnvironment.pathSegment, "/share")
    }

    /** Share URL followed by a placeholder for the share id. */
    fun getShareItemUrlFormat(): String {
        // The "%s" is filled with the share id by String.format in updateShareLink and
        // deleteShareLink.
        return Strings.append(getShareUrl(), "/%s")
    }
}
