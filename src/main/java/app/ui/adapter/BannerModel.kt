// Missing base written from the banner row binding (app.databinding.BannerBinding / ImageToolbarBinding): the banner
// adapter as the row sees it. A tap on the banner calls onBannerClicked(); closing it calls onClosed() once.
package app.ui.adapter

import androidx.recyclerview.widget.RecyclerView

abstract class BannerModel : RecyclerView.Adapter<RecyclerView.ViewHolder>() {
    @JvmField
    var isClosed = false

    @JvmField
    var bannerType: BannerType = BannerType.NO_BANNER

    abstract fun onBannerClicked()

    abstract fun onClosed()
}
