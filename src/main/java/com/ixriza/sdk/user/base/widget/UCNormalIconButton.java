/*
 * A LinearLayout compound view that inflates an icon and a label, centered, and configures them
 * from XML attributes or the public setters. It can also follow any number of EditTexts registered
 * through addRelatedEditText. A shared TextWatcher then enables the button only while every
 * still-reachable field has text. The fields are held through weak references, so the button does
 * not keep them alive.
 */
package com.ixriza.sdk.user.base.widget;

import android.content.Context;
import android.content.res.TypedArray;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;

import com.ixriza.sdk.user.base.R;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.List;

/**
 * 中间有icon的按钮
 */
public class UCNormalIconButton extends LinearLayout {

    private int textColor;
    private int iconResId;
    private int iconWidth;
    private int iconHeight;
    private float textSize;
    private String text;
    private boolean isBold;

    private ImageView imageView;
    private TextView textView;

    private List<WeakReference<EditText>> editTextList = new ArrayList<>();

    public UCNormalIconButton(Context context) {
        this(context, null);
    }

    public UCNormalIconButton(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public UCNormalIconButton(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        onCreate(attrs);
    }

    /**
     * Without an AttributeSet the fields keep their Java defaults: the text color is 0 (fully
     * transparent), the text size is 0 and the icon is sized 0 by 0. With attributes, a missing
     * icon width or height falls back to WRAP_CONTENT.
     */
    private void onCreate(AttributeSet attrs) {
        if (attrs != null) {
            TypedArray typedArray = getContext().obtainStyledAttributes(attrs, R.styleable.ucIconButtonStyle);

            try {
                textColor = typedArray.getColor(R.styleable.ucIconButtonStyle_ucIconBtnTextColor, 0);
                text = typedArray.getString(R.styleable.ucIconButtonStyle_ucIconBtnText);
                textSize = typedArray.getDimensionPixelSize(R.styleable.ucIconButtonStyle_ucIconBtnTextSize, 0);
                isBold = typedArray.getBoolean(R.styleable.ucIconButtonStyle_ucIconBtnTextIsBold, false);
                iconResId = typedArray.getResourceId(R.styleable.ucIconButtonStyle_ucIconBtnIcon, 0);
                iconWidth = typedArray.getDimensionPixelSize(R.styleable.ucIconButtonStyle_ucIconWidth, LayoutParams.WRAP_CONTENT);
                iconHeight = typedArray.getDimensionPixelSize(R.styleable.ucIconButtonStyle_ucIconHeight, LayoutParams.WRAP_CONTENT);
            } finally {
                // The TypedArray is recycled in finally so it is returned even if a getter throws.
                typedArray.recycle();
            }
        }

        setGravity(Gravity.CENTER);
        // Inflating with this as the root attaches the layout's views to the button, which the
        // findViewById calls below rely on.
        View.inflate(getContext(), R.layout.uc_center_icon_btn_view, this);
        imageView = (ImageView) findViewById(R.id.ivIcon);
        textView = (TextView) findViewById(R.id.tvName);


        setTextColor(textColor);
        setText(text);
        setTextSize(textSize);
        setTextBold(isBold);
        // An icon id of 0 means no icon attribute was given, so the layout's own image is kept.
        if (iconResId != 0) {
            setIconResource(iconResId);
        }
        setIconSize(iconWidth, iconHeight);
    }

    /**
     * A null argument is ignored. The enabled state is recomputed only when a registered field's
     * text changes, not at registration. Registering the same field twice adds both its entry and
     * the watcher twice.
     */
    public void addRelatedEditText(@Nullable EditText editText) {
        if (editText != null) {
            editTextList.add(new WeakReference<EditText>(editText));
            editText.addTextChangedListener(textWatcher);
        }
    }

    public CharSequence getText() {
        return textView.getText();
    }

    public void setIconResource(int iconResId) {
        imageView.setImageResource(iconResId);
    }

    public void setIconSize(int width, int height) {
        // The cast requires the icon's parent to be a LinearLayout. Width and height are pixels or
        // layout constants such as WRAP_CONTENT.
        LayoutParams layoutParams = (LayoutParams) imageView.getLayoutParams();
        layoutParams.width = width;
        layoutParams.height = height;
        imageView.setLayoutParams(layoutParams);
    }

    public void setText(CharSequence text) {
        // A null or empty text hides the label, so only the icon shows.
        textView.setVisibility(TextUtils.isEmpty(text) ? View.GONE : View.VISIBLE);
        textView.setText(text);
    }

    public void setTextBold(boolean isBold) {
        this.isBold = isBold;
        // Fake bold thickens the drawn strokes on the paint instead of switching to a bold
        // typeface.
        textView.getPaint().setFakeBoldText(this.isBold);
    }

    public void setTextColor(int textColor) {
        textView.setTextColor(textColor);
    }

    public void setTextSize(float textSize) {
        // The pixel unit matches the getDimensionPixelSize values read in onCreate.
        textView.setTextSize(TypedValue.COMPLEX_UNIT_PX, textSize);
    }

    private TextWatcher textWatcher = new TextWatcher() {
        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {

        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {

        }

        @Override
        public void afterTextChanged(Editable s) {
            // If the field just edited is empty, the button is disabled at once; otherwise every
            // registered field is checked. For example, with fields holding "a" and "", typing "b"
            // into the first still leaves the button disabled. Typing into the second then enables
            // it.
            if (TextUtils.isEmpty(s.toString())) {
                setEnabled(false);
            } else {
                for (WeakReference<EditText> editTextWeakReference : editTextList) {
                    // Cleared references are skipped, so a field that has been garbage-collected
                    // no longer blocks enabling.
                    if (editTextWeakReference != null && editTextWeakReference.get() != null) {
                        if (TextUtils.isEmpty(editTextWeakReference.get().getText().toString())) {
                            setEnabled(false);
                            return;
                        }
                    }
                }

                setEnabled(true);
            }
        }
    };
}
