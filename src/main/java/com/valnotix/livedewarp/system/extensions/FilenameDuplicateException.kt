/*
 * Declares an exception with no message or cause, caught by its type alone.
 */
package com.valnotix.livedewarp.system.extensions

class FilenameDuplicateException : Exception()
