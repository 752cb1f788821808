// Maps the name livedata.LiveDataDelegate onto app.livedata.LiveDataValue (a read-only property
// read from a LiveData, with a default while it has no value).
package livedata

typealias LiveDataDelegate<T> = app.livedata.LiveDataValue<T>
