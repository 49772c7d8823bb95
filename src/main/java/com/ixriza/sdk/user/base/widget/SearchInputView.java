/*
 * Inflates uc_common_input_search into this row and hands its EditText to BaseInputView through
 * setEditText. It also overrides the text and focus callbacks of BaseInputView. After each text
 * change it shows or hides the close icon and passes the text on to the afterTextChanged listener
 * as a String. Focus changes go on to the focus listener after the parent has handled them.
 */
package com.ixriza.sdk.user.base.widget;

import android.content.Context;
import android.text.Editable;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;

import com.ixriza.sdk.user.base.R;

/** The search box of the country picker: one line, with a clear button shown while it holds text. */
public class SearchInputView extends BaseInputView {
    private final EditText etSearch;
    private final ImageView ivClose;

    public SearchInputView(Context context) {
        this(context, null, 0);
    }

    public SearchInputView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public SearchInputView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        View.inflate(context, R.layout.uc_common_input_search, this);
        setGravity(Gravity.CENTER_VERTICAL);
        setOrientation(HORIZONTAL);
        etSearch = findViewById(R.id.etSearch);
        ivClose = findViewById(R.id.ivClose);
        setEditText(etSearch);
        // Hidden at the start because the field is empty; onAfterTextChanged shows it once text
        // arrives.
        ivClose.setVisibility(GONE);
        // Clearing to empty text lets onAfterTextChanged hide this icon again.
        ivClose.setOnClickListener(v -> etSearch.setText(""));
    }

    /** The text typed, trimmed. */
    public String getText() {
        // Trimmed, so "  ab " gives "ab" and a field of spaces gives "". The afterTextChanged
        // listener gets the untrimmed text instead.
        return etSearch.getText().toString().trim();
    }

    @Override
    public void onAfterTextChanged(Editable s) {
        super.onAfterTextChanged(s);
        // TextUtils.isEmpty treats null and zero length alike, so both hide the icon; a single
        // space keeps it shown.
        ivClose.setVisibility(TextUtils.isEmpty(s) ? GONE : VISIBLE);
        if (getAfterTextChanged() != null) {
            // The listener gets null when s is null, else the raw text.
            getAfterTextChanged().onAfterTextChanged(s == null ? null : s.toString());
        }
    }

    @Override
    public void onFocusChanged(View v, boolean hasFocus) {
        super.onFocusChanged(v, hasFocus);
        // Called after the parent's handling, and only if a listener is set.
        if (getFocusChangeListener() != null) {
            getFocusChangeListener().onFocusChange(v, hasFocus);
        }
    }
}
