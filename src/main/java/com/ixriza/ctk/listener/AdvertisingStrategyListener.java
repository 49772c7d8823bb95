package com.ixriza.ctk.listener;

import com.ixriza.ctk.model.AdvertisingStrategyModel;

/** Receives the advertising strategy the CTK library fetched or checked. */
public interface AdvertisingStrategyListener {
    void advertisingStrategy(AdvertisingStrategyModel model);
}
