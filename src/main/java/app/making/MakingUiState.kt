package app.making

// 制作页 UI 状态：标题、制作类型、结果地址与错误信息
data class MakingUiState(
    val title: String = "",
    val makingType: Int = 20001,
    val resultUrl: String = "",
    val errorMsg: String = ""
)
