// PlanDetails: what a plan card of the premium screens shows: its title, its prices (regular,
// discounted, per reference period), the period names, the offer behind it (a promotion or the free
// trial's RemoteOffer), its badge, description, footnote and notes.
package app.model

data class PlanDetails(
    val title: CharSequence,
    val pricing: ScaleState,
    val nativeName: String? = null,
    val referenceName: String? = null,
    val data: Any? = null,
    val badgeText: CharSequence? = null,
    val description: CharSequence? = null,
    val footnote: CharSequence? = null,
    val note: String? = null,
) {
    /** The offer the plan is sold with (a promotion Offer or the trial's RemoteOffer), if any. */
    val selection: Any?
        get() = data
}
