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
import com.google.android.gms.common.internal.M_2
import com.google.android.gms.tasks.Task
import com.google.android.gms.tasks.Tasks
import com.valnotix.livedewarp.R
import com.valnotix.livedewarp.system.Analytics2

import g2.p_2
import g2.s_2

import h2.ContextCompat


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
        fun buildNotification(context: Context, titleText: String, bodyText: String,
                              bigImageUri: Uri?, channelId: String, intent: PendingIntent?): s_2 {
            // Any failure loading the image, including a result that is not a BitmapDrawable,
            // yields null. The notification is then built without the big-picture style.
            val bigImage: Bitmap? =
                    if (bigImageUri == null) null
                    else try {
                        val request = com.bumptech.glide.b_2.d(context).b(Drawable::class.java)
                                .C(bigImageUri)
                        val target = l5.e_2()
                        request.A(target, target, request, p5.g_2.b)
                        (target.get() as BitmapDrawable).bitmap
                    } catch (ex: Exception) {
                        null
                    }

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
            // style.h is set only on Android 12 (API 31) and later.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S && style != null) {
                style.h = true
            }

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
            notification.vibrate = longArrayOf(0)
            builder.h = intent
            builder.d(Notification.FLAG_HIGH_PRIORITY, true)
            notification.`when` = System.currentTimeMillis()
            builder.d(Notification.FLAG_AUTO_CANCEL, true)
            return builder
        }

        @JvmStatic
        fun showNotification(context: Context, titleText: String, bodyText: String,
                             bigImageUri: Uri?, channelId: String, nId: Int, intent: PendingIntent?) {
            // Posting goes through notifyIfEnabled, so the per-channel preference applies here
            // too.
            val n = buildNotification(context, titleText, bodyText, bigImageUri, channelId, intent).a()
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
    }
}
