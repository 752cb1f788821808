/*
 * Adapts one Kotlin callback to several callback interfaces so the same object can be handed to
 * different helpers. For the one-argument Func1 and Action1 calls, `mode` picks which static
 * helper receives the argument together with the callback. The two- and four-argument calls and
 * the fragment-result path ignore `mode`. The fragment-result path turns a bundle entry into a
 * FeatureRestrictionFragment.Action before invoking the callback.
 */
package app.actions2

import android.os.Bundle
import androidx.fragment.app.FragmentResultListener
import com.valnotix.livedewarp.fragment.FeatureRestrictionFragment
import com.dordavel.channel.plugin.android.model.rest.User
import com.dordavel.channel.plugin.android.open.option.Language
import com.dordavel.rx.functions.Action1
import com.dordavel.rx.functions.Action2
import com.dordavel.rx.functions.Action4
import com.dordavel.rx.functions.Func1
import io.channel.plugin.android.base.presenter.BasePresenter
import io.channel.plugin.android.base.view.BaseActivity
import io.channel.plugin.android.feature.chat.command.input.CommandPlaceHolderView
import io.channel.plugin.android.model.api.Channel
import io.channel.plugin.android.model.api.WorkflowEntry
import io.channel.plugin.android.selector.ChannelOperationSelectorKt
import io.channel.plugin.android.selector.ChannelSelectorKt
import io.channel.plugin.android.socket.SocketManager
import io.channel.plugin.android.view.video.AbsVideoView

// Func1 takes a non-null argument so that its call and Action1's call stay distinct overloads.
class CallbackDispatcher : FragmentResultListener, Action1<Any?>, Action2<Any?, Any?>, Action4<Any?, Any?, Any?, Any?>, Func1<Any, Any?> {
    private val callback: Function1<Any?, Unit>
    private val mode: Int

    constructor(callback: Function1<Any?, Unit>, mode: Int) {
        this.callback = callback
        this.mode = mode
    }

    /**
     * Only modes 8 and 10 have their own branches here; every other mode returns AbsVideoView.a's
     * result unchanged.
     */
    override fun call(obj: Any): Any? {
        when (mode) {
            8 -> return SocketManager.f(obj, callback)
            10 -> return SocketManager.d(obj, callback)
            else -> return AbsVideoView.a(obj, callback)
        }
    }

    /**
     * Modes 6 and 7 require a Channel argument. Any mode not listed, including 8 and 10, goes to
     * SocketManager.c.
     */
    override fun call(obj: Any?) {
        when (mode) {
            1 -> BasePresenter.a(obj, callback)
            2 -> BaseActivity.l(obj, callback)
            3 -> CommandPlaceHolderView.b(obj, callback)
            6 -> ChannelSelectorKt.b(callback, obj as Channel)
            7 -> ChannelSelectorKt.a(callback, obj as Channel)
            else -> SocketManager.c(obj, callback)
        }
    }

    override fun call(obj1: Any?, obj2: Any?) {
        // Only the outer Map type is checked at runtime. Its key and value types are erased, so
        // wrong entries fail later, where they are read.
        ChannelOperationSelectorKt.c(callback, obj1 as Map<String, WorkflowEntry>, obj2 as Language)
    }

    override fun call(obj1: Any?, obj2: Any?, obj3: Any?, obj4: Any?) {
        ChannelOperationSelectorKt.b(callback, obj1 as Map<String, WorkflowEntry>, obj2 as WorkflowEntry, obj3 as User, obj4 as Channel)
    }

    override fun onFragmentResult(key: String, result: Bundle) {
        val action = try {
            // A missing key (the `!!` throws) or a name that is not an enum constant both fall
            // back to CANCEL, so the callback always receives an Action.
            FeatureRestrictionFragment.Action.valueOf(result.getString("KEY_ACTION")!!)
        } catch (th: Throwable) {
            FeatureRestrictionFragment.Action.CANCEL
        }
        callback(action)
    }
}
