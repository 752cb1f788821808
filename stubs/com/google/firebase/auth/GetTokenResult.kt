// Stand-in for firebase-auth's GetTokenResult (firebase-auth is not served).
package com.google.firebase.auth

class GetTokenResult(val token: String?)
