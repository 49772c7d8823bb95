/*
 * Builds a screen from a common layout that has a header area and a content area, placed inside
 * the notch wrapper of the parent class. onCreateActivity first applies the game language, then
 * fills the header from getHeaderView and the content from getContentLayoutResId. The default
 * header provides a back button that finishes the activity and a title view that both setTitle
 * overloads write to.
 */
package com.ixriza.sdk.core.widget.activity;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.ixriza.sdk.core.IxriZaCore;
import com.ixriza.sdk.core.R;
import com.ixriza.sdk.core.util.LanguageUtil;

public abstract class BaseSDKActivity extends BaseActivity {

    protected RelativeLayout rootContainer;

    protected FrameLayout headerContainer;

    protected FrameLayout contentContainer;

    private TextView defaultHeaderTitleView;

    public abstract int getContentLayoutResId();

    @Override
    public void onCreateActivity(Bundle savedInstanceState) {
        // Runs before any inflation in this method.
        LanguageUtil.updateLanguage(this, IxriZaCore.getGameLanguage());
        // Goes through the parent setContentView, so this layout is placed inside the notch
        // content container.
        setContentView(R.layout.omt_sdk_base_activity);

        rootContainer = findViewById(R.id.root_container);
        headerContainer = findViewById(R.id.header_container);
        contentContainer = findViewById(R.id.content_container);

        View headerView = getHeaderView();
        // A null header leaves the header container empty, with whatever visibility the layout
        // gives it.
        if (headerView != null) {
            headerContainer.addView(headerView);
            headerContainer.setVisibility(needShowHeader() ? View.VISIBLE : View.GONE);
        }

        int contentLayoutResId = getContentLayoutResId();
        // A value of zero or less means no content layout; -1, -1 are MATCH_PARENT for width and
        // height.
        if (contentLayoutResId > 0) {
            View contentView = LayoutInflater.from(this).inflate(
                    contentLayoutResId, null);
            contentView.setLayoutParams(new ViewGroup.LayoutParams(-1, -1));
            contentContainer.addView(contentView);
        }
    }

    public void hideHeaderContainer() {
        headerContainer.setVisibility(View.GONE);
    }

    public void showHeaderContainer() {
        headerContainer.setVisibility(View.VISIBLE);
    }

    /**
     * 是否展示Header
     */
    public boolean needShowHeader() {
        return true;
    }

    public boolean needShowHeaderBackBtn() {
        return true;
    }

    /**
     * Subclasses may return their own view or null. If they do not call this version,
     * defaultHeaderTitleView stays null and setTitle falls back to the window title.
     */
    public View getHeaderView() {
        View header = LayoutInflater.from(this).inflate(
                R.layout.omt_sdk_base_activity_header, null);
        defaultHeaderTitleView = header.findViewById(R.id.header_title);
        ImageView backBtn = header.findViewById(R.id.header_back_btn);
        backBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                handleHeaderViewBackBtnClick();
            }
        });
        // The button is hidden, not removed, so its click listener stays attached.
        backBtn.setVisibility(needShowHeaderBackBtn() ? View.VISIBLE : View.GONE);
        return header;
    }

    public void handleHeaderViewBackBtnClick() {
        finish();
    }

    @Override
    public void setTitle(CharSequence title) {
        // Before onCreateActivity has built the header, or with a custom header, the title goes to
        // the activity window instead.
        if (defaultHeaderTitleView != null) {
            defaultHeaderTitleView.setText(title);
        } else {
            super.setTitle(title);
        }
    }

    @Override
    public void setTitle(int resId) {
        // Same routing as the CharSequence overload, using a string resource id.
        if (defaultHeaderTitleView != null) {
            defaultHeaderTitleView.setText(resId);
        } else {
            super.setTitle(resId);
        }
    }
}
