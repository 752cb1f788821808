/*
 * Records a vote in a database transaction. It aborts whenever participantsRef holds any value;
 * otherwise it writes participants and the voted item ids, then increments each item's vote-type
 * counter.
 */
package app.bookshelf

import com.google.firebase.database.DataSnapshot
import com.google.firebase.database.MutableData
import com.google.firebase.database.Transaction

class VoteTransaction(
    val participantsRef: DataSnapshot,
    val userId: Int,
    val voteKey: String,
    val itemIds: List<String>,
    val choice: SurveyViewModel,
) : Function1<MutableData, Transaction.Result> {
    override fun invoke(mutableData: MutableData): Transaction.Result {
        if (participantsRef.value != null) {
            return Transaction.abort()
        }
        mutableData.child("participants").value = userId + 1
        mutableData.child("user_participated").child(voteKey).value = itemIds
        for (itemId in itemIds) {
            val child = mutableData.child("items").child(itemId).child(choice.voteType.name)
            // A missing counter reads as 0, so the first vote writes 1. An id listed twice is
            // counted twice.
            child.value = (child.getValue(Int::class.java) ?: 0) + 1
        }
        return Transaction.success(mutableData)
    }
}
