/*
 * Runs cropPages with the app context and this request's input data on the IO dispatcher, and
 * returns the Result it gives as the worker's result.
 */
package com.valnotix.livedewarp.worker

import android.content.Context
import androidx.work.CoroutineWorker
import androidx.work.WorkerParameters
import com.valnotix.livedewarp.system.AppUtils
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

class MultiCropWorker(context: Context, workerParams: WorkerParameters) :
    CoroutineWorker(context, workerParams) {
    override suspend fun doWork(): Result {
        return withContext(Dispatchers.IO) {
            cropPages(applicationContext, inputData)
        }
    }
}
