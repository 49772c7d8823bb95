/*
 * Binds the uc_privacy_terms_accept_entry layout, a ConstraintLayout root holding a CheckBox and a
 * TextView, to typed fields. inflate creates the tree and passes its root to bind. bind looks up
 * the two children by id and builds the instance through the private constructor, and getRoot
 * returns the root.
 */
package com.ixriza.sdk.user.base.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import androidx.viewbinding.ViewBindings;
import com.ixriza.sdk.user.base.R;
import com.ixriza.sdk.user.base.StringFog;

public final class UcPrivacyTermsAcceptEntryBinding implements ViewBinding {
    @NonNull
    private final ConstraintLayout rootView;

    @NonNull
    public final CheckBox cbPrivacyTerms;

    /**
     * Same object as rootView, because bind assigns it by casting the root rather than by an id
     * lookup.
     */
    @NonNull
    public final ConstraintLayout llPrivacyTerms;

    @NonNull
    public final TextView tvPrivacyTerms;

    private UcPrivacyTermsAcceptEntryBinding(@NonNull ConstraintLayout rootView,
            @NonNull CheckBox cbPrivacyTerms, @NonNull ConstraintLayout llPrivacyTerms,
            @NonNull TextView tvPrivacyTerms) {
        this.rootView = rootView;
        this.cbPrivacyTerms = cbPrivacyTerms;
        this.llPrivacyTerms = llPrivacyTerms;
        this.tvPrivacyTerms = tvPrivacyTerms;
    }

    @Override
    @NonNull
    public ConstraintLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static UcPrivacyTermsAcceptEntryBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static UcPrivacyTermsAcceptEntryBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // attachToRoot is false so the returned view is the layout root. Any given parent still
        // provides layout params, and addView attaches the root when asked, which needs a non-null
        // parent.
        View root = inflater.inflate(R.layout.uc_privacy_terms_accept_entry, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static UcPrivacyTermsAcceptEntryBinding bind(@NonNull View rootView) {
        // Looks up each child view; the first missing one is reported by its resource name.
        int id;
        // The two lookups run in order, and a break skips the constructor with id holding the
        // first missing view. For example, id is R.id.tvPrivacyTerms when the check box exists but
        // the text view does not.
        missingId: {
            id = R.id.cbPrivacyTerms;
            CheckBox cbPrivacyTerms = ViewBindings.findChildViewById(rootView, id);
            if (cbPrivacyTerms == null) {
                break missingId;
            }

            ConstraintLayout llPrivacyTerms = (ConstraintLayout) rootView;

            id = R.id.tvPrivacyTerms;
            TextView tvPrivacyTerms = ViewBindings.findChildViewById(rootView, id);
            if (tvPrivacyTerms == null) {
                break missingId;
            }

            return new UcPrivacyTermsAcceptEntryBinding((ConstraintLayout) rootView, cbPrivacyTerms,
                    llPrivacyTerms, tvPrivacyTerms);
        }
        // getResourceName turns the numeric id into a name such as package:id/tvPrivacyTerms,
        // which is appended to the NullPointerException message.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException(StringFog.decrypt("", "").concat(missingId));
    }
}
