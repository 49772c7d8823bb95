package com.ixriza.sdk.component.util

/**
 * Marks a fragment's public field that holds its root view, so FindViewLazy can find views in it
 * before the fragment's own view is set.
 */
@Target(AnnotationTarget.FIELD)
@Retention(AnnotationRetention.RUNTIME)
annotation class ViewFinder
