// The feature-vote screen's variant (the order it lists the features in), drawn once per install and kept in the app preferences (KEY_VOTE_VARIANT, KEY_VOTE_SEED).
package vote

import app.common.PreferenceStore
import com.valnotix.livedewarp.viewmodel.VoteVariant
import kotlin.random.Random

class VoteVariantStore private constructor() {

    /** The user's variant, drawn on first use (read once, when the store is made; it is kept in the preferences). */
    @JvmField
    val variant: VoteVariant = assignVoteVariant().second

    companion object {
        private val instance = VoteVariantStore()

        @JvmStatic
        fun getInstance(): VoteVariantStore = instance
    }
}

/** The user's random seed and vote variant; both are drawn once and then kept. */
fun assignVoteVariant(): Pair<Long, VoteVariant> {
    val prefs = PreferenceStore.getPreferences()
    var seed = prefs.getLong("KEY_VOTE_SEED", 0L)
    var name = prefs.getString("KEY_VOTE_VARIANT", null)
    if (name == null || VoteVariant.values().none { it.name == name }) {
        seed = Random.nextLong()
        name = VoteVariant.values()[Random(seed).nextInt(VoteVariant.values().size)].name
        prefs.edit().putLong("KEY_VOTE_SEED", seed).putString("KEY_VOTE_VARIANT", name).apply()
    }
    return seed to VoteVariant.valueOf(name)
}
