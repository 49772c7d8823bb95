/*
 * Base screen for editing the account's phone number. It holds lazily resolved references to a tip
 * button, an area-and-mobile input, two checkboxes and the row around one of them, and wires them
 * up in initContentView. Subclasses must supply initStubView, which initContentView calls last,
 * and may override showTipButton to reveal the tip button. Each getter resolves its view on first
 * use and may return null.
 */
package com.ixriza.sdk.user.ui.setting.accountinfo.phone;

import android.view.View;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.LinearLayout;
import android.widget.TextView;

import kotlin.jvm.internal.Intrinsics;
import com.ixriza.sdk.component.util.FindViewLazy;
import com.ixriza.sdk.user.base.R;
import com.ixriza.sdk.user.base.StringFog;
import com.ixriza.sdk.user.base.widget.AreaMobileInputView;
import com.ixriza.sdk.user.ui.setting.accountinfo.PersonalInfoModifyBaseFragment;

import kotlin.Lazy;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

public abstract class PersonalInfoModifyPhoneBaseFragment extends PersonalInfoModifyBaseFragment {
    /**
     * Each delegate is a kotlin Lazy, so the view is looked up on the first getValue call and the
     * same reference is returned on every later call.
     */
    private final Lazy accountTipButtonTv$delegate;
    private final Lazy llArea$delegate;
    private final Lazy modifyBindMobileCb$delegate;
    private final Lazy modifyMobileCb$delegate;
    private final Lazy modifyMobileCbLl$delegate;
    /**
     * Protected and also exposed through getKEY_FROM, so subclasses and outside callers read the
     * same key.
     */
    protected final String KEY_FROM = StringFog.decrypt("", "");

    public PersonalInfoModifyPhoneBaseFragment() {
        // Views are looked up lazily, from the fragment itself until a view exists
        if (this.getView() == null) {
            // getView() is called again before each field, so each delegate picks its source on
            // its own; once a view exists, the lookup is done on that view instead of the
            // fragment.
            this.accountTipButtonTv$delegate = new FindViewLazy<TextView>(this, R.id.accountTipButtonTv);
        } else {
            View view = this.getView();
            // checkNotNull throws at once if getView() returns null on this second call, even
            // though the check just before saw a view.
            Intrinsics.checkNotNull(view);
            this.accountTipButtonTv$delegate = new FindViewLazy<TextView>(view, R.id.accountTipButtonTv);
        }
        if (this.getView() == null) {
            this.llArea$delegate = new FindViewLazy<AreaMobileInputView>(this, R.id.llArea);
        } else {
            View view = this.getView();
            Intrinsics.checkNotNull(view);
            this.llArea$delegate = new FindViewLazy<AreaMobileInputView>(view, R.id.llArea);
        }
        if (this.getView() == null) {
            this.modifyBindMobileCb$delegate = new FindViewLazy<CheckBox>(this, R.id.modifyBindMobileCb);
        } else {
            View view = this.getView();
            Intrinsics.checkNotNull(view);
            this.modifyBindMobileCb$delegate = new FindViewLazy<CheckBox>(view, R.id.modifyBindMobileCb);
        }
        if (this.getView() == null) {
            this.modifyMobileCb$delegate = new FindViewLazy<CheckBox>(this, R.id.modifyMobileCb);
        } else {
            View view = this.getView();
            Intrinsics.checkNotNull(view);
            this.modifyMobileCb$delegate = new FindViewLazy<CheckBox>(view, R.id.modifyMobileCb);
        }
        if (this.getView() == null) {
            this.modifyMobileCbLl$delegate = new FindViewLazy<LinearLayout>(this, R.id.modifyMobileCbLl);
        } else {
            View view = this.getView();
            Intrinsics.checkNotNull(view);
            this.modifyMobileCbLl$delegate = new FindViewLazy<LinearLayout>(view, R.id.modifyMobileCbLl);
        }
    }

    private final LinearLayout getModifyMobileCbLl() {
        return (LinearLayout)this.modifyMobileCbLl$delegate.getValue();
    }

    @Nullable
    public final TextView getAccountTipButtonTv() {
        return (TextView)this.accountTipButtonTv$delegate.getValue();
    }

    @NotNull
    public final String getKEY_FROM() {
        return this.KEY_FROM;
    }

    @Nullable
    public final AreaMobileInputView getLlArea() {
        return (AreaMobileInputView)this.llArea$delegate.getValue();
    }

    @Nullable
    public final CheckBox getModifyBindMobileCb() {
        return (CheckBox)this.modifyBindMobileCb$delegate.getValue();
    }

    @Nullable
    public final CheckBox getModifyMobileCb() {
        return (CheckBox)this.modifyMobileCb$delegate.getValue();
    }

    public abstract void initStubView();

    @Override
    public void initContentView() {
        this.setNavigationTitle(-1, R.string.sdk_uc_setting_info_mobile);
        View view = this.getAccountTipButtonTv();
        if (view != null) {
            // 0 and 8 are View.VISIBLE and View.GONE. With the default showTipButton returning
            // false, the button is removed from the layout, not merely made invisible.
            view.setVisibility(this.showTipButton() ? 0 : 8);
        }
        // The same local is reused for the row. If the row is null, no listener is attached.
        if ((view = (View)this.getModifyMobileCbLl()) != null) {
            // Tapping the row toggles the checkbox
            view.setOnClickListener(v -> {
                CompoundButton modifyMobileCb = this.getModifyMobileCb();
                if (modifyMobileCb != null) {
                    // setChecked fires the checkbox's own change listeners just as a direct tap
                    // would. If the checkbox is missing, tapping the row does nothing.
                    modifyMobileCb.setChecked(!modifyMobileCb.isChecked());
                }
            });
        }
        // Runs last, after the title, tip button and row listener are in place, so subclass setup
        // can rely on them or change them.
        this.initStubView();
    }

    /**
     * Defaults to false. Override it to return true to keep the tip button visible.
     */
    public boolean showTipButton() {
        return false;
    }
}
