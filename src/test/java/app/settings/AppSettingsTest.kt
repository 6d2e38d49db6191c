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
        assertEquals(-1, AppSettings.previewSelectId)

        AppSettings.isShowGuide = true
        AppSettings.previewSelectId = 7
        MmkvProperty.mmkv = MMKV.defaultMMKV()

        assertTrue(AppSettings.isShowGuide)
        assertEquals(7, AppSettings.previewSelectId)
    }
}
