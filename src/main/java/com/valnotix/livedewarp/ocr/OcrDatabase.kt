/*
 * Room database declaration whose only accessor is getOcrDao, returning OcrItemDao.
 */
package com.valnotix.livedewarp.ocr

import androidx.room.RoomDatabase
import ocrdata.OcrItemDao

abstract class OcrDatabase : RoomDatabase() {

    abstract fun getOcrDao(): OcrItemDao

    companion object
}
