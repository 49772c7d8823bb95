/*
 * Consent dialog with a single confirm button. It fills a text view with combined resource
 * strings, hides the refuse button and its spacer, and sizes the button row to suit the
 * orientation. The text view is found lazily through FindViewLazy.
 */
package com.ixriza.sdk.cmp.ixriza.dialog;

import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.ixriza.sdk.cmp.ixriza.R;
import kotlin.math.MathKt;
import kotlin.jvm.internal.Intrinsics;
import com.ixriza.sdk.component.util.FindViewLazy;
import com.ixriza.sdk.component.util.ScreenUtil;
import com.ixriza.sdk.component.util.StringUtil;

import kotlin.Lazy;

public final class ConsentCollectDialog extends BaseConsentDialog {

    @Override
    public int layoutId() {
        return R.layout.fragment_collect;
    }

    private final Lazy collectTvDelegate;

    /**
     * When no view exists yet, the lookup is bound to the dialog itself. Otherwise it is bound to
     * the current root view. In both cases the TextView is only looked up on the first
     * getCollectTv call.
     */
    public ConsentCollectDialog() {
        Lazy lazy;
        int viewId  = R.id.collectTv;
        if (getView() == null) {
            lazy = (Lazy) (new FindViewLazy(this, viewId));
        } else {
            View rootView = this.getView();

            Intrinsics.checkNotNull(rootView);
            lazy = (Lazy) (new FindViewLazy(rootView, viewId));
        }

        this.collectTvDelegate = lazy;
    }

    @Override
    public void doBusiness() {
        TextView collectTv = this.getCollectTv();
        if (collectTv != null) {
            // The text comes from StringUtil.documentReplace applied to the auth string and the
            // collect string.
            collectTv.setText(StringUtil.documentReplace(this.getResources().getString(R.string.sdk_cmp_checkbox_auth), this.getResources().getString(R.string.sdk_cmp_checkbox_collect)));
        }

        // Hiding both the refuse button and the spacer leaves the confirm button alone in the row.
        View hiddenView = this.getRefuseTx();
        if (hiddenView != null) {
            hiddenView.setVisibility(View.GONE);
        }

        hiddenView = this.getSpacer();
        if (hiddenView != null) {
            hiddenView.setVisibility(View.GONE);
        }

        View btLl = this.getBtLl();
        if (btLl != null) {
            ViewGroup.LayoutParams layoutParams = btLl.getLayoutParams();
            if (layoutParams != null) {
                // In landscape the width is shortEdge divided by dialogRatio, scaled by 170/390
                // and rounded. For example, 1080 / 1.5 = 720 and 720 × 170 / 390 ≈ 313.8, which
                // gives 314 px. In portrait the width is a fixed 180 dp converted to pixels.
                layoutParams.width = ScreenUtil.isLandscape(this.requireContext()) ? MathKt.roundToInt((float) this.getShortEdge() / this.getDialogRatio() * (float) 170 / (float) 390) : ScreenUtil.dp2px(this.requireContext(), (float) 180);
            }
        }

        TextView confirmTx = this.getConfirmTx();
        if (confirmTx != null) {
            confirmTx.setText(this.getResources().getString(R.string.sdk_confirm_button));
        }

    }

    @Override
    public boolean withMask() {
        return false;
    }

    @Override
    public boolean withEnterAnimation() {
        return false;
    }

    private final TextView getCollectTv() {
        return (TextView) this.collectTvDelegate.getValue();
    }

}
