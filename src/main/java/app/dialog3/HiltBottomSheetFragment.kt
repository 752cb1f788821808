/*
 * A dialog fragment that manages its Hilt fragment component itself instead of relying on
 * generated injection. Attaching wraps the base context in a component context and runs a one-time
 * setup. That setup takes the activity from the activity component and builds a DispatchHolder
 * from it. The inflater, getContext and the view-model factory all route through the component,
 * and the layout binds this fragment as its model. The dialog window gets a rounded background and
 * a capped width.
 */
package app.dialog3

import android.content.ContextWrapper
import dagger.hilt.android.flags.FragmentGetContextFix
import dagger.hilt.android.internal.lifecycle.DefaultViewModelFactories
import dagger.hilt.android.internal.managers.FragmentComponentManager
import dagger.hilt.internal.GeneratedComponentManager
import dagger.hilt.internal.Preconditions
import android.app.Activity
import android.app.Dialog
import android.content.Context
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.DialogFragment
import androidx.fragment.app.FragmentActivity
import androidx.lifecycle.ViewModelProvider
import app.dispatch2.DispatchHolder
import app.init.FragmentComponentImpl
import app.premium.ui.ButtonPairBinding
import app.premium3.OcrScreenTracker
import app.common.TextSpanUtils as DisplayUtils
import com.valnotix.livedewarp.R

class HiltBottomSheetFragment : DialogFragment(), GeneratedComponentManager<Any> {

    /**
     * Stays null until the first onAttach runs injectIfNeeded.
     */
    var dispatchHolder: DispatchHolder? = null
    var componentContext: ContextWrapper? = null
    /**
     * Holds the FragmentGetContextFix flag rather than an injection status; getContext uses it to
     * decide whether to return null before attach.
     */
    var isInjected = false
    val componentLock = Any()
    /**
     * Guards injectIfNeeded so the DispatchHolder is built at most once, even though both onAttach
     * overloads may run.
     */
    var injectionStarted = false

    fun ensureComponentContext() {
        if (componentContext == null) {
            // Built once from the base context; later calls keep the first wrapper.
            componentContext = FragmentComponentManager.createContextWrapper(super.getContext(), this)
            isInjected = FragmentGetContextFix.isFragmentGetContextFixDisabled(super.getContext())
        }
    }

    fun injectIfNeeded() {
        if (!injectionStarted) {
            injectionStarted = true
            val langs = (generatedComponent() as HiltBottomSheetFragmentInjector as FragmentComponentImpl).activityComponent
            dispatchHolder = DispatchHolder((langs.activityProvider.get() as FragmentActivity), OcrScreenTracker(2))
        }
    }

    /**
     * Double-checked locking on the volatile componentManager ensures only one
     * FragmentComponentManager is created, even when threads race.
     */
    override fun generatedComponent(): Any {
        if (componentManager == null) {
            synchronized(componentLock) {
                if (componentManager == null) {
                    componentManager = FragmentComponentManager(this)
                }
            }
        }
        return componentManager!!.generatedComponent()
    }

    override fun onAttach(activity: Activity) {
        super.onAttach(activity)
        val tmp = componentContext
        // Rejects a second attach to a different activity, because the cached component context
        // would still point at the old one.
        Preconditions.checkState(
            tmp == null || FragmentComponentManager.findActivity(tmp) === activity,
            "onAttach called multiple times with different Context! Hilt Fragments should not be retained."
        )
        ensureComponentContext()
        injectIfNeeded()
    }

    override fun onAttach(context: Context) {
        super.onAttach(context)
        ensureComponentContext()
        injectIfNeeded()
    }

    override fun getContext(): Context? {
        // Returns null before attach unless the flag is set. Otherwise it returns the component
        // wrapper, creating it if needed.
        if (super.getContext() == null && !isInjected) {
            return null
        }

        ensureComponentContext()
        return componentContext
    }

    override fun onGetLayoutInflater(savedInstanceState: Bundle?): LayoutInflater {
        val inflater = super.onGetLayoutInflater(savedInstanceState)
        // Cloning the inflater with a component-wrapping context gives the inflated views a
        // context that goes through this fragment's component.
        return inflater.cloneInContext(FragmentComponentManager.createContextWrapper(inflater, this))
    }

    /**
     * Wraps the default factory with Hilt's fragment factory.
     */
    override val defaultViewModelProviderFactory: ViewModelProvider.Factory
        get() = DefaultViewModelFactories.getFragmentFactory(this, super.defaultViewModelProviderFactory)

    @Volatile
    var componentManager: FragmentComponentManager? = null

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        // Uses the fragment's own layoutInflater, which comes from onGetLayoutInflater, rather
        // than the inflater parameter. It is not attached to the container.
        val binding = ButtonPairBinding.inflate(layoutInflater).apply {
            model = this@HiltBottomSheetFragment
        }
        return binding.root
    }

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        val dialog = super.onCreateDialog(savedInstanceState)
        val window = dialog.window
        if (window != null) {
            window.decorView.setBackgroundResource(R.drawable.rounded_corner_bottom_sheet)
            val layoutParams = window.attributes
            val screenWidth = DisplayUtils.screenWidth
            val dp96 = DisplayUtils.dpToPx(96)
            // Width is the screen width less 96 dp, capped at 560 dp. For example, with a screen
            // width of 1080 px, dpToPx(96) of 252 and dpToPx(560) of 1470, the width is 828.
            val maxWidth = screenWidth - dp96
            val dp560 = DisplayUtils.dpToPx(560)
            val width = if (maxWidth > dp560) dp560 else maxWidth
            layoutParams.width = width
            window.attributes = layoutParams
        }
        return dialog
    }
}
