// Missing enum written from the banner row (BannerAdapter, its binding): which banner the library list shows, with
// its accent colour and the layout put into the row's stub.
package app.ui.adapter

import com.valnotix.livedewarp.R

enum class BannerType(val color: Int, val layout: Int) {
    /** No banner: the row is hidden. */
    NO_BANNER(R.color.banner_default, 0),
    LORLEFEN_INTRO(R.color.banner_lorlefen, R.layout.banner_lorlefen_intro),
}
