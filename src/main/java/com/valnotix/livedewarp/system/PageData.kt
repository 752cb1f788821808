// PageData: the parts of a page image file: the image bytes, the decoded image comment and the appended data layer (each null when absent).
package com.valnotix.livedewarp.system

class PageData(val image: ByteArray, val comment: ByteArray?, val layer: ByteArray?)
