package com.ixriza.sdk.user.ui

import androidx.lifecycle.ViewModelStoreOwner

// Supplies the view model store owner from the given producer.
public class BaseUCFragmentOwnerProducer9(private val ownerProducer: Function0<ViewModelStoreOwner>) : Function0<ViewModelStoreOwner> {
   override fun invoke(): ViewModelStoreOwner {
      return this.ownerProducer.invoke();
   }
}
