// The survey's vote transaction and value listeners under the names SurveyViewModel uses, and the
// two-argument runTransaction of the Realtime Database API.
package app.bookshelf

import com.google.firebase.database.DatabaseReference
import com.google.firebase.database.Transaction

/** Adds the user's votes (participant count + 1, the user's keys, one vote per item and variant). */
typealias ParticipationUpdate = VoteTransaction

/** Kind 0: the participant count; kind 1: the vote counts of the items. */
typealias SurveyValueListener = ResultCallback

/** runTransaction(handler, fireLocalEvents): local events are not raised separately here. */
fun DatabaseReference.runTransaction(handler: Transaction.Handler, fireLocalEvents: Boolean) =
    runTransaction(handler)
