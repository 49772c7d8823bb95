package com.ixriza.sdk.user.ui

/**
 * Marks a container screen whose child screens change without the landscape transit animation
 * (FragmentAnimationUtil.isAddTransitAnimation).
 */
interface PerformanceStats
