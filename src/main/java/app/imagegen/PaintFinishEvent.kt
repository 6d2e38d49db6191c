/*
 * Sealed set of page events that UiStateCollector must handle exhaustively; Error carries a
 * message with default text.
 */
package app.imagegen

/**
 * PaintFinishActivity页面的UI事件
 */
sealed class PaintFinishEvent {
    object Loading : PaintFinishEvent()  // 加载中
    object Generated : PaintFinishEvent() //图片生成完毕
    object Ready : PaintFinishEvent()    //准备就绪
    object Saved : PaintFinishEvent()   //保存成功
    data class Error(val msg: String = "图片生成失败") : PaintFinishEvent()  //发生错误
}
