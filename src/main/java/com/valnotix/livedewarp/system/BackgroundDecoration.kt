package com.valnotix.livedewarp.system

import android.graphics.Canvas
import android.graphics.drawable.Drawable
import androidx.recyclerview.widget.RecyclerView

// Draws a drawable behind a list's items (the library's shelf background), over the whole list.
class BackgroundDecoration(private val drawable: Drawable?) : RecyclerView.ItemDecoration() {

    fun attach(recyclerView: RecyclerView) {
        recyclerView.addItemDecoration(this)
    }

    override fun onDraw(canvas: Canvas, parent: RecyclerView, state: RecyclerView.State) {
        val background = drawable ?: return
        background.setBounds(0, 0, parent.width, parent.height)
        background.draw(canvas)
    }
}
