// Maps the name executor.TaskExecutor onto androidx.arch.core's ArchTaskExecutor.
package executor

typealias TaskExecutor = androidx.arch.core.executor.ArchTaskExecutor
