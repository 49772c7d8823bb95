/*
 * Backs a media picker by loading device images and videos from MediaStore in pages of 50, newest
 * first, and by routing permission checks and requests to PermissionManager. Permission outcomes
 * arrive through one shared callback object and are posted to statusLiveData. Each loaded page is
 * posted to imageLiveData or videoLiveData together with the reload flag that produced it. Images
 * and videos each keep their own page counter and lock, so the two kinds page independently. The
 * type argument means images for 0, videos for 1, and both for any other value.
 */
package com.ixriza.sdk.media.picker

import android.content.ContentResolver
import android.content.ContentUris
import android.net.Uri
import android.os.Build
import android.os.Bundle
import android.provider.MediaStore
import androidx.annotation.RequiresApi
import androidx.fragment.app.FragmentActivity
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.ixriza.sdk.component.permission.v2.IPermissionState
import com.ixriza.sdk.component.permission.v2.PermissionManager
import com.ixriza.sdk.component.util.tryCatchFinally
import java.io.File
import java.util.LinkedList
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

class MediaViewModel : ViewModel() {

    val statusLiveData: NoStickyLiveData<MediaPermission> by lazy {
        NoStickyLiveData<MediaPermission>()
    }

    /**
     * The first value echoes the reload flag of the call that produced the page; the second holds
     * that page's items, which can be fewer than PAGE_LIMIT because rows are filtered out while
     * reading.
     */
    val videoLiveData: NoStickyLiveData<Pair<Boolean, LinkedList<MediaItem>>> by lazy {
        NoStickyLiveData<Pair<Boolean, LinkedList<MediaItem>>>()
    }

    val imageLiveData: NoStickyLiveData<Pair<Boolean, LinkedList<MediaItem>>> by lazy {
        NoStickyLiveData<Pair<Boolean, LinkedList<MediaItem>>>()
    }

    companion object {
        private const val PAGE_LIMIT = 50
    }

    /**
     * Zero-based page indexes; each query uses offset page * PAGE_LIMIT, and each counter is read
     * and advanced only inside its matching lock below.
     */
    private var currentImagePage = 0
    private var currentVideoPage = 0
    private val imagePageLock = Any()
    private val videoPageLock = Any()

    /**
     * One callback is shared by every check and request call, and each outcome maps to one
     * MediaPermission value, so observers see the latest result but not which call or media type
     * produced it.
     */
    private val permissionState by lazy {
        object : IPermissionState {
            override fun onDenied(permissions: List<String>) {
                statusLiveData.postValue(MediaPermission.DISALLOW)
            }

            override fun onGrantedAll() {
                statusLiveData.postValue(MediaPermission.ALLOW_ALL)
            }

            override fun onGrantedPartial() {
                statusLiveData.postValue(MediaPermission.ALLOW_PARTIAL)
            }
        }
    }

    /**
     * Nothing is returned here; the result reaches statusLiveData later through permissionState.
     * Type 2 or any negative value falls into the combined media check.
     */
    fun checkPermission(activity: FragmentActivity, type: Int) {
        when (type) {
            // images
            0 -> {
                PermissionManager.INSTANCE.checkImagePermission(activity, permissionState)
            }

            // videos
            1 -> {
                PermissionManager.INSTANCE.checkVideoPermission(activity, permissionState)
            }

            else -> {
                PermissionManager.INSTANCE.checkMediaPermission(activity, permissionState)
            }
        }
    }

    /**
     * Builds ContentResolver query arguments for paging: sort by DATE_ADDED descending, then skip
     * offset rows and take limit rows. For page 3 with limit 50 the offset is 150, so rows 150 to
     * 199 come back. Only the R-and-later query branches call it.
     */
    @RequiresApi(Build.VERSION_CODES.O)
    internal fun createSqlQueryBundle(limit: Int, offset: Int): Bundle {
        return Bundle().apply {
            putInt(
                ContentResolver.QUERY_ARG_SORT_DIRECTION,
                ContentResolver.QUERY_SORT_DIRECTION_DESCENDING
            )
            putStringArray(
                ContentResolver.QUERY_ARG_SORT_COLUMNS, arrayOf(
                    MediaStore.Files.FileColumns.DATE_ADDED
                )
            )
            putInt(ContentResolver.QUERY_ARG_LIMIT, limit)
            putInt(ContentResolver.QUERY_ARG_OFFSET, offset)
        }
    }

    private fun loadImageLimit(contentResolver: ContentResolver, reload: Boolean) {
        // The synchronized block stops two overlapping loads from reading the same page number;
        // without it both could query the same offset and then advance the counter twice. The IO
        // dispatcher keeps the blocking query off the main thread.
        viewModelScope.launch(Dispatchers.IO) { synchronized(imagePageLock) {
            if (reload) {
                // Reset before the offset is computed so a reload always starts at the newest
                // images; with reload false the query continues from the page after the last one
                // read.
                currentImagePage = 0;
            }
            // The limit and offset ride inside the sort-order string; only the pre-R query uses
            // it. Page 2 gives "limit 50 offset 100".
            val sortOrder =
                "${MediaStore.Images.ImageColumns.DATE_ADDED} DESC limit $PAGE_LIMIT offset ${currentImagePage * PAGE_LIMIT}"
            val projection = arrayOf(
                MediaStore.Images.Media._ID,
                MediaStore.Images.Media.DISPLAY_NAME,
                MediaStore.Images.Media.SIZE,
                MediaStore.Images.Media.MIME_TYPE,
                MediaStore.Images.Media.DATA,
                MediaStore.Images.Media.WIDTH,
                MediaStore.Images.Media.HEIGHT,
            )
            // Q and later name the external volume explicitly; older releases use the fixed
            // external URI. The same collection is also the base for each item's content URI.
            val collection = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
                MediaStore.Images.Media.getContentUri(MediaStore.VOLUME_EXTERNAL)
            } else {
                MediaStore.Images.Media.EXTERNAL_CONTENT_URI
            }
            val list = LinkedList<MediaItem>()
            // From R onward, paging goes through Bundle query arguments instead of the sort-order
            // string. Both paths sort by DATE_ADDED, newest first.
            val cursor = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) {
                contentResolver.query(
                    collection,
                    projection, createSqlQueryBundle(PAGE_LIMIT, currentImagePage * PAGE_LIMIT), null
                )
            } else {
                contentResolver.query(collection, projection, null, null, sortOrder)
            }
            // A null cursor skips the whole block, so nothing is posted and the page counter stays
            // where it was.
            cursor?.use { cursor ->
                tryCatchFinally({
                    val idColumn = cursor.getColumnIndexOrThrow(MediaStore.Images.Media._ID)
                    val sizeColumn = cursor.getColumnIndex(MediaStore.Images.Media.SIZE)
                    val mimePathColumn =
                        cursor.getColumnIndexOrThrow(MediaStore.Images.Media.MIME_TYPE)
                    while (cursor.moveToNext()) {
                        val path = cursor.getString(
                            cursor.getColumnIndexOrThrow(MediaStore.MediaColumns.DATA)
                        )
                        val size = cursor.getLong(sizeColumn)
                        // Rows with no positive size, or whose file path no longer exists, are
                        // dropped. A page can therefore hold fewer than 50 items, or none, while
                        // the next offset still moves forward by a full page.
                        if (size <= 0 || !File(path).exists()) {
                            continue
                        }
                        val mimeType = cursor.getString(mimePathColumn)
                        // The item URI is the collection URI with the row's _ID appended; that URI
                        // and the MIME type are all a MediaItem receives, not the file path.
                        val contentUri: Uri = ContentUris.withAppendedId(
                            collection,
                            cursor.getLong(idColumn)
                        )
                        list.add(MediaItem(contentUri, mimeType))
                    }
                    // Posted once per page after the loop, including an empty list when the offset
                    // is past the last row.
                    imageLiveData.postValue(Pair(reload, list))
                }) {
                    // the page advances even if reading the cursor failed
                    currentImagePage++
                    cursor.close()
                }
            }
        } }
    }

    /**
     * Mirrors loadImageLimit for videos, with its own counter and lock, so image and video loads
     * can run at the same time without waiting on each other; its projection has no width or
     * height columns.
     */
    private fun loadVideoLimit(contentResolver: ContentResolver, reload: Boolean) {
        viewModelScope.launch(Dispatchers.IO) { synchronized(videoPageLock) {
            if (reload) {
                currentVideoPage = 0
            }
            val sortOrder =
                "${MediaStore.Video.VideoColumns.DATE_ADDED} DESC limit $PAGE_LIMIT offset ${currentVideoPage * PAGE_LIMIT}"
            val projection = arrayOf(
                MediaStore.Video.Media._ID,
                MediaStore.Video.Media.DISPLAY_NAME,
                MediaStore.Video.Media.SIZE,
                MediaStore.Video.Media.MIME_TYPE,
                MediaStore.Video.Media.DATA,
            )
            val collection = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
                MediaStore.Video.Media.getContentUri(MediaStore.VOLUME_EXTERNAL)
            } else {
                MediaStore.Video.Media.EXTERNAL_CONTENT_URI
            }
            val list = LinkedList<MediaItem>()
            val cursor = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) {
                contentResolver.query(
                    collection,
                    projection,
                    createSqlQueryBundle(PAGE_LIMIT, currentVideoPage * PAGE_LIMIT),
                    null
                )
            } else {
                contentResolver.query(collection, projection, null, null, sortOrder)
            }
            cursor?.use { cursor ->
                tryCatchFinally({
                    val idColumn = cursor.getColumnIndexOrThrow(MediaStore.Video.Media._ID)
                    val sizeColumn = cursor.getColumnIndex(MediaStore.Video.Media.SIZE)
                    val mimePathColumn =
                        cursor.getColumnIndexOrThrow(MediaStore.Video.Media.MIME_TYPE)
                    while (cursor.moveToNext()) {
                        val path = cursor.getString(
                            cursor.getColumnIndexOrThrow(MediaStore.MediaColumns.DATA)
                        )
                        val size = cursor.getLong(sizeColumn)
                        if (size <= 0 || !File(path).exists()) {
                            continue
                        }
                        val mimeType = cursor.getString(mimePathColumn)
                        val contentUri: Uri = ContentUris.withAppendedId(
                            collection, cursor.getLong(idColumn)
                        )
                        list.add(MediaItem(contentUri, mimeType))
                    }
                    videoLiveData.postValue(Pair(reload, list))
                }) {
                    // the page advances even if reading the cursor failed
                    currentVideoPage++
                    cursor.close()
                }
            }
        } }
    }

    /**
     * With the default reload true each call restarts from the first page; passing false fetches
     * the next page. Any type other than 0 or 1 starts both loads, which run in separate
     * coroutines and post to their own LiveData in no fixed order.
     */
    fun loadMedia(contentResolver: ContentResolver, type: Int, reload: Boolean = true) {
        when (type) {
            // images
            0 -> {
                loadImageLimit(contentResolver, reload)
            }

            // videos
            1 -> {
                loadVideoLimit(contentResolver, reload)
            }

            else -> {
                loadImageLimit(contentResolver, reload)
                loadVideoLimit(contentResolver, reload)
            }
        }
    }

    /**
     * Routes by type the same way as checkPermission but calls the request methods; the outcome
     * likewise reaches statusLiveData through permissionState.
     */
    fun requestPermission(activity: FragmentActivity, type: Int) {
        when (type) {
            // images
            0 -> {
                PermissionManager.INSTANCE.requestImagePermission(activity, permissionState)
            }

            // videos
            1 -> {
                PermissionManager.INSTANCE.requestVideoPermission(activity, permissionState)
            }

            else -> {
                PermissionManager.INSTANCE.requestMediaPermission(activity, permissionState)
            }
        }
    }
}
