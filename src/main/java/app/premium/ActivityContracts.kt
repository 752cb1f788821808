/*
 * Bundles several activity-result contracts, chosen by the kind code given at construction.
 * createIntent builds the launch Intent, and getSynchronousResult may answer a permission request
 * without launching. parseResult maps the returned code and Intent to a result whose type depends
 * on kind. The default kind shares the KEY_REQUESTED_OPTIONAL_PERMISSIONS set in PreferenceStore:
 * createIntent reads it to skip notification permissions already asked for, and parseResult adds
 * to it.
 */
package app.premium

import android.Manifest
import android.app.Activity
import android.content.Context
import android.content.Intent
import android.content.pm.PackageManager
import android.os.Build
import android.os.Parcelable
import android.util.Log
import androidx.core.content.ContextCompat
import androidx.fragment.app.FragmentManager
import app.common.PreferenceStore
import app.permission.PermissionResult
import app.storage.Permissions
import com.valnotix.elvedex.premium.PremiumPlanInfoActivity
import androidx.activity.result.ActivityResult
import androidx.activity.result.IntentSenderRequest
import androidx.activity.result.contract.ActivityResultContract
import java.util.HashSet

class ActivityContracts(private val kind: Int) : ActivityResultContract<Any, Any?>() {

    override fun createIntent(context: Context, input: Any): Intent {
        // Kinds 0 and 1 open PremiumPlanInfoActivity; kind 1 also requires a Parcelable input,
        // stored under KEY_PAYLOAD.
        return when (kind) {
            0 -> Intent(context, PremiumPlanInfoActivity::class.java)
            1 -> Intent(context, PremiumPlanInfoActivity::class.java).apply {
                putExtra("KEY_PAYLOAD", input as Parcelable)
            }

            // Kinds 2 and 6 launch the caller's Intent unchanged.
            2 -> input as Intent

            // Moves any activity-options bundle from the fill-in Intent onto the outer request
            // Intent, so it travels as an extra of the request rather than inside the fill-in
            // Intent.
            3 -> {
                @Suppress("NAME_SHADOWING")
                var input = input as IntentSenderRequest
                val request = Intent("androidx.activity.result.contract.action.INTENT_SENDER_REQUEST")
                val fillInIntent = input.fillInIntent
                if (fillInIntent != null) {
                    val extra = fillInIntent.getBundleExtra("androidx.activity.result.contract.extra.ACTIVITY_OPTIONS_BUNDLE")
                    if (extra != null) {
                        request.putExtra("androidx.activity.result.contract.extra.ACTIVITY_OPTIONS_BUNDLE", extra)
                        fillInIntent.removeExtra("androidx.activity.result.contract.extra.ACTIVITY_OPTIONS_BUNDLE")
                        // When the fragment flag is set, the request is rebuilt without its
                        // fill-in Intent, keeping the sender, flags and mask.
                        if (fillInIntent.getBooleanExtra("androidx.fragment.extra.ACTIVITY_OPTIONS_BUNDLE", false)) {
                            input = IntentSenderRequest.Builder(input.intentSender).setFillInIntent(null).setFlags(input.flagsValues, input.flagsMask).build()
                        }
                    }
                }

                request.putExtra("androidx.activity.result.contract.extra.INTENT_SENDER_REQUEST", input)
                if (FragmentManager.isLoggingEnabled(Log.VERBOSE)) {
                    Log.v("FragmentManager", "CreateIntent created the following intent: $request")
                }

                request
            }

            // The String input is the proposed document title; the MIME type is fixed to
            // application/octet-stream.
            4 -> Intent(Intent.ACTION_CREATE_DOCUMENT)
                .setType("application/octet-stream")
                .putExtra(Intent.EXTRA_TITLE, input as String)

            5 -> Intent("androidx.activity.result.contract.action.REQUEST_PERMISSIONS")
                .putExtra("androidx.activity.result.contract.extra.PERMISSIONS", input as Array<String>)

            6 -> input as Intent

            7 -> Intent("androidx.activity.result.contract.action.INTENT_SENDER_REQUEST")
                .putExtra(
                    "androidx.activity.result.contract.extra.INTENT_SENDER_REQUEST",
                    input as IntentSenderRequest
                )

            else -> {
                // The default kind takes Unit and asks for every storage permission listed in
                // Permissions. It adds each notification permission that is neither granted nor
                // recorded as already requested.
                input as Unit

                // request all storage permissions
                val permissions = Permissions.storagePermissions.toMutableList()

                // request optional notification permissions only once
                val requested = PreferenceStore.preferences().getStringSet("KEY_REQUESTED_OPTIONAL_PERMISSIONS", HashSet())!!
                // Example: with one notification permission, denied and not in the set, the first
                // launch asks for it; once parseResult records it, later launches leave it out.
                val notificationPermission = Permissions.notificationPermissions.filter {
                    context.checkSelfPermission(it) != PackageManager.PERMISSION_GRANTED && !requested.contains(it)
                }
                permissions.addAll(notificationPermission)

                Intent("androidx.activity.result.contract.action.REQUEST_PERMISSIONS")
                    .putExtra("androidx.activity.result.contract.extra.PERMISSIONS", permissions.toTypedArray())
            }
        }
    }

    override fun getSynchronousResult(context: Context, input: Any): SynchronousResult<Any?>? {
        when (kind) {
            4 -> {
                @Suppress("NAME_SHADOWING")
                val input = input as String
            }

            5 -> {
                val permissions = input as Array<String>
                // An empty request is answered at once with an empty map.
                if (permissions.isEmpty()) {
                    return SynchronousResult(emptyMap<String, Boolean>())
                }

                var allGranted = true
                for (p in permissions) {
                    if (ContextCompat.checkSelfPermission(context, p) != PackageManager.PERMISSION_GRANTED) {
                        allGranted = false
                        break
                    }
                }
                // Only when every permission is already granted is the launch skipped; one missing
                // grant returns null and launches the request.
                if (allGranted) {
                    return SynchronousResult(permissions.associateWith { true })
                }
            }

            else -> return super.getSynchronousResult(context, input)
        }
        return null
    }

    override fun parseResult(i: Int, intent: Intent?): Any? = when (kind) {
        0 -> Unit
        1 -> null
        2 -> ActivityResult(i, intent)
        3, 6, 7 -> ActivityResult(i, intent)
        // Kind 4 yields the chosen document Uri, or null on cancel or a missing Intent.
        4 -> if (i == Activity.RESULT_OK) intent?.data else null
        5 -> parsePermissionResult(i, intent)
        else -> {
            val postPermissionsEntries = parsePermissionResult(i, intent).toMutableMap()

            // remember which optional permissions have been requested
            val sp = PreferenceStore.preferences()
            val requested = sp.getStringSet("KEY_REQUESTED_OPTIONAL_PERMISSIONS", HashSet())
            with(requested!!.toMutableSet()) {
                // Below Android 13, a reply without POST_NOTIFICATIONS gets it added as granted,
                // so it is also recorded in the requested set.
                if (Build.VERSION.SDK_INT < Build.VERSION_CODES.TIRAMISU &&
                    !postPermissionsEntries.containsKey(Manifest.permission.POST_NOTIFICATIONS)) {
                    // treated as granted below Android 13
                    postPermissionsEntries[Manifest.permission.POST_NOTIFICATIONS] = true
                }
                // Only notification permissions are remembered; storage permissions stay out of
                // the set and are asked for on each launch.
                val data = postPermissionsEntries.keys.filter {
                    it in Permissions.notificationPermissions
                }
                addAll(data)
                sp.edit().putStringSet("KEY_REQUESTED_OPTIONAL_PERMISSIONS", this).apply()
            }

            PermissionResult(postPermissionsEntries)
        }
    }

    companion object {
        private fun parsePermissionResult(i: Int, intent: Intent?): Map<String, Boolean> {
            // A cancelled result, a missing Intent, or a missing permission or grant array gives
            // an empty map. Otherwise names are paired with grants in order, and zip drops extras
            // when the lengths differ.
            if (i != Activity.RESULT_OK) return emptyMap()
            if (intent == null) return emptyMap()
            val permissions = intent.getStringArrayExtra("androidx.activity.result.contract.extra.PERMISSIONS") ?: return emptyMap()
            val grantResults = intent.getIntArrayExtra("androidx.activity.result.contract.extra.PERMISSION_GRANT_RESULTS")
            return if (grantResults == null) emptyMap()
            else permissions.toList().zip(grantResults.map { it == PackageManager.PERMISSION_GRANTED }).toMap()
        }
    }
}
