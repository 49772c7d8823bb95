package com.ixriza.sdk.component.util;

import android.view.ActionMode;
import android.view.Menu;
import android.view.MenuItem;
import android.widget.EditText;

/** Helpers for the SDK's views. */
public final class ViewUtil {

    /** An action mode that never starts: no copy, cut, paste or select-all menu. */
    private static final ActionMode.Callback NO_ACTION_MODE = new ActionMode.Callback() {
        @Override
        public boolean onCreateActionMode(ActionMode mode, Menu menu) {
            return false;
        }

        @Override
        public boolean onPrepareActionMode(ActionMode mode, Menu menu) {
            return false;
        }

        @Override
        public boolean onActionItemClicked(ActionMode mode, MenuItem item) {
            return false;
        }

        @Override
        public void onDestroyActionMode(ActionMode mode) {
        }
    };

    private ViewUtil() {
    }

    /** Takes copy, cut and paste from an input (a password box): no long-press menu, no selection. */
    public static void disableCopyAndPaste(EditText editText) {
        if (editText == null) {
            return;
        }
        editText.setLongClickable(false);
        editText.setTextIsSelectable(false);
        editText.setCustomSelectionActionModeCallback(NO_ACTION_MODE);
        editText.setCustomInsertionActionModeCallback(NO_ACTION_MODE);
    }
}
