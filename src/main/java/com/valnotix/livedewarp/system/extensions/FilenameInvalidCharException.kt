package com.valnotix.livedewarp.system.extensions

/**
 * The file name holds [invalidChar], which file names may not have (or starts with a period); the
 * message shows it to the user.
 */
class FilenameInvalidCharException(val invalidChar: String) : Exception()
