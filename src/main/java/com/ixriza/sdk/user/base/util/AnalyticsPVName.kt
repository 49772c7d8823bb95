package com.ixriza.sdk.user.base.util

/** The page name a screen reports its page views under (read by BaseFragment.pageNameForPV). */
@Target(AnnotationTarget.CLASS)
@Retention(AnnotationRetention.RUNTIME)
annotation class AnalyticsPVName(val pvName: String)
