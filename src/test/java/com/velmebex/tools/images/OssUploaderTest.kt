/*
 * Runs OssUploader.toUploadFile against a loopback HTTP server that records each request's method,
 * path, Authorization header and body. It then checks the shape of the upload and that the local
 * file is gone afterwards.
 */
package com.velmebex.tools.images

import com.sun.net.httpserver.HttpServer
import org.junit.After
import org.junit.Assert.assertArrayEquals
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import java.io.File
import java.net.InetAddress
import java.net.InetSocketAddress

@RunWith(RobolectricTestRunner::class)
class OssUploaderTest {

    private val received = mutableListOf<String>()
    private var body = ByteArray(0)
    /**
     * Port 0 lets the system choose a free port, which the test reads back through
     * server.address.port; each test instance starts its own server.
     */
    private val server = HttpServer.create(InetSocketAddress(InetAddress.getLoopbackAddress(), 0), 0).apply {
        createContext("/") { exchange ->
            received += "${exchange.requestMethod} ${exchange.requestURI.path}"
            received += "Authorization: ${exchange.requestHeaders.getFirst("Authorization")}"
            body = exchange.requestBody.readBytes()
            exchange.responseHeaders.add("ETag", "\"e1\"")
            // A length of -1 sends the 200 reply with no body.
            exchange.sendResponseHeaders(200, -1)
            exchange.close()
        }
        start()
    }

    @After
    fun stop() = server.stop(0)

    @Test
    fun uploadPutsTheFileWithTheServerIssuedSignatureAndRemovesIt() {
        val file = File.createTempFile("receipt", ".jpg").apply { writeBytes(byteArrayOf(1, 2, 3, 4)) }
        // A fixed date string keeps the request free of any value that depends on the clock.
        val date = "Wed, 16 Dec 2026 05:00:00 GMT"

        val result = OssUploader.toUploadFile(
            RuntimeEnvironment.getApplication(), "http://127.0.0.1:${server.address.port}",
            "key-id", "c2lnbmF0dXJl", "parcels", "receipt/a.jpg", file.path, date, withCompress = false
        )

        assertEquals(200, result?.statusCode)
        // The given signature is sent unchanged as "OSS key-id:signature", and the path is
        // /parcels/receipt/a.jpg, built from the two arguments that follow the signature.
        assertEquals(listOf("PUT /parcels/receipt/a.jpg", "Authorization: OSS key-id:c2lnbmF0dXJl"), received)
        assertArrayEquals(byteArrayOf(1, 2, 3, 4), body)
        // With withCompress = false the bytes go up exactly as written, and the temp file is
        // deleted after the upload.
        assertFalse(file.exists())
    }
}
