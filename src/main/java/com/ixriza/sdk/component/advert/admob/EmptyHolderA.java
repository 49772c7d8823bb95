package com.ixriza.sdk.component.advert.admob;

// Intentionally empty.
public final class EmptyHolderA {}
