/*
 * Runs a 200 ms value animation and keeps the SDK's global analytics flag off while it plays.
 * startFade clears the flag, registers a one-shot listener that sets the flag back in
 * onAnimationEnd, and then starts the animator. The flag is a static field in SdkCore, so every
 * other reader of it sees the change.
 */
package app.dialog;

import android.animation.Animator;
import android.animation.ValueAnimator;

import com.gardafen.members.sdk.SdkCore;

import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlin.jvm.internal.Intrinsics;

public final class FadeAnimator extends ValueAnimator {

   public static final Companion Companion = new Companion(null);

   /**
    * The duration is set once here, so every startFade run lasts 200 ms unless a caller changes
    * it.
    */
   public FadeAnimator() {
      setDuration(200);
   }

   public final void startFade() {
      // Analytics stays off until onAnimationEnd; each listener removes itself there, so
      // they do not pile up on reuse.
      SdkCore.analyticsEnabled = false;
      addListener(new Animator.AnimatorListener() {
         @Override
         public void onAnimationStart(Animator animator) {
            Intrinsics.checkNotNullParameter(animator, "animator");
         }

         @Override
         public void onAnimationEnd(Animator animator) {
            Intrinsics.checkNotNullParameter(animator, "animator");
            SdkCore.analyticsEnabled = true;
            animator.removeListener(this);
         }

         @Override
         public void onAnimationCancel(Animator animator) {
            Intrinsics.checkNotNullParameter(animator, "animator");
         }

         @Override
         public void onAnimationRepeat(Animator animator) {
            Intrinsics.checkNotNullParameter(animator, "animator");
         }
      });
      start();
   }

   /**
    * Has no members of its own and serves only as the static Companion instance.
    */
   public static final class Companion {

      private Companion() {
      }

      public Companion(DefaultConstructorMarker defaultConstructorMarker) {
         this();
      }
   }
}
