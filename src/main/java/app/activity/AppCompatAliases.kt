// Maps the shrunk AppCompatDelegate members that ActivityInjector kind 15 calls onto
// the real API: d() = installViewFactory(), g() = onCreate(null).
package app.activity

import androidx.appcompat.app.AppCompatDelegate

fun AppCompatDelegate.d() = installViewFactory()

fun AppCompatDelegate.g() = onCreate(null)
