// ui.ParentLookup: the nearest parent fragment or activity of a type (ui.FragmentListeners).
package ui

typealias ParentLookup = FragmentListeners
