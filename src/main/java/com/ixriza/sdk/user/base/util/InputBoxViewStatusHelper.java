/*
 * Tracks the visible BaseInputView widgets inside a view tree. Whenever focus moves to an EditText
 * in that tree, it switches every tracked box whose edit field is not focused back to its
 * unfocused frame. registerGlobalFocusChange walks the given tree once to fill the shared list and
 * then attaches one focus listener to the view's tree observer; removeGlobalFocusChange detaches
 * it. The list is filled only at registration, so inputs that are added or made visible later are
 * not tracked.
 */
package com.ixriza.sdk.user.base.util;

import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.widget.EditText;

import com.ixriza.sdk.user.base.widget.BaseInputView;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

public final class InputBoxViewStatusHelper {
    @NotNull
    private final List<BaseInputView> baseInputList = new ArrayList();

    /**
     * Depth-first walk: a BaseInputView is collected only while VISIBLE, and its children are not
     * searched; any other ViewGroup is descended into. A null group counts as having zero
     * children.
     */
    private final void findInputViews(ViewGroup group) {
        int index = 0;
        int childCount;
        if (group != null) {
            childCount = group.getChildCount();
        } else {
            childCount = 0;
        }

        // Indices run from 0 up to and including childCount; an index that yields no child, or
        // whose lookup throws, leaves child null, and a null child is neither collected nor
        // searched.
        if (0 <= childCount) {
            while(true) {
                View child = null;
                if (group != null) {
                    try {
                        child = group.getChildAt(index);
                    } catch (Exception e) {
                    }
                }

                if (child instanceof BaseInputView) {
                    if (((BaseInputView)child).getVisibility() == View.VISIBLE) {
                        this.baseInputList.add((BaseInputView)child);
                    }
                } else if (child instanceof ViewGroup) {
                    this.findInputViews((ViewGroup)child);
                }

                if (index == childCount) {
                    break;
                }

                ++index;
            }
        }

    }

    @NotNull
    private final ViewTreeObserver.OnGlobalFocusChangeListener viewTreeGlobalFocusChangeListener = new ViewTreeObserver.OnGlobalFocusChangeListener() {
        public void onGlobalFocusChanged(@Nullable View oldFocus, @Nullable View newFocus) {
            if (newFocus instanceof EditText) {
                Iterator<BaseInputView> iterator = InputBoxViewStatusHelper.this.baseInputList.iterator();

                while(iterator.hasNext()) {
                    BaseInputView inputView = iterator.next();
                    View editText = inputView.getEditText();
                    if (editText != null && !editText.isFocused()) {
                        inputView.changeBoxFrameResource(false);
                    }
                }
            }

        }
    };

    public final void registerGlobalFocusChange(@Nullable View view) {
        if (view instanceof ViewGroup) {
            this.findInputViews((ViewGroup)view);
        }

        if (view != null) {
            ViewTreeObserver observer = view.getViewTreeObserver();
            if (observer != null) {
                // Removing first keeps the same listener from being attached twice when
                // registration is repeated on one view.
                observer.removeOnGlobalFocusChangeListener(this.viewTreeGlobalFocusChangeListener);
            }
        }

        // The listener is attached only when at least one visible input has been found, in this
        // call or an earlier one.
        if (!this.baseInputList.isEmpty() && view != null) {
            ViewTreeObserver observer = view.getViewTreeObserver();
            if (observer != null) {
                observer.addOnGlobalFocusChangeListener(this.viewTreeGlobalFocusChangeListener);
            }
        }

    }

    public final void removeGlobalFocusChange(@Nullable View view) {
        if (view != null) {
            ViewTreeObserver observer = view.getViewTreeObserver();
            if (observer != null) {
                observer.removeOnGlobalFocusChangeListener(this.viewTreeGlobalFocusChangeListener);
            }
        }

    }
}
