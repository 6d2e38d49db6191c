/*
 * Wraps a DataSink so errors from write, flush and close go to onException instead of the caller,
 * with the failed flag shared across all three.
 */
package app.sink

import app.io.Buffer2
import app.io.DataSink
import app.io.DelegatingSink
import java.io.IOException

// After the first IOException all further writes are discarded and the error is reported once
class FaultTolerantSink(
    delegate: DataSink,
    private val onException: (IOException) -> Unit
) : DelegatingSink(delegate) {

    private var failed = false

    override fun write(source: Buffer2, byteCount: Long) {
        if (failed) {
            // Skipping still consumes the bytes from source, as a successful write would.
            source.skip(byteCount)
            return
        }
        try {
            super.write(source, byteCount)
        } catch (e: IOException) {
            failed = true
            onException(e)
        }
    }

    override fun flush() {
        if (failed) return
        try {
            super.flush()
        } catch (e: IOException) {
            failed = true
            onException(e)
        }
    }

    override fun close() {
        // Once failed, close no longer reaches the delegate.
        if (failed) return
        try {
            super.close()
        } catch (e: IOException) {
            failed = true
            onException(e)
        }
    }
}
