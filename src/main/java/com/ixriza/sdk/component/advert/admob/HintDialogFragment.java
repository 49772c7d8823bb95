/*
 * Builds a hint dialog with an optional title, a message, a close icon and a confirm button, and
 * it can close itself after five seconds. Callers use showPersistent or showAutoDismiss, which
 * configure a new instance before show(). Then onViewCreated binds the views and builds the timer,
 * onStart starts the timer and onDetach cancels it. Every close path (confirm, close icon, cancel
 * and timer expiry) goes through closeDialog, whose AtomicBoolean guard lets the dismiss and the
 * listener callback run at most once. Message, title and the auto-dismiss flag survive recreation
 * through the saved-instance Bundle; the dismiss listener does not.
 */
package com.ixriza.sdk.component.advert.admob;

import android.content.DialogInterface;
import android.view.Gravity;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.text.Layout;
import android.text.TextPaint;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.core.widget.TextViewCompat;
import androidx.fragment.app.FragmentActivity;

import com.ixriza.sdk.component.util.FindViewLazy;
import com.ixriza.sdk.user.base.R;
import com.ixriza.sdk.user.base.StringFog;
import com.ixriza.sdk.user.base.util.ResourceUtilKt;
import com.ixriza.sdk.user.ui.BaseDialogFragment;

import java.util.concurrent.atomic.AtomicBoolean;

import kotlin.Lazy;
import kotlin.Unit;
import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.JvmStatic;
import kotlin.jvm.functions.Function0;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

/**
 * Used to show some hints, auto disappear in 5s.
 * 用于向用户展示提示信息；开启自动关闭时，对话框会在 5 秒后自动消失。
 */
public final class HintDialogFragment extends BaseDialogFragment {


  /**
   * 计时器，用于控制对话框的自动关闭
   */
  @Nullable public CountDownTimer timer;


  /**
   * 消息内容文本，用于显示对话框中的主要信息
   */
  @Nullable public String message;


  /**
   * 对话框标题
   */
  @Nullable public String title;




  /**
   * 关闭对话框的回调函数，当对话框关闭时触发
   */
  @Nullable public Function0<Unit> onDismissListener;



  /**
   * 自动关闭标志，控制对话框是否在指定时间后自动关闭
   */
  public boolean autoDismiss = true;


  /**
   * Each Lazy view field is a FindViewLazy built in the constructor, and a getter casts its
   * getValue() to the view type.
   */
  @NotNull
  public final Lazy tvTitle;

  @NotNull
  public final Lazy ivClose;

  @NotNull
  public final Lazy tvContent;

  @NotNull
  public final Lazy btnConfirm;

  @NotNull
  public final Lazy llRoot;

    /**
   * 对话框显示持续时间（单位：秒）
   */
  public final long durationMillis = 5L;

  /**
   * Set to true by the first close; because it is never reset, later calls to closeDialog on the
   * same instance return at once.
   */
  @NotNull
  public final AtomicBoolean closed = new AtomicBoolean(false);



  /**
   * Single companion instance; the static showPersistent and showAutoDismiss methods forward to
   * it.
   */
  @NotNull
  public static final HintDialogFragment.Companion Companion = new
          HintDialogFragment.Companion(null);


  public static final class Companion {

    /**
     * The marker argument is ignored; this just calls the no-arg constructor.
     */
    public Companion(DefaultConstructorMarker marker) {
      this();
    }

    /**
     * 缺省参数版本：mask 中对应位被置位时，title 与 onDismissListener 取 null
     */
    public static void showAutoDismissDefault(Companion companion,
                                              String message,
                                              boolean cancelable,
                                              FragmentActivity fragmentActivity,
                                              String title,
                                              Function0 onDismissListener,
                                              int mask,
                                              Object marker) {
      // Mask value 0x08 replaces title with null and 0x10 replaces the listener with null; e.g.
      // mask 0x18 shows the dialog with neither, and mask 0 passes both through. The marker is
      // unused.
      companion.showAutoDismiss(message, cancelable, fragmentActivity,
              (mask & 8) != 0 ? null : title,
              (mask & 0x10) != 0 ? null : onDismissListener);
    }

    /**
     * 缺省参数版本：mask 中对应位被置位时，title 与 onDismissListener 取 null
     */
    public static void showPersistentDefault(Companion companion,
                                             String message,
                                             boolean cancelable,
                                             FragmentActivity fragmentActivity,
                                             String title,
                                             Function0 onDismissListener,
                                             int mask,
                                             Object marker) {
      // Same mask rule as above; e.g. mask 0x08 keeps the listener but passes a null title.
      companion.showPersistent(message, cancelable, fragmentActivity,
              (mask & 8) != 0 ? null : title,
              (mask & 0x10) != 0 ? null : onDismissListener);
    }

    /**
     * 展示一个不会自动消失的对话框
     * @param message 消息内容文本
     * @param cancelable 是否可取消
     * @param fragmentActivity dialog 展示的容器
     * @param title 标题（可以为 null）
     * @param onDismissListener 消失时的回调（可以为 null）
     */
    @JvmStatic
    public final void showPersistent(@NotNull String message,
                                     boolean cancelable,
                                     @NotNull FragmentActivity fragmentActivity,
                                     @Nullable String title,
                                     @Nullable Function0<Unit> onDismissListener) {
      // Only message and activity are null-checked; title and listener may be null.
      Intrinsics.checkNotNullParameter(message, StringFog.decrypt("", ""));
      Intrinsics.checkNotNullParameter(fragmentActivity, StringFog.decrypt("", ""));
      // A fresh instance for every call, so closed starts false and each dialog shown this way
      // closes exactly once.
      HintDialogFragment fragment = new HintDialogFragment();
      fragment.setCancelable(cancelable);
      HintDialogFragment.accessSetMessage(fragment, message);
      HintDialogFragment.accessSetTitle(fragment, title);
      // With autoDismiss false, onViewCreated builds no timer, so the dialog stays open until the
      // user confirms, closes or cancels it.
      HintDialogFragment.accessSetAutoDismiss(fragment, false);
      HintDialogFragment.accessSetOnDismissListener(fragment, onDismissListener);
      // The fields must be set before show(), because onViewCreated reads them later, when the
      // view is built.
      fragment.show(fragmentActivity.getSupportFragmentManager(),
              StringFog.decrypt("", ""));
    }


    /**
     * 展示一个自动消失的对话框
     * @param message 消息内容文本
     * @param cancelable 是否可取消
     * @param fragmentActivity dialog 展示的容器
     * @param title 标题（可以为 null）
     * @param onDismissListener 消失时的回调（可以为null）
     */
    @JvmStatic
    public final void showAutoDismiss(@NotNull String message,
                                      boolean cancelable,
                                      @NotNull FragmentActivity fragmentActivity,
                                      @Nullable String title,
                                      @Nullable Function0<Unit> onDismissListener) {
      Intrinsics.checkNotNullParameter(message, StringFog.decrypt("", ""));
      Intrinsics.checkNotNullParameter(fragmentActivity, StringFog.decrypt("", ""));
      // Unlike showPersistent, autoDismiss keeps its default of true, so onViewCreated builds a
      // five-second timer.
      HintDialogFragment fragment = new HintDialogFragment();
      fragment.setCancelable(cancelable);
      HintDialogFragment.accessSetMessage(fragment, message);
      HintDialogFragment.accessSetTitle(fragment, title);
      HintDialogFragment.accessSetOnDismissListener(fragment, onDismissListener);
      fragment.show(fragmentActivity.getSupportFragmentManager(),
              StringFog.decrypt("", ""));
    }

    public Companion() {
    }
  }


  /**
   * Static entry point with the same arguments and rules as Companion.showPersistent.
   */
  @JvmStatic
  public static final void showPersistent(@NotNull String message,
                                          boolean cancelable,
                                          @NotNull FragmentActivity fragmentActivity,
                                          @Nullable String title,
                                          @Nullable Function0<Unit> onDismissListener) {
    Companion.showPersistent(message, cancelable, fragmentActivity, title, onDismissListener);
  }

  @JvmStatic
  public static final void showAutoDismiss(@NotNull String message,
                                           boolean cancelable,
                                           @NotNull FragmentActivity fragmentActivity,
                                           @Nullable String title,
                                           @Nullable Function0<Unit> onDismissListener) {
    Companion.showAutoDismiss(message, cancelable, fragmentActivity, title, onDismissListener);
  }

  /**
   * Lets outside code trigger the guarded close; every call after the first does nothing.
   */
  public static final void accessCloseDialog(HintDialogFragment fragment) {
    fragment.closeDialog();
  }

  /**
   * Field setters used by the companion before show(). Message, title and autoDismiss are read in
   * onViewCreated, so setting them later does not change views that are already built.
   */
  public static final void accessSetMessage(HintDialogFragment fragment, String message) {
    fragment.message = message;
  }

  public static final void accessSetAutoDismiss(HintDialogFragment fragment, boolean autoDismiss) {
    fragment.autoDismiss = autoDismiss;
  }

  public static final void accessSetOnDismissListener(HintDialogFragment fragment, Function0 onDismissListener) {
    fragment.onDismissListener = onDismissListener;
  }

  public static final void accessSetTitle(HintDialogFragment fragment, String title) {
    fragment.title = title;
  }


  @Override
  public void onStart() {
    super.onStart();
    // The timer exists only when autoDismiss was true in onViewCreated; it is built there and
    // started here, so the countdown starts when the fragment starts.
    if (timer != null)
      timer.start();
  }

  @Override
  public void onDetach() {
    super.onDetach();
    // Cancelling and clearing the timer stops onFinish from calling closeDialog after the fragment
    // has left its activity.
    if (timer != null) {
      timer.cancel();
      timer = null;
    }
  }

  @Override
  public void onResume() {
    super.onResume();
    // Height is reset to WRAP_CONTENT so the root fits its content, and then the width is set from
    // getDialogWidth.
    View llRoot = getLlRoot();
    if (llRoot != null) {
      ViewGroup.LayoutParams
              layoutParams = llRoot.getLayoutParams();
      if (layoutParams != null) {
        layoutParams.height = ViewGroup.LayoutParams.WRAP_CONTENT;
      }
    }
    // Width is worked out again on every resume, from the orientation at that moment.
    llRoot = getLlRoot();
    if (llRoot != null) {
      ViewGroup.LayoutParams layoutParams = llRoot.getLayoutParams();
      if (layoutParams != null)
        layoutParams.width = getDialogWidth();
    }
  }

  /**
   * 获取对话框宽度
   * @return int
   */
  public final int getDialogWidth() {
    // requireActivity throws IllegalStateException when the fragment is not attached, so this
    // works only while attached.
    FragmentActivity fragmentActivity = requireActivity();
    Intrinsics.checkNotNullExpressionValue(fragmentActivity, StringFog.decrypt("", ""));
    int screenWidth = ResourceUtilKt.getScreenWidth(fragmentActivity);
    // Portrait uses 81% of the screen width and landscape uses 41%, cut down to an int; e.g. a
    // 1080-pixel portrait screen gives (int)(1080 * 0.81) = 874.
    return (int)(screenWidth * (!ResourceUtilKt.isLandscape(this) ? 0.81 : 0.41));
  }

  @Override
  public void onViewCreated(@NotNull View view, @Nullable Bundle savedInstanceState) {
    Intrinsics.checkNotNullParameter(view, StringFog.decrypt("", ""));
    super.onViewCreated(view, savedInstanceState);
    // A null or empty title hides the title view with GONE so it takes no space; otherwise the
    // view is made visible and filled.
    if (this.title != null && this.title.length() != 0) {
      if (getTvTitle() != null)
        getTvTitle().setVisibility(View.VISIBLE);
      if (getTvTitle() != null)
        getTvTitle().setText(this.title);
    } else if (getTvTitle() != null) {
      getTvTitle().setVisibility(View.GONE);
    }

    // The close icon is VISIBLE (0) only when the dialog is cancelable; otherwise it is INVISIBLE
    // (4), which still keeps its space in the layout.
    if (getIvClose() != null)
      getIvClose().setVisibility(isCancelable() ? 0 : 4);

    // The close icon and the confirm button both call closeDialog, so they share the once-only
    // guard.
    if (getIvClose() != null)
      getIvClose().setOnClickListener(v -> HintDialogFragment.onCloseClick(HintDialogFragment.this, v));

    // A null message leaves the text from the layout in place.
    if (this.message != null)
      getTvContent().setText(this.message);

    // Break strategy 0 is Layout.BREAK_STRATEGY_SIMPLE, which breaks lines without balancing them.
    getTvContent().setBreakStrategy(0);
    getBtnConfirm().setOnClickListener(v -> HintDialogFragment.onConfirmClick(HintDialogFragment.this, v));


    // With durationMillis of 5, the timer runs 5 * 1000 = 5000 ms with 1000 ms ticks, and onTick
    // does nothing.
    if (this.autoDismiss)
      this.timer = new CountDownTimer(durationMillis * 1000L, 1000L) {

        public void onTick(long millisUntilFinished) {

        }



        /**
         * 定时器到期后执行 {@link #closeDialog()} 关闭对话框
         */
        public void onFinish() {
          // If the user has already closed the dialog, closeDialog's guard turns this call into a
          // no-op.
          HintDialogFragment.this.closeDialog();
        }
      };


    // Runs after the message is set, so the centering check measures the same text that the
    // content view shows.
    centerContentIfFits(getDialogWidth());
  }

  @Override
  public void onCreate(@Nullable Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    // Style 1 is DialogFragment.STYLE_NO_TITLE; setStyle must run before the dialog is created to
    // have any effect.
    setStyle(1, R.style.uc_dialogFragment_theme);
    // After recreation the framework calls the no-arg constructor, so the values the companion set
    // are restored here. The listener is not saved and comes back null.
    if (savedInstanceState != null) {
      this.message = savedInstanceState.getString("message");
      this.title = savedInstanceState.getString("title");
      // The default of true matches the field's own default, so a missing key behaves like a new
      // auto-dismiss dialog.
      this.autoDismiss = savedInstanceState.getBoolean("autoDismiss", true);
    }
  }

  @Override
  public void onSaveInstanceState(@NotNull Bundle outState) {
    super.onSaveInstanceState(outState);
    // These keys must match the ones read in onCreate.
    outState.putString("message", this.message);
    outState.putString("title", this.title);
    outState.putBoolean("autoDismiss", this.autoDismiss);
  }

  /**
   * 返回键或点击外部取消时同样走关闭流程，回调 onDismissListener
   */
  @Override
  public void onCancel(@NotNull DialogInterface dialog) {
    super.onCancel(dialog);
    closeDialog();
  }

  @Nullable
  @Override
  public View onCreateView(@NotNull LayoutInflater inflater,
                           @Nullable ViewGroup container,
                           @Nullable Bundle savedInstanceState) {
    Intrinsics.checkNotNullParameter(inflater, StringFog.decrypt("", ""));
    // attachToRoot is false because the DialogFragment attaches the returned view itself.
    return inflater.inflate(R.layout.uc_common_hint_dialog,
            container,
            false);
  }

  public HintDialogFragment() {
    // 视图尚未创建时通过 Fragment 延迟查找控件，否则直接在已有视图中查找
    int tvTitleId = R.id.tvTitle;
    FindViewLazy tvTitleLazy;
    if (getView() == null) {
      tvTitleLazy = new FindViewLazy<>(this, tvTitleId);
    } else {
      View view = getView();
      tvTitleLazy = new FindViewLazy<>(view, tvTitleId);
    }
    tvTitle = tvTitleLazy;
    // The same pattern repeats for ivClose, tvContent, btnConfirm and llRoot. Each getter casts
    // the Lazy's value, so each id must name a view of the matching type.
    int ivCloseId = R.id.ivClose;
    FindViewLazy ivCloseLazy;
    if (getView() == null) {
      ivCloseLazy = new FindViewLazy<>(this, ivCloseId);
    } else {
      View view = getView();
      ivCloseLazy = new FindViewLazy<>(view, ivCloseId);
    }
    ivClose = ivCloseLazy;
    int tvContentId = R.id.tvContent;
    FindViewLazy tvContentLazy;
    if (getView() == null) {
      tvContentLazy = new FindViewLazy<>(this, tvContentId);
    } else {
      View view = getView();
      tvContentLazy = new FindViewLazy<>(view, tvContentId);
    }
    tvContent = tvContentLazy;
    int btnConfirmId = R.id.btnConfirm;
    FindViewLazy btnConfirmLazy;
    if (getView() == null) {
      btnConfirmLazy = new FindViewLazy<>(this, btnConfirmId);
    } else {
      View view = getView();
      btnConfirmLazy = new FindViewLazy<>(view, btnConfirmId);
    }
    btnConfirm = btnConfirmLazy;
    int llRootId = R.id.llRoot;
    FindViewLazy llRootLazy;
    if (getView() == null) {
      llRootLazy = new FindViewLazy<>(this, llRootId);
    } else {
      View view = getView();
      llRootLazy = new FindViewLazy<>(view, llRootId);
    }
    llRoot = llRootLazy;
  }

  /**
   * 程序方法：对话框关闭
   */
  private void closeDialog() {
    // getAndSet returns the old value, so only the first caller sees false and goes on; e.g. a
    // confirm click followed by the timer's onFinish dismisses the dialog and calls the listener
    // once.
    if (this.closed.getAndSet(true))
      return;

    // The timer is cancelled first so it cannot call closeDialog again later.
    if (timer != null) {
      timer.cancel();
      timer = null;
    }
    // dismissAllowingStateLoss avoids the IllegalStateException that a plain dismiss throws after
    // the activity has saved its state.
    dismissAllowingStateLoss();

    // The listener runs after the dismiss is requested, on whichever thread called closeDialog.
    Function0<Unit> listener = onDismissListener;
    if (listener != null)
      listener.invoke();

  }

  private TextView getTvTitle() {
    return (TextView)this.tvTitle.getValue();
  }


  private ImageView getIvClose() {
    return (ImageView)this.ivClose.getValue();
  }

  /**
   * 确认按钮点击事件
   * @param fragment 当前对话框
   * @param view 点击的 View 对象
   */
  public static final void onConfirmClick(HintDialogFragment fragment,
                                          View view) {
    // The view argument is unused; a click only closes the dialog.
    fragment.closeDialog();
  }

  /**
   * 关闭按钮点击事件
   * @param fragment 当前对话框
   * @param view 点击的 View 对象
   */
  public static final void onCloseClick(HintDialogFragment fragment,
                                        View view) {
    fragment.closeDialog();
  }


  public final Button getBtnConfirm() {
    return (Button)this.btnConfirm.getValue();
  }

  public final TextView getTvContent() {
    return (TextView)this.tvContent.getValue();
  }

  public final View getLlRoot() {
    return (View)this.llRoot.getValue();
  }

  /**
   * 自适应设置文本内容居中：内容能在一行内放下时水平居中
   */
  public final void centerContentIfFits(int dialogWidth) {
    CharSequence content = this.message;
    // A null or empty message skips the measuring and leaves the content gravity as the layout
    // sets it.
    if (content != null && content.length() != 0) {

      int dimension = (int)this.getResources().getDimension(R.dimen.uc_common_tip_dialog_content_lr_padding);
      // Usable width is the dialog width minus the left and right padding; e.g. a width of 874
      // with 40 px padding leaves 874 - 80 = 794, so a 700 px message is centered and a 900 px one
      // is not.
      int usable = dialogWidth - dimension * 2;
      TextView tv = new TextView(this.requireActivity());
      // A throwaway TextView gets the content style so that its paint measures with the same text
      // appearance as the real content view.
      TextViewCompat.setTextAppearance(tv, R.style.uc_common_hint_dialog_content_theme);
      TextPaint paint = tv.getPaint();
      // getDesiredWidth gives the width of the text on one line with no wrapping, so a width at or
      // below usable means the message fits on one line.
      float width = Layout.getDesiredWidth(this.message, 0, message.length(), paint);
      if ((int)width <= usable) {
        TextView contentView = this.getTvContent();
        if (contentView != null) {
          contentView.setGravity(Gravity.CENTER_HORIZONTAL);
        }
      }
    }

  }
}
