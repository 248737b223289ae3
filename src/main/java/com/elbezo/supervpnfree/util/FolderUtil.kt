/*
 * Helpers that choose app-specific external storage folders and build unique file names. getFolder
 * takes a MIME type, such as one from getMimeType, and uses its top-level part as a subfolder of
 * the external files directory, falling back to "other". createFileName joins a random UUID with
 * the current milliseconds and can carry over a URL's extension. The folder getters return null
 * when external storage is unavailable.
 */
package com.elbezo.supervpnfree.util

import android.content.Context
import android.webkit.MimeTypeMap
import java.io.File
import java.util.UUID

object FolderUtil {

    fun getCacheFolder(context: Context): File? {
        return context.getExternalCacheDir()
    }

    fun getFolderInFiles(context: Context, folderName: String): File? {
        return context.getExternalFilesDir(folderName)
    }

    fun getImageFolder(context: Context): File? {
        return getFolderInFiles(context, "image")
    }

    fun getVideoFolder(context: Context): File? {
        return getFolderInFiles(context, "video")
    }

    fun getAudioFolder(context: Context): File? {
        return getFolderInFiles(context, "audio")
    }

    fun createFileName(): String {
        return UUID.randomUUID().toString() + "_" + System.currentTimeMillis()
    }

    /**
     * Keeps everything from the last dot, dot included. "clip.mp4" gives "<uuid>_<millis>.mp4".
     * With no dot in the last path segment there is no extension.
     */
    fun createFileName(url: String): String {
        var ext = ""
        // Only the last segment is tested, so "a.b/clip" gets no extension although the url has a
        // dot.
        if (url.substringAfterLast("/").indexOf(".") != -1) {
            ext = url.substring(url.lastIndexOf("."))
        }
        return createFileName() + ext
    }

    fun getMimeType(url: String): String {
        val fileExtension = MimeTypeMap.getFileExtensionFromUrl(url)
        val mimeType =
            MimeTypeMap.getSingleton().getMimeTypeFromExtension(fileExtension)
        // An unknown or missing extension gives an empty string, not null.
        return mimeType ?: ""
    }

    fun getFolder(context: Context, mimeType: String): File? {
        // For example, "video/mp4" gives folder "video"; an empty or slash-free type gives
        // "other".
        val slashIndex = mimeType.indexOf("/")
        if (slashIndex != -1) {
            val type = mimeType.substring(0, slashIndex)
            return getFolderInFiles(context, type)
        } else {
            return getFolderInFiles(context, "other")
        }
    }
}
