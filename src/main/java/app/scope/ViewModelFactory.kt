/*
 * Ignores the creation extras and builds every requested ViewModel through
 * ViewModelInstances.newInstance, using the model's Java class.
 */
package app.scope

import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.viewmodel.CreationExtras
import lifecycle.ViewModelInstances
import kotlin.reflect.KClass

object ViewModelFactory : ViewModelProvider.Factory {

    override fun <T : ViewModel> create(modelClass: KClass<T>, extras: CreationExtras): T =
        ViewModelInstances.newInstance(modelClass.java)
}
