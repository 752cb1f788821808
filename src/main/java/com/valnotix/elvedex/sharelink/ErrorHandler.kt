// ErrorHandler: a share-link screen that reports the failures of its requests.
package com.valnotix.elvedex.sharelink

interface ErrorHandler : app.sharelink.model.ErrorModel {
    fun onError(throwable: Throwable)
}
