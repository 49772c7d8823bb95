/*
 * ARouter provider contract for ad platform components, with one method that initializes the
 * platform from a context and an optional config map.
 */
package com.ixriza.sdk.component.advert.base;

import android.content.Context;

import com.alibaba.android.arouter.facade.template.IProvider;

import java.util.Map;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

public interface IAdvertPlatformService extends IProvider {

    /**
     * 注册广告平台组件
     *
     * @param context      上下文
     * @param advertConfig 广告配置信息
     */
    void initModule(@NotNull Context context, @Nullable Map<String, ?> advertConfig);
}
