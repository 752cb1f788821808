// Maps the name delegation.PreferenceValueDelegate (a read/write property kept in a preference
// LiveData) onto app.livedata.PreferenceValue.
package delegation

typealias PreferenceValueDelegate<T> = app.livedata.PreferenceValue<T>
