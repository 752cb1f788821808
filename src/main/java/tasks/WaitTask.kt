/*
 * Suspends until the owning repository's awaitPages call returns.
 */
package tasks

class WaitTask(
    val kind: Int,
    val owner: PageRepository,
) {
    suspend operator fun invoke() {
        owner.awaitPages()
    }
}
