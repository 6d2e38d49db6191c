package app.detect

import kotlinx.coroutines.CoroutineScope

/** Several photos, person first for each (SegResultFragment.faceThenThing). */
internal class FaceThenThingCoroutine(
    private val owner: SegResultFragment,
    private val pathList: ArrayList<String>,
) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) = owner.faceThenThing(pathList)
}

/** Several photos, thing first for each (SegResultFragment.thingThenFace). */
internal class ThingThenFaceCoroutine(
    private val owner: SegResultFragment,
    private val pathList: ArrayList<String>,
) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) = owner.thingThenFace(pathList)
}
