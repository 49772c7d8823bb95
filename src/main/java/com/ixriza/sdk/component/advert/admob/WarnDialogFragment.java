/*
 * Shows a warning dialog with a title, content text, a confirm button and an optional cancel
 * button. Callers fill the text, gravity and actions through the setters before the view exists,
 * because onViewCreated reads those fields once to fill the views and the setters only assign
 * fields. Each view is found lazily in the inflated layout through requireView, so the private
 * getters work only after onCreateView has returned a view. Confirm runs its action without
 * closing the dialog, while cancel dismisses first and then runs its action. onResume sizes the
 * root to wrap its content in height and to a share of the screen width.
 */
package com.ixriza.sdk.component.advert.admob;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import androidx.fragment.app.FragmentActivity;

import com.ixriza.sdk.user.base.StringFog;
import com.ixriza.sdk.user.base.util.ResourceUtilKt;
import com.ixriza.sdk.user.ui.BaseDialogFragment;

import kotlin.Lazy;
import kotlin.LazyKt;
import kotlin.Unit;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.functions.Function0;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

public final class WarnDialogFragment extends BaseDialogFragment {

    /**
     * Resolved on the first getContentView call and then reused by the Lazy for the rest of this
     * instance.
     */
    @NotNull
    public final Lazy contentView = LazyKt.lazy(() -> createContentView(this));

    @NotNull
    public final Lazy titleView = LazyKt.lazy(() -> createTitleView(this));

    /**
     * Zero keeps the layout's own gravity, because onViewCreated applies only a nonzero value.
     */
    public int gravity;

    @NotNull
    public final Lazy confirmButton = LazyKt.lazy(() -> createConfirmButton(this));

    @Nullable
    public String confirmText;

    /**
     * When null, a confirm click does nothing.
     */
    @Nullable
    public Function0<Unit> confirmAction;

    @NotNull
    public final Lazy cancelButton = LazyKt.lazy(() -> createCancelButton(this));

    /**
     * Null or empty hides the cancel button and the driver view.
     */
    @Nullable
    public String cancelText;

    @NotNull
    public final Lazy rootLayout = LazyKt.lazy(() -> createRootLayout(this));

    @NotNull
    public final Lazy driverView = LazyKt.lazy(() -> createDriverView(this));

    @Nullable
    public String title;

    @Nullable
    public String content;

    @Nullable
    public Function0<Unit> cancelAction;

    public static final View createRootLayout(WarnDialogFragment fragment) {
        return fragment.requireView().findViewById(com.ixriza.sdk.user.base.R.id.llRoot);
    }

    public static final void onCancelClick(WarnDialogFragment fragment, View view) {
        fragment.closeDialog();
    }

    /**
     * Only invokes the action. Nothing here dismisses the dialog, so the action has to close it if
     * that is wanted.
     */
    public static final void onConfirmClick(WarnDialogFragment fragment, View view) {
        Function0<Unit> action = fragment.confirmAction;
        if (action != null) {
            action.invoke();
        }
    }

    public static final TextView createContentView(WarnDialogFragment fragment) {
        return (TextView) fragment.requireView().findViewById(com.ixriza.sdk.user.base.R.id.tvContent);
    }

    public static final TextView createDriverView(WarnDialogFragment fragment) {
        return (TextView) fragment.requireView().findViewById(com.ixriza.sdk.user.base.R.id.tvDriver);
    }

    public static final TextView createTitleView(WarnDialogFragment fragment) {
        return (TextView) fragment.requireView().findViewById(com.ixriza.sdk.user.base.R.id.tvTitle);
    }

    public static final Button createCancelButton(WarnDialogFragment fragment) {
        return (Button) fragment.requireView().findViewById(com.ixriza.sdk.user.base.R.id.btnCancel);
    }

    public static final Button createConfirmButton(WarnDialogFragment fragment) {
        return (Button) fragment.requireView().findViewById(com.ixriza.sdk.user.base.R.id.btnConfirm);
    }

    public final void setTitle(@NotNull String title) {
        Intrinsics.checkNotNullParameter(title, StringFog.decrypt("", ""));
        this.title = title;
    }

    public final void setContent(@NotNull String content) {
        Intrinsics.checkNotNullParameter(content, StringFog.decrypt("", ""));
        this.content = content;
    }

    public final void setGravity(int gravity) {
        this.gravity = gravity;
    }

    /**
     * Text and action are set together. A click on the shown button later dismisses the dialog and
     * then calls this action.
     */
    public final void setCancel(@NotNull String cancelText, @NotNull Function0<Unit> cancelAction) {
        Intrinsics.checkNotNullParameter(cancelText, StringFog.decrypt("", ""));
        Intrinsics.checkNotNullParameter(cancelAction, StringFog.decrypt("", ""));
        this.cancelText = cancelText;
        this.cancelAction = cancelAction;
    }

    public final void setConfirm(@NotNull String confirmText, @NotNull Function0<Unit> confirmAction) {
        Intrinsics.checkNotNullParameter(confirmText, StringFog.decrypt("", ""));
        Intrinsics.checkNotNullParameter(confirmAction, StringFog.decrypt("", ""));
        this.confirmText = confirmText;
        this.confirmAction = confirmAction;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Style 1 is DialogFragment's no-title style, combined with the library theme.
        this.setStyle(1, com.ixriza.sdk.user.base.R.style.uc_dialogFragment_theme);
    }

    @Override
    @Nullable
    public View onCreateView(@NotNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        Intrinsics.checkNotNullParameter(inflater, StringFog.decrypt("", ""));
        return inflater.inflate(com.ixriza.sdk.user.base.R.layout.uc_common_warn_dialog, container, false);
    }

    @Override
    public void onResume() {
        super.onResume();
        // -2 is WRAP_CONTENT, so the root's height follows its content. The same params object is
        // read again below for the width.
        ViewGroup.LayoutParams heightParams = this.getRootLayout().getLayoutParams();
        if (heightParams != null) {
            heightParams.height = -2;
        }

        ViewGroup.LayoutParams widthParams = this.getRootLayout().getLayoutParams();
        if (widthParams != null) {
            // The width comes from getDialogWidth, which depends on the screen width and
            // orientation at the time of the resume.
            widthParams.width = this.getDialogWidth();
        }

    }

    @Override
    public void onViewCreated(@NotNull View view, @Nullable Bundle savedInstanceState) {
        Intrinsics.checkNotNullParameter(view, StringFog.decrypt("", ""));
        super.onViewCreated(view, savedInstanceState);
        TextView contentText = this.getContentView();
        contentText.setText(this.content);
        int contentGravity = this.gravity;
        // Gravity is applied only to the content text. The title keeps its layout gravity.
        if (contentGravity != 0) {
            contentText.setGravity(contentGravity);
        }

        TextView titleText = this.getTvTitle();
        CharSequence currentTitle = this.title;
        // Hidden only for an empty title; a null title leaves the view visible.
        titleText.setVisibility(currentTitle != null && currentTitle.length() == 0 ? 8 : 0);
        titleText.setText(this.title);
        // 0 is the simple break strategy, which fills each line greedily instead of balancing the
        // line lengths.
        this.getContentView().setBreakStrategy(0);

        Button confirm = this.getConfirmButton();
        confirm.setText(this.confirmText);
        confirm.setOnClickListener(it -> onConfirmClick(this, it));
        Button cancel = this.getCancelButton();
        // An empty cancel text leaves the button GONE with no listener, so cancelAction can never
        // fire from this button.
        if (TextUtils.isEmpty(this.cancelText)) {
            cancel.setVisibility(View.GONE);
        } else {
            cancel.setVisibility(View.VISIBLE);
            cancel.setText(this.cancelText);
            cancel.setOnClickListener(it -> onCancelClick(this, it));
        }

        // The driver view is visible (0) only when both the cancel text and the confirm text are
        // non-empty, and is otherwise GONE (8).
        this.getDriverView().setVisibility(!TextUtils.isEmpty(this.cancelText) && !TextUtils.isEmpty(this.confirmText) ? 0 : 8);
    }

    private final void closeDialog() {
        // Dismissing with state loss allowed still works after the activity has saved its state.
        // The dialog is closed before the cancel action runs.
        this.dismissAllowingStateLoss();
        Function0<Unit> action = this.cancelAction;
        if (action != null) {
            action.invoke();
        }

    }

    private final TextView getContentView() {
        Object value = this.contentView.getValue();
        // Throws if findViewById found no view with that id in the inflated layout.
        Intrinsics.checkNotNullExpressionValue(value, StringFog.decrypt("", ""));
        return (TextView) value;
    }

    private final TextView getTvTitle() {
        Object value = this.titleView.getValue();
        Intrinsics.checkNotNullExpressionValue(value, StringFog.decrypt("", ""));
        return (TextView) value;
    }

    private final Button getConfirmButton() {
        Object value = this.confirmButton.getValue();
        Intrinsics.checkNotNullExpressionValue(value, StringFog.decrypt("", ""));
        return (Button) value;
    }

    public final Button getCancelButton() {
        Object value = this.cancelButton.getValue();
        Intrinsics.checkNotNullExpressionValue(value, StringFog.decrypt("", ""));
        return (Button) value;
    }

    private final View getRootLayout() {
        Object value = this.rootLayout.getValue();
        Intrinsics.checkNotNullExpressionValue(value, StringFog.decrypt("", ""));
        return (View) value;
    }

    public final TextView getDriverView() {
        Object value = this.driverView.getValue();
        Intrinsics.checkNotNullExpressionValue(value, StringFog.decrypt("", ""));
        return (TextView) value;
    }

    private final int getDialogWidth() {
        FragmentActivity activity = this.requireActivity();
        Intrinsics.checkNotNullExpressionValue(activity, StringFog.decrypt("", ""));
        // In portrait a 1080 px screen gives 1080 * 0.81 = 874.8, and the int cast truncates it to
        // 874. In landscape the factor is 0.41, so the same 1080 px gives 442.
        return (int) ((double) ResourceUtilKt.getScreenWidth(activity) * (ResourceUtilKt.isLandscape(this) ? 0.41 : 0.81));
    }
}
