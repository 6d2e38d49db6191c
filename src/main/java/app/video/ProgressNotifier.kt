/*
 * Runnable passing a progress value to the owner's callback when one is set.
 */
package app.video

internal class ProgressNotifier(
    private val owner: FrameSource,
    private val progress:Float
):Runnable {

    override fun run() {
        owner.callback?.reportProgress(progress)
    }
}
