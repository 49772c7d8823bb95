/*
 * Glide RequestManagerTreeNode whose getDescendants always returns the immutable empty set, so it
 * never reports any descendant request managers.
 */
package com.ixriza.sdk.component.advert.admob;

import androidx.annotation.NonNull;

import com.bumptech.glide.RequestManager;
import com.bumptech.glide.manager.RequestManagerTreeNode;

import java.util.Collections;
import java.util.Set;

public final class EmptyTreeNode implements RequestManagerTreeNode {

    @NonNull
    @Override
    public Set<RequestManager> getDescendants() {
        return Collections.emptySet();
    }
}
