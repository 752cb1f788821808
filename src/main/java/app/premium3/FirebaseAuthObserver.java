/*
 * Lifecycle observer that ties one AuthStateCallback to a FirebaseAuth: its j callback passes the
 * listener to auth.a, and onDestroy passes the same listener to auth.d, so both calls follow the
 * owner's lifecycle.
 */
package app.premium3;

import com.google.firebase.auth.FirebaseAuth;

public final class FirebaseAuthObserver implements androidx.lifecycle.h_2 {
    public final FirebaseAuth auth;
    public final AuthStateCallback listener;

    public FirebaseAuthObserver(FirebaseAuth firebaseAuth, AuthStateCallback authStateCallback) {
        this.auth = firebaseAuth;
        this.listener = authStateCallback;
    }

    @Override
    public final void j(androidx.lifecycle.B_2 owner) {
        this.auth.a(this.listener);
    }

    @Override
    public final void onDestroy(androidx.lifecycle.B_2 owner) {
        this.auth.d(this.listener);
    }
}
