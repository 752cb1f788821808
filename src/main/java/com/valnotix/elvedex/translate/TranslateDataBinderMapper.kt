// The translate module's data-binding mapper (replaces the decompiled DataBinderMapperImpl.java, which named bindings of another version): maps the UI-translation tool's layouts to their bindings.
package com.valnotix.elvedex.translate

import android.view.View
import androidx.appcompat.widget.AppCompatEditText
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.databinding.DataBinderMapper
import androidx.databinding.DataBindingComponent
import androidx.databinding.MapperBindings
import androidx.databinding.ViewDataBinding
import app.translate.binding.SubmitBindingImpl
import app.translate.binding.SuggestionBindingImpl
import app.translate.binding.SuggestionDetailBindingImpl
import app.translate.binding.WelcomeBindingImpl
import binding.TranslateWindowControllerBinding
import binding.TranslateWindowFinderBinding
import com.valnotix.elvedex.common.widget.RoundedTextView
import com.valnotix.livedewarp.R

class DataBinderMapperImpl : DataBinderMapper() {

    private val layoutByTag = mapOf(
        "layout/translate_activity_submit_0" to R.layout.translate_activity_submit,
        "layout/translate_activity_welcome_0" to R.layout.translate_activity_welcome,
        "layout/translate_inc_suggest_dialog_0" to R.layout.translate_inc_suggest_dialog,
        "layout/translate_item_suggestion_0" to R.layout.translate_item_suggestion,
        "layout/translate_window_controller_0" to R.layout.translate_window_controller,
        "layout/translate_window_finder_0" to R.layout.translate_window_finder,
    )

    override fun collectDependencies(): List<DataBinderMapper> = listOf(
        androidx.databinding.library.baseAdapters.DataBinderMapperImpl(),
        com.valnotix.elvedex.common.neo.DataBinderMapperImpl(),
    )

    override fun getDataBinder(component: DataBindingComponent?, view: View, layoutId: Int): ViewDataBinding? {
        if (layoutId !in layoutByTag.values) return null
        val tag = view.tag ?: throw RuntimeException("view must have a tag")
        if (layoutByTag[tag] != layoutId) {
            throw IllegalArgumentException("The tag for layout $layoutId is invalid. Received: $tag")
        }
        return when (layoutId) {
            R.layout.translate_activity_submit -> SubmitBindingImpl(view)
            R.layout.translate_activity_welcome -> WelcomeBindingImpl(view)
            R.layout.translate_inc_suggest_dialog -> {
                // Slot 0 is the root, 1 and 2 the tagged action and input, 3 and 4 the id table's views.
                val views = MapperBindings.mapBindings(view, 5, null, SuggestionBindingImpl.sViewsWithIds)
                SuggestionBindingImpl(null, view, views[1] as RoundedTextView, views[0] as ConstraintLayout, views[2] as AppCompatEditText).apply {
                    MapperBindings.setRootTag(this, view)
                    invalidateAll()
                }
            }
            R.layout.translate_item_suggestion -> SuggestionDetailBindingImpl(view)
            R.layout.translate_window_controller -> TranslateWindowControllerBinding(view)
            R.layout.translate_window_finder -> TranslateWindowFinderBinding(view)
            else -> null
        }
    }

    override fun getDataBinder(component: DataBindingComponent?, views: Array<out View>, layoutId: Int): ViewDataBinding? {
        if (views.isNotEmpty() && layoutId in layoutByTag.values && views[0].tag == null) {
            throw RuntimeException("view must have a tag")
        }
        return null
    }

    override fun getLayoutId(tag: String?): Int = layoutByTag[tag] ?: 0

    override fun convertBrIdToString(localId: Int): String? = null
}
