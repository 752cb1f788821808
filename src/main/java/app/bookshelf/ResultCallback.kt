package app.bookshelf

import com.google.firebase.database.DataSnapshot
import com.google.firebase.database.DatabaseError
import com.google.firebase.database.ValueEventListener
import kotlinx.coroutines.channels.ProducerScope

/** Database listener whose handling of a snapshot is chosen by [kind]. */
class ResultCallback(
    val target: Any,
    val kind: Int,
) : ValueEventListener {
    @Suppress("UNCHECKED_CAST")
    override fun onDataChange(result: DataSnapshot) {
        // Kind 0 stores an integer, or 0 when it is absent. Kind 1 refreshes vote counts, and
        // anything else forwards the snapshot to a channel.
        when (kind) {
            0 -> (target as SurveyViewModel).answers.value = result.getValue(Int::class.java) ?: 0
            1 -> {
                // Each item's count is the sum of its counters, e.g. {a: {x: 2, y: 3}} gives a 5.
                // Listed items missing from the snapshot (or no votes at all yet) get 0.
                val counts = (result.value as Map<String, Map<String, Long>>? ?: emptyMap())
                    .map { (id, counters) -> id to counters.values.sum() }
                    .toMap()
                for ((key, item) in (target as SurveyViewModel).answersFlow.value) {
                    item.voteCount = (counts[key] ?: 0L).toInt()
                }
            }
            else -> (target as ProducerScope<DataSnapshot>).trySend(result)
        }
    }

    @Suppress("UNCHECKED_CAST")
    override fun onCancelled(error: DatabaseError) {
        if (kind != 0 && kind != 1) (target as ProducerScope<DataSnapshot>).close(error.toException())
    }
}
