// Maps the obfuscated name app.ui.BaseActivity, used where only Activity members are called
// (transition overrides), onto android.app.Activity.
package app.ui

typealias BaseActivity = android.app.Activity
