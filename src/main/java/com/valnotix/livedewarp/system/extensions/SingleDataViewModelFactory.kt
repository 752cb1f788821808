/*
 * Builds any ViewModel that has a public one-Object constructor, passing the same data to each
 * created instance.
 */
package com.valnotix.livedewarp.system.extensions

import androidx.annotation.Keep
import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider

@Keep
class SingleDataViewModelFactory(val data: Any) : ViewModelProvider.Factory {

    override fun <S : ViewModel> create(modelClass: Class<S>): S {
        // getConstructor throws NoSuchMethodException when the class lacks a constructor taking
        // exactly Object.
        return modelClass.getConstructor(Object::class.java).newInstance(data) as S
    }
}
