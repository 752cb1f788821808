package com.valnotix.livedewarp.fragment

import androidx.appcompat.app.ActionBar
import androidx.lifecycle.LiveData
import androidx.recyclerview.widget.RecyclerView
import android.widget.ViewFlipper
import app.bookshelf.PageSelectionViewModel
import app.databinding.PdfPageEditBinding
import com.valnotix.elvedex.data.db.bookshelf.entity.Page
import com.valnotix.elvedex.data.type.BriderioState

// The PDF page picker's names for its view model (PageSelectionViewModel), binding and pages.

fun PageSelectionViewModel.items(): LiveData<List<Page>> = items

/** Whether every page is selected (drives the select-all menu). */
fun PageSelectionViewModel.selectionState(): LiveData<Boolean> = isAllSelected

fun PageSelectionViewModel.selectedCount(): Int = selectionCountValue

fun PageSelectionViewModel.itemCount(): Int = sizeValue

fun PageSelectionViewModel.deselectAll() = clearSelection()

fun PageSelectionViewModel.selectAll() = selectAllItems()

fun PageSelectionViewModel.selectedIds(): Set<String> = selectedIdSetValue

fun PageSelectionViewModel.setSelected(index: Int, selected: Boolean) = setItemSelected(index, selected)

fun PageSelectionViewModel.toggleItem(page: Page) = toggleSelection(page)

val PdfPageEditBinding.recyclerView: RecyclerView
    get() = pageList

val PdfPageEditBinding.viewFlipper: ViewFlipper
    get() = flipper

/** Shows the title (the obfuscated name o of setDisplayShowTitleEnabled). */
fun ActionBar.o(show: Boolean) = setDisplayShowTitleEnabled(show)

/** Sets the title (the obfuscated name s of setTitle). */
fun ActionBar.s(title: CharSequence?) = setTitle(title)

// Java-style getters of a page as the picker calls them.
fun Page.getPageNo(): Float = pageNo
fun Page.getDate(): Long = date
fun Page.getBriderioState(): BriderioState = briderioState
fun Page.getLongId(): Long = longId

/** The PDF settings dialog's quality slider. */
val app.databinding.PdfSettingsBinding.seekBarQuality: android.widget.SeekBar get() = seekBar

/** The PDF settings dialog's estimated file size line. */
val app.databinding.PdfSettingsBinding.textSizeEstimate: android.widget.TextView get() = statusText

/** Logs the screen view of [fragment] under its class name. */
fun com.valnotix.livedewarp.system.EventLogger.logScreenView(fragment: androidx.fragment.app.Fragment) =
    logScreenView(fragment.javaClass.simpleName)
