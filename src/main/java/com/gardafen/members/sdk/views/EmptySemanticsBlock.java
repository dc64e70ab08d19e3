/*
 * Provides one shared, stateless Function1 whose call only passes its receiver to
 * Intrinsics.checkNotNullParameter and returns Unit. drawXLabel in StackedBarGraphKt hands
 * INSTANCE to p1.l_2.b as its block.
 */
package com.gardafen.members.sdk.views;

import kotlin.jvm.functions.Function1;

import kotlin.Unit;
import kotlin.jvm.internal.Lambda;

import p1.u_2;

final class EmptySemanticsBlock extends Lambda implements Function1 {
   public static final EmptySemanticsBlock INSTANCE;

   EmptySemanticsBlock() {
      super(1);
   }

   public final void applySemantics(u_2 receiver) {
      kotlin.jvm.internal.Intrinsics.checkNotNullParameter(receiver, "$this$semantics");
   }

   @Override
   public Object invoke(Object o) {
      applySemantics((u_2) o);
      return Unit.INSTANCE;
   }

   static {
      EmptySemanticsBlock instance = new EmptySemanticsBlock();
      INSTANCE = instance;
   }
}
