/*
 * A drop-down list of saved accounts shown under an anchor view, drawn with a rounded, shadowed
 * background. The constructor inflates the content and wires a RecyclerView whose adapter reads
 * the userList field directly. Once the list is attached, its height is capped. Rows show the
 * mobile number or the name depending on isMobile. Tapping a row reports it to the item listener
 * and dismisses the popup, while the close icon removes the entry, saves the shorter list and
 * calls onEmailEmpty when nothing is left. Width and drop-down offsets are widened and shifted by
 * the corner radius and shadow offset.
 */
package com.ixriza.sdk.user.base.widget;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.os.Build;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.PopupWindow;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import kotlin.LazyKt;
import kotlin.Unit;
import com.ixriza.sdk.component.util.LogUtil;
import com.ixriza.sdk.component.util.ScreenUtil;
import com.ixriza.sdk.core.IxriZaCore;
import com.ixriza.sdk.user.base.R;
import com.ixriza.sdk.user.base.StringFog;
import com.ixriza.sdk.user.base.UserLoginCacheManager;
import com.ixriza.sdk.user.base.model.UserListInfo;
import com.ixriza.sdk.user.ui.BaseViewHolder;
import com.ixriza.sdk.user.ui.ItemClickListener;

import java.lang.reflect.Method;
import java.util.List;

import kotlin.Lazy;
import kotlin.jvm.functions.Function0;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

/**
 * 邮箱账号选择列表
 *
 */
public final class EmailListPopupWindow extends PopupWindow {

    @NotNull
    private View rootView;
    @NotNull
    private final Function0<Unit> onEmailEmpty;
    @NotNull
    private final ItemClickListener<UserListInfo> onItemClickListener;
    /**
     * Holds the very list passed in or set, not a copy. updateData and the close button change it
     * in place, so the caller's list changes too.
     */
    @NotNull
    private List<UserListInfo> userList;
    private boolean isMobile;
    /**
     * Rows to show before the list scrolls; a fraction shows part of the next row. At the default
     * of 0, no height cap is applied.
     */
    private float showMaxCount;

    public final void setMobile(boolean isMobile) {
        this.isMobile = isMobile;
    }

    public final void setShowMaxCount(float count){
        this.showMaxCount = count;
    }

    public final boolean isMobile() {
        return this.isMobile;
    }

    @NotNull
    public final List<UserListInfo> getUserList() {
        return this.userList;
    }

    public final void setUserList(@NotNull List<UserListInfo> userList) {
        this.userList = userList;
    }

    /**
     * 圆角度数
     */
    final int raduis;

    /**
     * 圆角下方阴影
     */
    private final int shadowY;

    /**
     * Set to true in the constructor and never changed here, so the shadow adjustments always
     * apply.
     */
    final boolean isShowShadow;

    @NotNull
    private final Lazy rvEmail$delegate;

    /**
     * Returns a pixel height for showMaxCount rows, or WRAP_CONTENT when all rows fit or no
     * measured row is available. The row height comes from the first completely visible child, so
     * this must run after layout, which the posted attach callback ensures. Example: showMaxCount
     * 3.5, row 100 px, spacing 10 px and shadowY 8 px give (int)(3.5 * 110) + 8 = 393.
     */
    private int computeMaxHeight() {
        RecyclerView.LayoutManager layoutManager = this.getRvEmail().getLayoutManager();
        LinearLayoutManager manager = (LinearLayoutManager) layoutManager;
        if (this.userList.size() * 1.00f > this.showMaxCount) {
            int verticalSpace = 0;
            // Only a UCGridItemDecoration in slot 0 adds spacing; any other decoration counts as
            // zero.
            if(this.getRvEmail().getItemDecorationCount() > 0) {
                final RecyclerView.ItemDecoration decor = this.getRvEmail().getItemDecorationAt(0);
                if(decor instanceof UCGridItemDecoration) {
                    verticalSpace =  ((UCGridItemDecoration) decor).getVerticalSpace();
                }
            }
            // When no item is completely visible, the position is RecyclerView.NO_POSITION and the
            // lookup returns null, so the method falls back to WRAP_CONTENT.
            final View view = manager.findViewByPosition(manager.findFirstCompletelyVisibleItemPosition());
            if(view != null) {
                final int height = view.getHeight();
                if(height > 0){
                    int maxHeight = (int)(this.showMaxCount * (height + verticalSpace) )+this.shadowY;
                    return maxHeight;
                }
            }
            return ViewGroup.LayoutParams.WRAP_CONTENT;
        } else {
            return ViewGroup.LayoutParams.WRAP_CONTENT;
        }
    }

    private RecyclerView getRvEmail() {
        Object value = this.rvEmail$delegate.getValue();
        return (RecyclerView) value;
    }

    @Override
    public void setWidth(int width) {
        // Adds the radius on both sides, so an anchor of 600 px with radius 12 gives 624 and the
        // rounded edges sit outside the anchor's width.
        super.setWidth(this.isShowShadow ? width + 2 * this.raduis : width);
    }

    /**
     * Shifts the popup left by the radius and up by the shadow offset. This matches the extra
     * width and shadow area, so the content lines up under the anchor.
     */
    public void showAsDropDown(@Nullable View anchor, int xoff, int yoff, int gravity) {
        if (this.isShowShadow) {
            xoff -= this.raduis;
            yoff -= this.shadowY;
        }
        super.showAsDropDown(anchor, xoff, yoff, gravity);
    }

    /**
     * Routes the three-argument call through the four-argument overload so the shadow offsets are
     * applied there too.
     */
    @Override
    public void showAsDropDown(@Nullable View anchor, int xoff, int yoff) {
        // Gravity.TOP | Gravity.START
        showAsDropDown(anchor, xoff, yoff, 8388659);
    }

    @NotNull
    public final Function0<Unit> getOnEmailEmpty() {
        return this.onEmailEmpty;
    }

    @NotNull
    public final ItemClickListener<UserListInfo> getOnItemClickListener() {
        return this.onItemClickListener;
    }

    /**
     * Replaces the contents of the existing list rather than the reference, so the adapter, which
     * reads getUserList, sees the new rows after the refresh.
     */
    public final void updateData(@NotNull List<? extends UserListInfo> list) {

        this.userList.clear();
        this.userList.addAll(list);
        RecyclerView.Adapter adapter = this.getRvEmail().getAdapter();
        if(adapter != null){
            adapter.notifyDataSetChanged();
        }
    }

    public EmailListPopupWindow(@NotNull final Context activity,
                                @NotNull final View anchor, @NotNull List<UserListInfo> userList,
                                @NotNull final ItemClickListener<UserListInfo> onItemClickListener,
                                @NotNull Function0<Unit> onEmailEmpty) {
        super();

        this.userList = userList;
        this.onItemClickListener = onItemClickListener;
        this.onEmailEmpty = onEmailEmpty;
        // Inflated without a parent; the PopupWindow becomes its host through setContentView.
        View contentView = LayoutInflater.from(activity).inflate(R.layout.uc_email_list_popup, (ViewGroup)null);
        this.rootView = contentView;
        this.raduis = (int)activity.getResources().getDimension(R.dimen.uc_account_list_popup_bg_radius);
        this.shadowY = (int)activity.getResources().getDimension(R.dimen.uc_account_list_popup_bg_shadowy);
        this.isShowShadow = true;
        // Must come after rootView is assigned, since the lazy lookup reads it on first use a few
        // lines below.
        this.rvEmail$delegate = LazyKt.lazy(() -> (RecyclerView)this.rootView.findViewById(R.id.rvEmail));
        this.setContentView(this.rootView);
        this.setFocusable(true);
        this.setOutsideTouchable(true);
        this.getRvEmail().setLayoutManager(new LinearLayoutManager(activity, RecyclerView.VERTICAL, false));
        this.getRvEmail().setAdapter(new RecyclerView.Adapter<BaseViewHolder>() {
            @NotNull
            public BaseViewHolder onCreateViewHolder(@NotNull ViewGroup parent, int viewType) {
                View view = LayoutInflater.from(activity).inflate(R.layout.uc_email_list_popup_item, parent, false);
                // With the shadow on, the end side gets the radius as padding so text stays clear
                // of the rounded edge. In RTL the two sides swap.
                int padding = (int) activity.getResources().getDimension(R.dimen.uc_popup_item_padding_start);
                if (EmailListPopupWindow.this.isShowShadow) {
                    if (IxriZaCore.isRTL()) {
                        view.setPadding(raduis, 0, padding, 0);
                    } else {
                        view.setPadding(padding, 0, raduis, 0);
                    }
                }
                return new BaseViewHolder(view) {};
            }

            public void onBindViewHolder(@NotNull BaseViewHolder holder, final int position) {
                final UserListInfo info = getUserList().get(position);
                holder.setText(isMobile() ? info.getMobile() : info.getName(),
                        R.id.tvEmail);
                final View ivClose = holder.getView(R.id.ivClose);
                if (ivClose != null) {
                    // The callback runs before the cache update and refresh, so onEmailEmpty sees
                    // the list already empty.
                    ivClose.setOnClickListener((v) -> {
                        getUserList().remove(info);
                        if (getUserList().isEmpty()) {
                            onEmailEmpty.invoke();
                        }
                        UserLoginCacheManager cacheManager = new UserLoginCacheManager();
                        cacheManager.updateUserListCache(getUserList());
                        // Refreshes the whole list, because a removal shifts every later position
                        // and moves which row is first, and the first row hides its divider.
                        this.notifyDataSetChanged();
                    });
                }
                View vDivider = holder.getView(R.id.vDivider);
                if (vDivider != null) {
                    vDivider.setVisibility(position == 0 ? View.GONE : View.VISIBLE);
                }
                // Uses the position captured at bind time and dismisses after the listener
                // returns.
                holder.itemView.setOnClickListener((v) -> {
                    onItemClickListener.onItemClicked(position, info);
                    EmailListPopupWindow.this.dismiss();
                });
                TextView tvEmail = (TextView)holder.getView(R.id.tvEmail);
                if (tvEmail != null) {
                    // 0 is Layout.BREAK_STRATEGY_SIMPLE, the plain line-breaking mode.
                    tvEmail.setBreakStrategy(0);
                }

            }

            public int getItemCount() {
                return getUserList().size();
            }
        });
        this.getRvEmail().addOnAttachStateChangeListener(new View.OnAttachStateChangeListener() {
            public void onViewAttachedToWindow(@NotNull View view) {
                RecyclerView rvEmail = EmailListPopupWindow.this.getRvEmail();
                // Posted so the rows have been laid out and computeMaxHeight can read a real row
                // height.
                rvEmail.post(() -> {
                    try {
                        int cellHeight = ViewGroup.LayoutParams.WRAP_CONTENT;
                        if (EmailListPopupWindow.this.showMaxCount > 0) {
                            int[] position = new int[2];
                            anchor.getLocationOnScreen(position);// position[1]表示该View相对于当前屏幕的y坐标
                            int bottomY = anchor.getHeight() + position[1];
                            // Space from the anchor's bottom edge to the bottom of the screen. For
                            // example, screen height 2000 with anchor top 1500 and height 100
                            // leaves 400.
                            int maxHeight = ScreenUtil.getScreenSize(activity).y - bottomY;
                            int wrapContent = computeMaxHeight();
                            // Takes the smaller value. WRAP_CONTENT is -2, so it is kept unless
                            // the space below is also negative.
                            cellHeight = wrapContent > maxHeight ? maxHeight : wrapContent;
                        }


                        ViewGroup.LayoutParams params = EmailListPopupWindow.this.getRvEmail().getLayoutParams();
                        params.height = cellHeight;
                        EmailListPopupWindow.this.getRvEmail().setLayoutParams(params);
                    } catch (Exception e) {
                        LogUtil.e(Log.getStackTraceString(e));
                    }
                });
            }

            public void onViewDetachedFromWindow(@NotNull View view) {
            }
        });
        // An empty bitmap gives the popup a non-null background; the visible background is drawn
        // on the root view below.
        this.setBackgroundDrawable(new BitmapDrawable());
        this.setWidth(anchor.getWidth());
        this.setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
        // Runs after the earlier setFocusable(true), so the popup is shown not focusable.
        this.setFocusable(false);

        if (this.rootView != null) {
            View rootView = this.rootView;
            if (rootView != null) {
                // Bottom padding leaves room for the rounded corner and the shadow offset below
                // the list.
                rootView.setPadding(0, 0, 0, this.raduis + this.shadowY);
            }
        }
        View shadowView = this.rootView;
        View shadowTarget = shadowView;
        // Sets the root view's background from the white fill, the radius, a color parsed from a
        // StringFog string, and the shadow offset.
        ShadowDrawable.setShadowDrawable(shadowTarget,
                activity.getResources().getColor(R.color.omt_sdk_white),
                this.raduis, Color.parseColor(StringFog.decrypt("", "")), this.raduis, 0,
                this.shadowY);

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
            this.setIsClippedToScreen(true);
        } else {
            try {
                // Before API 29, a PopupWindow method taking a boolean, named by a StringFog
                // string, is looked up and called with true. Any failure is printed and ignored.
                Method method = PopupWindow.class.getMethod(StringFog.decrypt("", ""), Boolean.TYPE);
                method.invoke(this, true);
            } catch (Exception e) {
                e.printStackTrace();
                Unit result = Unit.INSTANCE;
            }

        }

    }
}
