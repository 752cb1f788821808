/*
 * Holds a ViewModel's promotion state: the repository it is given, a phase value that starts at
 * INTRODUCE, and an error value that starts as null.
 */
package com.valnotix.elvedex.premium.viewmodel

import androidx.lifecycle.ViewModel
import repository.Repository
import repositoryimpl.DefaultRepository
import value.MutableValue
import valuefactory.ValueFactory

class FreeTrialPromotionViewModel(repository: DefaultRepository) : ViewModel() {

    /**
     * Exposed as Repository, though the constructor takes a DefaultRepository.
     */
    val repository: Repository = repository

    val state: MutableValue<PromotionState> = ValueFactory.create(PromotionState.INTRODUCE)
    val error: MutableValue<Throwable?> = ValueFactory.create(null)

    enum class PromotionState {
        INTRODUCE, PROCESSING, SUCCEED, ERROR
    }
}
