/*
 * Runs four SingleResult outcomes through one chain of handlers and records each call in order.
 */
package app.result

import com.velmebex.core.netx.SingleResult
import org.junit.Assert.assertEquals
import org.junit.Test
import java.net.ConnectException

class ResultExtensionsTest {

    @Test
    fun eachOutcomeReachesOnlyItsHandlerAndInterceptedFailsStaySilent() {
        val seen = mutableListOf<String>()
        fun handle(result: SingleResult<String>) = result
            .onSuccess { code, message, data -> seen += "success $code $message $data" }
            .onFail { code, message -> seen += "fail $code $message" }
            .onError(showToast = false) { seen += "error ${it.javaClass.simpleName}" }
            .onResponse { seen += "done" }

        handle(SingleResult.Success(1, "ok", "PNO1"))
        handle(SingleResult.Fail(1001, "Parcel not found", null))
        handle(SingleResult.Fail<String>(401, "Login again", null).apply { intercepted = true })
        handle(SingleResult.Error(ConnectException()))

        // Each outcome reaches only its own handler, followed by done. The Fail marked intercepted
        // adds only done, so its onFail never runs.
        assertEquals(
            listOf("success 1 ok PNO1", "done", "fail 1001 Parcel not found", "done", "done", "error ConnectException", "done"),
            seen
        )
        // successValue gives the data carried by a Success.
        assertEquals("PNO1", SingleResult.Success(1, "ok", "PNO1").successValue())
    }
}
