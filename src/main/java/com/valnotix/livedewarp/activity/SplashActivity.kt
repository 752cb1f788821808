package com.valnotix.livedewarp.activity

import android.content.Intent
import android.content.pm.PackageManager
import android.net.Uri
import android.os.Bundle
import androidx.activity.result.ActivityResultLauncher
import androidx.appcompat.app.AppCompatActivity
import androidx.databinding.DataBindingUtil
import app.databinding.SplashBinding
import app.listeners2.ActivityResultHandler
import app.listeners2.SplashTask
import app.common.PreferenceStore
import app.prefs.AppPrefs
import app.premium.ActivityContracts
import app.storage.Permissions
import app.util3.AppUtils2
import com.valnotix.elvedex.wg.WGMainActivity
import com.valnotix.livedewarp.R
import com.valnotix.livedewarp.system.migration.MigrationManager
import com.valnotix.livedewarp.system.migration.StepListener
import com.valnotix.livedewarp.widget.dialog.ProgressDialog
import java.io.File

// The launcher. Files shared into the app are copied into the cache and handed to
// SharedImageBufferActivity; otherwise the camera and storage permissions are asked for (a
// permission screen stays up while any is refused) and the app goes on to its main screen.
class SplashActivity : AppCompatActivity() {

    /** Request code of the system settings page opened from the permission screen. */
    @JvmField
    val settingsRequestCode = 3001

    lateinit var binding: SplashBinding

    /** Shown while shared files are copied. */
    var progressDialog: ProgressDialog? = null

    /** Local copies of the shared files, as file URIs. */
    val cachedUris = ArrayList<Uri>()

    /** Asks for the storage and notification permissions; the answer goes to ActivityResultHandler. */
    @JvmField
    val launcher: ActivityResultLauncher<Any> =
        registerForActivityResult(ActivityContracts(8), ActivityResultHandler(this, 2))

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // A tapped notification's push (its link) opens once the app is on its way.
        AppUtils2.handlePushMessage(this, intent)

        val sharedType = sharedTypeOf(intent)
        if (sharedType != null) {
            // Reading the shared files may take a while: it runs off the UI thread.
            progressDialog = ProgressDialog.showProgress(this, getString(R.string.shared_files_loading))
            Thread(SplashTask(this, sharedType, 1)).start()
            return
        }

        if (hasRequiredPermissions()) {
            startMainScreen()
            return
        }
        binding = DataBindingUtil.setContentView(this, R.layout.activity_splash)
        binding.lifecycleOwner = this
        binding.setActivity(this)
        // Nothing is shown until the first answer arrives.
        binding.setStateCode(0)
        if (savedInstanceState == null) {
            launcher.launch(Unit)
        }
    }

    override fun onResume() {
        super.onResume()
        // Back from the system settings page with the permissions granted there.
        if (::binding.isInitialized && !isFinishing && hasRequiredPermissions()) {
            startMainScreen()
        }
    }

    override fun onDestroy() {
        super.onDestroy()
    }

    /**
     * Copies each shared file into the cache, so it can still be read once the sharing app's
     * permission has ended. Null entries are skipped.
     */
    fun cacheUris(uris: List<Uri?>, sharedType: SharedImageBufferActivity.SharedType) {
        val dir = File(cacheDir, "shared")
        dir.mkdirs()
        val extension = if (sharedType == SharedImageBufferActivity.SharedType.PDF) "pdf" else "jpg"
        val stamp = System.currentTimeMillis()
        uris.filterNotNull().forEachIndexed { index, uri ->
            val file = File(dir, "${stamp}_$index.$extension")
            val input = contentResolver.openInputStream(uri) ?: throw java.io.FileNotFoundException(uri.toString())
            input.use { source -> file.outputStream().use { target -> source.copyTo(target) } }
            cachedUris.add(Uri.fromFile(file))
        }
    }

    /**
     * No permission was refused (and the advertisement-push consent, if it was due, is answered).
     * A request the system cancelled (a second one while the first is open) answers nothing, so
     * the app goes on only with the permissions in hand.
     */
    fun onConsentResult(agreed: Boolean?) {
        if (hasRequiredPermissions()) startMainScreen()
    }

    private fun hasRequiredPermissions(): Boolean =
        Permissions.storagePermissions.all { checkSelfPermission(it) == PackageManager.PERMISSION_GRANTED }

    /**
     * The camera, with the library below it (back from the camera lands in the library); on the
     * first open the start guide comes above the camera, which shows when the guide closes.
     */
    private fun startMainScreen() {
        // Data of an older version is moved first (the required migrations found at start).
        MigrationManager.runRequiredMigrations(this, StepListener {
            val screens = androidx.core.app.TaskStackBuilder.create(this)
                .addNextIntent(LibraryActivity.createIntent(this))
                .addNextIntent(CameraActivity.newIntent(this, null))
            if (AppPrefs.shouldShowGuide()) {
                screens.addNextIntent(Intent(this, WGMainActivity::class.java))
                PreferenceStore.getPreferences().edit().putBoolean("KEY_IS_SEEN_FIRST_GUIDE", true).apply()
            }
            screens.startActivities()
            finish()
        })
    }

    companion object {
        /** The kind of files shared to the app by this intent, or null when it is no share. */
        fun sharedTypeOf(intent: Intent?): SharedImageBufferActivity.SharedType? {
            if (intent == null) return null
            if (intent.action != Intent.ACTION_SEND && intent.action != Intent.ACTION_SEND_MULTIPLE) return null
            val type = intent.type ?: return null
            return when {
                type == "application/pdf" -> SharedImageBufferActivity.SharedType.PDF
                type.startsWith("image/") -> SharedImageBufferActivity.SharedType.IMAGE
                else -> null
            }
        }
    }
}
