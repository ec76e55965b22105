/*
 * Clears the adapter's cached images for the directory that holds the fragment's first image.
 */
package com.velmebex.express.printer.ui.preview

internal class RemoveImageCaches(val fragment: PrintPreviewSeniorFragment) {
    /**
     * imagePathList must not be empty; for "/a/b/c.png" the directory passed on is "/a/b".
     */
    operator fun invoke() {
        // 取第一张图片的路径
        var storePath = fragment.imagePathList[0];
        // 截取到最后一个"/"之前，即图片所在的目录
        storePath = storePath.substring(0, fragment.imagePathList[0].lastIndexOf("/"));
        // 清空缓存
        fragment.adapter.removeCaches(storePath);
    }
}
