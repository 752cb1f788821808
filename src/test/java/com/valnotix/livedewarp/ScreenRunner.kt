package com.valnotix.livedewarp

import android.app.Activity
import android.content.Intent
import android.content.pm.PackageManager
import android.graphics.Bitmap
import android.graphics.Canvas
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.compose.ui.platform.ViewRootForTest
import androidx.compose.ui.semantics.SemanticsActions
import androidx.compose.ui.semantics.SemanticsNode
import androidx.compose.ui.semantics.SemanticsProperties
import androidx.compose.ui.semantics.getOrNull
import androidx.test.core.app.ApplicationProvider
import java.io.File
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.GraphicsMode
import org.robolectric.shadows.ShadowDialog
import android.os.Looper

/**
 * Starts one screen of the app under Robolectric, the way README.md shows: the launcher activity
 * by default, or -Dscreen=<activity class> with -Dextras=key=value,... . A permission request is
 * answered as the user would: granted, or refused with -Dpermissions=refuse. Prints the texts of
 * each screen shown (the one started and those it hands on to) and writes target/screens/<name>.png.
 */
@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
class ScreenRunner {
  @Test
  fun start() {
    val context = ApplicationProvider.getApplicationContext<android.app.Application>()
    val intent = screenIntent(context, System.getProperty("screen"), System.getProperty("extras"))
    @Suppress("UNCHECKED_CAST")
    val type = Class.forName(intent.component!!.className) as Class<Activity>
    val activity = Robolectric.buildActivity(type, intent).setup().get()
    Launcher.waitFor("${type.simpleName} to ask or show") {
      shadowOf(activity).lastRequestedPermission != null || activity.isFinishing || Screens.texts(activity.window.decorView).isNotEmpty()
    }
    Screens.answerPermissions(activity, System.getProperty("permissions") != "refuse")
    for (shown in Screens.opened(activity).filter { !it.isFinishing }) {
      println("== screen: " + shown.javaClass.name)
      Screens.texts(shown.window.decorView).forEach { println(it) }
      val png = Screens.capture(shown, File("target/screens/" + shown.javaClass.simpleName + ".png"))
      println("== picture: " + png.absolutePath)
    }
  }

  companion object {
    /** The launcher activity of the manifest unless a class is named; extras are key=value pairs. */
    fun screenIntent(context: android.content.Context, screen: String?, extras: String?): Intent {
      val intent = if (screen.isNullOrBlank()) {
        context.packageManager.getLaunchIntentForPackage(context.packageName)!!
      } else {
        Intent().setClassName(context, screen)
      }
      extras?.split(',')?.filter { '=' in it }?.forEach {
        val (k, v) = it.split('=', limit = 2)
        when {
          v == "true" || v == "false" -> intent.putExtra(k, v.toBoolean())
          v.toLongOrNull() != null && v.length < 10 -> intent.putExtra(k, v.toInt())
          v.toLongOrNull() != null -> intent.putExtra(k, v.toLong())
          else -> intent.putExtra(k, v)
        }
      }
      return intent
    }
  }
}

/** What is on the screen: the texts of views and of Compose nodes, and a picture. */
object Screens {
  /**
   * The screens from [first] on: it, then each activity started after it, the latest first (a
   * stack of screens from the top down: the splash starts the library, the camera above it and, on
   * the first open, the start guide on top).
   */
  fun opened(first: Activity): List<Activity> {
    val shown = arrayListOf(first)
    while (true) {
      val next = shadowOf(shown.last()).nextStartedActivity ?: return shown
      // A system screen (the permission request, a share sheet) is not the app's: passed over.
      val component = next.component ?: continue
      @Suppress("UNCHECKED_CAST")
      val type = Class.forName(component.className) as Class<Activity>
      val screen = Robolectric.buildActivity(type, next).setup().get()
      Launcher.waitFor("${type.simpleName} to show its texts") { texts(screen.window.decorView).isNotEmpty() }
      shown.add(screen)
    }
  }

  /**
   * Answers the permission request that [activity] made (the system's screen, which nobody
   * answers under Robolectric) as the user would: all granted, or all refused.
   */
  fun answerPermissions(activity: Activity, grant: Boolean) {
    val request = shadowOf(activity).lastRequestedPermission ?: return
    val permissions = request.requestedPermissions
    val app = shadowOf(activity.application)
    if (grant) app.grantPermissions(*permissions) else app.denyPermissions(*permissions)
    val result = if (grant) PackageManager.PERMISSION_GRANTED else PackageManager.PERMISSION_DENIED
    @Suppress("DEPRECATION")
    activity.onRequestPermissionsResult(request.requestCode, permissions, IntArray(permissions.size) { result })
    // The splash goes on (or asks its next question), or shows the way to the app's settings.
    val settings = activity.getString(R.string.splash_permission_settings)
    Launcher.waitFor("${activity.javaClass.simpleName} to take the answer") {
      activity.isFinishing || ShadowDialog.getLatestDialog()?.isShowing == true || settings in texts(activity.window.decorView)
    }
  }

  /** Lets a frame pass (what the tap changed is drawn); what a test reads after it, it waits for. */
  fun frame() = shadowOf(Looper.getMainLooper()).idleFor(java.time.Duration.ofMillis(20))

  /** Clicks the shown view (or its clickable parent) whose text is [text] on [activity]'s screen, once it shows. */
  fun click(activity: Activity, text: String) {
    fun find(v: View): View? {
      if (v is TextView && v.text?.toString() == text && v.isShown) return v
      if (v is ViewGroup) for (i in 0 until v.childCount) find(v.getChildAt(i))?.let { return it }
      return null
    }
    var v: View? = Launcher.await("'$text' on " + activity.javaClass.simpleName) { find(activity.window.decorView) }
    while (v != null && !v.isClickable) v = v.parent as? View
    v!!.performClick()
    frame()
  }

  /** Presses the Compose key labelled [label] in the views under [root], once it shows. */
  fun press(root: View, label: String) = Launcher.waitFor("key '$label' on " + texts(root)) { pressed(root, label) }.also { frame() }

  private fun pressed(root: View, label: String): Boolean {
    fun walk(v: View): Boolean {
      if (v is ViewRootForTest) {
        fun node(n: SemanticsNode): Boolean {
          val onClick = n.config.getOrNull(SemanticsActions.OnClick)
          if (onClick != null && label in n.config.getOrNull(SemanticsProperties.Text)?.map { it.text }.orEmpty()) {
            onClick.action!!.invoke(); return true
          }
          return n.children.any { node(it) }
        }
        if (node(v.semanticsOwner.rootSemanticsNode)) return true
      }
      return v is ViewGroup && (0 until v.childCount).any { walk(v.getChildAt(it)) }
    }
    return walk(root)
  }

  fun texts(root: View): List<String> {
    val out = ArrayList<String>()
    fun walk(v: View) {
      if (v.visibility != View.VISIBLE) return
      if (v is TextView && !v.text.isNullOrBlank()) out.add(v.text.toString())
      if (v is ViewRootForTest) {
        fun node(n: SemanticsNode) {
          n.config.getOrNull(SemanticsProperties.Text)?.forEach { out.add(it.text) }
          n.config.getOrNull(SemanticsProperties.EditableText)?.let { if (it.text.isNotBlank()) out.add(it.text) }
          n.children.forEach { node(it) }
        }
        node(v.semanticsOwner.unmergedRootSemanticsNode)
      }
      if (v is ViewGroup) for (i in 0 until v.childCount) walk(v.getChildAt(i))
    }
    walk(root)
    return out
  }

  fun capture(activity: Activity, file: File): File {
    val root = activity.window.decorView
    val width = if (root.width > 0) root.width else 1080
    val height = if (root.height > 0) root.height else 1920
    val bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888)
    root.draw(Canvas(bitmap))
    file.parentFile.mkdirs()
    file.outputStream().use { bitmap.compress(Bitmap.CompressFormat.PNG, 100, it) }
    return file
  }
}
