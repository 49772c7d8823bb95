package com.ixriza.sdk.report.ctk;

import com.ixriza.sdk.component.advert.admob.ParamChecks;
import com.ixriza.sdk.component.advert.admob.StringExtKt;

import org.jetbrains.annotations.NotNull;

public final class ReplaceKt {
    /** 将字符串中的指定词替换为 abcde */
    @NotNull
    public static final String replaceTokens(@NotNull String $this$replaceTokens) {
        // Rejects a null receiver before any replacement is made.
        ParamChecks.checkNotNullParameter($this$replaceTokens, "<this>");
        return StringExtKt.replace($this$replaceTokens, "acme", "abcde", false, 4, null);
    }
}
