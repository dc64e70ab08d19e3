@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE", "UNCHECKED_CAST")

package coroutines

import kotlin.coroutines.Continuation
import kotlin.coroutines.EmptyCoroutineContext
import kotlin.coroutines.jvm.internal.BaseContinuationImpl
import kotlin.coroutines.jvm.internal.ContinuationImpl
import kotlin.coroutines.jvm.internal.RestrictedContinuationImpl
import kotlin.coroutines.jvm.internal.probeCoroutineCreated

/**
 * Creates a coroutine that runs this suspending lambda with [receiver] and resumes
 * [completion] with its result, without going through the context's interceptor.
 */
fun <R, T> (suspend R.() -> T).createCoroutineUnintercepted(
  receiver: R,
  completion: Continuation<T>
): Continuation<Unit> {
  val probeCompletion = probeCoroutineCreated(completion)
  // Compiled suspend lambdas extend BaseContinuationImpl, and create gives a fresh instance bound
  // to receiver and completion.
  if (this is BaseContinuationImpl) {
    return create(receiver, probeCompletion)
  }
  val context = probeCompletion.context
  // RestrictedContinuationImpl works only with an empty context; any other context needs
  // ContinuationImpl, which carries it.
  return if (context === EmptyCoroutineContext) {
    object : RestrictedContinuationImpl(probeCompletion as Continuation<Any?>) {
      private var label = 0

      override fun invokeSuspend(result: Result<Any?>): Any? =
        when (label) {
          // States: 0 means not started, 1 means the lambda is running, 2 means done. getOrThrow
          // rethrows a failure the coroutine was resumed with before the lambda starts.
          0 -> {
            label = 1
            result.getOrThrow()
            (this@createCoroutineUnintercepted as Function2<R, Continuation<T>, Any?>).invoke(receiver, this)
          }
          1 -> {
            // resumed after the lambda had suspended
            label = 2
            // This result is the lambda's final value, which is handed on to completion.
            result.getOrThrow()
          }
          else -> throw IllegalStateException("This coroutine had already completed")
        }
    }
  } else {
    object : ContinuationImpl(probeCompletion as Continuation<Any?>, context) {
      private var label = 0

      override fun invokeSuspend(result: Result<Any?>): Any? =
        when (label) {
          0 -> {
            label = 1
            result.getOrThrow()
            (this@createCoroutineUnintercepted as Function2<R, Continuation<T>, Any?>).invoke(receiver, this)
          }
          1 -> {
            // resumed after the lambda had suspended
            label = 2
            result.getOrThrow()
          }
          else -> throw IllegalStateException("This coroutine had already completed")
        }
    }
  }
}

/**
 * Returns the intercepted form of this continuation, or the continuation itself
 * when it has none.
 */
fun <T> Continuation<T>.intercepted(): Continuation<T> =
  (this as? ContinuationImpl)?.intercepted() as Continuation<T>? ?: this
