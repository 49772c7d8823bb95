/*
 * Runs as a fragment with no UI that, once created, opens a media picker for photos, videos or
 * both and passes what the user chose to MediaManager.onMediaResult, or to CropHelper when
 * cropping is asked for. The arguments bundle sets the media type, multi-select, the maximum count
 * and cropping. onCreate must register the result launchers before any pick method launches one.
 * The Google photo picker or the generic content picker is chosen once, from the Play services
 * version. Below Android Q the image permission is requested first, and a denial removes the
 * fragment.
 */
package com.ixriza.sdk.media.picker

import android.app.Activity
import android.content.Intent
import android.net.Uri
import android.os.Build
import android.os.Bundle
import android.provider.MediaStore
import android.text.TextUtils
import androidx.activity.result.ActivityResultLauncher
import androidx.activity.result.PickVisualMediaRequest
import androidx.activity.result.contract.ActivityResultContracts
import androidx.fragment.app.Fragment
import com.ixriza.sdk.component.permission.v2.IPermissionState
import com.ixriza.sdk.component.permission.v2.PermissionManager
import com.ixriza.sdk.component.util.DeviceUtil
import com.ixriza.sdk.component.util.FragmentUtil
import com.ixriza.sdk.component.util.tryCatch
import com.ixriza.sdk.component.util.tryCatchWithReturn
import com.ixriza.sdk.media.MediaManager
import com.ixriza.sdk.media.helper.CropHelper
import com.ixriza.sdk.media.picker.util.UriToPathUtils

class PickerFragment : Fragment() {

    /**
     * 0 picks photos and 1 picks videos; any other value, including the default 2 used when
     * arguments are absent, picks both.
     */
    private val pickerType: Int by lazy {
        arguments?.getInt("PICKER_KEY", 2) ?: 2
    }
    private val multiChoose: Boolean by lazy {
        arguments?.getBoolean("MULTI_KEY", false) ?: false
    }
    /**
     * Multi-select is used only when this is above 1, and multi results are cut down to this many.
     */
    private val maxChooseCount: Int by lazy {
        arguments?.getInt("MAX_SELECT_KEY", Int.MAX_VALUE) ?: Int.MAX_VALUE
    }
    /**
     * Only the launchers for the chosen picker path are registered, so the others stay null and
     * their ?.launch calls do nothing.
     */
    private var pickMedia: ActivityResultLauncher<PickVisualMediaRequest>? = null
    private var pickMultipleMedia: ActivityResultLauncher<PickVisualMediaRequest>? = null
    private var picker: ActivityResultLauncher<String>? = null
    private val isAndroidQ = Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q

    // Falls back to the system picker when Google Play services is missing, too old, or its version can't be read
    private val useSystemPicker: Boolean by lazy {
        tryCatchWithReturn {
            val gmsVersion = DeviceUtil.getGmsVersion(requireContext())
            // A version of "23.4.1" gives major 23, which is below 25, so the system picker is
            // used, while "25.0" selects the Google picker. If the wrapper returns null, the elvis
            // below also selects the system picker.
            return@tryCatchWithReturn if (TextUtils.isEmpty(gmsVersion)) true else gmsVersion.split(".").first().toInt() < 25
        } ?: true
    }

    /**
     * The multi-select test matches the one in initGooglePicker, so each pick method finds its
     * launcher registered on the Google path.
     */
    private fun chooseMedia() {
        when (pickerType) {
            0 -> {
                if (multiChoose && maxChooseCount > 1) {
                    pickMultiplePhotos()
                } else {
                    pickPhoto()
                }
            }
            1 -> {
                if (multiChoose && maxChooseCount > 1) {
                    pickMultipleVideos()
                } else {
                    pickVideo()
                }
            }
            else -> {
                if (multiChoose && maxChooseCount > 1) {
                    pickMultipleMedia()
                } else {
                    pickMedia()
                }
            }
        }
    }

    /**
     * An empty list, as when the user cancels, reports nothing.
     */
    private fun handleMediaResult(uris: List<Uri>) {
        if (uris.isNotEmpty()) {
            onMultiMediaSelected(uris)
        }
    }

    private fun initGooglePicker() {
        if (multiChoose && maxChooseCount > 1) {
            // The photo picker refuses a limit above the platform's, so the count is capped there.
            val limit = if (ActivityResultContracts.PickVisualMedia.isPhotoPickerAvailable()) minOf(maxChooseCount, MediaStore.getPickImagesMaxLimit()) else maxChooseCount
            // For example, a request for 500 on a device whose limit is 100 registers the picker
            // with 100.
            pickMultipleMedia = registerForActivityResult(ActivityResultContracts.PickMultipleVisualMedia(limit)) { uris ->
                handleMediaResult(uris)
            }
        } else {
            // This launcher also serves multiChoose with a maximum of 1, and that single URI is
            // still reported through the multi-select result.
            pickMedia = registerForActivityResult(ActivityResultContracts.PickVisualMedia()) { uri ->
                when {
                    uri != null && multiChoose -> {
                        onMultiMediaSelected(listOf(uri))
                    }
                    uri != null -> {
                        onMediaSelected(uri)
                    }
                }
            }
        }
    }

    private fun initMediaPickers() {
        if (useSystemPicker) {
            initSystemPicker()
        } else {
            initGooglePicker()
        }
    }

    private fun initSystemPicker() {
        // GetMultipleContents takes no count, so the cap is applied only later by take in
        // onMultiMediaSelected.
        picker = if (multiChoose) {
            registerForActivityResult(ActivityResultContracts.GetMultipleContents()) { uris ->
                handleMediaResult(uris)
            }
        } else {
            registerForActivityResult(ActivityResultContracts.GetContent()) { uri ->
                when {
                    uri != null -> {
                        onMediaSelected(uri)
                    }
                }
            }
        }
    }

    private fun onMediaSelected(uri: Uri) {
        // Only single selections can be cropped, because multi-select results never reach this
        // method.
        if (arguments != null && arguments!!.getBoolean("CROP_KEY")) {
            CropHelper.getInstance().cropPicture(activity, uri)
        } else {
            // a picked video goes to the video check and compression (51), a picture to its callback (17)
            MediaManager.onMediaResult(requireActivity(), if (pickerType == 1) 51 else 17, Activity.RESULT_OK, Intent().setData(uri))
        }
    }

    private fun onMultiMediaSelected(uris: List<Uri>) {
        // From Q on, URI strings are passed as they are, and older versions convert each URI to a
        // file path.
        val path = uris.take(maxChooseCount).map {
            if (isAndroidQ) {
                it.toString()
            } else {
                UriToPathUtils.INSTANCE.getPath(requireContext(), it)
            }
        }
        MediaManager.onMediaResult(requireActivity(), 68, Activity.RESULT_OK,
            Intent().putStringArrayListExtra("INTENT_EXTRA_MULTI_CHOOSE", ArrayList(path)))
    }

    private fun pickMedia() {
        if (useSystemPicker) {
            picker?.launch("*/*")
        } else {
            pickMedia?.launch(PickVisualMediaRequest(ActivityResultContracts.PickVisualMedia.ImageAndVideo))
        }
    }

    private fun pickMultipleMedia() {
        if (useSystemPicker) {
            picker?.launch("*/*")
        } else {
            pickMultipleMedia?.launch(PickVisualMediaRequest(ActivityResultContracts.PickVisualMedia.ImageAndVideo))
        }
    }

    private fun pickMultiplePhotos() {
        if (useSystemPicker) {
            picker?.launch("image/*")
        } else {
            pickMultipleMedia?.launch(PickVisualMediaRequest(ActivityResultContracts.PickVisualMedia.ImageOnly))
        }
    }

    private fun pickMultipleVideos() {
        if (useSystemPicker) {
            picker?.launch("video/*")
        } else {
            pickMultipleMedia?.launch(PickVisualMediaRequest(ActivityResultContracts.PickVisualMedia.VideoOnly))
        }
    }

    private fun pickPhoto() {
        if (useSystemPicker) {
            picker?.launch("image/*")
        } else {
            pickMedia?.launch(PickVisualMediaRequest(ActivityResultContracts.PickVisualMedia.ImageOnly))
        }
    }

    private fun pickVideo() {
        if (useSystemPicker) {
            picker?.launch("video/*")
        } else {
            pickMedia?.launch(PickVisualMediaRequest(ActivityResultContracts.PickVisualMedia.VideoOnly))
        }
    }

    private fun requestPermissionAndChooseMedia() {
        // Q and later skip the permission request and open the picker directly.
        if (isAndroidQ) {
            chooseMedia()
        } else {
            PermissionManager.INSTANCE.requestImagePermission(requireActivity(), object : IPermissionState {
                override fun onGrantedAll() {
                    chooseMedia()
                }

                override fun onGrantedPartial() {
                }

                override fun onDenied(permissions: List<String>) {
                    // Removing the fragment ends the flow without opening a picker.
                    with(FragmentUtil) { this@PickerFragment.remove() }
                }
            })
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Launchers must be registered before the picker is launched, and registering them during
        // onCreate keeps them within the fragment lifecycle.
        tryCatch {
            initMediaPickers()
            requestPermissionAndChooseMedia()
        }
    }
}
