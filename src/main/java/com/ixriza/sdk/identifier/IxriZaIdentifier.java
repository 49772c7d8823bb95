package com.ixriza.sdk.identifier;

import android.content.Context;

/**
 * The identifier facade the report module asks for the sdId; the ids come from
 * {@link IxriZaIdentifierV2}.
 */
public class IxriZaIdentifier {

    private static final IxriZaIdentifier INSTANCE = new IxriZaIdentifier();

    private IxriZaIdentifier() {
    }

    public static IxriZaIdentifier getInstance(Context context) {
        return INSTANCE;
    }

    public String getSdId() {
        return IxriZaIdentifierV2.getInstance().getSdId();
    }
}
