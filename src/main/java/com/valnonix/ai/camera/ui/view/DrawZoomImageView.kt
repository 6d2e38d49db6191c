/*
 * Shows an image under a pan/zoom matrix and lets the user paint or erase a tinted selection over
 * it with one finger, while two fingers zoom and pan. Strokes are stored as paths in image
 * coordinates, found by undoing the current translation and scale, and are drawn straight into
 * three image-sized layers: stroke, track and track seed. Each onDraw rebuilds a view-sized
 * composite from the image and the stroke layer, or in comparison mode from the image masked by
 * the track layer. It then adds the brush circle, centre guides and a magnifier. The state field
 * drives the work: uninitialized makes onDraw run initImage, and the pinch states make it
 * recompute the matrix. The image, cutout and layout size must all exist before initImage can
 * finish.
 */
package com.valnonix.ai.camera.ui.view

import android.content.Context
import android.graphics.Bitmap
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.DashPathEffect
import android.graphics.Matrix
import android.graphics.Paint
import android.graphics.Path
import android.graphics.PorterDuff
import android.graphics.PorterDuffXfermode
import android.graphics.Rect
import android.util.AttributeSet
import android.view.MotionEvent
import android.view.View
import com.xagz.camera.baibian.R
import app.log.Logger
import app.image.isLogEnabled
import kotlin.math.abs
import kotlin.math.sqrt

/**
 * Only the (Context, AttributeSet) constructor is declared, so the view is built from a layout.
 */
open class DrawZoomImageView : View {

    /**
     * Drawn unscaled at the origin into each image-sized layer by redrawLayers, so it must be set
     * before the first successful draw.
     */
    @JvmField
    var cutoutBitmap: Bitmap? = null
    /**
     * Created at image size and filled with tyColor in initImage, then drawn with SRC_IN over the
     * cutout so the cutout's opaque pixels take that tint.
     */
    @JvmField
    var maskBitmap: Bitmap? = null

    /**
     * 合并后的绘制图层（完整显示）
     */
    @JvmField
    var compositeBitmap: Bitmap? = null
    /**
     * Backs the view-sized composite; it is cleared and redrawn on every onDraw.
     */
    @JvmField
    var compositeCanvas: Canvas? = null

    /**
     * 涂抹笔触图层（尺寸与缩放比例无关）
     */
    @JvmField
    var strokeBitmap: Bitmap? = null
    /**
     * Receives brush and eraser paths in image coordinates; onDraw maps it to the screen through
     * matrix.
     */
    @JvmField
    var strokeCanvas: Canvas? = null

    /**
     * 底部轨迹图层（尺寸与缩放比例无关）
     */
    @JvmField
    var trackBitmap: Bitmap? = null
    /**
     * Receives black outline strokes; only its alpha matters, because comparison mode and
     * getFullBitmap use it as a DST_IN mask on the image.
     */
    @JvmField
    var trackCanvas: Canvas? = null
    /**
     * Starts opaque black; brush strokes paint white into it and eraser strokes clear it.
     */
    @JvmField
    var trackSeedBitmap: Bitmap? = null
    @JvmField
    var trackSeedCanvas: Canvas? = null

    /**
     * Told the pointer count of the event on ACTION_UP and ACTION_POINTER_UP.
     */
    @JvmField
    var fingerListener: FingerListener? = null

    /**
     * Copied into state at finger down, so a change applies from the next stroke onward.
     */
    @JvmField
    var mode = MODE_TIAOYANZHI

    /**
     * Measured in view pixels; drawing divides it by totalRatio, so at ratio 2 a 90 px brush
     * paints 45 image pixels and looks 90 px wide on screen.
     */
    @JvmField
    var tyStrokeWidth = 90f
    @JvmField
    var clearStrokeWidth = 90f

    /**
     * Picked by a case-insensitive match on the app's package name; the same value also fills
     * maskBitmap.
     */
    @JvmField
    var tyColor: Int = if(context.packageName.equals("com.xh.picent", true)) 0x999C80EA.toInt() else 0x9924A0FF.toInt()
    @JvmField
    var activeColor = Color.WHITE
    /**
     * Fill of the brush circle when the package-name check in onDraw fails; trackColor is used
     * when it matches.
     */
    @JvmField
    var centerCircleColor = 0x9924A0FF.toInt()
    @JvmField
    var trackColor = 0x999C80EA.toInt()
    @JvmField
    var dashLineColor = Color.WHITE

    /**
     * On-screen size of the scaled image; zoomAndMove uses it to choose between centring and
     * clamping on each axis.
     */
    @JvmField
    var imageDrawWidth: Int = 0
    @JvmField
    var imageDrawHeight: Int = 0
    /**
     * Captured in onLayout; initImage sizes the composite from these values and fits the image to
     * them.
     */
    @JvmField
    var viewWidth: Int = 0
    @JvmField
    var viewHeight: Int = 0

    /**
     * The paints use SRC transfer mode, so a stroke replaces destination pixels instead of
     * blending with them.
     */
    lateinit var tyPaint: Paint
    lateinit var outlinePaint: Paint
    lateinit var clearPaint: Paint
    lateinit var circlePaint: Paint
    lateinit var dashedPaint: Paint
    lateinit var borderPaint : Paint

    /**
     * The stroke being built by the current gesture; it is added to both lists when the finger
     * lifts after drawing.
     */
    @JvmField
    var currentStroke: Stroke? = null

    /**
     * 最小缩放比例（fitCenter 缩放）
     */
    @JvmField
    var minRatio: Float = 0f

    /**
     * 图片当前缩放倍数（双指缩放手势更新）
     */
    @JvmField
    var totalRatio: Float = 0f
    /**
     * View-space position of the image's top-left corner; a touch at x maps to image x = (x -
     * totalTranslateX) / totalRatio.
     */
    @JvmField
    var totalTranslateX: Float = 0f
    @JvmField
    var totalTranslateY: Float = 0f
    /**
     * Null between gestures; single-finger moves draw only while it is non-null.
     */
    @JvmField
    var currentPath: Path? = null

    /**
     * 是否能够缩放
     */
    @JvmField
    var canZoom: Boolean = true

    /**
     * 是否触摸有效
     */
    @JvmField
    var totalTouchEnabled: Boolean = true

    /**
     * Midpoint of the two fingers, used by zoomAndMove as the scaling pivot; onDraw declares a
     * local of the same name for the view centre.
     */
    @JvmField
    var centerX: Float = 0f
    @JvmField
    var centerY: Float = 0f

    /**
     * 上一次双指中心点，-1 表示无效
     */
    @JvmField
    var touchCenterX: Float = -1f
    @JvmField
    var touchCenterY: Float = -1f

    /**
     * 双指中心点相对上一次的偏移量
     */
    @JvmField
    var moveDeltaX: Float = 0f
    @JvmField
    var moveDeltaY: Float = 0f

    /**
     * 缩放比例
     */
    @JvmField
    var scaleRatio: Float = 0f

    /**
     * Finger distance at the last accepted rescale; it is seeded by ACTION_POINTER_DOWN.
     */
    @JvmField
    var lastPointerDistance: Double = 0.toDouble()

    /**
     * When true, onDraw shows the image masked by the track layer and skips the strokes, circles
     * and magnifier.
     */
    @JvmField
    var isComparion: Boolean = false
    /**
     * 是否需要画画
     */
    @JvmField
    var isDrawing = false

    /**
     * Down position; moves that report exactly this point are ignored, so a tap draws nothing.
     */
    @JvmField
    var downX : Float = 0F

    @JvmField
    var downY : Float = 0F

    /**
     * 为 true 时放大镜显示在左侧区域
     */
    @JvmField
    var magnifyRight : Boolean = true

    /**
     * Last finger position in view coordinates, -1 before any touch; it places the moving circle
     * and the centre of the magnifier's source area.
     */
    @JvmField
    var moveX : Float = -1F

    @JvmField
    var moveY : Float = -1F

    /**
     * Reset to LEFT only on ACTION_DOWN, then becomes CENTER once drawing starts or RIGHT once
     * pinching starts; each locks out the other for the rest of that gesture.
     */
    @JvmField
    var touchState = LEFT

    /**
     * Holds either a STATE_* value or, during a single-finger gesture, the MODE_* value copied
     * from mode; the constants are chosen not to overlap.
     */
    @JvmField
    var state = STATE_UNINITIALIZED

    /**
     * Image-to-view transform shared by imageBitmap, strokeBitmap and trackBitmap when onDraw
     * composites them.
     */
    @JvmField
    var matrix = Matrix()

    /**
     * strokeList and strokeHistory get the same strokes and are cleared together by reset;
     * hasStrokes reads strokeList.
     */
    @JvmField
    var strokeList = ArrayList<Stroke>()

    @JvmField
    var strokeHistory = ArrayList<Stroke>()

    /**
     * Masked action of the last event; onDraw compares it with 0 and 2, which are ACTION_DOWN and
     * ACTION_MOVE.
     */
    @JvmField
    var lastAction = -1

    /**
     * Becomes true after a zoomAndMove call in which totalRatio is exactly 10.
     */
    @JvmField
    var isMaxZoom = false

    @JvmField
    var isShowCircle = true

    @JvmField
    var isShowCenterLine = false

    @JvmField
    var isShowCenterCircle = true

    /**
     * Square in the top-left corner whose side is 30% of the view width; it is one of the two
     * spots where the magnifier can appear.
     */
    @JvmField
    var leftRect : Rect? = null

    @JvmField
    var rightRect : Rect? = null

    /**
     * How far each magnifier square is enlarged when testing whether the finger is close enough
     * for the magnifier to switch sides.
     */
    @JvmField
    var zoomMargin = 100

    /**
     * Half the side of the square around the finger that the magnifier enlarges; with a 1080 px
     * wide view, 200 px of source fill a 324 px square, about 1.6x.
     */
    @JvmField
    var zoomRadius = 100

    /**
     * Side of each magnifier square, 30% of the view width.
     */
    @JvmField
    var magnifierRectSize = 0

    /**
     * Runs only when the bounds change; for a 1080 px wide view the side is 324, leftRect is
     * (0,0,324,324) and rightRect is (756,0,1080,324).
     */
    final override fun onLayout(changed: Boolean, left: Int, top: Int, right: Int, bottom: Int) {
        super.onLayout(changed, left, top, right, bottom)
        if (changed) {
            viewWidth = width
            viewHeight = height
            magnifierRectSize = (viewWidth * 0.3).toInt()
            leftRect =
                Rect(
                    0,
                    0,
                    magnifierRectSize + 0,
                    magnifierRectSize
                )
            val right =  viewWidth - magnifierRectSize - 0
            rightRect =
                Rect(
                    right,
                    0,
                    right + magnifierRectSize,
                    magnifierRectSize
                )
        }
    }

    constructor(context: Context, attrs: AttributeSet) : super(context, attrs) {
        // The background drawable shows through wherever the composite is transparent.
        setBackgroundResource(R.drawable.transparent_repeat)
        borderPaint = Paint()
        borderPaint.color = Color.WHITE
        borderPaint.strokeWidth = 2f
        borderPaint.style = Paint.Style.STROKE

        tyPaint = Paint(Paint.ANTI_ALIAS_FLAG or Paint.DITHER_FLAG)

        tyPaint.color = tyColor
        tyPaint.style = Paint.Style.STROKE
        tyPaint.strokeJoin = Paint.Join.ROUND
        tyPaint.strokeCap = Paint.Cap.ROUND
        tyPaint.strokeWidth = tyStrokeWidth
        // srcXfermode is declared further down, but property initializers run before this
        // constructor body, so it is already set here.
        tyPaint.xfermode = srcXfermode

        outlinePaint = Paint(Paint.ANTI_ALIAS_FLAG or Paint.DITHER_FLAG)
        outlinePaint.color = Color.BLACK
        outlinePaint.style = Paint.Style.STROKE
        outlinePaint.strokeJoin = Paint.Join.ROUND
        outlinePaint.strokeCap = Paint.Cap.ROUND
        outlinePaint.strokeWidth = tyStrokeWidth
        outlinePaint.xfermode = srcXfermode

        clearPaint = Paint()
        clearPaint.color = Color.TRANSPARENT
        clearPaint.style = Paint.Style.STROKE
        clearPaint.strokeJoin = Paint.Join.ROUND
        clearPaint.strokeCap = Paint.Cap.ROUND
        clearPaint.strokeWidth = clearStrokeWidth
        clearPaint.xfermode = srcXfermode

        //自定义虚线
        var effects =
            DashPathEffect(floatArrayOf(5f, 5f), 0f)
        dashedPaint = Paint()
        dashedPaint.color = dashLineColor
        dashedPaint.style = Paint.Style.STROKE
        dashedPaint.strokeWidth = 1f
        dashedPaint.pathEffect = effects
        dashedPaint.isAntiAlias = true

        // Style, colour and width are set again on every draw, since the same paint draws both the
        // filled and the outlined circle.
        circlePaint = Paint()
        circlePaint.isAntiAlias = true
    }

    /**
     * 开始绘制前各个图层初始化变量
     */
    fun initImage() {
        // Does nothing without an image; state then stays uninitialized and onDraw retries on the
        // next draw.
        imageBitmap?.let { img ->
            matrix.reset()
            val originWidth = img.width
            val originHeight = img.height
            log("图片的宽高${originWidth}, ${originHeight}，控件$viewWidth,$viewHeight")
            // Fit-centre rule. An image that fits is shown at 1:1 and centred. Otherwise it is
            // scaled by the axis whose size is larger relative to the view. For example, a 2160x1920 image in
            // a 1080x1920 view overflows in width by 1080 against 0, so ratio = 0.5, the drawn
            // size is 1080x960, and deltaY = 480.
            if (originWidth <= viewWidth && originHeight <= viewHeight) {
                val deltaX = (viewWidth - originWidth) / 2f
                val deltaY = (viewHeight - originHeight) / 2f
                log("图片的宽高都小于屏幕宽高，X平移$deltaX,Y平移$deltaY")
                matrix.postTranslate(deltaX, deltaY)
                totalTranslateX = deltaX
                totalTranslateY = deltaY
                minRatio = 1f
                totalRatio = minRatio
                imageDrawWidth = originWidth
                imageDrawHeight = originHeight
            } else if (originWidth.toLong() * viewHeight > originHeight.toLong() * viewWidth) {
                log("${originWidth}图片的宽度太大了$viewWidth")
                val ratio = viewWidth / (originWidth * 1f)
                log("${originWidth}图片的宽度太大了$viewWidth，按照宽度缩放$ratio")
                matrix.postScale(ratio, ratio)
                val deltaY = (viewHeight - originHeight * ratio) / 2
                matrix.postTranslate(0f, deltaY)
                totalTranslateX = 0f
                totalTranslateY = deltaY
                minRatio = ratio
                totalRatio = ratio
                imageDrawWidth = (originWidth * ratio).toInt()
                imageDrawHeight = (originHeight * ratio).toInt()
            } else {
                val ratio = viewHeight / (originHeight * 1f)
                log("${originWidth}图片的高度太大了$viewWidth，按照高度缩放$ratio")
                matrix.postScale(ratio, ratio)
                val deltaX = (viewWidth - originWidth * ratio) / 2
                matrix.postTranslate(deltaX, 0f)
                totalTranslateX = deltaX
                totalTranslateY = 0f
                minRatio = ratio
                totalRatio = ratio
                imageDrawWidth = (originWidth * ratio).toInt()
                imageDrawHeight = (originHeight * ratio).toInt()
            }
            log("压缩后图片宽高${imageDrawWidth} ${imageDrawHeight}")
            // Only the composite is view-sized; the three stroke layers and the mask match the
            // image's pixel size, so strokes keep image resolution at any zoom.
            compositeBitmap = Bitmap.createBitmap(viewWidth, viewHeight, Bitmap.Config.ARGB_4444)
            compositeCanvas = Canvas(compositeBitmap!!)
            maskBitmap = Bitmap.createBitmap(img.width, img.height, Bitmap.Config.ARGB_4444)
            maskBitmap!!.eraseColor(tyColor)
            strokeBitmap = Bitmap.createBitmap(img.width, img.height, Bitmap.Config.ARGB_4444)
            strokeCanvas = Canvas(strokeBitmap!!)
            trackBitmap = Bitmap.createBitmap(img.width, img.height, Bitmap.Config.ARGB_4444)
            trackSeedBitmap = Bitmap.createBitmap(img.width, img.height, Bitmap.Config.ARGB_4444)
            trackCanvas = Canvas(trackBitmap!!)
            trackSeedCanvas = Canvas(trackSeedBitmap!!)
            // The seed layer starts opaque black; brush strokes later paint white into it.
            trackSeedCanvas!!.drawColor(Color.BLACK)
            // This paint is created here and not in the constructor, so it exists only after an
            // initImage run; onTouchEvent ignores events until then.
            trackSeedPaint = Paint();
            trackSeedPaint.color = Color.WHITE
            trackSeedPaint.style = Paint.Style.STROKE
            trackSeedPaint.strokeJoin = Paint.Join.ROUND
            trackSeedPaint.strokeCap = Paint.Cap.ROUND
            trackSeedPaint.strokeWidth = tyStrokeWidth
            trackSeedPaint.xfermode = srcXfermode

            // Needs cutoutBitmap; if that throws, the exception is caught in onDraw and state is
            // left unchanged, so the whole setup runs again on the next draw.
            redrawLayers()
            state = STATE_READY
        }
    }

    /**
     * 缩放和移动（图片、蒙层、笔触）
     */
    fun zoomAndMove() {
        // Rebuilds the matrix from scratch as a scale followed by a translation. Once an earlier
        // call has seen totalRatio at exactly 10, later calls leave the matrix as it is.
        if (totalRatio < 10f || !isMaxZoom) {
            matrix.reset()
            matrix.postScale(totalRatio, totalRatio)
            log("[zoomAndMove] 缩放倍数:${totalRatio}")
            val scaleWidth = imageBitmap!!.width * totalRatio
            val scaleHeight = imageBitmap!!.height * totalRatio
            //xy轴初始位置
            //x轴移动距离
            val translateX = if (imageDrawWidth < viewWidth) {
                //剩余空间
                val blankSpace = viewWidth - scaleWidth
                blankSpace / 2
            } else {
                // Scaling by scaleRatio about pivot c moves offset t to (1-s)*c + s*t, which keeps
                // the image point under the fingers fixed; for t=0, c=540 and s=1.1 that gives
                // -54, plus any pan delta.
                val value =
                    (1 - scaleRatio) * centerX + scaleRatio * totalTranslateX + moveDeltaX
                //左边界超过view
                if (value > 0) {
                    log("translateX 越界1,设置为0")
                    ZERO_VALUE * 1.0f
                } else {
                    // The right edge would come inside the view, so the image is aligned right
                    // instead; with 1188 px of image in a 1080 px view, -200 becomes -108.
                    if (viewWidth - value > scaleWidth) { // 右边界
                        log("translateX 越界2")
                        viewWidth - scaleWidth
                    } else {
                        value
                    }
                }
            }

            log("[zoomAndMove] x轴位置:" + String.format(
                "mTotalTranslateX=%s,mScaledRatio=%s,mCenterPointX=%s,mMovedDistanceX=%s,translateX=%s",
                totalTranslateX,
                scaleRatio,
                centerX,
                moveDeltaX,
                translateX
            ))
            //y轴移动距离
            val translateY = if (imageDrawHeight < viewHeight) {
                val blankSpace = viewHeight - scaleHeight
                blankSpace / 2
            } else {
                val value =
                    (1 - scaleRatio) * centerY + scaleRatio * totalTranslateY + moveDeltaY
                // The same clamping as on the x axis, against the top edge and then the bottom
                // edge.
                if (value > ZERO_VALUE * 1.0f) {
                    log("translateY 越界1,设置为0")
                    ZERO_VALUE * 1.0f
                } else {
                    if (viewHeight - value > scaleHeight) { // 下边界
                        log("translateY 越界2")
                        viewHeight - scaleHeight
                    } else {
                        value
                    }
                }
            }

            matrix.postTranslate(translateX, translateY)
            log("[zoomAndMove] ${"translateX:" + translateX + ",translateY" + translateY}")

            totalTranslateX = translateX
            totalTranslateY = translateY
            imageDrawWidth = scaleWidth.toInt()
            imageDrawHeight = scaleHeight.toInt()
        }
        // This is recomputed on every call, so it goes false again as soon as the ratio drops
        // below 10.
        isMaxZoom = totalRatio == 10f
    }


    /**
     * 绘制背景主要功能，图片、蒙层、笔触绘制到合并图层
     */
    final override fun onDraw(canvas: Canvas) {
        super.onDraw(canvas)
        try {
            // Every drawing below goes into this offscreen layer, which is restored at the end
            // unless the view is in edit mode.
            val count = canvas.saveLayer(
                0f, 0f, width.toFloat(),
                height.toFloat(), null, Canvas.ALL_SAVE_FLAG
            )
            // Uninitialized makes this draw build the layers; the pinch states recompute the
            // matrix; any other state reuses the current matrix.
            when (state) {
                STATE_UNINITIALIZED -> {
                    log("初始化图片")
                    try {
                        // Any failure here is swallowed, and state stays uninitialized so the next
                        // draw tries again.
                        initImage()
                    } catch (e: Exception) {
                    }

                }

                STATE_TOUCH_ZOOM, STATE_TOUCH_MOVE -> {
                    zoomAndMove()
                }

                else -> {
                }
            }
            // The composite exists only after initImage has got far enough, so nothing is drawn
            // before that.
            if (compositeBitmap != null) {
                compositeBitmap!!.eraseColor(Color.TRANSPARENT)
                compositeCanvas!!.drawBitmap(imageBitmap!!, matrix, null)
                // DST_IN keeps image pixels only where the track layer has alpha, which previews
                // the selected area on its own.
                if (isComparion) {
                    val paint = Paint()
                    paint.xfermode = dstInXfermode
                    compositeCanvas!!.drawBitmap(trackBitmap!!, matrix, paint)
                } else {
                    // The stroke layer holds the tinted cutout plus the painted and erased
                    // strokes, so it overlays the current selection on the image.
                    compositeCanvas!!.drawBitmap(strokeBitmap!!, matrix, null)

                    val centerX = viewWidth / 2f
                    val centerY = viewHeight / 2f
                    if (isShowCenterLine) {
                        val centerPath = Path()
                        //画中心十字
                        centerPath.moveTo(centerX, 0f)
                        centerPath.lineTo(centerX, viewHeight.toFloat())
                        compositeCanvas!!.drawPath(centerPath, dashedPaint)

                        centerPath.reset()
                        centerPath.moveTo(0f, centerY)
                        centerPath.lineTo(viewWidth.toFloat(), centerY)
                        compositeCanvas!!.drawPath(centerPath, dashedPaint)
                        log("中心线绘制完毕")
                    }


                    // The circle's diameter equals the brush width in view pixels, which matches
                    // the painted stroke on screen, because the stroke width was divided by
                    // totalRatio and the matrix multiplies by it again.
                    if (mode == MODE_TIAOYANZHI) {
                        val radius = tyStrokeWidth / 2
                        circlePaint.style = Paint.Style.FILL
                        if(context.packageName.equals("com.xh.picent", true)) {
                            circlePaint.color = trackColor
                        } else {
                            circlePaint.color = centerCircleColor
                        }
                        circlePaint.strokeWidth = 0f
                        // The circle shows while a finger is down or moving, or at all times when
                        // isShowCircle is true.
                        val canShowMovingCircle =  isShowCircle || lastAction == 0 || lastAction == 2
                        if (canShowMovingCircle) {
                            // isShowCenterCircle stays true until the first touch event sets it
                            // false, so the circle sits at the view centre until the user touches.
                            if (isShowCenterCircle) {
                                compositeCanvas!!.drawCircle(centerX, centerY, radius, circlePaint)
                            } else {
                                compositeCanvas!!.drawCircle(moveX, moveY, radius, circlePaint)
                            }
                        }
                        circlePaint.style = Paint.Style.STROKE
                        circlePaint.color = activeColor
                        circlePaint.strokeWidth = 2F

                        val canShowMovingCircle2 =  isShowCircle || lastAction == 0 || lastAction == 2
                        if (canShowMovingCircle2) {
                            if (!isShowCenterCircle) {
                                compositeCanvas!!.drawCircle(moveX, moveY, radius, circlePaint)
                            } else {
                                compositeCanvas!!.drawCircle(centerX, centerY, radius, circlePaint)
                            }
                        }
                    } else {
                        val radius = clearStrokeWidth / 2
                        circlePaint.style = Paint.Style.STROKE
                        circlePaint.color = activeColor
                        circlePaint.strokeWidth = 4F

                        val canShowMovingCircle2 =  isShowCircle || lastAction == 0 || lastAction == 2
                        if (canShowMovingCircle2) {
                            if (!isShowCenterCircle) {
                                compositeCanvas!!.drawCircle(moveX, moveY, radius, circlePaint)
                            } else {
                                compositeCanvas!!.drawCircle(centerX, centerY, radius, circlePaint)
                            }
                        }
                    }
                    if (isDrawing) {
                        // Each corner square is enlarged by zoomMargin and clipped to the view;
                        // leftRect (0,0,324,324) becomes (0,0,424,424), and a finger inside it
                        // sends the magnifier to the right square.
                        var tempRect = Rect(leftRect!!.left - zoomMargin, leftRect!!.top - zoomMargin, leftRect!!.right + zoomMargin, leftRect!!.bottom + zoomMargin)
                        if (tempRect.left < 0) tempRect.left = 0
                        if (tempRect.top < 0) tempRect.top = 0
                        if (tempRect.right > viewWidth) tempRect.right = viewWidth
                        if (tempRect.contains(moveX.toInt(), moveY.toInt())) {
                            magnifyRight = false
                            log("进入左侧区域,放大镜改为右侧")
                        }

                        tempRect = Rect(rightRect!!.left - zoomMargin, rightRect!!.top - zoomMargin, rightRect!!.right + zoomMargin, rightRect!!.bottom + zoomMargin)
                        if (tempRect.left < 0) tempRect.left = 0
                        if (tempRect.top < 0) tempRect.top = 0
                        if (tempRect.right > viewWidth) tempRect.right = viewWidth
                        if (tempRect.contains(moveX.toInt(), moveY.toInt())) {
                            magnifyRight = true
                            log("进入右侧区域,放大镜改为左侧")
                        }

                        log("放大镜方向:$magnifyRight")
                        // Enlarges the composite around the finger, already including the circle,
                        // into whichever square the finger is not near, and draws a border around
                        // it.
                        compositeCanvas!!.drawBitmap(
                            compositeBitmap!!,
                            Rect(
                                moveX.toInt() - zoomRadius,
                                moveY.toInt() - zoomRadius,
                                moveX.toInt() + zoomRadius,
                                moveY.toInt() + zoomRadius
                            ),
                            if (magnifyRight) { leftRect!! } else { rightRect!!
                            }, borderPaint
                        )

                        compositeCanvas!!.drawRect(if (magnifyRight) leftRect!! else rightRect!!, borderPaint)
                        log("放大镜绘制完毕,zoomLeftRect:${leftRect!!},moveX:$moveX,moveY:$moveY")

                    }
                    log("中心圆绘制完毕")
                }

                // The finished composite is copied 1:1 onto the view's canvas.
                canvas.drawBitmap(compositeBitmap!!, 0f, 0f, null)
                if (!isInEditMode) {
                    canvas.restoreToCount(count)
                }
            }
        } catch (e: Exception) {
        }

    }

    @JvmField
    val srcInXfermode = PorterDuffXfermode(PorterDuff.Mode.SRC_IN)
    @JvmField
    val dstInXfermode = PorterDuffXfermode(PorterDuff.Mode.DST_IN)
    @JvmField
    val srcXfermode = PorterDuffXfermode(PorterDuff.Mode.SRC)

    /**
     * 触摸事件主要功能，触摸处理手势缩放 笔触绘制加入路径集合，重刷笔触图层 刷新显示
     */
    final override fun onTouchEvent(event: MotionEvent): Boolean {
        var pointerCount: Int

        // Events are consumed while touch is disabled or the layers are not built yet, which also
        // keeps the layer canvases non-null below.
        if (!totalTouchEnabled) {
            return true
        }
        if (state == STATE_UNINITIALIZED) {
            return true
        }
        if (canZoom) {
            pointerCount = event.pointerCount
        } else {
            pointerCount = 1
        }
        // The first touch moves the circle from the view centre to the finger for good.
        isShowCenterCircle = false
        val actionMasked = event.actionMasked
        log("actionMasked:$actionMasked")
        log("getPointerCount:" + event.pointerCount)
        lastAction = actionMasked
        when (actionMasked) {
            /**
             * 单指按下：记录起点并开始新路径
             */
            MotionEvent.ACTION_DOWN -> {
                if (pointerCount == 1) {
                    touchState = LEFT
                    downX = event.x
                    downY = event.y
                    moveX = event.x
                    moveY = event.y
                    val eventX = event.x
                    val eventY = event.y
                    log("单指按下x" + eventX + "  y" + eventY)
                    // Turns the view point into an image point; with translation (0,480) and ratio
                    // 0.5, a touch at (540,960) starts the path at (1080,960).
                    val rawX = eventX - totalTranslateX
                    val rawY = eventY - totalTranslateY
                    val valuesX = rawX / totalRatio
                    val valuesY = rawY / totalRatio
                    // Switches state from the ready or zoom values to the mode value, so onDraw
                    // stops recomputing the matrix during the stroke.
                    state = mode
                    currentPath = Path()
                    currentStroke = Stroke()
                    currentStroke!!.path = currentPath
                    log("手指放下，当前线数${strokeList.size}")
                    if (state == MODE_TIAOYANZHI) {
                        currentStroke!!.paint = tyPaint
                        currentStroke!!.strokeWidth = tyStrokeWidth
                    } else if (state == MODE_PICCLEANER) {
                        currentStroke!!.paint = clearPaint
                        currentStroke!!.strokeWidth = clearStrokeWidth
                    }
                    currentPath!!.moveTo(valuesX, valuesY)
                }
            }
            /**
             * 单指move，在当前路径中连接上move的绘制坐标并绘制到各图层；双指move时缩放
             */
            MotionEvent.ACTION_MOVE -> {
                if (pointerCount == 1) {
                    if ((event.x != downX || event.y != downY)) {
                        // A gesture that has already pinched (RIGHT) cannot start drawing until
                        // the next ACTION_DOWN.
                        if ((touchState == LEFT || touchState == CENTER) && currentPath != null) {
                            touchState = CENTER
                            isDrawing = true
                            log("单指滑动，开始画画")
                            val eventX = event.x
                            val eventY = event.y
                            moveX = eventX
                            moveY = eventY
                            val rawX = eventX - totalTranslateX
                            val rawY = eventY - totalTranslateY
                            val valuesX = rawX / totalRatio
                            val valuesY = rawY / totalRatio
                            log("画笔位置,move_x:" + valuesX + ",mTotalTranslateX:" + totalTranslateX + ",mTotalRatio:" + totalRatio)
                            // The whole path, which keeps growing, is drawn again on every move;
                            // with SRC mode the overlapping pixels are replaced, not blended, so a
                            // translucent colour does not build up darker.
                            currentPath!!.lineTo(valuesX, valuesY)
                            if (state == MODE_TIAOYANZHI) {
                                tyPaint.strokeWidth = tyStrokeWidth / totalRatio
                                strokeCanvas!!.drawPath(currentPath!!, tyPaint)
                                outlinePaint.strokeWidth = tyStrokeWidth / totalRatio
                                // The opaque black outline makes these pixels part of the track
                                // mask used by comparison mode and getFullBitmap.
                                trackCanvas!!.drawPath(currentPath!!, outlinePaint)
                                trackSeedPaint.strokeWidth = tyStrokeWidth / totalRatio
                                trackSeedCanvas!!.drawPath(currentPath!!, trackSeedPaint)
                            } else if (state == MODE_PICCLEANER) {
                                // A transparent colour drawn with SRC clears the pixels it covers
                                // in all three layers, including the seed layer's black
                                // background.
                                clearPaint.strokeWidth = clearStrokeWidth / totalRatio
                                strokeCanvas!!.drawPath(currentPath!!, clearPaint)
                                trackCanvas!!.drawPath(currentPath!!, clearPaint)
                                trackSeedCanvas!!.drawPath(currentPath!!, clearPaint)
                            }
                        }
                    }
                } else if (pointerCount == 2) {
                    // A gesture that has already drawn (CENTER) cannot switch to pinching until
                    // the next ACTION_DOWN.
                    if (touchState == LEFT || touchState == RIGHT) {
                        touchState = RIGHT
                        isDrawing = false
                        val x1 = event.getX(0)
                        val y1 = event.getY(0)
                        val x2 = event.getX(1)
                        val y2 = event.getY(1)
                        //取出双指中心点
                        centerX = (x1 + x2) / 2
                        centerY = (y1 + y2) / 2
                        //上次中心点有效时，记录中心点偏移量
                        if (touchCenterX != -1F && touchCenterY != -1F) {
                            moveDeltaX = centerX - touchCenterX
                            moveDeltaY = centerY - touchCenterY
                        }
                        val currentPointerDistance = pointerDistance(event)
                        //比较两指距离，变大为放大，否则为缩小
                        if (currentPointerDistance > lastPointerDistance) {
                            state = STATE_TOUCH_ZOOM
                        } else {
                            state = STATE_TOUCH_MOVE
                        }
                        //限制缩放倍数
                        if (state == STATE_TOUCH_ZOOM && totalRatio < 10 || state == STATE_TOUCH_MOVE && totalRatio > minRatio) {
                            scaleRatio = (currentPointerDistance / lastPointerDistance).toFloat()
                            totalRatio *= scaleRatio
                            if (totalRatio > 10) {
                                //最大缩放到多少倍数
                                totalRatio = 10f
                                log("ACTION_MOVE 缩放到最大倍数")
                            } else if (totalRatio < minRatio) {
                                totalRatio = minRatio.toFloat()
                            }
                            // Updated only when the ratio actually changed, so later comparisons
                            // are made against the last accepted distance.
                            lastPointerDistance = currentPointerDistance
                        }
                        touchCenterX = centerX
                        touchCenterY = centerY
                    }
                }
            }
            /**
             * 非按下手指抬起：单指时保存已绘制的笔触并开始新路径，重置双指中心点，通知手指个数
             */
            MotionEvent.ACTION_POINTER_UP -> {
                // A pointer-up event involves at least two pointers, so pointerCount is 1 here
                // only when canZoom is false. The stroke so far is saved and a new one starts at
                // the first pointer's position.
                if (pointerCount == 1) {
                    val eventX = event.x
                    val eventY = event.y
                    if (isDrawing) {
                        log("保存有效线条")
                        log("手指抬起了，将线条放入集合，数量${strokeList.size}")
                        currentStroke!!.ratio = totalRatio
                        strokeList.add(currentStroke!!)
                        strokeHistory.add(currentStroke!!)
                        log("保存轨迹:${currentStroke!!.strokeWidth}")
                    }
                    val rawX = eventX - totalTranslateX
                    val rawY = eventY - totalTranslateY
                    val valuesX = rawX / totalRatio
                    val valuesY = rawY / totalRatio
                    state = mode
                    currentPath = Path()
                    currentStroke = Stroke()
                    currentStroke!!.path = currentPath
                    log("手指放下，当前线术${strokeList.size}")
                    if (state == MODE_TIAOYANZHI) {
                        currentStroke!!.paint = tyPaint
                    } else if (state == MODE_PICCLEANER) {
                        currentStroke!!.paint = clearPaint
                    }
                    currentPath!!.moveTo(valuesX, valuesY)
                }
                // Clearing the midpoint keeps the next pinch from computing a pan delta from a
                // stale centre.
                touchCenterX = -1f
                touchCenterY = -1f
                // The count includes the pointer that is lifting.
                if (fingerListener != null) fingerListener!!.onFingerChanged(event.pointerCount)
            }
            /**
             * 第二指按下：记录双指中心点与两指距离
             */
            MotionEvent.ACTION_POINTER_DOWN -> if (pointerCount == 2) {
                val x1 = event.getX(0)
                val y1 = event.getY(0)
                val x2 = event.getX(1)
                val y2 = event.getY(1)

                //记录双指初始化的中心点
                touchCenterX = (x1 + x2) / 2
                touchCenterY = (y1 + y2) / 2
                //记录两指距离
                lastPointerDistance = pointerDistance(event)
            }
            MotionEvent.ACTION_UP -> {
                touchCenterX = -1f
                touchCenterY = -1f
                // Only a gesture that actually drew is saved; a tap or a pinch adds no stroke.
                if ( isDrawing) {
                    log("保存有效线条")
                    log("手指抬起了，将线条放入集合，数量${strokeList.size}")
                    currentStroke!!.ratio = totalRatio
                    strokeList.add(currentStroke!!)
                    strokeHistory.add(currentStroke!!)
                }
                isDrawing = false
                // Clearing the path stops stray moves from drawing until the next ACTION_DOWN
                // starts a new one.
                currentPath = null
                if (fingerListener != null) fingerListener!!.onFingerChanged(event.pointerCount)
                // Ready state makes later draws reuse the matrix instead of recomputing it.
                state = STATE_READY
            }


        }
        // Every event leads to a redraw, so the circle and magnifier follow the finger.
        invalidate()
        return true
    }

    /**
     * 原图与轨迹图层合并后的完整图片
     *
     * @return 未初始化时为 null
     */
    open fun getFullBitmap(): Bitmap? {
        val currentState = state
        if (currentState == STATE_UNINITIALIZED) {
            return null
        }
        // Exported at the image's own size in ARGB_8888, using identity matrices, so zoom and pan
        // have no effect on the result.
        val fullBitmap = Bitmap.createBitmap(imageBitmap!!.width, imageBitmap!!.height, Bitmap.Config.ARGB_8888)
        val fullCanvas = Canvas(fullBitmap)
        val identity = Matrix()
        fullBitmap.eraseColor(Color.TRANSPARENT)
        fullCanvas.drawBitmap(imageBitmap!!, identity, null)
        val paint = Paint()
        paint.xfermode = dstInXfermode
        // DST_IN scales each image pixel's alpha by the track layer's alpha, keeping the cutout
        // area plus any painted outlines and removing erased areas.
        fullCanvas.drawBitmap(trackBitmap!!, identity, paint)
        return fullBitmap
    }

    fun redrawLayers() {
        // Needs the canvases from initImage and both cutoutBitmap and maskBitmap; the stroke layer
        // ends up as the cutout's shape filled with the mask colour.
        strokeCanvas!!.let { canvas ->
            canvas.drawColor(Color.TRANSPARENT, PorterDuff.Mode.CLEAR)
            canvas.drawBitmap(cutoutBitmap!!, 0f, 0f, null)
            val maskPaint = Paint()
            maskPaint.xfermode = srcInXfermode
            canvas.drawBitmap(maskBitmap!!, 0f, 0f, maskPaint)
        }
        // The track layer starts as the cutout itself, so the cutout's alpha is the first
        // selection mask.
        trackCanvas!!.let { canvas ->
            canvas.drawColor(Color.TRANSPARENT, PorterDuff.Mode.CLEAR)
            canvas.drawBitmap(cutoutBitmap!!, 0f, 0f, null)
        }
        trackSeedCanvas!!.let { canvas ->
            canvas.drawColor(Color.TRANSPARENT, PorterDuff.Mode.CLEAR)
            canvas.drawBitmap(cutoutBitmap!!, 0f, 0f, null)
            // This fill uses the default source-over mode with opaque black, so the seed layer
            // ends up fully black whatever the cutout drew.
            canvas.drawColor(Color.BLACK)
        }

    }

    /* public methods */

    /**
     * 画笔宽度
     *
     * @return the tyStrokeWidth
     */
    open fun getTyStrokeWidth(): Int {
        // The width is stored as a Float, and this returns it truncated to an Int.
        return tyStrokeWidth.toInt()
    }

    /**
     * 画笔宽度
     *
     * @param tyStrokeWidth the tyStrokeWidth to set
     */
    open fun setTyStrokeWidth(tyStrokeWidth: Int) {
        // Applies to paths drawn afterwards and to the brush circle; pixels already in the layers
        // keep their width.
        this.tyStrokeWidth = tyStrokeWidth.toFloat()
        invalidate()
    }

    /**
     * 获取擦子宽度
     *
     * @return the clearPaintStrokeWidth
     */
    open fun getClearPaintStrokeWidth(): Int {
        return clearStrokeWidth.toInt()
    }

    /**
     * 设置擦子宽度
     *
     * @param clearPaintStrokeWidth the clearPaintStrokeWidth to set
     */
    open fun setClearPaintStrokeWidth(clearPaintStrokeWidth: Int) {
        this.clearStrokeWidth = clearPaintStrokeWidth.toFloat()
    }

    /**
     * 设置中心圆的颜色
     *
     * @param centercirclecolor the centercircleColor
     */
    open fun setCenterCircleColor(centercirclecolor: Int) {
        this.centerCircleColor = centercirclecolor
    }

    /**
     * 处理手指监听
     *
     * @param fingerListener the fingerListener to set
     */
    open fun setFingerListener(fingerListener: FingerListener?) {
        this.fingerListener = fingerListener
    }

    /**
     * 调节值笔触的颜色
     *
     * @param color the color of drawing tyColor
     */
    open fun setTyColor(color: Int) {
        tyColor = color
        // Only strokes drawn afterwards use the new colour; maskBitmap keeps the colour it was
        // filled with in initImage.
        tyPaint.color = color
    }

    /**
     * 模式
     *
     * @return the mode
     */
    open fun getMode(): Int {
        return mode
    }

    /**
     * 擦子宽度
     *
     * @return the clearStrokeWidth
     */
    open fun getClearStrokeWidth(): Int {
        return clearStrokeWidth.toInt()
    }

    /**
     * 擦子宽度
     *
     * @param clearStrokeWidth the clearStrokeWidth to set
     */
    open fun setClearStrokeWidth(clearStrokeWidth: Int) {
        this.clearStrokeWidth = clearStrokeWidth.toFloat()
        invalidate()
    }

    /**
     * 交互模式
     *
     * @param mode 画笔或擦子模式
     */
    open fun setMode(mode: Int) {
        // Takes effect at the next finger down, when mode is copied into state and picks the
        // stroke's paint.
        this.mode = mode
        invalidate()
    }

    /**
     * 设置是否在控件中心显示圆
     *
     * @param s
     */
    open fun setShowCenterCircle(s: Boolean) {
        isShowCenterCircle = s
        invalidate()
    }

    /**
     * 设置是否显示圆
     *
     * @param s
     */
    open fun setShowCircle(s: Boolean) {
        isShowCircle = s
    }

    /**
     * 显示中心点的白线
     *
     * @param s
     */
    open fun setShowCenterLine(s: Boolean) {
        isShowCenterLine = s
        invalidate()
    }

    open fun setCanZoom(canZoom: Boolean) {
        this.canZoom = canZoom
    }

    /**
     * 图片原图
     */
    @JvmField
    var imageBitmap: Bitmap? = null

    /**
     * 是否有线条
     *
     * @return boolean 是否有线条
     */
    /** Drops the strokes and lays the layers out again for the image set last (on the next draw). */
    fun reset() {
        // Clearing the lists and returning to uninitialized makes the next onDraw rebuild every
        // layer from the current image and cutout; touches are ignored until then.
        strokeList.clear()
        strokeHistory.clear()
        state = STATE_UNINITIALIZED
        invalidate()
    }

    /**
     * True once any stroke, brush or eraser, has been saved since the last reset.
     */
    fun hasStrokes(): Boolean {
        return strokeList.size > 0
    }


    /**
     * recycles all layer bitmaps
     */
    fun recycleBitmaps() {
        // Each of the five layer bitmaps is recycled and its field set to null; the image and
        // cutout are left alone, and afterwards onDraw draws nothing because the composite is
        // null.
        if (maskBitmap != null && !maskBitmap!!.isRecycled) {
            maskBitmap!!.recycle()
            maskBitmap = null
        }
        if (compositeBitmap != null && !compositeBitmap!!.isRecycled) {
            compositeBitmap!!.recycle()
            compositeBitmap = null
        }

        if (strokeBitmap != null && !strokeBitmap!!.isRecycled) {
            strokeBitmap!!.recycle()
            strokeBitmap = null
        }
        if (trackBitmap != null && !trackBitmap!!.isRecycled) {
            trackBitmap!!.recycle()
            trackBitmap = null
        }

        if (trackSeedBitmap != null && !trackSeedBitmap!!.isRecycled) {
            trackSeedBitmap!!.recycle()
            trackSeedBitmap = null
        }
    }

    /**
     * cutout图片原图
     *
     * @param cutoutBitmap the cutout Bitmap
     */
    open fun setCutoutBitmap(cutoutBitmap: Bitmap?) {
        // The layers are redrawn from it only in redrawLayers, which runs from initImage.
        this.cutoutBitmap = cutoutBitmap
    }

    /**
     * 设置图片
     *
     * @param bitmap
     */
    open fun setImageBitmap(bitmap: Bitmap?) {
        // Laid out only when initImage runs, which happens on the first draw or after reset.
        this.imageBitmap = bitmap
    }

    open fun getImageBitmap(): Bitmap? {
        return imageBitmap
    }

    open fun getCutoutBitmap(): Bitmap? {
        return cutoutBitmap
    }

    /**
     * Returns the live seed layer held by the view.
     */
    open fun getTrackSeedBitmap(): Bitmap? {
        return trackSeedBitmap
    }

    private fun getTrackBitmap(): Bitmap? {
        return  trackBitmap
    }

    open fun setComparison(comparison: Boolean) {
        // Switches onDraw between showing the strokes and showing the masked image.
        isComparion = comparison
        invalidate()
    }

    /**
     * Created in initImage, which must run before any single-finger move uses it.
     */
    lateinit var trackSeedPaint : Paint

    /**
     * 一条笔触：画笔、宽度、缩放倍数与路径
     */
    class Stroke {
        @JvmField
        var paint: Paint? = null
        @JvmField
        var strokeWidth = 0f
        @JvmField
        var ratio = 0f
        @JvmField
        var path: Path? = null
    }

    /**
     * Receives the pointer count on finger up events.
     */
    interface FingerListener {
        /**
         * listens to finger count changes
         *
         * @param pointerCount
         */
        fun onFingerChanged(pointerCount: Int)
    }

    companion object {
        /**
         * Used as the clamp value for the image's left and top edges in zoomAndMove.
         */
        const val ZERO_VALUE = 0

        /**
         * Values for touchState: LEFT means not yet decided, CENTER means drawing and RIGHT means
         * pinching.
         */
        private const val LEFT = 0
        private const val CENTER = 1
        private const val RIGHT = 2

        /**
         * 当前状态：未初始化
         */
        private const val STATE_UNINITIALIZED = 0
        /**
         * 当前状态：准备就绪
         */
        private const val STATE_READY = 1

        /**
         * 当前状态：触摸放大
         */
        private const val STATE_TOUCH_ZOOM = 3

        /**
         * 当前状态：触摸进行缩小.
         */
        private const val STATE_TOUCH_MOVE = 4

        /**
         * pen Paint画笔
         */
        private const val MODE_TIAOYANZHI = 10

        /**
         * Erase Paint擦子
         */
        private const val MODE_PICCLEANER = 11

        @JvmStatic
        fun log(msg: String) {
            if (isLogEnabled()) {
                Logger.instance.log("[zoom] $msg")
            }
        }

        @JvmStatic
        fun pointerDistance(event: MotionEvent): Double {
            //滑动的距离
            val disX = abs(event.getX(0) - event.getX(1))
            val disY = abs(event.getY(0) - event.getY(1))
            return sqrt((disY * disY + disX * disX).toDouble())
        }
    }
}
