/*
 * Screen that shows a list of suggestions and submits them. The list comes from saved instance
 * state or else from the launching intent; it is saved again on recreation and handed back with
 * RESULT_CANCELED on back. The list view joins a SuggestionDelegate and the handler in one
 * ConcatAdapter, and getAdapterPosition maps a tapped view back to an index. Submitting updates
 * the bar colors, enables the binding, animates the button and passes the list to the injected
 * submitter on an IO coroutine.
 */
package com.valnotix.elvedex.translate

import android.content.Intent
import android.os.Bundle
import android.view.View
import android.view.animation.AnimationUtils
import androidx.appcompat.app.AppCompatActivity
import androidx.databinding.DataBindingUtil
import androidx.lifecycle.ViewModelProvider
import androidx.recyclerview.widget.ConcatAdapter
import androidx.recyclerview.widget.RecyclerView
import app.ui.insets.InsetsUtils
import dagger.hilt.android.internal.lifecycle.DefaultViewModelFactories
import dagger.hilt.android.internal.managers.ActivityComponentManager
import dagger.hilt.android.internal.managers.SavedStateHandleHolder
import dagger.hilt.internal.GeneratedComponentManager
import java.util.ArrayList
import javax.inject.Inject
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.launch
import app.translate.SuggestionAdapter as SubmitHandler
import app.translate.binding.SubmitBinding
import com.valnotix.elvedex.translate.data.Suggestion as SuggestionInfo
import suggestion.SuggestionDelegate

class SubmitActivity : AppCompatActivity(), GeneratedComponentManager<Any> {
    lateinit var binding: SubmitBinding
    @Inject
    lateinit var viewModel: SuggestionSubmitter
    /**
     * Built at field initialization with this activity, before onCreate runs.
     */
    val handler = SubmitHandler(this)
    @JvmField
    var suggestions: ArrayList<SuggestionInfo>? = null

    val lock = Any()
    @Volatile
    var componentManager: ActivityComponentManager? = null
    var injected = false
    /** Set by the injector (ActivityInjector kind 2). */
    var dependency: Any? = null
    var hiltState: SavedStateHandleHolder? = null

    /**
     * Injects once, when the context becomes available; that happens inside the super.onCreate
     * call made by inject.
     */
    init {
        addOnContextAvailableListener {
            if (!injected) {
                injected = true
                (generatedComponent() as SubmitActivity_GeneratedInjector)
                    .injectSubmitActivity(this)
            }
        }
    }

    override val defaultViewModelProviderFactory: ViewModelProvider.Factory
        get() = DefaultViewModelFactories.getActivityFactory(this, super.defaultViewModelProviderFactory)

    override fun generatedComponent(): Any = componentManager().generatedComponent()

    /**
     * Double-checked locking: the unsynchronized check skips the lock once the manager exists.
     */
    fun componentManager(): ActivityComponentManager {
        if (componentManager == null)
            synchronized(lock) {
                if (componentManager == null)
                    componentManager = ActivityComponentManager(this)
            }

        return componentManager!!
    }

    fun inject(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        hiltState = componentManager().savedStateHandleHolder

        if (hiltState!!.isInvalid)
            hiltState!!.setExtras(defaultViewModelCreationExtras)

    }

    /**
     * Returns the current list, which may be null, as an extra even though the result is
     * RESULT_CANCELED.
     */
    override fun onBackPressed() {
        val intent = Intent()
        intent.putParcelableArrayListExtra(
            "KEY_SUGGESTIONS",
            suggestions
        )
        setResult(RESULT_CANCELED, intent)
        super.onBackPressed()
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        inject(savedInstanceState)

        // Saved state is read first, so a recreated screen keeps the list it saved instead of
        // rereading the intent.
        savedInstanceState?.run {
            suggestions = getParcelableArrayList("KEY_SUGGESTIONS")
        }
        binding = DataBindingUtil.setContentView(this, 2131558911)
        binding.setActivity(this)
        try {
            if (suggestions == null)
                suggestions = intent.getParcelableArrayListExtra(
                    "KEY_SUGGESTIONS"
                )
        } catch (e: NullPointerException) {
            throw IllegalStateException(
                "This activity was not started using an Intent created with createIntent."
            )
        }

        // The delegate comes before the handler, so the handler's rows follow it in absolute
        // positions.
        ConcatAdapter(
            ConcatAdapter.Config.DEFAULT,
            SuggestionDelegate(),
            handler
        ).also(binding.recyclerView::setAdapter)
    }

    fun onClickSubmit(view: View) {
        InsetsUtils.setStatusBarColor(this, getColor(R.color.dodgeBlue))
        InsetsUtils.setNavigationBarColor(this, getColor(R.color.dodgeBlue))
        binding.setEnabled(true)
        AnimationUtils.loadAnimation(this, R.anim.tada).also(binding.button::startAnimation)

        val analytics = viewModel
        // Both values are captured before the launch; !! throws here if no list was ever loaded.
        val suggestionsList = suggestions!!
        // The coroutine runs in GlobalScope, independent of this activity's lifecycle, and
        // receives the activity itself.
        GlobalScope.launch(Dispatchers.IO) {
            analytics.submit(suggestionsList, this@SubmitActivity)
        }
    }

    override fun onDestroy() {
        super.onDestroy()
        hiltState?.clear()
    }

    override fun onSaveInstanceState(outState: Bundle) {
        super.onSaveInstanceState(outState)
        outState.putParcelableArrayList("KEY_SUGGESTIONS", suggestions)
    }

    companion object {
        const val REQUEST_CODE = 0

        // Walks up the view hierarchy to the first view laid out by a RecyclerView.
        @JvmStatic
        fun getAdapterPosition(activity: SubmitActivity, view: View?): Int = view?.run {
            // Recurses through the parents until a view has RecyclerView layout params, then
            // returns its absolute position minus one, e.g. 3 becomes 2. A null view, or a chain
            // with no such params, gives -1.
            if (layoutParams is RecyclerView.LayoutParams)
                (layoutParams as RecyclerView.LayoutParams).absoluteAdapterPosition - 1
            else (parent as? View)?.let { getAdapterPosition(activity, it) } ?: -1
        } ?: -1
    }
}
