// Maps the name auth.AuthUser (com.valnotix.livedewarp.system.SystemState) onto the signed-in account snapshot
// app.purchases.firestore.AuthSnapshot.
package auth

typealias AuthUser = app.purchases.firestore.AuthSnapshot
