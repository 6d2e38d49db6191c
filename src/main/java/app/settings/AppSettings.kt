/*
 * Groups app settings as delegated properties, each bound through MmkvProperty to a storage key
 * and a default value used when nothing is set.
 */
package app.settings

import app.storage.prefs.MmkvProperty

/**
 * App设置
 */
object AppSettings {
    var isConfirmConceal by MmkvProperty("app_confirm_conceal", false)
    /** 是否展示过首次使用引导 */
    var isShowGuide by MmkvProperty("app_is_show_guide", false)
    /** 是否首次展示一键制作提示 */
    var isBackendMakeShowTipsFirst by MmkvProperty("app_backend_make_first_show_tips", true)
    /** 是否是首次编辑人物资料 */
    var isPersonEditFirst by MmkvProperty("app_person_edit_first", true)
    var accessToken by MmkvProperty("accessToken", "")
    private var deviceToken by MmkvProperty("device_token", "")
    /**
     * Starts at -1, which lies outside any non-negative id.
     */
    var previewSelectId by MmkvProperty("preview_select_id", -1)

}
