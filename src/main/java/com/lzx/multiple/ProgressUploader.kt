/*
 * A single-method sink for ProgressState snapshots; implementers decide what to do with each.
 */
package com.lzx.multiple

interface ProgressUploader {

    fun uploadState(state: ProgressState)
}
