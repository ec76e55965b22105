/*
 * Stored function value that maps a local file to its file_name.
 */
package com.velmebex.core.image

val fileNameOf = fun(localFileData: LocalFileData): CharSequence {
    return localFileData.file_name
}
