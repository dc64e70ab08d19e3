/*
 * Runs a two-argument block directly with a receiver, in two styles. a runs it against a wrapped
 * completion while a context value is swapped through e0_2. It then resumes that wrapper with
 * either the thrown failure or the returned value. b runs the block against a scope, wraps a
 * thrown exception in b0_2, and passes any other result through scope.z0 before rethrowing or
 * unwrapping it.
 */
package zi;

import bi.d_2;
import bi.g_2;

import di.h_2;

import ji.n_2;

import kotlinx.coroutines.internal.e0_2;
import kotlinx.coroutines.internal.y_2;

import vi.b0_2;
import vi.z1_2;

import xh.p_2;
import xh.q_2;

public abstract class b_2 {
   public static final void a(n_2 block, Object receiver, d_2 completion) {
      d_2 actual = h_2.a(completion);

      Object result;
      try {
         g_2 context = completion.e();
         Object oldValue = e0_2.c(context, null);

         try {
            result = ((n_2) ki.e0_2.f(block, 2)).z0(receiver, actual);
         } finally {
            // The finally puts back the value returned by e0_2.c even when the block throws.
            e0_2.a(context, oldValue);
         }
      } catch (Throwable e) {
         p_2.a_2 companion = p_2.l0;
         actual.k(p_2.b(q_2.a(e)));
         return;
      }

      // When the block returns the ci.b_2.c() marker, the completion is not resumed here.
      if (result != ci.b_2.c()) {
         actual.k(p_2.b(result));
      }

   }

   public static final Object b(y_2 scope, Object receiver, n_2 block) {
      try {
         Object result;
         try {
            result = ((n_2) ki.e0_2.f(block, 2)).z0(receiver, scope);
         } catch (Throwable e) {
            // A failure is wrapped rather than thrown, so it passes through scope.z0 like an
            // ordinary result.
            result = new b0_2(e, false, 2, null);
         }

         Object returnValue;
         if (result == ci.b_2.c()) {
            returnValue = ci.b_2.c();
         } else {
            Object state = scope.z0(result);
            // There are three outcomes: the z1_2.b state returns the marker, a b0_2 state throws
            // its stored exception, and any other state is unwrapped by z1_2.h.
            if (state == z1_2.b) {
               returnValue = ci.b_2.c();
            } else {
               if (state instanceof b0_2) {
                  throw ((b0_2) state).a;
               }

               returnValue = z1_2.h(state);
            }
         }

         return returnValue;
      } catch (Throwable thrown) {
         throw rethrow(thrown);
      }
   }

   private static <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T {
      throw (T) thrown;
   }
}
