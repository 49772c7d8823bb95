/*
 * Wraps the CredentialEntry constructor in a static method that builds an entry from a begin-get
 * credential option and a slice.
 */
package com.ixriza.sdk.component.advert.admob;

import android.app.slice.Slice;
import android.service.credentials.BeginGetCredentialOption;
import android.service.credentials.CredentialEntry;

/**
 * Helper for constructing {@link android.service.credentials.CredentialEntry} instances.
 */
public final class CredentialEntryFactory {

    public static CredentialEntry createCredentialEntry(
            BeginGetCredentialOption beginGetCredentialOption,
            Slice credentialCommonSlice) {
        // No checks or conversion happen here; both arguments go straight to the platform
        // constructor.
        return new CredentialEntry(beginGetCredentialOption, credentialCommonSlice);
    }
}
