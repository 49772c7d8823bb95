package com.ixriza.sdk.media.helper;

import android.app.Activity;
import android.content.Intent;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentManager;

import com.ixriza.sdk.media.MediaManager;

/**
 * A view-less fragment on the game's activity that starts the camera and the crop screen, so their
 * results come back to the media code (MediaManager.onMediaResult) without the game's activity
 * forwarding them.
 */
public class MediaResultFragment extends Fragment {

    private static final String TAG = "MediaResultFragment";

    /** The fragment on this activity, added first if it has none. */
    public static MediaResultFragment of(Activity activity) {
        FragmentManager manager = ((FragmentActivity) activity).getSupportFragmentManager();
        Fragment fragment = manager.findFragmentByTag(TAG);
        if (fragment instanceof MediaResultFragment) {
            return (MediaResultFragment) fragment;
        }
        MediaResultFragment added = new MediaResultFragment();
        manager.beginTransaction().add(added, TAG).commitNow();
        return added;
    }

    /** Starts the intent; its result goes to MediaManager.onMediaResult under requestCode. */
    public static void start(Activity activity, Intent intent, int requestCode) {
        of(activity).startActivityForResult(intent, requestCode);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        MediaManager.onMediaResult(requireActivity(), requestCode, resultCode, data);
    }
}
