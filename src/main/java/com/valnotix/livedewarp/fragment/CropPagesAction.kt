/*
 * Crops only the selected pages in the background and suspends until the batch is done. It builds
 * one MultiCropWorker request per matching page file and saves a TaskRecord for each. It chains
 * all requests into one WorkManager continuation under a shared tag. Work infos for that tag then
 * feed a progress flow and an observer that resumes the caller.
 */
package com.valnotix.livedewarp.fragment

import androidx.work.OneTimeWorkRequest
import androidx.work.OneTimeWorkRequestBuilder
import androidx.work.WorkManager
import androidx.work.workDataOf
import callback.ScopeCallback
import cancel.RemoveObserverAction
import com.valnotix.livedewarp.worker.MultiCropWorker
import app.camera.AppDatabase
import app.camera.getPageFile
import entity.TaskRecord
import app.bookshelf.MappedFlow
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.launchIn
import kotlinx.coroutines.suspendCancellableCoroutine
import kotlinx.coroutines.withContext
import observer.WorkInfoObserver
import progress.ProgressScope
import task.CropCompletionHandler
import app.tasks2.TaskRunner
import viewmodel.OperatorFlow
import work.CropWorkWatcher
import java.util.UUID

/**
 * 선택된 [selectedPaths]만 크롭한다.
 */
private class CropPagesAction(
    private val fragment: BookPageListFragment,
    private val selectedPaths: ArrayList<String>,
    private val cropRect: FloatArray,
    private val rotateDegree: Float,
    private val isCropDirty: Boolean,
    private val tag: Int,
) {
    suspend fun run(scope: ProgressScope) {
        scope.setCancelable(false)

        // Each page becomes a pair of its absolute file path and its stored path. Only pairs whose
        // file path is in selectedPaths are kept, so no matches means nothing is queued.
        val pairs = fragment.viewModel.getPages()
            .map { it.getPageFile().absolutePath to it.path }
            .filter { it.first in selectedPaths }
            .toTypedArray()

        if (pairs.isNotEmpty()) {
            withContext<Unit>(Dispatchers.Main) {
                if (TaskRunner.appContext == null) {
                    throw Exception("called without init()")
                }
                val context = fragment.requireContext()
                // The map drops duplicate file paths, keeping the last pair, so each file gets one
                // request.
                val sources = mutableMapOf(*pairs)

                val workManager = WorkManager.getInstance(context)
                val works = ArrayList<OneTimeWorkRequest>()
                for ((key, value) in sources) {
                    // One fresh UUID is sent to the worker as KEY_TASK_ID and also keys the
                    // TaskRecord, which links each worker to its database row; all requests share
                    // the tag.
                    val taskId = UUID.randomUUID().toString()
                    val work = OneTimeWorkRequestBuilder<MultiCropWorker>()
                        .setInputData(
                            workDataOf(
                                "KEY_SOURCE_FILE_PATH" to key,
                                "KEY_RELATIVE_CROP_RECT" to cropRect,
                                "KEY_ROTATE_DEGREE" to rotateDegree,
                                "KEY_IS_CROP_DIRTY" to isCropDirty,
                                "KEY_JPEG_QUALITY" to 90,
                                "KEY_PATH" to value,
                                "KEY_TASK_ID" to taskId,
                            )
                        )
                        .addTag(tag.toString())
                        .build()
                    works.add(work)
                    AppDatabase.getInstance().taskDao().insert(
                        TaskRecord(taskId, value, System.currentTimeMillis(), 0L, 0L, "")
                    )
                }

                // The crop works run one after another
                val remains = works.subList(1, works.size)
                // works has at least one entry because pairs was non-empty; for pages p1, p2 and
                // p3 the chain is p1, then p2, then p3.
                var continuation = workManager.beginWith(works.first())
                for (remain in remains) {
                    continuation = continuation.then(remain)
                }
                continuation.enqueue()

                // Progress comes from the tagged work infos watched by CropWorkWatcher, and
                // together with CropCompletionHandler it is collected in TaskRunner.scope rather
                // than the caller's scope.
                val progress = Tg.e0_2(
                    Tg.s_2(
                        Tg.y_2(
                            MappedFlow(workManager.getWorkInfosByTagFlow(tag.toString()), 8),
                            CropWorkWatcher(context, tag, works, null)
                        ),
                        null
                    )
                )
                OperatorFlow(3, progress, CropCompletionHandler(context, tag, null))
                    .launchIn(TaskRunner.scope)

                // This runs as soon as the chain is queued, before the wait below, not after the
                // crops finish.
                fragment.resetAfterAction()

                // Suspends until the observer of the tagged works resumes the continuation
                val resultTag = tag.toString()
                val resultWorkManager = WorkManager.getInstance(fragment.requireContext())
                val onWorkInfos = ScopeCallback(scope, 16)
                // observeForever has no lifecycle, so cancelling removes the observer through
                // RemoveObserverAction; without that it would stay registered.
                suspendCancellableCoroutine<Unit> { cont ->
                    val workInfos = resultWorkManager.getWorkInfosByTagLiveData(resultTag)
                    val observer = WorkInfoObserver(onWorkInfos, workInfos, cont, 0)
                    workInfos.observeForever(observer)
                    cont.invokeOnCancellation(RemoveObserverAction(14, workInfos, observer))
                }
            }
        }
    }
}
