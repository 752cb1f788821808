package helpers

import app.adapters.ActionDispatcher
import androidx.lifecycle.LiveData
import androidx.lifecycle.MediatorLiveData
import androidx.lifecycle.Observer
import app.actions.DispatchFunction2
import app.listeners2.LiveDataObserver
import states.MergedState

/**
 * A MediatorLiveData that reports the value of its current source.
 * @param initialValue the value reported as long as no current source is set.
 * Sources are added through the single-argument [addSource]; the two-argument form is not supported.
 */
class MergedLiveData(
    @JvmField val initialValue: MergedState,
) : MediatorLiveData<MergedState>() {
    @JvmField
    var currentSource: LiveData<MergedState>? = null
    @JvmField
    val helper = ActionDispatcher(28)


    override fun getValue(): MergedState? {
        val source = currentSource
        if (source == null)
            return initialValue

        val value = source.value
        return value
    }

    fun addSource(source: LiveData<MergedState>) {
        super.addSource(source, LiveDataObserver(DispatchFunction2(this, 17), 2))
    }

    override fun <S> addSource(source: LiveData<S>, onChanged: Observer<in S>) {
        throw UnsupportedOperationException()
    }

}
