/*
 * Bridges an Android OutcomeReceiver callback to a continuation, resuming it with success or
 * failure on the first outcome received.
 */
package outcome

import android.os.OutcomeReceiver

import java.util.concurrent.atomic.AtomicBoolean

import kotlin.Result

class ContinuationOutcomeReceiver<R, E : Throwable>(
    continuation: ma.f_2<R>
) : AtomicBoolean(false), OutcomeReceiver<R, E> {

    @JvmField
    val continuation: x9.a_2<R> = continuation

    override fun onError(error: E) {
        // compareAndSet lets only the first onResult or onError call resume the continuation;
        // later calls are ignored.
        if (compareAndSet(false, true)) {
            continuation.resumeWith(Result.failure(error))
        }
    }

    override fun onResult(result: R) {
        if (compareAndSet(false, true)) {
            continuation.resumeWith(Result.success(result))
        }
    }

    override fun toString(): String {
        return "ContinuationOutcomeReceiver(outcomeReceived = ${get()})"
    }
}
