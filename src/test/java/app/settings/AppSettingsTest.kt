/*
 * Checks AppSettings and MmkvProperty persistence through MMKV. Values survive swapping in a
 * freshly obtained store, and map and list settings come back with their types.
 */
package app.settings

import app.storage.prefs.MmkvProperty
import com.tencent.mmkv.MMKV
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class AppSettingsTest {

    @Test
    fun aSettingWrittenIsReadBackAfterTheStoreIsReopened() {
        // -1 is the unset default for previewSelectId.
        assertEquals(-1, AppSettings.previewSelectId)

        AppSettings.isShowGuide = true
        AppSettings.previewSelectId = 7
        // Replacing the shared MMKV handle makes the reads below go through a newly obtained
        // store.
        MmkvProperty.mmkv = MMKV.defaultMMKV()

        assertTrue(AppSettings.isShowGuide)
        assertEquals(7, AppSettings.previewSelectId)
    }

    @Test
    fun aMapOrListSettingIsReadBackWithItsValueOrElementType() {
        // The last argument gives the map's value type or the list's element type, so stored
        // entries come back as Int and Long.
        var counts by MmkvProperty("counts", mapOf<String, Int>(), Int::class.javaObjectType)
        var ids by MmkvProperty("ids", listOf<Long>(), Long::class.javaObjectType)
        counts = mapOf("a" to 1)
        ids = listOf(2L)

        assertEquals(1, counts["a"])
        assertEquals(2L, ids[0])
    }
}
