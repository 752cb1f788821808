// Maps the name app.delegates.MutableLiveDataValue (a read/write property kept in a LiveData, as the
// PDF settings view model uses it with one argument) onto app.livedata.PreferenceValue.
package app.delegates

typealias MutableLiveDataValue<T> = app.livedata.PreferenceValue<T>
