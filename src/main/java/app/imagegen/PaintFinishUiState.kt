package app.imagegen

import app.paint2.PaintSize

/**
 * PaintFinishActivity页面的UI状态
 *
 * @param event 当前页面UI的事件状态，用于控制加载中、保存成功等UI反馈
 */
data class PaintFinishUiState(
    val event: PaintFinishEvent = PaintFinishEvent.Loading,// 当前页面UI的事件状态，用于控制加载中、保存成功等UI反馈
    val id: Long = -1L,// 数据存储Id
    val icon: String = "", // 图标的 URL 或本地路径
    val title: String = "", // 图片标题
    val description: String = "", // 图片描述/文本提示
    val imageStyle: String = "", // 图片风格/参数
    val imageType: PaintSize = PaintSize.PortraitSize.INSTANCE // 图片尺寸类型
)
