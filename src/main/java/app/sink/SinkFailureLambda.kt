package app.sink

import app.support.ConstantBytes
import java.io.IOException

class SinkFailureLambda(private val owner: AspectRatioClickListener) : (IOException) -> Unit {
    /**
     * The exception itself is ignored; only the owner's flag is set.
     */
    override fun invoke(it: IOException) {
        val owner = this.owner
        val bytes = ConstantBytes.bytes
        // Remember that writing failed so the owner can react to it later
        owner.ioFailed = true
    }
}
