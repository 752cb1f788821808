// Selection mode of a folder's page list: NONE, or UNDECIDED while pages are being picked for an action.
package com.valnotix.livedewarp.data

enum class PageAction {
    NONE,
    UNDECIDED,
}
