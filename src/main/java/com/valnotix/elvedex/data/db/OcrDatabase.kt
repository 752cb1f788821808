/*
 * Abstract database type that exposes an OcrDao through one abstract getter, which subclasses
 * implement.
 */
package com.valnotix.elvedex.data.db

import j5.n_2
import ocr.OcrDao

abstract class OcrDatabase : n_2() {
    abstract fun getOcrDao(): OcrDao

    companion object Companion
}
