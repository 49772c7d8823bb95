/*
 * A Toast that shows its message in an inflated custom layout, centered on screen, behind the
 * IToast interface. showToast sets the text and duration and then shows; it keeps no message, so
 * getMsg returns null.
 */
package com.ixriza.sdk.component.util.toast.impl;

import android.content.Context;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import com.ixriza.sdk.component.util.R;
import com.ixriza.sdk.component.util.ScreenUtil;
import com.ixriza.sdk.component.util.toast.IToast;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

public final class SystemToast extends Toast implements IToast {
	@NotNull
	private TextView tvContent;
	
	public SystemToast(@NotNull Context context) {
		super(context);
		View view = LayoutInflater.from(context).inflate(R.layout.sdk_custom_toast, null);
		View view2 = view.findViewById(R.id.tv_content);
		tvContent = (TextView) view2;
		// Width is capped at 70% of the screen height, so 1920 px gives a 1344 px maximum.
		tvContent.setMaxWidth((int) (ScreenUtil.getScreenHeight(context) * 0.7f));
		setView(view);
		setGravity(Gravity.CENTER, 0, 0);
	}
	
	@Nullable
	@Override
	public String getMsg() {
		return null;
	}
	
	@Override
	public boolean isCustomRules() {
		return false;
	}
	
	@Override
	public void showToast(@NotNull String msg, int duration) {
		tvContent.setText(msg);
		setDuration(duration);
		show();
	}
	
	@Override
	public void cancelToast() {
		cancel();
	}
	
}
