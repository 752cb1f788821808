/*
 * Shows at most one banner row, whose look comes from the current BannerState: the icon is tinted
 * with the state's color, and a stub is inflated with the state's layout. The row exists only
 * while hidden is false. It has a fixed id and its own view type, so it keeps its identity beside
 * other adapters. Closing the row is reported through onBannerDismissed.
 */
package app.adapter

import android.graphics.PorterDuff
import android.view.LayoutInflater
import android.view.ViewGroup
import android.view.ViewStub
import androidx.recyclerview.widget.RecyclerView
import com.valnotix.livedewarp.R
import app.databinding.ImageToolbarBinding as BannerButtonRowItemBinding

/**
 * A special adapter class for managing the appearance of the banner.
 */
abstract class BannerAdapter : app.ui.adapter.BannerModel() {

    init {
        super.setHasStableIds(true)
    }

    /**
     * Starts true, so there is no row until it is set to false.
     */
    var hidden = true
    /**
     * Reads and writes the bannerType kept by the base model.
     */
    var bannerState: BannerState
        get() = bannerType
        set(value) {
            bannerType = value
        }

    /** Closing the banner row dismisses the banner. */
    override fun onClosed() = onBannerDismissed()

    abstract override fun onBannerClicked()

    abstract fun onBannerDismissed()

    final override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        val inflater = LayoutInflater.from(parent.context)
        val binding = DataBindingInflater.inflate(
            inflater,
            R.layout.item_banner,
            parent,
            false
        ) as BannerButtonRowItemBinding
        return BannerViewHolder(binding)
    }

    final override fun getItemCount(): Int {
        return if (hidden) 0 else 1
    }

    final override fun getItemId(position: Int): Long {
        return 0
    }

    final override fun getItemViewType(position: Int): Int {
        // a view type of its own for the banner row
        return 30001
    }

    final override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        val bannerHolder = holder as BannerViewHolder
        val binding = bannerHolder.binding as BannerButtonRowItemBinding
        binding.setAdapter(this)
        // SRC_IN paints the icon's shape entirely in the state's color, which is looked up without
        // a theme.
        binding.icon.setColorFilter(
            binding.container.resources.getColor(
                bannerState.color,
                null
            ), PorterDuff.Mode.SRC_IN
        )
        // inflates the layout of the current banner state into the stub
        (binding.bannerStub.b as ViewStub?)?.also {
            // The layout resource has to be set before inflate(), which swaps the stub for that
            // layout.
            it.layoutResource = bannerState.layout
            it.inflate()
        }
    }
}
