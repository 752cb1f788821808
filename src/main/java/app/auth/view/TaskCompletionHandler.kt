/*
 * Completion listener for Play services tasks whose state value picks the action; state 2 stores
 * the task's ID token in AuthRepository.idToken, or null when the task did not succeed.
 */
package app.auth.view

import app.purchases.firestore.AuthRepository
import com.google.android.gms.tasks.OnCompleteListener
import com.google.android.gms.tasks.Task
import com.google.firebase.auth.GetTokenResult

class TaskCompletionHandler<T>(
    private val state: Int,
) : OnCompleteListener<T> {
    override fun onComplete(task: Task<T>) {
        when (state) {
            0 ->
                task.isSuccessful
            1 ->
                task.isSuccessful
            2 ->
                AuthRepository.idToken.value = (if (task.isSuccessful) (task.result as GetTokenResult?)?.token else null)
            else ->
                task.result as String?
        }
    }
}
