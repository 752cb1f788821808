// The signed-in user's id as the survey code asks for it (null without a signed-in account).
package app.auth

import app.purchases.firestore.AuthRepository

fun currentUserId(): String? = AuthRepository.userId()
