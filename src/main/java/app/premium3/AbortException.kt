// AbortException: thrown by a share-link upload once the user has cancelled it.
package app.premium3

class AbortException : Exception("The share link upload was aborted")
