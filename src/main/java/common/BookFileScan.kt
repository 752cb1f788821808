// BookFileScan: scans book folders in parallel; each folder yields its book id and folder, or null when its name is not a book folder.
package common

import com.valnotix.livedewarp.system.BookFileUtils
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Deferred
import kotlinx.coroutines.async
import java.io.File
import kotlin.coroutines.Continuation

class BookFileScan(
    private val files: Array<File>,
    private val dir: File,
    completion: Continuation<Any?>?,
    private val kind: Int,
) : suspend (CoroutineScope) -> List<Deferred<Pair<Long, File>?>> {
    override suspend fun invoke(scope: CoroutineScope): List<Deferred<Pair<Long, File>?>> =
        files.map { file ->
            scope.async {
                BookFileUtils.parseBookPath(file.name)?.let { it.id to File(dir, file.name) }
            }
        }
}
