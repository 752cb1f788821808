// Maps the name app.di.ActivityComponentImpl onto the app's activity component (app.init.AppComponent):
// activityProvider is its provider of the host FragmentActivity, shareLinkHelper() its share-link task.
package app.di

import app.init.AppComponent

typealias ActivityComponentImpl = AppComponent

val AppComponent.activityProvider: dagger.internal.Provider<*>
    get() = viewModelFactories as dagger.internal.Provider<*>

fun AppComponent.shareLinkHelper() = buildFragmentFactory()
