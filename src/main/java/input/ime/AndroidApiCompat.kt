/*
 * Thin wrappers over newer Android framework calls: typed Bundle and Intent getters, back-callback
 * registration, editor bounds for cursor anchor info, a camera's recommended 10-bit dynamic range
 * profile, and two accessibility node properties. The functions keep no state and do not call each
 * other. Back callbacks are registered either through the dispatcher an OwnerView finds or through
 * an untyped dispatcher cast inside the function. Each register and unregister pair expects the
 * same callback object.
 */
package input.ime

import android.app.Activity
import android.content.Intent
import android.hardware.camera2.CameraCharacteristics
import android.net.Uri
import android.os.Bundle
import android.view.accessibility.AccessibilityNodeInfo
import android.view.inputmethod.CursorAnchorInfo
import android.view.inputmethod.EditorBoundsInfo
import android.window.OnBackInvokedCallback
import android.window.OnBackInvokedDispatcher
import app.camera3.DynamicRangeProfile
import app.camerainfo.CharacteristicsReader
import app.camerarange.DynamicRangeConversions
import app.compose.OwnerView
import androidx.compose.ui.geometry.Rect
import app.graphics.GraphicsConversions
import app.shape.BackCallback
import java.io.Serializable

object AndroidApiCompat {

    fun getBackDispatcher(activity: Activity): OnBackInvokedDispatcher =
        activity.onBackInvokedDispatcher

    /**
     * Passing the class lets the framework check the stored type, and the result is null when the
     * key holds no value of that class.
     */
    fun <T> getParcelableCompat(bundle: Bundle, key: String, clazz: Class<T>): T? =
        bundle.getParcelable(key, clazz)

    fun <T> getParcelableArrayListCompat(
        bundle: Bundle, key: String, clazz: Class<T>,
    ): ArrayList<T>? = bundle.getParcelableArrayList(key, clazz)

    /**
     * The element class is fixed to Uri whatever the caller expects.
     */
    fun getParcelableArrayListExtraCompat(
        intent: Intent, name: String,
    ): ArrayList<Uri>? = intent.getParcelableArrayListExtra(name, Uri::class.java)

    fun <T> getParcelableExtraCompat(
        intent: Intent, name: String, clazz: Class<T>,
    ): T? = intent.getParcelableExtra(name, clazz)

    fun <T : Serializable> getSerializableCompat(bundle: Bundle, key: String, clazz: Class<T>): T? =
        bundle.getSerializable(key, clazz)

    fun <T : Serializable> getSerializableExtraCompat(
        intent: Intent, name: String, clazz: Class<T>,
    ): T? = intent.getSerializableExtra(name, clazz)

    fun registerBackCallback(
        view: OwnerView,
        callback: BackCallback?,
    ) {
        // A null callback, or a view that finds no dispatcher, registers nothing. PRIORITY_OVERLAY
        // puts this callback ahead of ones registered at default priority.
        if (callback != null) {
            view.findOnBackInvokedDispatcher()?.registerOnBackInvokedCallback(
                OnBackInvokedDispatcher.PRIORITY_OVERLAY,
                callback,
            )
        }
    }

    fun unregisterBackCallback(
        view: OwnerView,
        callback: BackCallback?,
    ) {
        if (callback != null) {
            // The removal only matches if this is the same callback object that was passed to
            // registerBackCallback.
            view.findOnBackInvokedDispatcher()?.unregisterOnBackInvokedCallback(callback)
        }
    }

    /**
     * Both arguments are cast, so anything other than a dispatcher and a back callback throws
     * ClassCastException. This path registers at default priority, below callbacks added through
     * registerBackCallback.
     */
    fun registerBackCallbackCompat(dispatcher: Any, callback: Any) {
        (dispatcher as OnBackInvokedDispatcher).registerOnBackInvokedCallback(
            OnBackInvokedDispatcher.PRIORITY_DEFAULT,
            callback as OnBackInvokedCallback,
        )
    }

    // The same rectangle is used for both editor and handwriting bounds.
    fun setEditorBounds(builder: CursorAnchorInfo.Builder, rect: Rect) {
        builder.setEditorBoundsInfo(
            EditorBoundsInfo.Builder()
                .setEditorBounds(GraphicsConversions.toRectF(rect))
                .setHandwritingBounds(GraphicsConversions.toRectF(rect))
                .build()
        )
    }

    /**
     * Pairs with registerBackCallbackCompat and casts its arguments the same way.
     */
    fun unregisterBackCallbackCompat(dispatcher: Any, callback: Any) {
        (dispatcher as OnBackInvokedDispatcher).unregisterOnBackInvokedCallback(
            callback as OnBackInvokedCallback,
        )
    }

    /**
     * Maps the recommended 10-bit dynamic range profile of a camera to its dynamic range.
     */
    fun getDynamicRangeProfile(characteristics: CharacteristicsReader): DynamicRangeProfile? {
        // Null when the camera reports no recommended profile. Otherwise the Long profile value is
        // looked up in profileToDynamicRange and cast, so a null lookup result is also returned as
        // null.
        val availableProfiles =
            characteristics.get(CameraCharacteristics.REQUEST_RECOMMENDED_TEN_BIT_DYNAMIC_RANGE_PROFILE) as Long?
        return if (availableProfiles != null) {
            DynamicRangeConversions.profileToDynamicRange[availableProfiles] as DynamicRangeProfile?
        } else {
            null
        }
    }

    fun getUniqueId(node: AccessibilityNodeInfo): String? = node.uniqueId

    fun isTextSelectable(node: AccessibilityNodeInfo): Boolean = node.isTextSelectable
}
