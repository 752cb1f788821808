/*
 * Another Exception subclass built without arguments, so its message and cause are null.
 */
package com.valnotix.livedewarp.system.extensions

class FilenameUnknownException : Exception()
