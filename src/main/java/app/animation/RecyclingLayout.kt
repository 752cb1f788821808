/*
 * Hosts a small pool of BillingReflector children and hands one out per key, reusing them in
 * rotation. It takes no space and lays nothing out. obtainView keeps a two-way key/view map in
 * viewCache so that a reused view can be taken back from its old key.
 */
package app.animation

import android.content.Context
import android.view.ViewGroup
import app.util.AnalyticsEventBuilder

import java.util.ArrayList
import java.util.LinkedHashMap

class RecyclingLayout(context: Context) : ViewGroup(context) {
    override fun requestLayout() {
    }

    private val poolSize: Int = 5
    private val activeViews = ArrayList<BillingReflector>()

    private val recycledViews = ArrayList<BillingReflector>()
    private val viewCache = AnalyticsEventBuilder(1)

    init {
        setClipChildren(false)
        // This first view sits in both lists, so the first obtainView call takes it from
        // recycledViews; that is why nextIndex starts at 1.
        val view = BillingReflector(context)
        addView(view)
        activeViews.add(view)
        recycledViews.add(view)
        setTag(2131362994, true)
    }

    fun obtainView(key: AppDatabase): BillingReflector {
        val cache = viewCache.primary as LinkedHashMap<AppDatabase, BillingReflector>
        val reverseCache = viewCache.secondary as LinkedHashMap<BillingReflector, AppDatabase>
        val cached = cache[key]
        if (cached != null) return cached

        val view = (if (recycledViews.isEmpty()) null else recycledViews.removeAt(0))
            ?: run {
                val view: BillingReflector
                // Until five views exist, nextIndex is one past the last view, so a new child is
                // made; after that it wraps. Example: new keys two to five create views 1 to 4,
                // nextIndex resets to 0, and the sixth key takes view 0 from its old owner.
                if (nextIndex > activeViews.lastIndex) {
                    val view2 = BillingReflector(getContext())
                    addView(view2)
                    activeViews.add(view2)
                    view = view2
                } else {
                    // Takes the view over from its previous owner
                    view = activeViews[nextIndex]
                    val prev = reverseCache[view]
                    if (prev != null) {
                        prev.onRecycled()
                        val prevClient = cache[prev]
                        if (prevClient != null) reverseCache.remove(prevClient)
                        cache.remove(prev)
                        view.reset()
                    }
                }
                if (nextIndex < poolSize - 1) nextIndex++
                else nextIndex = 0
                view
            }

        cache[key] = view
        reverseCache[view] = key
        return view
    }

    private var nextIndex: Int = 1

    override fun onLayout(changed: Boolean, i: Int, i2: Int, i3: Int, i4: Int) {
    }

    override fun onMeasure(i: Int, i2: Int) {
        setMeasuredDimension(0, 0)
    }
}
