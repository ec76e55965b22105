/*
 * A single-method sink for TaskState snapshots, the task-level counterpart of ProgressUploader.
 */
package com.lzx.multiple

interface StateUploader {

    fun uploadState(state: TaskState)
}
