/*
 * Single-method callback that receives a nullable position through commit.
 */
package com.velmebex.common.evaluate

interface CommitSuccess {
    fun commit(position: Int?)
}
