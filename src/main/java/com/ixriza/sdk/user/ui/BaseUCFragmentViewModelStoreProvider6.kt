package com.ixriza.sdk.user.ui

import androidx.lifecycle.ViewModelStore
import androidx.lifecycle.ViewModelStoreOwner

// Supplies the view model store of the lazily resolved owner.
public class BaseUCFragmentViewModelStoreProvider6(private val ownerDelegate: Lazy<ViewModelStoreOwner>) : Function0<ViewModelStore> {
   override fun invoke(): ViewModelStore {
      return this.ownerDelegate.value.viewModelStore;
   }
}
