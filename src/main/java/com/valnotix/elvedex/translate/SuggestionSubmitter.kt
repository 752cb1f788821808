// Missing class written from SubmitActivity (its injected "viewModel"): sends the user's translation suggestions and
// then closes the submit screen with RESULT_OK and an empty list, so the translate tool starts over.
package com.valnotix.elvedex.translate

import android.app.Activity
import android.content.Intent
import com.google.android.gms.tasks.Tasks
import com.google.firebase.firestore.FirebaseFirestore
import com.valnotix.elvedex.translate.data.Suggestion
import java.util.Locale
import java.util.UUID

class SuggestionSubmitter {
    /** Runs off the main thread (the screen calls it on the IO dispatcher). */
    fun submit(suggestions: List<Suggestion>, activity: SubmitActivity) {
        val language = Locale.getDefault().toLanguageTag()
        val collection = FirebaseFirestore.getInstance().collection("translate_suggestions")
        for (suggestion in suggestions) {
            val data = hashMapOf<String, Any?>(
                "language" to language,
                "viewId" to suggestion.viewId,
                "original" to suggestion.originalText,
                "suggestion" to suggestion.suggestionText,
                "time" to System.currentTimeMillis(),
            )
            Tasks.await(collection.document(UUID.randomUUID().toString()).set(data))
        }
        activity.runOnUiThread {
            activity.setResult(
                Activity.RESULT_OK,
                Intent().putParcelableArrayListExtra("KEY_SUGGESTIONS", ArrayList<Suggestion>()),
            )
            activity.finish()
        }
    }
}
