/*
 * Builds the page list adapter as an anonymous subclass of ImageTextPageListAdapter, bound to the
 * given fragment manager and lifecycle.
 */
package com.valnotix.livedewarp.fragment

import androidx.fragment.app.FragmentManager
import androidx.lifecycle.Lifecycle
import com.valnotix.livedewarp.fragment.ImageTextPageListDialog.ImageTextPageListAdapter

fun ImageTextPageListDialog.createPageListAdapter(fm: FragmentManager, lifecycle: Lifecycle): ImageTextPageListAdapter =
    object : ImageTextPageListAdapter(fm, lifecycle) {}
