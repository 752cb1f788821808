// The program's part of AppUtils2.kt, which stays out of the build (its other members are library code the shrinker merged in); same class name and package, so callers are unchanged.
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


import app.common.PreferenceStore

import com.google.android.gms.auth.api.signin.GoogleSignInAccount
import com.google.android.gms.auth.api.signin.GoogleSignInOptions
import com.google.android.gms.common.api.Status
import com.google.android.gms.tasks.Task
import com.google.android.gms.tasks.Tasks
import com.valnotix.livedewarp.R
import com.valnotix.livedewarp.system.Analytics2

import androidx.core.app.NotificationCompat
import androidx.core.os.bundleOf
import analytics.GestureType
import app.auth.view.AppLog
import com.google.firebase.crashlytics.FirebaseCrashlytics
import java.util.Locale
import androidx.core.content.ContextCompat
import com.bumptech.glide.Glide


import java.io.IOException
import java.nio.ByteBuffer



abstract class AppUtils2 {

    @Throws(IOException::class)
    abstract fun size(): Long

    @Throws(IOException::class)
    abstract fun close()

    abstract fun readBuffer(length: Int, position: Long): ByteBuffer

    companion object {

        @JvmStatic
        fun createNotificationChannel(
            manager: NotificationManager?, id: String?, name: String?,
            sound: Boolean
        ) {
            val channel = NotificationChannel(id, name, NotificationManager.IMPORTANCE_DEFAULT)
            // The vibration pattern has a single zero entry, so no vibration time is set. Android
            // keeps a channel's sound and vibration once the channel is created with that id, so
            // later calls cannot change them.
            channel.vibrationPattern = longArrayOf(0)
            channel.setShowBadge(true)
            channel.setSound(if (sound) RingtoneManager.getDefaultUri(RingtoneManager.TYPE_NOTIFICATION) else null, null)
            // With a null manager the channel is built but never registered.
            manager?.createNotificationChannel(channel)
        }

        @JvmStatic
        fun getTintedDrawable(drawableResId: Int, context: Context, colorResId: Int): Drawable? {
            val color = ContextCompat.getColor(context, colorResId)
            val drawable = ContextCompat.getDrawable(context, drawableResId)

            if (drawable != null) {
                drawable.setTint(color)
                return drawable
            }
            return null
        }

        @JvmStatic
        fun notifyIfEnabled(context: Context, notificationId: Int, notification: Notification) {
            val channel = notification.getChannelId()
            // The preference key is the notification's channel id, and it defaults to false. A
            // channel never enabled in preferences posts nothing.
            if (PreferenceStore.getPreferences().getBoolean(channel, false)) {
                (context.getSystemService(Context.NOTIFICATION_SERVICE) as NotificationManager).notify(notificationId, notification)
            }
        }

        @JvmStatic
        fun handlePushMessage(context: Context, intent: Intent) {
            val keySet = intent.getExtras()?.keySet()
            // Only intents carrying a "google.message_id" extra are handled; all others are
            // ignored.
            val has = keySet?.contains("google.message_id") == true
            if (has) {
                try {
                    val link = intent.getStringExtra("link")
                    val screen = intent.getStringExtra("screen")
                    val typeform = intent.getStringExtra("typeform")

                    val uri: Uri
                    // A typeform extra takes precedence over link.
                    if (!TextUtils.isEmpty(typeform)) {
                        val uid = AppLog.currentUserId()
                        // Tasks.await blocks the calling thread and throws when called on the main
                        // thread. Any failure here lands in the outer catch, so no page is opened.
                        val pseudoId = Tasks.await(Analytics2.firebase!!.appInstanceId)

                        // The ids go into the URI fragment through encodedFragment, so they are
                        // not escaped further. A user U with pseudo id P gives
                        // "uid=U&user_pseudo_id=P&platform=android".
                        val typeformLink = "uid=%1\$s&user_pseudo_id=%2\$s&platform=android".format(
                            Locale.US,
                            *arrayOf<Any?>(uid, pseudoId)
                        )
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
                        // NEW_TASK is needed because context may not be an Activity. CLEAR_TASK
                        // starts the viewer in a fresh task.
                        addFlags(Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_ACTIVITY_CLEAR_TASK)
                        setData(uri)
                    }
                    // The viewer is started on the main thread one second later, after the
                    // analytics below have been logged.
                    Handler(Looper.getMainLooper()).postDelayed(
                        { context.startActivity(viewIntent) },
                        1000L
                    )
                    // With no screen extra, the event is logged with screen "background".
                    val page = screen ?: "background"
                    val bundle = Bundle()
                    bundle.putString("type", GestureType.CLICK.toString())
                    bundle.putString("source", "fcm")
                    bundle.putString("screen", page)
                    Analytics2.logEvent(bundle, "gesture")
                    // A failure logging the survey event is reported but does not stop the extras
                    // below from being cleared.
                    try {
                        val surveyBundle = bundleOf("link" to link)
                        Analytics2.firebase!!.logEvent("survey", surveyBundle)
                    } catch (e: Exception) {
                        FirebaseCrashlytics.getInstance().recordException(e)
                    }

                    intent.removeExtra("link")
                    intent.removeExtra("screen")
                } catch (e: java.lang.Exception) {
                    FirebaseCrashlytics.getInstance().recordException(e)
                }
            }
        }

        @JvmStatic
        fun buildNotification(context: Context, titleText: String, bodyText: String,
                              bigImageUri: Uri?, channelId: String, intent: PendingIntent?): NotificationCompat.Builder {
            // Any failure loading the image, including a result that is not a BitmapDrawable,
            // yields null. The notification is then built without the big-picture style.
            val bigImage: Bitmap? =
                    if (bigImageUri == null) null
                    else try {
                        val target = Glide.with(context).asDrawable().load(bigImageUri).submit()
                        (target.get() as BitmapDrawable).bitmap
                    } catch (ex: Exception) {
                        null
                    }

            val style =
                    if (bigImage == null) null
                    else NotificationCompat.BigPictureStyle()
                        .bigPicture(bigImage)
                        .setBigContentTitle(titleText)
                        .setSummaryText(bodyText)
                        // The large icon is hidden while expanded.
                        .bigLargeIcon(null as Bitmap?)
            // The picture is shown in the collapsed view too only on Android 12 (API 31) and later.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S && style != null) {
                style.showBigPictureWhenCollapsed(true)
            }

            val builder = NotificationCompat.Builder(context, channelId)
            builder.setStyle(style)
            builder.setSmallIcon(IconCompat.createWithResource(context.resources, context.packageName, R.drawable.app_icon_mono))
            builder.setColor(ContextCompat.getColor(context, R.color.notification_light_theme_color))
            builder.setTicker(titleText)
            builder.setContentTitle(titleText)
            builder.setContentText(bodyText)
            builder.setContentIntent(intent)
            builder.setCategory(NotificationCompat.CATEGORY_MESSAGE)
            builder.setDefaults(NotificationCompat.DEFAULT_SOUND)
            builder.setVibrate(longArrayOf(0))
            builder.setFullScreenIntent(intent, true)
            builder.setWhen(System.currentTimeMillis())
            builder.setAutoCancel(true)
            return builder
        }

        @JvmStatic
        fun showNotification(context: Context, titleText: String, bodyText: String,
                             bigImageUri: Uri?, channelId: String, nId: Int, intent: PendingIntent?) {
            // Posting goes through notifyIfEnabled, so the per-channel preference applies here
            // too.
            val n = buildNotification(context, titleText, bodyText, bigImageUri, channelId, intent).build()
            notifyIfEnabled(context, nId, n)
        }

        @JvmStatic
        fun EditText.showKeyboard() {
            // Focus comes first because the input method manager shows the keyboard for the
            // focused view.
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
            showToastMessage(getString(id))
        }

        @JvmStatic
        fun Context.showToastMessage(text: String) {
            // The toast is posted to the main looper, so this can be called from any thread.
            Handler(mainLooper).post {
                android.widget.Toast.makeText(this, text, android.widget.Toast.LENGTH_LONG).show()
            }
        }

        /** A long toast with the string [id] (callers' name for [showToastResource]). */
        @JvmStatic
        fun showToast(context: Context, @StringRes id: Int) {
            context.showToastResource(id)
        }

        /** A plain alert with the string [id] and an OK button. */
        @JvmStatic
        fun showAlert(context: Context, @StringRes id: Int) {
            showAlertMessage(context, context.getString(id))
        }

        /** A plain alert with [message] and an OK button, shown on the main thread. */
        @JvmStatic
        fun showAlertMessage(context: Context, message: String) {
            Handler(Looper.getMainLooper()).post {
                androidx.appcompat.app.AlertDialog.Builder(context)
                    .setMessage(message)
                    .setPositiveButton(android.R.string.ok, null)
                    .show()
            }
        }
    }
}
