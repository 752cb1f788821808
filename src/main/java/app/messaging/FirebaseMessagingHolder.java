/*
 * Wraps one FirebaseMessaging instance in an immutable public field so it can be passed around.
 */
package app.messaging;

import com.google.firebase.messaging.FirebaseMessaging;

public final class FirebaseMessagingHolder {

  public final FirebaseMessaging messaging;

  public FirebaseMessagingHolder(FirebaseMessaging messaging) {
    this.messaging = messaging;
  }
}
