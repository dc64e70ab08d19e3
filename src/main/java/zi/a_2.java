/*
 * Starts or resumes a continuation built from the given arguments and reports any exception from
 * that step to a completion object before rethrowing it. c and b follow the same pattern. Each
 * gets a d_2 from ci.b_2 and passes it to f_2 with p_2.b(z_2.a). d passes a null onCancellation to
 * c when bit 4 of its mask is set.
 */
package zi;

import bi.d_2;

import ji.Function1;
import ji.n_2;

import kotlinx.coroutines.internal.f_2;

import xh.p_2;
import xh.q_2;
import xh.z_2;

public abstract class a_2 {
   public static final void c(n_2 block, Object receiver, d_2 completion, Function1 onCancellation) {
      try {
         d_2 actual = ci.b_2.b(ci.b_2.a(block, receiver, completion));
         p_2.a_2 companion = p_2.l0;
         f_2.b(actual, p_2.b(z_2.a), onCancellation);
      } catch (Throwable e) {
         a(completion, e);
      }

   }

   public static void d(n_2 block, Object receiver, d_2 completion, Function1 onCancellation, int mask, Object marker) {
      // Bit value 4 marks onCancellation as omitted; the marker argument is never read.
      if ((mask & 4) != 0) {
         onCancellation = null;
      }

      c(block, receiver, completion, onCancellation);
   }

   /**
    * Unlike c, a failure here goes to the separate fatalCompletion, not to the continuation being
    * resumed.
    */
   public static final void b(d_2 continuation, d_2 fatalCompletion) {
      try {
         d_2 intercepted = ci.b_2.b(continuation);
         p_2.a_2 companion = p_2.l0;
         f_2.c(intercepted, p_2.b(z_2.a), null, 2, null);
      } catch (Throwable e) {
         a(fatalCompletion, e);
      }

   }

   // Resumes the completion with the failure, then rethrows it
   private static final void a(d_2 completion, Throwable exception) {
      try {
         p_2.a_2 companion = p_2.l0;
         completion.k(p_2.b(q_2.a(exception)));
         throw exception;
      } catch (Throwable thrown) {
         // Rethrowing through rethrow's unchecked generic cast lets a checked Throwable escape
         // without a throws clause; if completion.k itself throws, that exception is the one
         // rethrown.
         throw rethrow(thrown);
      }
   }

   private static <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T {
      throw (T) thrown;
   }
}
