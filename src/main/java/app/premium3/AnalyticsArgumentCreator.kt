/*
 * Parcelable creator shared by the two analytics argument classes. Mode 0 builds
 * YearlyAnalyticsArgument and any other mode builds AnalyticsArgument, each from two strings read
 * in order. newArray returns a typed array for the same class.
 */
package app.premium3

import android.os.Parcel
import android.os.Parcelable

class AnalyticsArgumentCreator(
    val mode: Int,
) : Parcelable.Creator<Any> {
        override fun createFromParcel(parcel: Parcel): Any {
            return when (mode) {
                0 -> {
                    // A null string in the parcel makes !! throw NullPointerException.
                    YearlyAnalyticsArgument(parcel.readString()!!, parcel.readString()!!)
                }
                else -> AnalyticsArgument(parcel.readString()!!, parcel.readString()!!)
            }
        }

        @Suppress("UNCHECKED_CAST")
        override fun newArray(size: Int): Array<Any?> {
            return when (mode) {
                0 -> arrayOfNulls<YearlyAnalyticsArgument>(size)
                else -> arrayOfNulls<AnalyticsArgument>(size)
            } as Array<Any?>
        }
    }
