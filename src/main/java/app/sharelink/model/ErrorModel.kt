// What the share-link error panel (sharelink_inc_error,
// sharelink.databinding.ShareLinkErrorBindingImpl) talks to: its retry button hands the shown
// error back to the screen (ShareLinkCreateActivity / ShareLinkManageActivity), which repeats the
// request that failed.
package app.sharelink.model

interface ErrorModel {
    fun retry(error: Throwable?)
}
