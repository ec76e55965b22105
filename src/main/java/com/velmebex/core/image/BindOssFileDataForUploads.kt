/*
 * Binds each OSS entry's copy() to the first local file sharing its file_name; first throws
 * NoSuchElementException when none matches.
 */
package com.velmebex.core.image

suspend fun bindOssFileDataForUploads(
    ossFileDataList: List<OssFileData>,
    localFileDataList: List<LocalFileData>
) {
    // Entries are bound in list order, so a later OSS entry with a repeated name overwrites the
    // earlier one's binding.
    ossFileDataList.forEach { ossFileData1 ->
        localFileDataList.first { localFileData1 ->
            localFileData1.file_name == ossFileData1.file_name
        }.also { localFileData1 ->
            localFileData1.ossFileData = ossFileData1.copy()
        }
    }
}
