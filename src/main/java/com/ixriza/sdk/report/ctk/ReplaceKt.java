/*
 * Kotlin top-level helper that replaces a fixed word in a string.
 */
package com.ixriza.sdk.report.ctk;

import kotlin.jvm.internal.Intrinsics;
import kotlin.text.StringsKt;

import org.jetbrains.annotations.NotNull;

public final class ReplaceKt {
    /** 将字符串中的指定词替换为 abcde */
    @NotNull
    public static final String replaceTokens(@NotNull String $this$replaceTokens) {
        // A null receiver throws before any replacement is attempted.
        Intrinsics.checkNotNullParameter($this$replaceTokens, "<this>");
        // ignoreCase is false, so only exact-case matches are replaced, and every occurrence is
        // replaced.
        return StringsKt.replace($this$replaceTokens, "acme", "abcde", false);
    }
}
