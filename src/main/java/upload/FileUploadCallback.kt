package upload

/**
 * Told when one file's upload starts, and then whether it succeeded or failed.
 */
interface FileUploadCallback {
    fun onUploadStart()

    fun onUploadSuccess(path: String)

    fun onUploadFail(code: Int, msg: String?)
}
