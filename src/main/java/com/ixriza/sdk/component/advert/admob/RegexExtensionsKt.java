/*
 * Builds Kotlin Regex objects from a pattern string, taking no options, a single option or a set
 * of options. Each helper checks its arguments through ParamChecks before constructing the Regex.
 * An invalid pattern makes the Regex constructor throw PatternSyntaxException.
 */
package com.ixriza.sdk.component.advert.admob;

import java.util.Set;

import kotlin.internal.InlineOnly;
import kotlin.text.Regex;
import kotlin.text.RegexOption;

public class RegexExtensionsKt extends StringsBase {
    @InlineOnly
    public static final Regex toRegexWithOptions(String $this$toRegex, Set<? extends RegexOption> options) {
        ParamChecks.checkParam($this$toRegex, "<this>");
        ParamChecks.checkParam(options, "options");
        return new Regex($this$toRegex, options);
    }

    @InlineOnly
    public static final Regex toRegexWithOption(String $this$toRegex, RegexOption option) {
        ParamChecks.checkParam($this$toRegex, "<this>");
        ParamChecks.checkParam(option, "option");
        return new Regex($this$toRegex, option);
    }

    @InlineOnly
    public static final Regex toRegex(String $this$toRegex) {
        ParamChecks.checkParam($this$toRegex, "<this>");
        return new Regex($this$toRegex);
    }
}
