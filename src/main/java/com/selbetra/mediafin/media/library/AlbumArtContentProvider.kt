/*
 * Serves remote images through content URIs of this provider, caching each download. mapUri
 * records every content URI it builds against its remote URI in a process-wide map; openFile looks
 * a requested URI up there, downloads the image into the cache directory on first use and opens
 * the cached file read-only. A URI can therefore be opened only after mapUri has produced it in
 * the same process.
 */
package com.selbetra.mediafin.media.library

import android.content.ContentProvider
import android.content.ContentResolver
import android.content.ContentValues
import android.database.Cursor
import android.net.Uri
import android.os.ParcelFileDescriptor
import java.io.File
import java.io.FileNotFoundException
import java.net.URL

/**
 * Serves remote album art under content:// URIs of this provider (for clients that cannot fetch
 * the web), downloading each image once into the cache.
 */
class AlbumArtContentProvider : ContentProvider() {

    companion object {
        private const val AUTHORITY = "com.selbetra.mediafin.albumart"
        private val uriMap = mutableMapOf<Uri, Uri>()

        fun mapUri(uri: Uri): Uri {
            // A remote URI with host h and path /a/b.jpg becomes a content URI of this authority
            // with path /h/a/b.jpg.
            val contentUri = Uri.Builder()
                .scheme(ContentResolver.SCHEME_CONTENT)
                .authority(AUTHORITY)
                .appendPath(uri.host ?: "")
                .appendEncodedPath(uri.encodedPath?.trimStart('/') ?: "")
                .build()
            synchronized(uriMap) { uriMap[contentUri] = uri }
            return contentUri
        }
    }

    override fun onCreate() = true

    override fun openFile(uri: Uri, mode: String): ParcelFileDescriptor? {
        val context = this.context ?: return null
        // URIs that mapUri never produced fail with FileNotFoundException.
        val remoteUri = synchronized(uriMap) { uriMap[uri] } ?: throw FileNotFoundException(uri.path)
        // Path /h/a/b.jpg is cached under the name _h_a_b.jpg.
        val file = File(context.cacheDir, uri.path!!.replace('/', '_'))
        if (!file.exists()) {
            // Writing to .part and renaming afterwards keeps a half-downloaded file from passing
            // the exists check.
            val part = File(file.path + ".part")
            URL(remoteUri.toString()).openStream().use { input ->
                part.outputStream().use { input.copyTo(it) }
            }
            part.renameTo(file)
        }
        return ParcelFileDescriptor.open(file, ParcelFileDescriptor.MODE_READ_ONLY)
    }

    override fun query(uri: Uri, projection: Array<String>?, selection: String?,
                       selectionArgs: Array<String>?, sortOrder: String?): Cursor? = null

    override fun getType(uri: Uri): String? = null

    override fun insert(uri: Uri, values: ContentValues?): Uri? = null

    override fun update(uri: Uri, values: ContentValues?, selection: String?,
                        selectionArgs: Array<String>?): Int = 0

    override fun delete(uri: Uri, selection: String?, selectionArgs: Array<String>?): Int = 0
}
