/*
 * Wraps one HtmlTemplateLoader chosen from the domain and forwards the background color, remote
 * base URL, remote version and HTML loading calls to it. The constructor picks the delegate once.
 * A host in apicHosts gets a CommunityPreloadHandler, and a host in apicssHosts gets an
 * ApicssLoadHandler. Any other domain gets a FallbackLoadHandler. For the first two, the primary
 * flag is whether the host also appears in primaryHosts. Each forwarding method reads the delegate
 * into a local and uses a fallback when the delegate or its result is null: an empty string, null,
 * or the html it was given.
 */
package com.ixriza.sdk.component.advert.admob;

import android.webkit.WebView;

import com.ixriza.sdk.component.preload.v2.loadHandler.HtmlTemplateLoader;

import java.util.List;

import kotlin.collections.ArraysKt;
import kotlin.jvm.internal.Intrinsics;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

public final class DomainAwareLoadHandler extends HtmlTemplateLoader {
    @Nullable
    public HtmlTemplateLoader delegate;
    @NotNull
    public final List<String> apicHosts;
    @NotNull
    public final List<String> apicssHosts;
    @NotNull
    public final List<String> primaryHosts;

    public DomainAwareLoadHandler(@NotNull String domain, @NotNull String cachePath, @NotNull String appID) {
        super(cachePath, appID, true);
        // Membership tests use exact string equality, so a domain differing in case, or carrying a
        // port or a trailing dot, matches no group and gets the fallback loader.
        this.apicHosts = ArraysKt.asList(new String[]{ "alpha-beta.example", "alpha-dev.example", "alpha-debug.example", "alpha.example" });
        this.apicssHosts = ArraysKt.asList(new String[]{ "bravo-beta.example", "bravo-dev.example", "bravo-debug.example", "bravo.example" });
        // For example, "alpha.example" is in both apicHosts and primaryHosts, so isPrimary is
        // true, while "alpha-dev.example" gives false.
        this.primaryHosts = ArraysKt.asList(new String[]{ "bravo.example", "alpha.example" });
        HtmlTemplateLoader selected;

        // 安全检查
        Intrinsics.checkNotNullParameter(domain, "domain");
        Intrinsics.checkNotNullParameter(cachePath, "cachePath");
        Intrinsics.checkNotNullParameter(appID, "appID");

        // Choose the delegate loader by the host group the domain belongs to
        if (this.apicHosts.contains(domain)) {
            boolean isPrimary = this.primaryHosts.contains(domain);
            HtmlTemplateLoader communityLoader = (HtmlTemplateLoader)(new CommunityPreloadHandler(cachePath, appID, isPrimary));
            selected = communityLoader;
        } else if (this.apicssHosts.contains(domain)) {
            boolean isPrimary = this.primaryHosts.contains(domain);
            HtmlTemplateLoader apicssLoader = (HtmlTemplateLoader)(new ApicssLoadHandler(cachePath, appID, isPrimary));
            selected = apicssLoader;
        } else {
            // Reached for any domain outside both host groups, including an empty string; this
            // loader takes no primary flag.
            HtmlTemplateLoader fallbackLoader = (HtmlTemplateLoader)(new FallbackLoadHandler(cachePath, appID));
            selected = fallbackLoader;
        }

        // delegate is a public mutable field, so it can be replaced or set to null later, which is
        // why every forwarding method checks it for null.
        this.delegate = selected;
    }

    @Override
    @NotNull
    public String getBgColor(@Nullable String lang) {

        String result;
        // Returns an empty string both when there is no delegate and when the delegate returns
        // null, so callers never see null.
        HtmlTemplateLoader loader = this.delegate;
        if (loader != null) {
            String value;
            if ((value = loader.getBgColor(lang)) != null) {
                result = value;
                return result;
            }
        }

        result = "";
        return result;
    }

    @Override
    @Nullable
    public String getRemoteBaseUrl() {
        String baseUrl;
        // Unlike the other getters, this one passes null through, since its result is declared
        // nullable.
        HtmlTemplateLoader loader = this.delegate;
        if (loader != null) {
            baseUrl = loader.getRemoteBaseUrl();
        } else {
            baseUrl = null;
        }

        return baseUrl;
    }

    @Override
    @NotNull
    public String getRemoteVersion() {

        // Uses the same empty-string fallback as getBgColor.
        String result;
        HtmlTemplateLoader loader = this.delegate;
        if (loader != null) {
            String value;
            if ((value = loader.getRemoteVersion()) != null) {
                result = value;
                return result;
            }
        }

        result = "";
        return result;
    }

    @Override
    @NotNull
    public String loadHtml(@NotNull WebView webView, @NotNull String html, @Nullable List<String> domains, @NotNull String lang, @Nullable Integer w, @Nullable Integer h) {
        // 入参检查
        Intrinsics.checkNotNullParameter(webView, "web");
        Intrinsics.checkNotNullParameter(html, "url");
        Intrinsics.checkNotNullParameter(lang, "lang");

        // If the delegate is absent or returns null, the html argument comes back unchanged.
        String result;
        HtmlTemplateLoader loader = this.delegate;
        if (loader != null) {
            String loaded;
            if ((loaded = loader.loadHtml(webView, html, domains, lang, w, h)) != null) {
                result = loaded;
                return result;
            }
        }

        result = html;
        return result;
    }
}
