/*
 * Builds the CreationExtras for a view model request as a zero-argument function. It asks the
 * optional producer first and falls back to the lazily resolved store owner.
 */
package com.ixriza.sdk.user.ui

import androidx.lifecycle.HasDefaultViewModelProviderFactory
import androidx.lifecycle.ViewModelStoreOwner
import androidx.lifecycle.viewmodel.CreationExtras

// Uses the given extras, else the owner's default extras, else empty extras.
public class BaseUCFragmentCreationExtrasProvider3(private val extrasProducer: Function0<CreationExtras>?, private val ownerDelegate: Lazy<ViewModelStoreOwner>) : Function0<CreationExtras> {
   override fun invoke(): CreationExtras {
      val producer: Function0<CreationExtras>? = this.extrasProducer;
      var extras: CreationExtras?;
      if (producer != null) {
         extras = producer.invoke();
         if (extras != null) {
            return extras;
         }
      }

      // The Lazy owner is only resolved here, so a producer that returns extras keeps the owner
      // from being resolved at all.
      val owner: ViewModelStoreOwner = this.ownerDelegate.value;
      val factory: HasDefaultViewModelProviderFactory? = owner as? HasDefaultViewModelProviderFactory;
      val result: CreationExtras;
      if (factory != null) {
         result = factory.defaultViewModelCreationExtras;
      } else {
         // An owner that does not implement HasDefaultViewModelProviderFactory makes the as? cast
         // null and lands here.
         result = CreationExtras.Empty;
      }

      return result;
   }
}
