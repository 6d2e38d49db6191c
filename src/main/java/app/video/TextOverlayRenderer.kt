/*
 * Draws a styled block of text onto a canvas through a matrix. Every draw call resets four paints
 * from the TextStyle and lays the text out once at a 100dp cap to find line breaks and the widest
 * line. It then rebuilds four StaticLayouts (fill, stroke, shadow, background) at that width and
 * draws the ones the config enables, in the order background, shadow, stroke, fill, inside
 * save/restore. The public layout fields keep the last draw's layouts and are unset before the
 * first draw.
 */
package app.video

import android.content.res.Resources
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Matrix
import android.graphics.Paint
import android.graphics.Rect
import android.text.Spannable
import android.text.SpannableStringBuilder
import android.text.StaticLayout
import android.text.TextPaint
import android.text.TextUtils
import android.text.style.BackgroundColorSpan
import android.util.TypedValue
import app.sticker.TextStyle
import kotlin.math.min
import kotlin.math.roundToInt

/**
 * 给视频帧添加 文字
 * [config] 布局的属性 和设计图保持一致
 * [matrix] 布局对应的matrix
 */
class TextOverlayRenderer(val config: TextStyle, val matrix: Matrix) : BaseRenderer() {
    /**
     * Reassigned on every draw; reading any of these before the first draw throws
     * UninitializedPropertyAccessException.
     */
    lateinit var staticLayout: StaticLayout
    lateinit var stokerStaticLayout: StaticLayout
    lateinit var shadowStaticLayout: StaticLayout
    lateinit var bgStaticLayout: StaticLayout
    /**
     * Passed as StaticLayout's spacing multiplier, giving single line spacing, with 0 extra
     * spacing added.
     */
    private val density = 1F
    private var textPaint = TextPaint(TextPaint.ANTI_ALIAS_FLAG)
    private var strokePaint = TextPaint(TextPaint.ANTI_ALIAS_FLAG)
    private var shadowPaint = TextPaint(TextPaint.ANTI_ALIAS_FLAG)
    private var bgPaint = TextPaint(TextPaint.ANTI_ALIAS_FLAG)
    /**
     * Fallback size of 15sp truncated to whole pixels, used when config.textSize is 0.
     */
    private var textSize = TypedValue.applyDimension(
        TypedValue.COMPLEX_UNIT_SP,
        15F,
        Resources.getSystem().displayMetrics
    ).toInt().toFloat()
    private var bounds = Rect(0, 0, 0, 0)
    private val lineSeparator by lazy {
        System.getProperty("line.separator", "\n")
    }


    /**
     * Wrap width cap of 100dp truncated to pixels, e.g. 200 at a display density of 2.
     */
    private var maxWidth = TypedValue.applyDimension(
        TypedValue.COMPLEX_UNIT_DIP, // 单位：dp
        100F, // 数值
        Resources.getSystem().displayMetrics // 显示指标
    ).toInt()

    override fun draw(canvas: Canvas) {
        // Resetting every call keeps settings from a previous config from leaking into this one.
        textPaint.reset()
        strokePaint.reset()
        shadowPaint.reset()
        bgPaint.reset()
        this.strokePaint.style = Paint.Style.STROKE
        // Shadow and background paints draw transparent glyphs, so their layouts show only the
        // shadow layer and the span background, never a second copy of the text.
        this.shadowPaint.color = Color.TRANSPARENT
        this.bgPaint.color = Color.TRANSPARENT
        if (config.textColor == Color.WHITE) {
            textPaint.color = Color.WHITE
        } else {
            textPaint.color = config.textColor
        }
        // Alpha is set after the color so it overrides the color's own alpha; textPaintColorAlpha
        // is used directly as 0-255, while the stroke alpha below scales a 0-1 fraction by 255.
        textPaint.alpha = config.textPaintColorAlpha
        textPaint.isFakeBoldText = config.isBold
        // All four paints get the same bold and skew settings so their glyphs line up exactly when
        // the layers are stacked.
        textPaint.textSkewX = if (config.isItalics) -0.25f else 0F
        this.strokePaint.isFakeBoldText = config.isBold
        this.strokePaint.textSkewX = if (config.isItalics) -0.25f else 0F
        this.shadowPaint.isFakeBoldText = config.isBold
        this.shadowPaint.textSkewX = if (config.isItalics) -0.25f else 0F
        this.bgPaint.isFakeBoldText = config.isBold
        this.bgPaint.textSkewX = if (config.isItalics) -0.25f else 0F
        this.strokePaint.color = config.strokeColor
        this.strokePaint.alpha = (config.textStrokeColorAlpha * 255).toInt()
        this.strokePaint.strokeWidth = TypedValue.applyDimension(
            TypedValue.COMPLEX_UNIT_SP,
            2F,
            Resources.getSystem().displayMetrics
        ).toInt().toFloat()
        // Blur radius 5px, offset 3px down; the color keeps shadowColor's RGB and puts the alpha
        // in the top byte, capped at 254: alpha 1.0 gives 255, stored as 254 (0xFE), and 0.5 gives
        // 128.
        this.shadowPaint.setShadowLayer(
            5F,
            0F,
            3F,
            (config.shadowColor and 0xffffff) or ((if ((config.textShadowColorAlpha * 255).roundToInt() >= 255) 254 else (config.textShadowColorAlpha * 255).roundToInt()) shl 24)
        )
        // TextUtils.isEmpty treats both null and empty as missing, so either shows a fixed
        // placeholder string.
        val resText = if (!TextUtils.isEmpty(config.text)) {
            config.text
        } else {
            "点击输入文字"
        }
        val textSizeInt: Float =
            if (config.textSize != 0F) config.textSize else textSize
        this.textPaint.setTextSize(textSizeInt)
        this.strokePaint.setTextSize(textSizeInt)
        this.shadowPaint.setTextSize(textSizeInt)
        this.bgPaint.setTextSize(textSizeInt)
        val textPaint = TextPaint(this.textPaint)
        // This layout is only for measuring: it wraps at maxWidth to find where the lines break.
        val staticLayout = StaticLayout(
            resText,
            textPaint,
            maxWidth,
            config.horizontalAlign,
            density,
            0.0f,
            true
        )
        var lineCount: Int = staticLayout.getLineCount()
        val stringBuilder = StringBuilder("")
        var max = 0
        // Lines are visited from last to first and each is inserted at the front, so stringBuilder
        // ends up in the original order while max tracks the widest line's measured width.
        while (lineCount > 0) {
            lineCount--
            val start: Int = staticLayout.getLineStart(lineCount)
            val end: Int = staticLayout.getLineEnd(lineCount)
            val text: String
            text = if (!config.isItalics) {
                resText.subSequence(start, end) as String
            } else {
                // For italic text each line gains a trailing space, with any separator moved after
                // it, e.g. "ab\n" becomes "ab \n", so measured widths include that extra space.
                val lineString = resText.subSequence(start, end) as String
                //是否换行
                val isEndWithEnter: Int = lineString.indexOf(lineSeparator)

                (if (isEndWithEnter != -1) lineString.replace(lineSeparator, "") else lineString) + " " +

                        if (isEndWithEnter != -1) {
                            lineSeparator
                        } else ""
            }
            stringBuilder.insert(0, text)
            max = maxOf(
                max,
                textPaint.measureText(text).toInt()
            )
        }
        // Width is the widest line, capped at maxWidth; e.g. at density 2, a single 60px line
        // gives min(200, 60) + 20 = 80.
        var width = min(maxWidth, max)
        //单行时额外加宽 10dp
        if (staticLayout.getLineCount() < 2) {
            width += TypedValue.applyDimension(
                TypedValue.COMPLEX_UNIT_DIP, // 单位：dp
                10f, // 数值
                Resources.getSystem().displayMetrics // 显示指标
            ).toInt()
        }
        // All four layouts share the rebuilt text, width and alignment so their lines break
        // identically and overlay pixel for pixel.
        this.staticLayout = StaticLayout(
            stringBuilder,
            this.textPaint,
            width,
            config.horizontalAlign,
            this.density,
            0.0f,
            true
        )
        this.stokerStaticLayout = StaticLayout(
            stringBuilder,
            this.strokePaint,
            width,
            config.horizontalAlign,
            this.density,
            0.0f,
            true
        )
        this.shadowStaticLayout = StaticLayout(
            stringBuilder,
            this.shadowPaint,
            width,
            config.horizontalAlign,
            this.density,
            0.0f,
            true
        )
        val ssb = SpannableStringBuilder(stringBuilder)
        // The span covers the whole text; its color is bgColor's RGB with alpha
        // round(textBgColorAlpha * 255), e.g. 0.5 gives 128, with no cap here unlike the shadow.
        ssb.setSpan(
            BackgroundColorSpan(
                (config.bgColor and 0xffffff) or (Math.round(config.textBgColorAlpha * 255) shl 24)
            ), 0, ssb.length, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE
        )
        this.bgStaticLayout = StaticLayout(
            ssb,
            this.bgPaint,
            width,
            config.horizontalAlign,
            this.density,
            0.0f,
            true
        )
        this.bounds.set(0, 0, this.staticLayout.width, this.staticLayout.height)
        // The matrix is applied between save and restore so it affects only this text; drawing the
        // fill last keeps it on top of the stroke, shadow and background.
        canvas.save()
        canvas.concat(matrix)
        if (config.hasBg()) {
            this.bgStaticLayout.draw(canvas)
        }
        if (config.hasShadow()) {
            this.shadowStaticLayout.draw(canvas)
        }
        if (config.hasStroke()) {
            this.stokerStaticLayout.draw(canvas)
        }
        this.staticLayout.draw(canvas)
        canvas.restore()
    }
}
