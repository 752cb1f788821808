// Maps the name app.di.ActivityComponentImpl onto the app's activity component (app.init.AppComponent):
// activityProvider is its provider of the host FragmentActivity (AppComponent's own field, which
// always wins over this extension; the extension only keeps `import app.di.activityProvider`
// valid), shareLinkHelper() its share-link task.
package app.di

import app.init.AppComponent

typealias ActivityComponentImpl = AppComponent

@Suppress("EXTENSION_SHADOWED_BY_MEMBER")
val AppComponent.activityProvider: dagger.internal.Provider<*>
    get() = this.activityProvider

fun AppComponent.shareLinkHelper() = buildFragmentFactory()
