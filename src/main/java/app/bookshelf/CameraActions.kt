// Base of the camera screen's view models: derived LiveData it creates stay observed while it lives.
package app.bookshelf

import androidx.lifecycle.LiveData
import androidx.lifecycle.MediatorLiveData
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModel

abstract class CameraActions : ViewModel() {

    /** Sources kept observed (by the do-nothing EmptyHandler) until onCleared. */
    private val tracked = mutableSetOf<LiveData<*>>()

    /** Keeps [source] active, so its value stays current without a UI observer. */
    fun track(source: LiveData<*>) {
        if (tracked.add(source)) source.observeForever(EmptyHandler.INSTANCE)
    }

    /** A kept-active MediatorLiveData that repeats every value of [source]. */
    fun <T> expose(source: LiveData<T>): MediatorLiveData<T> {
        val mediator = MediatorLiveData<T>()
        mediator.addSource(source) { mediator.value = it }
        track(mediator)
        return mediator
    }

    /**
     * Recomputed whenever either source changes, from the current values; a source that has no
     * value yet gives null.
     */
    fun <A, B, R> combineTwo(first: LiveData<A>, second: LiveData<B>, combine: (A?, B?) -> R): MediatorLiveData<R> {
        val mediator = MediatorLiveData<R>()
        val update = Observer<Any?> { mediator.value = combine(first.value, second.value) }
        mediator.addSource(first, update)
        mediator.addSource(second, update)
        track(mediator)
        return mediator
    }

    /** Like [combineTwo] for three sources. */
    fun <A, B, C, R> combineThree(
        first: LiveData<A>,
        second: LiveData<B>,
        third: LiveData<C>,
        combine: (A?, B?, C?) -> R,
    ): MediatorLiveData<R> {
        val mediator = MediatorLiveData<R>()
        val update = Observer<Any?> { mediator.value = combine(first.value, second.value, third.value) }
        mediator.addSource(first, update)
        mediator.addSource(second, update)
        mediator.addSource(third, update)
        track(mediator)
        return mediator
    }

    override fun onCleared() {
        super.onCleared()
        tracked.forEach { it.removeObserver(EmptyHandler.INSTANCE) }
        tracked.clear()
    }

    /** Marks a combined source that has not delivered a value yet (compared by identity). */
    object NotSet
}
