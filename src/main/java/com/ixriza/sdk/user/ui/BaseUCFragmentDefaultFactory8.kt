/*
 * Picks the ViewModelProvider.Factory for a view model request as a zero-argument function. The
 * lazily resolved owner's default factory is tried before the host fragment's own default factory.
 */
package com.ixriza.sdk.user.ui

import androidx.fragment.app.Fragment
import androidx.lifecycle.HasDefaultViewModelProviderFactory
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.ViewModelStoreOwner

// Uses the owner's default factory, falling back to the fragment's own.
public class BaseUCFragmentDefaultFactory8(
   private val fragment: Fragment,
   private val ownerDelegate: Lazy<ViewModelStoreOwner>
) : Function0<ViewModelProvider.Factory> {
   override fun invoke(): ViewModelProvider.Factory {
      // The first invoke resolves the Lazy owner, and subsequent invokes reuse it without
      // producing the owner again.
      val owner: ViewModelStoreOwner = this.ownerDelegate.value;
      // The as? cast yields null for owners lacking HasDefaultViewModelProviderFactory, which
      // bypasses the owner's factory entirely.
      val factory: HasDefaultViewModelProviderFactory? = owner as? HasDefaultViewModelProviderFactory;
      var defaultViewModelProviderFactory: ViewModelProvider.Factory?;
      if (factory != null) {
         defaultViewModelProviderFactory = factory.defaultViewModelProviderFactory;
         if (defaultViewModelProviderFactory != null) {
            return defaultViewModelProviderFactory;
         }
      }

      // Covers both fall-through cases, an owner without default-factory support and an owner
      // whose factory is null, by using the fragment's default.
      defaultViewModelProviderFactory = this.fragment.defaultViewModelProviderFactory;
      return defaultViewModelProviderFactory;
   }
}
