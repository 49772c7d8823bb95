/*
 * Holds the integer offsets dx and dy, both zero unless they are given.
 */
package com.ixriza.sdk.user.base.model

data class ScrollerViewByOffset(
    val dx: Int = 0,
    val dy: Int = 0
)
