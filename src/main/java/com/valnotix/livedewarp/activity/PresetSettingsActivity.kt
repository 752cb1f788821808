/*
 * Shows the export presets as a list that can be reordered, and keeps that list in step with
 * ExportPresetViewModel. onInitDataBinding sets up the back handler, the toolbar and the
 * RecyclerView, then collects the view model's flows. The items flow feeds the adapter, the
 * enabled flow switches edit mode on every row, saveRequests store the adapter's current order,
 * and editRequests open PresetEditActivity. PresetSettingsItemTouchCallback and
 * PresetSettingsAdapterDataObserver reach back into this activity's adapter, viewModel and
 * binding.
 */
package com.valnotix.livedewarp.activity

import android.content.Intent
import android.os.Parcelable
import androidx.activity.OnBackPressedCallback
import androidx.activity.viewModels
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.flowWithLifecycle
import androidx.lifecycle.lifecycleScope
import androidx.lifecycle.viewModelScope
import androidx.recyclerview.widget.ItemTouchHelper
import adapter.PresetAdapter
import analytics.AmplitudeLogger
import app.bookshelf.PresetEditMode
import app.bookshelf.ExportPresetViewModel
import databinding.PresetSettingsBinding
import dagger.hilt.android.AndroidEntryPoint
import javax.inject.Inject
import kotlinx.coroutines.flow.launchIn
import kotlinx.coroutines.flow.onEach
import kotlinx.coroutines.launch
import com.valnotix.livedewarp.system.AnalyticsTracker

@AndroidEntryPoint
class PresetSettingsActivity : Hilt_PresetSettingsActivity<PresetSettingsBinding>() {

    companion object

    @Inject
    lateinit var filenamePresetSettingsAmplitudeLogger: AmplitudeLogger

    val viewModel: ExportPresetViewModel by viewModels()

    /**
     * Built lazily around a callback that holds this activity. The adapter's startDrag reference
     * makes it resolve the first time the adapter is used.
     */
    private val itemTouchHelper by lazy { ItemTouchHelper(PresetSettingsItemTouchCallback(this)) }

    /**
     * Row clicks go to the view model, and drag handles start a drag through itemTouchHelper. The
     * touch callback and the data observer read this adapter directly.
     */
    val adapter by lazy { PresetAdapter(viewModel::onItemClick, itemTouchHelper::startDrag) }

    private val adapterDataObserver by lazy { PresetSettingsAdapterDataObserver(this) }

    override fun onInitDataBinding() {
        // Back first leaves edit mode while enabled is true, and finishes only when enabled is
        // false. The toolbar navigation button always finishes.
        onBackPressedDispatcher.addCallback(this, object : OnBackPressedCallback(true) {
            override fun handleOnBackPressed() {
                if (viewModel.enabled.value) {
                    viewModel.exitEditMode()
                } else {
                    finish()
                }
            }
        })
        AnalyticsTracker.track(filenamePresetSettingsAmplitudeLogger.event)
        binding.setViewModel(viewModel)

        binding.toolbar.let { toolbar ->
            setSupportActionBar(toolbar)
            toolbar.setNavigationOnClickListener { finish() }
        }

        binding.recyclerView.let { recyclerView ->
            recyclerView.adapter = adapter
            itemTouchHelper.attachToRecyclerView(recyclerView)
        }

        // Collected only while STARTED, so the list is applied again from the latest value when
        // the screen returns.
        viewModel.items
            .flowWithLifecycle(lifecycle, Lifecycle.State.STARTED)
            .onEach { adapter.submitList(it) }
            .launchIn(lifecycleScope)

        viewModel.enabled
            .flowWithLifecycle(lifecycle, Lifecycle.State.STARTED)
            .onEach {
                adapter.enabled = it
                // A full refresh is needed because the flag lives on the adapter, not in the
                // items, so submitList alone would not rebind any row.
                adapter.notifyDataSetChanged()
            }
            .launchIn(lifecycleScope)

        // Not bound to STARTED like the flows above, so save requests are handled until
        // lifecycleScope is cancelled.
        viewModel.saveRequests
            .onEach {
                // The order is read from the adapter on the main thread, then written in
                // viewModelScope so the save outlives this activity's scope.
                val items = adapter.currentList
                viewModel.viewModelScope.launch {
                    viewModel.updateOrder(items, false)
                }
            }
            .launchIn(lifecycleScope)

        viewModel.editRequests
            .onEach { id ->
                startActivity(
                    Intent(this, PresetEditActivity::class.java).apply {
                        putExtra("KEY_BOOK_TITLE", viewModel.bookTitle)
                        putExtra("KEY_EDIT_PRESET_ID", id)
                        // A null id means a new preset is added; any other id edits that preset.
                        putExtra(
                            "KEY_EDIT_MODE",
                            if (id != null) PresetEditMode.EDIT else PresetEditMode.ADD)
                        putExtra("KEY_EXPORT_TYPE", viewModel.exportType as java.io.Serializable)
                    }
                )
            }
            .launchIn(lifecycleScope)

        // Registered after the adapter is attached and removed in onDestroy, so the observer that
        // holds this activity stops getting inserts once it is destroyed.
        adapter.registerAdapterDataObserver(adapterDataObserver)
    }

    override fun onDestroy() {
        super.onDestroy()
        adapter.unregisterAdapterDataObserver(adapterDataObserver)
    }
}
