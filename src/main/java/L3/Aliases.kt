// Maps the obfuscated name L3.i_2 onto androidx ViewPager2.OnPageChangeCallback.
@file:Suppress("ClassName")

package L3

typealias i_2 = androidx.viewpager2.widget.ViewPager2.OnPageChangeCallback
