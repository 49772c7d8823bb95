package com.ixriza.sdk.component.util

/** Marks a fragment's public field that holds its root view before the fragment's own view exists (FindViewLazy). */
@Target(AnnotationTarget.FIELD)
@Retention(AnnotationRetention.RUNTIME)
annotation class ViewFinder
