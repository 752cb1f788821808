/*
 * Runs one deferred action chosen by an integer kind, so that a single Runnable class can carry
 * many unrelated callbacks onto executors, UI threads or listeners. A caller builds the task with
 * a kind, a target and a payload, and run() casts both objects to the types that kind's branch
 * expects and acts on them. Branches forward to player, chat or activity helpers, log analytics,
 * stream a zip through a pipe, or update Firestore sync state, token caches and stream logs. Every
 * kind not matched, including the 29 built by the secondary constructor, falls into the last
 * branch, which hands text to a lazily created replier.
 */
package animation

import catalog.ProductCatalog
import function.IndexedFunction
import purchase.ExecutorHolder
import runnable.IndexedRunnable
import app.elmetor.ElmeTorHttpServer

import android.app.Activity
import android.content.SharedPreferences
import android.graphics.SurfaceTexture
import android.graphics.Typeface
import android.util.Log
import android.util.Pair
import android.view.Surface

import androidx.core.os.bundleOf
import androidx.lifecycle.LiveData

import com.google.android.gms.common.internal.Preconditions
import com.google.android.gms.tasks.TaskCompletionSource
import com.google.firebase.firestore.FirebaseFirestoreException
import com.google.firebase.storage.j_2
import com.valnotix.livedewarp.system.Analytics2
import com.valnotix.elvedex.premium.PremiumPurchaseActivity
import com.valnotix.elvedex.elmetor.data.SendFile
import com.dordavel.com.google.android.exoplayer2.Format
import com.dordavel.com.google.android.exoplayer2.audio.AudioRendererEventListener
import com.dordavel.com.google.android.exoplayer2.ui.spherical.SphericalSurfaceView
import com.dordavel.com.google.android.exoplayer2.video.VideoRendererEventListener

import io.channel.libs.youtube.player.PlayerConstants
import io.channel.libs.youtube.player.views.WebViewYouTubePlayer
import io.channel.plugin.android.feature.chat.view.ExpandableTextBannerView
import io.channel.plugin.android.feature.chat.view.ExpandableTextView
import io.channel.plugin.android.feature.chat.viewholder.HandlingButtonHolder
import io.channel.plugin.android.model.api.WorkflowButton

import java.io.PipedOutputStream
import java.util.Collections
import java.util.Date
import java.util.HashMap
import java.util.HashSet
import java.util.Locale
import java.util.concurrent.ConcurrentLinkedQueue
import java.util.concurrent.ExecutorService
import java.util.stream.Collectors
import java.util.zip.ZipEntry
import java.util.zip.ZipOutputStream

/**
 * All three fields are public to Java through JvmField and never change after construction. Target
 * and payload stay untyped until run() casts them, so a wrong pairing surfaces only when the task
 * runs.
 */
class DispatchTask(@JvmField val kind: Int, @JvmField val target: Any?, @JvmField val payload: Any?) : Runnable
{
  // The code is not kept; kind 29 only forwards the text.
  constructor(owner: s.n_2?, code: Int, text: CharSequence?) : this(29, owner, text)

  // Each branch casts target and payload unchecked, so a mismatched task throws ClassCastException
  // here rather than where it was built.
  override fun run()
  {
    when (kind)
    {
      0 ->
      {
        // A payload that is not an Exception fails the cast before anything is recorded.
        val ex = payload as Exception
        com.google.firebase.crashlytics.FirebaseCrashlytics.getInstance().recordException(ex)
      }
      1 ->
      {
        val we = target as P8.a_2
        val result = payload
        // A null payload throws here, so neither collection is touched and da.c_2.c.a is not
        // called.
        Preconditions.checkNotNull(result)
        val sync = (we.e as j_2).a
        // The map removal, the queue removal and the call to da.c_2.c.a all happen under the lock
        // taken from we.e, so code locking the same object never sees one collection updated
        // without the other.
        synchronized(sync) {
          val storage = we.d as HashMap<Any?, Any?>
          storage.remove(result)
          val pending = we.c as ConcurrentLinkedQueue<Any?>
          pending.remove(result)
          da.c_2.c.a(result)
        }
      }
      2 ->
      {
        // Kinds 2 to 6, 10 to 12 and 14 do no work of their own: each casts its pair and passes
        // both to a single member of the target's class.
        val rd = target as AudioRendererEventListener.EventDispatcher
        AudioRendererEventListener.EventDispatcher.e(rd, payload as Format)
      }
      3 ->
      {
        val sv = target as SphericalSurfaceView
        SphericalSurfaceView.a(sv, payload as SurfaceTexture)
      }
      4 ->
      {
        val ed = target as VideoRendererEventListener.EventDispatcher
        VideoRendererEventListener.EventDispatcher.g(ed, payload as Surface)
      }
      5 ->
      {
        val dispatcher = target as VideoRendererEventListener.EventDispatcher
        VideoRendererEventListener.EventDispatcher.b(dispatcher, payload as Format)
      }
      6 ->
      {
        val bi = target as androidx.activity.ComponentActivity
        androidx.activity.ComponentActivity.`_access$addObserverForBackInvoker`(bi, payload as d.z_2)
      }
      7 ->
      {
        val holder = target as ExecutorHolder
        // ExecutorService.execute may throw RejectedExecutionException if the executor is shut
        // down, and that propagates out of run().
        val runnable = payload as TaskRunnable
        (holder.executor as ExecutorService).execute(runnable)
      }
      8 ->
      {
        val holder = target as ExecutorHolder
        val activity: Activity = payload as PremiumPurchaseActivity
        val products = ProductCatalog.products
        // The mapping runs on the calling thread, and a null catalog yields an empty list rather
        // than an error.
        val list = (products ?: emptyList()).stream().map(IndexedFunction(holder, 1))
            .collect(Collectors.toList())
        // runOnUiThread runs the follow-up at once if already on the UI thread, otherwise it posts
        // it.
        activity.runOnUiThread(IndexedRunnable(12, activity, list))
      }
      9 ->
      {
        val es = target as ElmeTorHttpServer
        val httpServer = payload as String?
        val activity = es.activity
        val files = activity.sendFiles


        // A null client string stays empty, matches no check below and is reported as "unknown".
        var describe = ""
        if (httpServer != null)
          describe = httpServer.lowercase(Locale.ROOT)

        val mac = describe


        var device: String

        // Order matters because the checks test substrings. A string holding both "iphone" and
        // "mac os x" is reported as "iphone", and one holding "linux; android" as "android",
        // because those checks come first.
        if (mac.contains("iphone"))
        {
          device = "iphone"

        } else if (mac.contains("ipad"))
        {
          device = "ipad"

        } else if (mac.contains("android"))
        {
          device = "android"

        } else if (mac.contains("windows"))
        {
          device = "windows"

        } else if (mac.contains("mac"))
        {
          device = "mac"

        } else if (mac.contains("x11"))
        {
          device = "linux"

        } else
        {
          device = "unknown"

        }


        // Sends one event with the connect action, the file count from the activity's send list
        // and the coarse device label.
        Analytics2.logEvent(
            bundleOf("action" to "connect", "file_count" to files.size, "device_info" to device),
            "elmetor"
        )
      }
      10 ->
      {
        val player = target as WebViewYouTubePlayer
        WebViewYouTubePlayer.f(player, payload as PlayerConstants.PlaybackRate)
      }
      11 ->
      {
        val etv = target as ExpandableTextView
        ExpandableTextBannerView.b(etv, payload as ExpandableTextBannerView)
      }
      12 ->
      {
        val statusActionsAdapter = target as HandlingButtonHolder
        HandlingButtonHolder.a(statusActionsAdapter, payload as WorkflowButton)
      }
      13 ->
      {
        val ai = target as j.r_2
        val ja = payload as Runnable
        // The finally block calls ai.a() even when the wrapped runnable throws, and the exception
        // still leaves run().
        try
        {
          ja.run()
        } finally
        {
          ai.a()
        }
      }
      14 ->
      {
        val lemma = target as j2.b_2
        lemma.l(payload as Typeface)
      }
      15 ->
      {
        val shs = target as ElmeTorHttpServer
        val outputStream = payload as PipedOutputStream
        try
        {
          // use closes the zip and so the piped stream, which ends the reading side. Any exception
          // stops further entries, ends the pipe before the archive is finished, and is logged.
          ZipOutputStream(outputStream).use { zip ->
            try
            {
              // Level 0 stores entries without compression, so the download's speed depends on
              // copying rather than on deflating.
              zip.setLevel(0)
              for (sendFile: SendFile in shs.sendFiles)
              {
                val uri = sendFile.uri
                // openInputStream may return null. The input!! below then throws a
                // NullPointerException, which the outer catch logs.
                shs.context.contentResolver.openInputStream(uri).use { input ->
                  val path = sendFile.fileName()
                  // ZipOutputStream rejects a second entry with the same name by throwing
                  // ZipException, so two files whose fileName() match end the archive at that
                  // point.
                  zip.putNextEntry(ZipEntry(path))
                  input!!.copyTo(zip)
                  zip.closeEntry()
                }
              }
            } catch (e: Exception)
            {
              outputStream.close()
              throw e
            }
          }
        } catch (e: Exception)
        {
          Log.e("ElmeTorHttpServer", "Failed to write zip download", e)
        }
      }
      16 ->
      {
        val firestoreClientTask = target as Pe.c_2
        val newUser = payload as k9.e_2
        // Fails fast if the sync engine was never attached to this client.
        Yj.a_2.h(firestoreClientTask.f != null, "SyncEngine not yet initialized")
        Yj.c_2.o("FirestoreClient", arrayOf<Any?>(newUser.a), 1, "Credential changed. Current user: %s")
        val syncEngine = firestoreClientTask.f as l9.w_2
        // Equality decides whether anything is reset. Setting the same user again only reaches the
        // stream-restart check below.
        val sameUser = syncEngine.l == newUser
        syncEngine.l = newUser
        if (!sameUser)
        {
          // Every waiter registered in j is failed with CANCELLED before j is emptied, so none is
          // left waiting on writes from the previous user.
          for (entry in syncEngine.j.entries)
          {
            for (source in entry.value as List<*>)
            {
              (source as TaskCompletionSource<*>).setException(
                  FirebaseFirestoreException("'waitForPendingWrites' task is cancelled due to User change.", j9.o_2.CANCELLED)
              )
            }
          }
          syncEngine.j.clear()
          val localStore = syncEngine.a
          val persistence = localStore.a
          // The batches are read once before b(newUser) switches the store and once after the two
          // startup steps, so keys from both users' batches are collected.
          val liveQueriesC = localStore.c.b()
          localStore.b(newUser)
          persistence.i("Start IndexManager", n9.e_2(localStore, 0))
          persistence.i("Start MutationQueue", n9.e_2(localStore, 1))
          val list2 = localStore.c.b()
          // Each b call returns the collection that is kept as the new keys, starting from
          // o9.h_2.c. The union of all mutation keys is then passed to localStore.f.C.
          var keys = o9.h_2.c
          for (list in listOf(liveQueriesC, list2))
          {
            for (batch in list)
            {
              for (mutation in (batch as p9.i_2).d)
              {
                keys = keys.b((mutation as p9.h_2).a)
              }
            }
          }
          val viewChange = localStore.f.C(keys)
          syncEngine.b(viewChange, null)
        }

        // Streams restart only when the flag f is set on the object read from syncEngine.b.
        val networkReconnect = syncEngine.b
        if (networkReconnect.f)
        {
          Yj.c_2.o("RemoteStore", arrayOf<Any?>(), 1, "Restarting streams for new credential.")
          networkReconnect.d()
        }
      }
      17 ->
      {
        val runnable = target as Runnable
        val executor = payload as V3.k
        try
        {
          runnable.run()
        } finally
        {
          // As with kind 13, executor.a() runs whether or not the runnable completes normally.
          executor.a()
        }
      }
      18 ->
      {
        val wc = target as n9.f_2
        val session = payload as com.google.protobuf.k
        val localWriteState = wc.c
        // The session is stored in field f before the method f() is called, so f() sees the new
        // value.
        localWriteState.f = session
        localWriteState.f()
      }
      19 ->
      {
        val wc = target as n9.f_2
        val jobs = payload as ArrayList<n9.g_2>
        val output = wc.j
        val events = wc.h
        for (change in jobs)
        {
          val state = change.a
          val resumeToken = change.c
          // For keys in c, both events.b and events.c are replaced by the result of calling b with
          // a reference that pairs the key with the change's state.
          for (resumeToken1 in resumeToken)
          {
            val reference = n9.a_2(resumeToken1 as o9.h_2, state)
            val iterable = events.b as O8.e_2
            events.b = iterable.b(reference)
            val iterable1 = events.c as O8.e_2
            events.c = iterable1.b(reference)
          }
          val resumeToken2 = change.d
          // Keys in d are all passed to wc.a.f().e before any of them goes through d on the two
          // collections.
          for (resumeToken3 in resumeToken2)
          {
            wc.a.f().e(resumeToken3 as o9.h_2)
          }
          for (resumeToken4 in resumeToken2)
          {
            val reference = n9.a_2(resumeToken4 as o9.h_2, state)
            val iterable = events.b as O8.e_2
            events.b = iterable.d(reference)
            val iterable1 = events.c as O8.e_2
            events.c = iterable1.d(reference)
          }
          // When b is false, the entry for this state must already exist in output; the assertion
          // throws otherwise.
          if (!change.b)
          {
            val resumeToken5 = output.get(state) as n9.C_2?
            Yj.a_2.h(resumeToken5 != null, "Can't set limbo-free snapshot version for unknown target: %s", state)
            val snapshotVersion = resumeToken5!!.e
            // The copy keeps every field but puts the old entry's e into both the fifth and the
            // sixth constructor slots.
            val updated = n9.C_2(resumeToken5.a, resumeToken5.b, resumeToken5.c, resumeToken5.d, snapshotVersion, snapshotVersion, resumeToken5.g, resumeToken5.h)
            output.put(state, updated)
            // The updated entry goes to wc.i.e only when n9.f_2.c accepts the pair of old and
            // updated entries.
            if (n9.f_2.c(resumeToken5, updated, null))
            {
              wc.i.e(updated)
            }
          }
        }
      }
      20 ->
      {
        val pairs = target as ArrayList<Pair<*, *>>
        val tr = payload as r5.q_2
        // Every queued callback receives its response, in list order, before any entry in tr.d is
        // processed.
        for (pair in pairs)
        {
          val callback = pair.first as r5.l
          val response = pair.second
          callback.a(response as r5.r_2)
        }
        for (entry in tr.d as ArrayList<r5.d_2>)
        {
          val refreshResult = entry.a
          val accessToken = entry.b
          val permissionsCallSucceeded = entry.c
          val grantedPermissions = entry.d
          val declinedPermissions = entry.e
          val expiredPermissions = entry.f
          val isAtomic = entry.g.d

          val result = refreshResult.c as String?
          val token = refreshResult.a
          val expires = refreshResult.d as Long?
          val dataAccessExpirationTime = refreshResult.e as String?
          try
          {
            val instance = r5.f_2.f
            // An entry changes the cached token only if one is cached, its i is the same object as
            // accessToken.i, and at least one of these holds: the permissions call succeeded, a
            // result string arrived, or refreshResult.a is nonzero.
            if (instance.e().c != null
                && instance.e().c?.i === accessToken.i
                && (permissionsCallSucceeded.get() || result != null || token != 0))
            {

              var expirationTime = accessToken.a
              // A nonzero refreshResult.a is read as seconds since the epoch, and a nonzero b as
              // seconds from now. For example, b = 3600 gives the current time plus 3,600,000 ms.
              // If both are zero, the old expiry is kept.
              if (refreshResult.a != 0)
                expirationTime = Date(refreshResult.a * 1000L)
              else if (refreshResult.b != 0)
                expirationTime = Date(Date().time + refreshResult.b * 1000L)

              val applicationId = result ?: accessToken.e

              // Permission sets are replaced only when the permissions call succeeded; otherwise
              // the old token's sets carry over.
              val newPermissions = if (permissionsCallSucceeded.get()) grantedPermissions else accessToken.b
              val newDeclinedPermissions = if (permissionsCallSucceeded.get()) declinedPermissions else accessToken.c
              val newExpiredPermissions = if (permissionsCallSucceeded.get()) expiredPermissions else accessToken.d
              val newGraphDomain = dataAccessExpirationTime ?: accessToken.o

              val expirationTime1 = Date()
              // The time in the payload is also read as seconds and scaled to milliseconds, and
              // the old value is kept when it is absent.
              val expirationTime2 = if (expires != null) Date(expires * 1000L) else accessToken.n
              val refreshedToken = r5.a_2(applicationId, accessToken.h, accessToken.i, newPermissions, newDeclinedPermissions, newExpiredPermissions, accessToken.f, expirationTime, expirationTime1, expirationTime2, newGraphDomain)
              instance.e().c(refreshedToken, true)
            }
          } finally
          {
            // The flag is cleared even if building or storing the new token throws.
            isAtomic.set(false)
          }
        }
      }
      21 ->
      {
        val appCheckStorage = target as r8.c_2
        val taskCompletionSource = payload as TaskCompletionSource<Any?>
        val store = appCheckStorage.c
        val logTag = r8.e_2.b.b
        val preferences = store.a
        val type: String? = (preferences.get() as SharedPreferences).getString("com.google.firebase.appcheck.TOKEN_TYPE", null)
        val token: String? = (preferences.get() as SharedPreferences).getString("com.google.firebase.appcheck.APP_CHECK_TOKEN", null)
        var retrieved: S9.g_2? = null
        // Both stored strings must be present; if either is missing, nothing is loaded, but the
        // task still completes below.
        if (type != null && token != null)
        {
          try
          {
            val tokenType: Int
            when (type)
            {
              "DEFAULT_APP_CHECK_TOKEN" ->
              {
                tokenType = 1
              }
              "UNKNOWN_APP_CHECK_TOKEN" ->
              {
                tokenType = 2
              }
              else ->
              {
                // Any stored type other than the two known names ends up in the catch below.
                throw IllegalArgumentException("No enum constant com.google.firebase.appcheck.internal.StorageHelper.TokenType.".plus(type))
              }
            }
            val o3 = w.t.o(tokenType)
            // Only 0 and 1 from w.t.o lead to a token; any other value is logged and nothing is
            // loaded.
            if (o3 == 0)
            {
              retrieved = S9.g_2.d(token)
            } else if (o3 == 1)
            {
              retrieved = S9.g_2.b(token)
            } else
            {
              Log.e(logTag, "Reached unreachable section in #retrieveAppCheckToken()", null)
            }
          } catch (e: IllegalArgumentException)
          {
            Log.e(
                logTag, "Failed to parse TokenType of stored token " +
                " with type [$type] with exception: " + e.message, null
            )
            (preferences.get() as SharedPreferences).edit().remove("com.google.firebase.appcheck.APP_CHECK_TOKEN").remove("com.google.firebase.appcheck.TOKEN_TYPE").apply()
          }
        }
        // Without a retrieved token, any token already held in j is left as it was.
        if (retrieved != null)
        {
          appCheckStorage.j = retrieved
        }
        // The task completes with null in every path that reaches this line, loaded or not.
        taskCompletionSource.setResult(null)
      }
      22 ->
      {
        val ra = target as jd.b_2
        val it = payload
        val parent = ra.c as r9.b_2
        val logTag = parent.javaClass.simpleName

        // The identity hash is printed in hex through %x, which tells log lines from different
        // stream objects apart.
        Yj.c_2.o(logTag, arrayOf<Any?>(System.identityHashCode(parent), it), 1, "(%x) Stream received: %s")
        parent.e(it)
      }
      23 ->
      {
        val ra = target as jd.b_2
        val context = payload as Pe.Y_2
        val parent = ra.c as r9.b_2

        val headers = HashMap<String, String>()
        val names: Set<String>
        // A count of zero yields the shared empty set, without allocating.
        if (context.b == 0)
        {
          names = Collections.emptySet()
        } else
        {
          val collected = HashSet<String>(context.b)
          for (i in 0 until context.b)
          {
            // Each byte becomes one char with a zero high byte.
            collected.add(String(context.e(i), Charsets.ISO_8859_1))
          }
          names = Collections.unmodifiableSet(collected)
        }
        for (name in names)
        {
          // Names are matched in lowercase against the set r9.e_2.e, and only matches are copied
          // with their value cast to String.
          if (r9.e_2.e.contains(name.lowercase(Locale.ENGLISH)))
          {
            val key = Pe.T_2(name, Pe.Y_2.d)
            headers[name] = context.c(key) as String
          }
        }
        // The log line is skipped when no wanted header was found.
        if (!headers.isEmpty())
        {
          Yj.c_2.o(parent.javaClass.simpleName, arrayOf<Any?>(System.identityHashCode(parent), headers), 1, "(%x) Stream received headers: %s")
        }
      }
      24 ->
      {
        val ra = target as jd.b_2
        val status = payload as Pe.k0_2
        val parent = ra.c as r9.b_2

        // The check status.e() decides the message and level: 1 with no status, or 2 with the
        // status shown.
        if (status.e())
        {
          Yj.c_2.o(parent.javaClass.simpleName, arrayOf<Any?>(System.identityHashCode(parent)), 1, "(%x) Stream closed.")

        } else
        {
          Yj.c_2.o(parent.javaClass.simpleName, arrayOf<Any?>(System.identityHashCode(parent), status), 2, "(%x) Stream closed with status: %s.")
        }
        // The stream must report started through d(); otherwise the assertion throws before the
        // error is passed to a().
        Yj.a_2.h(parent.d(), "Can't handle server close on non-started stream!")
        parent.a(r9.q_2.Error, status)
      }
      25 ->
      {
        val wf = target as r9.p_2
        val reachabilityState = payload as r9.d_2
        val connectivity = wf.e
        // Streams restart only when flag f is set and the new state does not match what
        // connectivity.a already reports under w.t.b. REACHABLE is checked against 2 and
        // UNREACHABLE against 3, and any other state always passes.
        if ((reachabilityState != r9.d_2.REACHABLE || !w.t.b(connectivity.a, 2))
            && (reachabilityState != r9.d_2.UNREACHABLE || !w.t.b(connectivity.a, 3)) && wf.f)
        {
          Yj.c_2.o("RemoteStore", arrayOf<Any?>(), 1, "Restarting streams for network reachability change.")
          wf.d()
        }
      }
      // Kinds 26 and 27 detach a single observer from the LiveData target and differ only in the
      // observer type.
      26 ->
      {
        (target as LiveData).removeObserver(payload as rb.g_2)
      }
      27 ->
      {
        val liveData = target as LiveData
        liveData.removeObserver(payload as rb.h_2)
      }
      28 ->
      {
        val observer = target as s.n_2
        val content = payload as s.q_2
        val replier = observer.a
        // The replier is created on first use and reused by later tasks.
        if (replier.a == null)
        {
          replier.a = s.r_2()
        }
        replier.a.k(content)
      }
      else ->
      {
        // This branch handles every kind not listed above, including 29 from the secondary
        // constructor, and the cast to CharSequence fails on a null payload.
        val observer = target as s.n_2
        val content = payload as CharSequence
        val replier = observer.a
        if (replier.a == null)
        {
          replier.a = s.r_2()
        }
        replier.a.j(content)
      }
    }
  }
}
