package com.valnotix.livedewarp.system.extensions

/**
 * The file name is longer than a file name may be (validation.FilenameCheck, rule FILENAME_LENGTH).
 */
class FilenameTooLongException : Exception()
