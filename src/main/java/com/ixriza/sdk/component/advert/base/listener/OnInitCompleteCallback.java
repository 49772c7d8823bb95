/*
 * Callback reporting whether initialisation succeeded, with an optional map from string keys to
 * integer statuses.
 */
package com.ixriza.sdk.component.advert.base.listener;

public interface OnInitCompleteCallback {

    void onInitComplete(boolean isSuccess, @org.jetbrains.annotations.Nullable java.util.Map<String,Integer> advertStatus);

}
