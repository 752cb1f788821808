/*
 * Creates view models in one of three ways, chosen by the kind given at construction, with the
 * payload cast to what that way needs. Kind 0 builds a component around a saved-state handle. It
 * then resolves the requested class either through a provider map keyed by class name, or through
 * an assisted factory plus a creation callback taken from the extras. Kind 1 returns a
 * ComponentViewModel built from the application component, and any other kind searches an array of
 * initializers. Every create call builds its result anew.
 */
package app.viewmodel

import W2.c_2
import W2.e_2
import af.a_2
import androidx.lifecycle.createSavedStateHandle
import androidx.lifecycle.k0_2
import androidx.lifecycle.m0_2
import app.components.ViewModelComponentBuilder
import app.di.AppComponent
import app.di.RetainedComponent
import app.init.ViewModelComponent
import app.models.ComponentEntryPoint
import app.elvedex.di.ComponentViewModel
import app.models.ExtrasHolder
import android.content.Context
import B9.b_2
import c8.J_2
import java.io.Closeable

/** View model factory whose way of creating view models is chosen by [kind]. */
class ViewModelFactory(val payload: Any?, val kind: Int) : m0_2 {

    /**
     * Stores the initializers as the payload with kind 2, so create takes the initializer search
     * branch.
     */
    constructor(vararg initializers: e_2<*>) : this(initializers, 2)

    @Suppress("UNCHECKED_CAST")
    override fun <T : k0_2> create(modelClass: Class<T>, extras: c_2): T {
        return when (kind) {
            0 -> {
                val lifecycle = Ae.g_2()
                val builder = payload as ViewModelComponentBuilder
                val handle = extras.createSavedStateHandle()
                // A new component is built on every create call, around a saved-state handle taken
                // from the extras.
                val component = ViewModelComponent(
                    builder.appComponent as AppComponent,
                    builder.retainedComponent as RetainedComponent,
                    handle,
                )
                val viewModelComponent = ck.c_2.e(component, Ae.e_2::class.java) as ViewModelComponent
                Ai.f_2.a(9, "expectedSize")
                val mapBuilder = b_2(9, 7)
                mapBuilder.q("Kb.L", viewModelComponent.firstViewModelProvider)
                mapBuilder.q("bd.h", viewModelComponent.secondViewModelProvider)
                mapBuilder.q("bd.n", viewModelComponent.thirdViewModelProvider)
                mapBuilder.q("bd.r", viewModelComponent.fourthViewModelProvider)
                mapBuilder.q("Kb.m0", viewModelComponent.fifthViewModelProvider)
                mapBuilder.q("Kb.p0", viewModelComponent.sixthViewModelProvider)
                mapBuilder.q("rd.f", viewModelComponent.seventhViewModelProvider)
                mapBuilder.q("bd.w", viewModelComponent.eighthViewModelProvider)
                mapBuilder.q("bd.D", viewModelComponent.ninthViewModelProvider)
                // The key is the requested class's binary name, so a class is found only if that
                // name equals one of the nine keys added above.
                val provider = mapBuilder.e().get(modelClass.name) as a_2?
                val callback = extras.a(Ae.f_2.d) as Function1<Any?, Any?>?
                ck.c_2.e(component, Ae.e_2::class.java)
                val assistedFactory = J_2.g.get(modelClass)
                val viewModel: k0_2
                // Exactly one route must apply. Without an assisted factory, the class needs a
                // provider and no callback. With one, it needs a callback and no provider. Every
                // other combination throws.
                if (assistedFactory == null) {
                    if (callback != null) {
                        throw IllegalStateException(
                            "Found creation callback but class " + modelClass.name +
                                " does not have an assisted factory specified in @HiltViewModel."
                        )
                    }
                    if (provider == null) {
                        throw IllegalStateException(
                            "Expected the @HiltViewModel-annotated class " + modelClass.name +
                                " to be available in the multi-binding of @HiltViewModelMap but none was found."
                        )
                    }
                    viewModel = provider.get() as k0_2
                } else {
                    if (provider != null) {
                        throw AssertionError(
                            "Found the @HiltViewModel-annotated class " + modelClass.name +
                                " in both the multi-bindings of @HiltViewModelMap and @HiltViewModelAssistedMap."
                        )
                    }
                    if (callback == null) {
                        throw IllegalStateException(
                            "Found @HiltViewModel-annotated class " + modelClass.name +
                                " using @AssistedInject but no creation callback was provided in CreationExtras."
                        )
                    }
                    viewModel = callback.invoke(assistedFactory) as k0_2
                }
                // The object created at the start is registered on the new view model through
                // addCloseable, with its a method as the close action.
                viewModel.addCloseable(Closeable(lifecycle::a))
                viewModel as T
            }
            1 -> {
                val options = ExtrasHolder()
                options.hasExtras = extras != null
                options.extras = extras
                val context = payload as Context
                // The application component is reached through an entry point on the application
                // context, not on the context passed in.
                val appComponent = (ck.c_2.e(
                    yf.a_2.d(context.applicationContext),
                    ComponentEntryPoint::class.java,
                ) as AppComponent).appComponent
                val retainedComponent = RetainedComponent(appComponent)
                // modelClass is not consulted, so callers must ask for a type that
                // ComponentViewModel satisfies. The unchecked cast does not check it here.
                ComponentViewModel(retainedComponent, options) as T
            }
            else -> {
                val modelKClass = modelClass.kotlin
                // The search runs on a copy of the array, and when several initializers match the
                // requested Kotlin class, the first one wins.
                val initializers = (payload as Array<e_2<*>>).copyOf()
                val initializer = initializers.firstOrNull { it.a == modelKClass }
                // A missing initializer and one that returns null both end in
                // IllegalArgumentException from requireNotNull, with a message naming the class.
                val viewModel = initializer?.b?.invoke(extras) as k0_2?
                requireNotNull(viewModel) {
                    "No initializer set for given class ${modelKClass.qualifiedName}"
                } as T
            }
        }
    }
}
