/*
 * Holds a detail fragment reference; the class has no behaviour of its own.
 */
package com.valnotix.livedewarp.fragment

class OcrTextEditTarget(val fragment: ImageTextPageDetailFragment) {}
