/*
 * Uploads one file by path with extra params, reporting through FileUploadCallback.
 */
package upload

interface FileUploadHandler {
    fun uploadFile(path: String, params: HashMap<String, Any>, callback: FileUploadCallback)
}
