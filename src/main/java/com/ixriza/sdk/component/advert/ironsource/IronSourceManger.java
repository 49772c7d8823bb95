/*
 * Holds one eagerly created IronSourceManger, reachable through the static getInstance or the
 * Companion's getInstance, which both return the same object. Its init only checks that the
 * context is non-null and keeps nothing from the context or the parameters.
 */
package com.ixriza.sdk.component.advert.ironsource;

import android.content.Context;

import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlin.jvm.internal.Intrinsics;
import java.util.Map;

import kotlin.jvm.JvmStatic;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

public final class IronSourceManger {
   @NotNull
   public static final Companion Companion = new Companion(null);
   @NotNull
   private static final IronSourceManger manager = new IronSourceManger();

   private IronSourceManger() {
   }

   public final void init( @NotNull  Context context, @Nullable Map<String, ?> initParams) {
      Intrinsics.checkNotNullParameter(context, "context");
   }


   @JvmStatic
   @NotNull
   public static final IronSourceManger getInstance() {
      return Companion.getInstance();
   }

   public static final class Companion {
      /**
       * The marker argument is ignored; this constructor lets the outer class build the Companion
       * while the no-argument one stays private.
       */
      public Companion(DefaultConstructorMarker marker) {
         this();
      }

      private Companion() {
      }

      @JvmStatic
      @NotNull
      public IronSourceManger getInstance() {
         return manager;
      }
   }
}
