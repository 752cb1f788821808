/*
 * Holds one user's state for a survey kept under a Realtime Database node: vote results, chosen
 * keys, participant count, and whether an interview and the survey have been recorded.
 * loadInterviewState reads the user's earlier votes and interview entry, then attaches value
 * listeners on participants and items, which onCleared detaches. submitVotes passes the chosen
 * keys and current participant count to a transaction on the survey node, while submitInterview
 * writes contact details. Both submit methods log failures to Crashlytics instead of throwing.
 */
package app.bookshelf

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import app.auth.currentUserId
import app.common.CallbackAdapter
import app.prefs.AppPrefs
import app.preferences.recordedSurveyIds
import com.google.firebase.crashlytics.FirebaseCrashlytics
import com.google.firebase.database.DatabaseReference
import com.google.firebase.database.FirebaseDatabase
import com.google.firebase.database.ValueEventListener
import com.valnotix.livedewarp.system.awaitTask
import com.valnotix.livedewarp.viewmodel.VoteVariant
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.launch

/**
 * initialResults is the first value of surveyResults and its aliases.
 */
class SurveyViewModel(
    val voteVariant: VoteVariant,
    val initialResults: Map<String, VoteItemData>
) : ViewModel() {

    // ── Survey selection ──────────────────────────────────────────────────────

    private val _surveyResults = MutableStateFlow(initialResults)
    val surveyResults = _surveyResults.asStateFlow()

    private val _selectedSurveyKeys = MutableStateFlow<Set<String>>(emptySet())
    val selectedSurveyKeys = _selectedSurveyKeys.asStateFlow()

    // ── Participation count ───────────────────────────────────────────────────

    private val _participantCount = MutableStateFlow(0)
    val participantCount = _participantCount.asStateFlow()

    // ── Interview submission tracking ─────────────────────────────────────────

    private val _interviewSubmitted = MutableStateFlow(false)
    val interviewSubmitted = _interviewSubmitted.asStateFlow()

    // ── Whether the survey has been recorded for this user ────────────────────

    private val _surveyRecorded = MutableStateFlow(false)
    val surveyRecorded = _surveyRecorded.asStateFlow()

    /**
     * Kept so removeSurveyListeners can detach exactly the objects this instance registered; null
     * while none is attached.
     */
    private var participantsListener: ValueEventListener? = null
    private var itemsListener: ValueEventListener? = null

    /**
     * Does nothing without a signed-in user. Each call replaces the pair of value listeners
     * registered by the previous call.
     */
    suspend fun loadInterviewState() {
        // Every path below uses this uid, so a signed-out user gets no listeners and no state
        // changes.
        val uid = currentUserId() ?: return

        val participatedSnap = surveyCollection().child("user_participated/$uid").get().awaitTask()
        // The node is expected to hold a list; any other shape, or no data, gives an empty set and
        // restores nothing.
        @Suppress("UNCHECKED_CAST")
        val participatedKeys: Set<String> =
            (participatedSnap.value as? ArrayList<String>)?.toSet() ?: emptySet()
        // Restore the keys the user already voted for as selected.
        for (key in participatedKeys) {
            // Each key is added in its own coroutine, which this function does not await; update
            // merges atomically with concurrent changes to the set.
            viewModelScope.launch {
                _selectedSurveyKeys.update { it + key }
            }
        }
        // Even one earlier vote marks the survey recorded, in the flow and in preferences.
        if (participatedKeys.size > 0) markSurveyRecorded()

        // Only presence is checked: an existing interview entry sets interviewSubmitted true, a
        // missing one false.
        val interviewDoc = surveyCollection().child("interview/$uid").get().awaitTask()
        _interviewSubmitted.update { interviewDoc.exists() }

        // Detaching first keeps repeated calls from stacking listeners on the same nodes.
        removeSurveyListeners()
        participantsListener = surveyCollection().child("participants").addValueEventListener(SurveyValueListener(this, 0))
        itemsListener = surveyCollection().child("items").addValueEventListener(SurveyValueListener(this, 1))
    }

    /**
     * Removes each listener from the same child path it was added on; clearing the fields makes a
     * second call do nothing.
     */
    private fun removeSurveyListeners() {
        participantsListener?.let { surveyCollection().child("participants").removeEventListener(it) }
        itemsListener?.let { surveyCollection().child("items").removeEventListener(it) }
        participantsListener = null
        itemsListener = null
    }

    /**
     * Without this the database would keep calling back into a cleared view model.
     */
    override fun onCleared() {
        removeSurveyListeners()
        super.onCleared()
    }

    /**
     * Reads the user's participated entry and participant count first, then starts a transaction
     * with them and the keys selected at call time; the call returns without waiting for the
     * transaction to finish.
     */
    suspend fun submitVotes() {
        try {
            val uid = currentUserId() ?: return
            val selectedKeys = selectedSurveyKeys.value.toList()
            val participatedSnap = surveyCollection().child("user_participated/$uid").get().awaitTask()
            val countSnap = surveyCollection().child("participants").get().awaitTask()
            // A missing or null participants value counts as 0.
            val count = countSnap.getValue(Int::class.java) ?: 0
            // false turns off local events for intermediate transaction states.
            surveyCollection().runTransaction(
                CallbackAdapter(ParticipationUpdate(participatedSnap, count, uid, selectedKeys, this), 9),
                false
            )
        } catch (e: Exception) {
            // Any read or setup failure is recorded and swallowed, so callers see no error and the
            // flows stay as they were.
            FirebaseCrashlytics.getInstance().recordException(e)
        }
    }

    /**
     * Stores the user's interview contact details and marks the interview as submitted.
     */
    suspend fun submitInterview(contact: String, countryCode: String, preference: String, isPremiumUser: Boolean) {
        try {
            val uid = currentUserId() ?: return
            surveyCollection().child("interview").child(uid).setValue(
                mapOf(
                    "contact" to contact,
                    "country_code" to countryCode,
                    "is_premium_user" to isPremiumUser,
                    "preferred_language" to preference,
                    "timestamp" to System.currentTimeMillis()
                )
            ).awaitTask()
            // Reached only if the write didn't throw; a failure leaves the flag unchanged.
            _interviewSubmitted.value = true
        } catch (e: Exception) {
            FirebaseCrashlytics.getInstance().recordException(e)
        }
    }

    /**
     * Sets the flow and stores the survey id in AppPrefs.recordedSurveyIds at most once, so
     * repeated calls add no duplicate.
     */
    fun markSurveyRecorded() {
        _surveyRecorded.update { true }
        if ("2025_feature_survey" !in AppPrefs.recordedSurveyIds) {
            AppPrefs.recordedSurveyIds.add("2025_feature_survey")
            // Reassigning the mutated set runs the property's setter, which the in-place add above
            // does not.
            AppPrefs.recordedSurveyIds = AppPrefs.recordedSurveyIds
        }
    }

    // The names the survey's listeners, transaction and screens read.

    /** The variant whose counter a vote adds to (items/<key>/<variant>). */
    val voteType: VoteVariant get() = voteVariant

    /** The number of participants (participants node). */
    val answers: MutableStateFlow<Int> get() = _participantCount

    /** The items with their vote counts and whether this user picked them. */
    val answersFlow: MutableStateFlow<Map<String, VoteItemData>> get() = _surveyResults
    /**
     * Same backing flow as answersFlow; writes through either alias also change surveyResults and
     * voteItems.
     */
    val viewState: MutableStateFlow<Map<String, VoteItemData>> get() = _surveyResults
    val voteItems: StateFlow<Map<String, VoteItemData>> get() = surveyResults

    /** The keys of the items this user picked. */
    val selection: MutableStateFlow<Set<String>> get() = _selectedSurveyKeys
    /**
     * Read-only aliases of the same selection flow that selection writes to.
     */
    val selectedIds: StateFlow<Set<String>> get() = selectedSurveyKeys
    val selectedKeys: StateFlow<Set<String>> get() = selectedSurveyKeys

    /** True while the survey screen sends the user's votes (its button waits meanwhile). */
    val isSubmitting = MutableStateFlow(false)

    companion object {
        // Each call resolves the same fixed root node; every path this class reads or writes is a
        // child of it.
        fun surveyCollection(): DatabaseReference =
            FirebaseDatabase.getInstance()
                .getReference("2025_feature_survey_android")
    }
}
