package com.ixriza.sdk.user.ui

/** Told which item of a list the user tapped: its position in the adapter and the item itself. */
interface ItemClickListener<T> {
    fun onItemClicked(position: Int, data: T)
}
