/*
 * Callbacks to take a photo or choose one from an album for a photoId, and to delete, which takes
 * no id.
 */
package app.photo

interface PhotoListener {
    fun takePhoto(photoId: Int)
    fun chooseAlbum(photoId: Int)
    fun delete()
}
