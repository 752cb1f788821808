/*
 * A ViewModel base that keeps LiveData alive by registering each one with observeForever and the
 * single shared EmptyHandler.INSTANCE observer, and that merges two or three inputs into one
 * MediatorLiveData. Each combine call registers its mediator through addSource, so the mediator
 * stays active and keeps observing its inputs without any UI observer. distinct and
 * observedDistinct register their distinctUntilChanged results the same way. onCleared removes
 * that observer from every registered LiveData.
 */
package app.bookshelf

import androidx.lifecycle.LiveData
import androidx.lifecycle.MediatorLiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModel
import androidx.lifecycle.distinctUntilChanged

abstract class CombinedLiveDataViewModel : ViewModel() {
    // Every registered LiveData stays observed until the ViewModel is cleared.
    private val sources = mutableSetOf<LiveData<*>>()

    // Emits only once every source has delivered a value.
    fun <A, B, R> combine2(data1: LiveData<A>, data2: LiveData<B>, combiner: (A, B) -> R): MediatorLiveData<R> {
        val mediator = MediatorLiveData<R>()
        // Registering the mediator first makes it active, so its input observers start running as
        // soon as they are added below.
        addSource(mediator)

        val inputs = arrayOf<LiveData<*>>(data1, data2)
        // InputStateHolder marks a slot as not yet delivered; the check is by identity, so a null
        // input still counts as delivered. Example: data1 emits a, giving [a, holder] and no
        // output; data2 then emits b, giving [a, b], and the combiner runs.
        val values = Array<Any?>(2) { InputStateHolder }
        inputs.forEachIndexed { index, input ->
            val onChanged: (Any?) -> Unit = { value ->
                values[index] = value
                if (values.none { it === InputStateHolder }) {
                    // postValue hands the result to the main thread; if several results are posted
                    // before it runs, only the last is dispatched.
                    @Suppress("UNCHECKED_CAST")
                    mediator.postValue(combiner(values[0] as A, values[1] as B))
                }
            }
            // The mediator is already active, so an input that already holds a value delivers it
            // at once.
            mediator.addSource(input, Observer(onChanged))
        }

        return mediator
    }

    // Emits only once every source has delivered a value.
    fun <A, B, C, R> combine3(
        data1: LiveData<A>,
        data2: MutableLiveData<B>,
        data3: LiveData<C>,
        combiner: (A, B, C) -> R,
    ): MediatorLiveData<R> {
        val mediator = MediatorLiveData<R>()
        addSource(mediator)

        val inputs = arrayOf<LiveData<*>>(data1, data2, data3)
        // Same slot scheme as combine2, with three slots; all three must deliver before the first
        // emission.
        val values = Array<Any?>(3) { InputStateHolder }
        inputs.forEachIndexed { index, input ->
            val onChanged: (Any?) -> Unit = { value ->
                values[index] = value
                if (values.none { it === InputStateHolder }) {
                    @Suppress("UNCHECKED_CAST")
                    mediator.postValue(combiner(values[0] as A, values[1] as B, values[2] as C))
                }
            }
            mediator.addSource(input, Observer(onChanged))
        }

        return mediator
    }

    /**
     * The distinct copy of the receiver is registered, so it keeps tracking the receiver even
     * before any UI observes it.
     */
    fun <T> MutableLiveData<T>.observedDistinct(): LiveData<T> {
        val distinct = distinctUntilChanged()
        addSource(distinct)
        return distinct
    }

    /** Drops repeated equal values of [source]; the result is kept observed like addSource. */
    fun <T> distinct(source: LiveData<T>): LiveData<T> {
        val distinct = source.distinctUntilChanged()
        addSource(distinct)
        return distinct
    }

    fun addSource(source: LiveData<*>) {
        // The set ignores duplicates, so registering the same LiveData twice never attaches a
        // second observer.
        if (sources.add(source)) source.observeForever(EmptyHandler.INSTANCE)
    }

    override fun onCleared() {
        super.onCleared()
        // Detaches the shared observer from every registered source, then empties the set so a
        // repeated clear removes nothing twice.
        sources.forEach { source ->
            source.removeObserver(EmptyHandler.INSTANCE)
        }
        sources.clear()
    }
}
