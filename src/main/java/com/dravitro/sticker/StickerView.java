/*
 * Keeps a stack of stickers on top of a FrameLayout's children and turns touch gestures into
 * changes to each sticker's matrix. It draws them with a selection frame, a handle tool, corner
 * icons and a floating label. Stickers live in one list whose index 0 is the topmost: placeSticker
 * and bring-to-front insert there, dispatchDraw paints from the end back to 0, and
 * findStickerAtTouch returns the lowest matching index. onInterceptTouchEvent and onTouchEvent
 * store downX/downY before the hit tests run, because findIconAtTouch and findStickerAtTouch read
 * those fields rather than taking parameters. Drag and zoom rebuild the selected sticker's matrix
 * from the snapshot taken when the gesture starts, and the StickerOperationListener is told about
 * additions, selection, clicks and the end of gestures.
 */
package com.dravitro.sticker;

import com.xagz.camera.baibian.R;
import app.video.DensityUtil;
import app.video.StickerLabels;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.DashPathEffect;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.PaintFlagsDrawFilter;
import android.graphics.PathEffect;
import android.graphics.PointF;
import android.graphics.Rect;
import android.graphics.RectF;
import android.graphics.Typeface;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.os.SystemClock;
import android.text.Layout;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.SpannedString;
import android.text.StaticLayout;
import android.text.TextPaint;
import android.text.style.AbsoluteSizeSpan;
import android.text.style.StyleSpan;
import android.util.AttributeSet;
import android.util.Pair;
import android.view.MotionEvent;
import android.view.ViewConfiguration;
import android.widget.FrameLayout;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.view.ViewCompat;

import app.image.UiUtils;

import java.util.ArrayList;
import java.util.List;

import scope.ActivityScopes;

import app.sticker.BubbleSticker;
import app.sticker.CircleSticker;
import app.sticker.DrawableSticker;
import app.sticker.MirrorIcon;
import app.sticker.Sticker;
import app.sticker.StickerItem;
import app.sticker.StickerListener;
import app.sticker.TextSticker;

import textstyle.BorderTextStyleConverter;

/**
 * 贴纸视图类
 * 负责管理贴纸的添加、删除、选择、拖动、缩放、旋转等操作
 */
public class StickerView extends FrameLayout {

    // 是否需要刷新位图
    public boolean needsBitmapRefresh = true;

    // 是否为文字模式
    public boolean textMode = false;
    
    // 贴纸X和Y方向的偏移量
    public static int stickerOffsetX = 0;
    /**
     * Both offsets are static, so the most recently constructed view sets them for all instances.
     * placeSticker multiplies them by the current sticker count to cascade new stickers.
     */
    public static int stickerOffsetY = 0;
    
    // 触摸按下时的X和Y坐标
    public float downX;
    /**
     * These are also the probe point for findIconAtTouch and findStickerAtTouch, so they must hold
     * the current touch-down position before either is called.
     */
    public float downY;

    // 是否显示图标
    public final boolean showIcons;
    // 是否显示边框
    public final boolean showBorder;
    // 是否显示虚线边框
    public final boolean showDashedBorder;
    // 触摸时是否将贴纸移到最前面
    public final boolean bringToFrontOnTouch;
    
    // 贴纸列表
    public final ArrayList<Sticker> stickers = new ArrayList<>();
    // 图标列表
    public final ArrayList<CircleSticker> icons = new ArrayList<>(4);

    // 边框画笔
    public final Paint borderPaint = new Paint();

    // 视图矩形区域
    public final RectF viewRect = new RectF();

    // 手势操作前的矩阵
    public final Matrix matrixBeforeGesture = new Matrix();
    // 临时矩阵
    public final Matrix tempMatrix = new Matrix();

    // 映射点数组
    public final float[] mappedPoints = new float[4 * 2];
    // 原始点数组
    public final float[] rawPoints = new float[4 * 2];

    // 触摸点数组
    public final float[] touchPoint = new float[2];

    // 中心点
    public final PointF center = new PointF();
    // 临时点数组
    public final float[] tempPoints = new float[2];

    // 中间点
    public PointF midPoint = new PointF();
    // 旧距离和旧旋转角度
    public float oldDistance = 0f, oldRotation = 0f;

    // 当前操作模式
    public int touchMode = TOUCH_MODE_NONE;

    // 触摸模式常量
    private static final int TOUCH_MODE_NONE = 0;    // 无操作
    /**
     * Set on ACTION_DOWN and kept through ACTION_MOVE, where the selected sticker follows the
     * finger.
     */
    private static final int TOUCH_MODE_DRAG = 1;    // 拖动
    /**
     * Entered only on ACTION_POINTER_DOWN when the second finger lands inside the selected
     * sticker.
     */
    private static final int TOUCH_MODE_ZOOM_AND_ROTATE = 2;    // 缩放和旋转
    /**
     * Set when the touch-down hit an icon; moves are then forwarded to that icon instead of
     * dragging.
     */
    private static final int TOUCH_MODE_EDIT = 3;
    /**
     * Held only briefly during ACTION_UP for a tap; it also keeps a tap from being reported as a
     * drag end before the mode is reset to none.
     */
    private static final int TOUCH_MODE_CLICK = 4;

    // 拖动时是否将贴纸中心限制在视图内
    public boolean constrainToBounds;
    /**
     * Both stay -1 until the first onLayout; setForegroundSticker sizes the foreground from them.
     */
    public int measuredWidth = -1;
    public int measuredHeight = -1;

    /**
     * 触摸滑动阈值
     */
    public final int touchSlop;
    /**
     * 当前选中的贴纸
     */
    public Sticker currentSticker;
    /**
     * 用户触摸的图标
     */
    public CircleSticker touchedIcon;

    /**
     * Drawn above all stickers but below the selection frame and icons, and resized to the full
     * view in onSizeChanged.
     */
    public DrawableSticker foregroundSticker;

    // 贴纸操作监听器
    public StickerOperationListener onStickerOperationListener;

    /**
     * Copied into a StickerItem only when it is placed, so changing this later does not reach
     * stickers already on the view.
     */
    public StickerListener onStickerOutOfBoundListener;

    /**
     * Uptime of the previous ACTION_UP; a tap arriving sooner than minClickDelayTime after it
     * counts as a double tap.
     */
    public long lastClickTime = 0;

    public int minClickDelayTime = 200;

    /**
     * 将图标的坐标定位到指定位置
     * @param icon 图标对象
     * @param x X坐标
     * @param y Y坐标
     * @param rotation 旋转角度
     */
    public static void positionIcon(CircleSticker icon, float x, float y, float rotation) {
        // Stores the target point in handleX/handleY, which findIconAtTouch measures against. It
        // then rotates the icon about its own center and shifts it so that center lands on (x, y);
        // a 40×40 icon placed at (100, 50) is translated by (80, 30).
        icon.handleX = x;
        icon.handleY = y;
        icon.resetMatrix();
        float cx = icon.getWidth() / 2;
        float cy = icon.getHeight() / 2;
        icon.rotate(rotation, cx, cy);
        icon.translate(
                x - icon.getWidth() / 2,
                y - icon.getHeight() / 2);
    }

    /**
     * StickerView构造函数
     * @param context 上下文
     * @param attrs 属性集合
     */
    public StickerView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs, 0);

        // Movement below this many pixels on both axes between down and up is treated as a tap in
        // ACTION_UP.
        touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();

        TypedArray a = null;
        try {
            // The finally block recycles the typed array even if reading an attribute throws.
            a = context.obtainStyledAttributes(attrs, R.styleable.StickerView);
            showIcons = a.getBoolean(R.styleable.StickerView_showIcons, true);
            showBorder = a.getBoolean(R.styleable.StickerView_showBorder, true);
            showDashedBorder = a.getBoolean(R.styleable.StickerView_showDottedLine, false);

            bringToFrontOnTouch = a.getBoolean(R.styleable.StickerView_bringToFrontCurrentSticker, false);

            borderPaint.setAntiAlias(true);
            // The border paint also draws the icon handles later in dispatchDraw, so this color
            // applies to both.
            borderPaint.setColor(a.getColor(R.styleable.StickerView_borderColor, Color.WHITE));
            borderPaint.setStrokeWidth(5.0f);

        } finally {
            if (a != null) {
                a.recycle();
            }
        }

        // Each new sticker is shifted 8 dp right and 8 dp up per sticker already on the view; a
        // negative Y moves up on screen.
        stickerOffsetX = DensityUtil.dpToPx(context, 8f);
        stickerOffsetY = -DensityUtil.dpToPx(context, 8f);
    }

    public BubbleSticker textSticker;

    public BorderTextStyleConverter borderTextStyleConverter;


    public StickerHandleTool handleTool;

    /**
     * 向视图添加贴纸
     * @param sticker 要添加的贴纸
     */
    public final void addSticker(final Sticker sticker) {
        // At most 20 stickers; the 21st request only shows a toast and changes nothing.
        if (stickers.size() >= 20) {
            Toast.makeText(getContext(), "添加人物达到上限20个", Toast.LENGTH_SHORT).show();
            return;
        }
        // placeSticker sizes and centers from getWidth/getHeight. When the view is not attached,
        // placement is posted 100 ms later instead of running now.
        if (ViewCompat.isAttachedToWindow(this)) {
            placeSticker(sticker);
        } else {
            postDelayed(new Runnable() {
                @Override
                public void run() {
                    placeSticker(sticker);
                }
            }, 100L);
        }
    }

    public final void placeSticker(Sticker sticker) {
        // Ids are numbered per stickerType, one above the highest id of that type; with ids 1 and
        // 3 present, the new sticker gets 4. Removed ids are not reused while a higher one
        // remains.
        int maxId = 0;
        for (Sticker s : stickers) {
            if (s.stickerType == sticker.stickerType) {
                maxId = Math.max(s.id, maxId);
            }
        }
        sticker.id = maxId + 1;
        currentSticker = sticker;

        int stickerWidth = StickerView.this.getWidth();
        int stickerHeight = StickerView.this.getHeight();

        sticker.resetMatrix();
        sticker.center(stickerWidth, stickerHeight);
        // Fits the sticker to half the view on its tighter axis. For a 1080×1920 view and a
        // 540×540 sticker, min(2.0, 3.56)/2 = 1.0, so it keeps its size; the scale pivots on the
        // view center so the centering is kept.
        float minScaleFactor =
                Math.min(1.0f * stickerWidth / sticker.getIntrinsicWidth(), 1.0f * stickerHeight / sticker.getIntrinsicHeight()) / 2;
        sticker.matrix.postScale(minScaleFactor, minScaleFactor, stickerWidth / 2.0f, stickerHeight / 2.0f);
        // With two stickers already present and 8 dp at density 3 (24 px), the new one moves by
        // (48, -48) px.
        sticker.translate(stickers.size() * stickerOffsetX, stickers.size() * stickerOffsetY);
        // Index 0 is painted last and searched first, so the new sticker is on top and selected.
        stickers.add(0, sticker);
        if (onStickerOperationListener != null) {
            onStickerOperationListener.onStickerAdded(sticker);
        }
        invalidate();

        //设置贴纸越界监听
        if (sticker instanceof StickerItem) {
            ((StickerItem) sticker).listener = onStickerOutOfBoundListener;
        }
    }

    /**
     * 重写dispatchDraw方法，用于绘制贴纸视图
     * @param canvas 画布对象
     */
    @Override
    public final void dispatchDraw(@NonNull Canvas canvas) {
        // Child views are drawn first, so stickers always paint over them.
        super.dispatchDraw(canvas);
        // Turns on anti-aliasing and bitmap filtering for everything drawn below, including
        // stickers whose own paints lack these flags.
        canvas.setDrawFilter(new PaintFlagsDrawFilter(0, Paint.ANTI_ALIAS_FLAG | Paint.FILTER_BITMAP_FLAG));
        // With no stickers, nothing is selectable, so only the foreground is drawn and the frame,
        // label and icons are skipped.
        if (stickers.isEmpty()) {
            if (foregroundSticker != null) {
                foregroundSticker.draw(canvas);
            }
            return;
        }

        // Back to front: the end of the list is the bottom and index 0 is drawn last, on top.
        for (int i = stickers.size() - 1; i >= 0; i--) {
            Sticker sticker = stickers.get(i);
            if (sticker != null) {
                if (sticker.visible) {
                    sticker.draw(canvas);
                }
            }
        }

        if (foregroundSticker != null) {
            foregroundSticker.draw(canvas);
        }

        // Maps the selected sticker's four local corners into view coordinates. The frame, handle
        // tool, label and icons below are all placed from these points.
        if (currentSticker != null && (showBorder || showIcons)) {
            float[] points = mappedPoints;
            currentSticker.getBoundPoints(rawPoints);
            currentSticker.matrix.mapPoints(points, rawPoints);

            // The frame lines pair corners 1–2, 1–3, 2–4 and 4–3, so 1 and 4 are diagonal
            // opposites and 3–4 is the edge opposite 1–2.
            float x1 = points[0];
            float y1 = points[1];
            float x2 = points[2];
            float y2 = points[3];
            float x3 = points[4];
            float y3 = points[5];
            float x4 = points[6];
            float y4 = points[7];

            if (showBorder) {
                if (!showDashedBorder) {
                    // The shadow is cleared right after the four lines because borderPaint is
                    // reused for the icon handles, which would otherwise get it.
                    borderPaint.setShadowLayer(2, 2, 2, Color.GRAY);
                    canvas.drawLine(x1, y1, x2, y2, borderPaint);
                    canvas.drawLine(x1, y1, x3, y3, borderPaint);
                    canvas.drawLine(x2, y2, x4, y4, borderPaint);
                    canvas.drawLine(x4, y4, x3, y3, borderPaint);
                    borderPaint.setShadowLayer(0, 0, 0, Color.GRAY);
                }
            }
            if (showDashedBorder) {
                // Dashed mode is checked apart from showBorder: it draws its own 4 px white dashed
                // frame with a fresh paint each frame, and the solid frame above is skipped
                // whenever it is on.
                Paint paint = new Paint();
                paint.setColor(Color.WHITE);
                //设置画笔填绘样式
                paint.setStyle(Paint.Style.STROKE);
                //设置线段的间隔长度和开始长度
                PathEffect effects = new DashPathEffect(new float[]{4, 4}, 1);
                paint.setAntiAlias(true);  //设置画笔消除锯齿
                paint.setPathEffect(effects);
                paint.setStrokeWidth(4.0f);
                canvas.drawLine(x1, y1, x2, y2, paint);
                canvas.drawLine(x1, y1, x3, y3, paint);
                canvas.drawLine(x2, y2, x4, y4, paint);
                canvas.drawLine(x4, y4, x3, y3, paint);
            }

            // Angle of the 3→4 edge in degrees; when corner 4 lies right of corner 3 at the same
            // height, atan2(0, positive) gives 0.
            float rotation = getAngle(x4, y4, x3, y3);
            if (handleTool != null) {
                // The handle tool is hidden and marked inactive for kinds two, four, five and type
                // 1. isPointInHandle checks the same flag, so a hidden tool cannot be hit.
                if (!currentSticker.isKindTwo() && currentSticker.stickerType != 1
                        && !currentSticker.isKindFour() && !currentSticker.isKindFive()) {
                    handleTool.active = true;
                    handleTool.drawAt(x2, y2, x4, y4, rotation, canvas);
                } else {
                   handleTool.active = false;
                }
            }

            if (textSticker != null) {
                float scaleFactor = 1f;
                if (!textMode) {
                    // The checks run in a fixed order and the first match wins, so a sticker
                    // matching several kinds gets the lowest type; no match leaves type 0.
                    int type = 0;
                    if (currentSticker.stickerType == 1) {
                        type = 1;
                    } else if (currentSticker.isKindTwo()) {
                        type = 2;
                    } else if (currentSticker.stickerType == 3) {
                        type = 3;
                    } else if (currentSticker.isKindFour()) {
                        type = 4;
                    } else if (currentSticker.isKindFive()) {
                        type = 5;
                    }

                    String typeText;
                    // labelMap takes precedence; otherwise labelArray is indexed by type, falling
                    // back to element 0 when the type is past its end.
                    if (StickerLabels.labelMap.containsKey(type)) {
                        typeText = (String) StickerLabels.labelMap.get(type);
                    } else {
                        if (type <= StickerLabels.labelArray.length - 1) {
                            typeText = StickerLabels.labelArray[type];
                        } else {
                            typeText = StickerLabels.labelArray[0];
                        }
                    }
                    // The id is appended directly, so a type-2 label for sticker 3 reads as that
                    // label followed by "3".
                    String labelText = typeText + currentSticker.id;
                    CharSequence textToUse = labelText;
                    // The size and bold spans are applied only when a converter is set; otherwise
                    // the label stays a plain string.
                    if (borderTextStyleConverter != null) {
                        // 标签文字加粗并设置字号
                        SpannableStringBuilder styledText = new SpannableStringBuilder();
                        Object[] spans = {new AbsoluteSizeSpan(UiUtils.INSTANCE.getDimensionPixelOffset(com.xagz.camera.baibian.R.dimen.sp_14)),
                                new StyleSpan(Typeface.BOLD)};
                        int start = styledText.length();
                        styledText.append(textToUse);
                        // Both spans cover the whole label; INCLUSIVE_EXCLUSIVE extends them only
                        // to text inserted at the start.
                        for (int i = 0; i < 2; i++) {
                            styledText.setSpan(spans[i], start, styledText.length(), Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
                        }
                        textToUse = new SpannedString(styledText);
                    }
                    textSticker.text = textToUse;
                } else {
                    // In text mode the label shows a single space, and the drawable comes from the
                    // bubble's background scaled to the sticker's width.
                    textSticker.text = " ";
                    Paint bgPaint = new Paint();
                    bgPaint.setAntiAlias(true);

                    // The background must be a BitmapDrawable here, or the cast throws.
                    Bitmap bitmapBg = ((BitmapDrawable) textSticker.background).getBitmap();
                    int bitmapBgWidth = bitmapBg.getWidth();

                    // Target width is the length of edge 1–2 plus 10, passed through dpToPx; a
                    // 3-4-5 edge of 300/400 gives 510 before conversion.
                    int toSizeWidth = DensityUtil.dpToPx(getContext(),
                            (float) (Math.sqrt(Math.abs(x2 - x1) * Math.abs(x2 - x1) + Math.abs(y2 - y1) * Math.abs(y2 - y1)) + 10d));

                    // After the first rebuild the bitmap is no longer recreated; the bubble is
                    // scaled by matrix instead, e.g. a target of 400 over a 200 px bitmap gives
                    // 2.0.
                    if (!needsBitmapRefresh) {
                        scaleFactor = (float) toSizeWidth / bitmapBgWidth;
                    }

                    // The flag is cleared so the bitmap is rebuilt only once until something sets
                    // needsBitmapRefresh again. On that frame scaleFactor stays 1 because the new
                    // bitmap already has the target size.
                    if (needsBitmapRefresh) {
                        needsBitmapRefresh = false;

                        // Keeps the aspect ratio: a 200×100 bitmap gives prop 2, so a 300 px
                        // target becomes 300×150.
                        double prop = (double) bitmapBg.getWidth() / bitmapBg.getHeight();

                        int toSizeHeight = (int) (toSizeWidth / prop);

                        int inWidth = bitmapBg.getWidth();
                        int inHeight = bitmapBg.getHeight();

                        float scaleWidth = (float) toSizeWidth / inWidth;
                        float scaleHeight = (float) toSizeHeight / inHeight;

                        Matrix matrixBg = new Matrix();
                        matrixBg.postScale(scaleWidth, scaleHeight);

                        Bitmap resizedBitmap = Bitmap.createBitmap(bitmapBg, 0, 0, inWidth, inHeight, matrixBg, true);
                        // The scaled copy is drawn into a fresh ARGB canvas of exactly the target
                        // size, and that bitmap becomes the bubble's drawable.
                        Bitmap bgOutput = Bitmap.createBitmap(
                                toSizeWidth,
                                toSizeHeight, Bitmap.Config.ARGB_8888);
                        Canvas bgCanvas = new Canvas(bgOutput);
                        bgCanvas.drawBitmap(resizedBitmap, 0, 0, bgPaint);
                        textSticker.setDrawable(new BitmapDrawable(bgOutput));
                    }
                }

                // 按文字区域缩小字号，最小字号仍放不下时以省略号截断
                BubbleSticker bubble = textSticker;
                // Fitting runs only when there is text and a non-empty text area; otherwise the
                // existing layout and size are left alone.
                int availableHeight = bubble.textBounds.height();
                int availableWidth = bubble.textBounds.width();
                CharSequence text = bubble.text;
                if (text != null && text.length() > 0 && availableHeight > 0 && availableWidth > 0) {
                    float targetTextSize = bubble.maxTextSize;
                    // A maximum size of 0 or less skips fitting entirely, including the layout
                    // rebuild below.
                    if (!(targetTextSize <= 0.0f)) {
                        int textHeight;
                        // Steps down 2 px at a time, clamped at the minimum. With max 30 and min
                        // 15 the sizes tried are 30, 28, … 16, 15, and the loop stops at the first
                        // size whose layout fits the height.
                        while (true) {
                            bubble.textPaint.setTextSize(targetTextSize);
                            textHeight = new StaticLayout(text, bubble.textPaint, availableWidth, Layout.Alignment.ALIGN_NORMAL,
                                    bubble.lineSpacingMultiplier, 0.0f, true).getHeight();
                            if (textHeight <= availableHeight) {
                                break;
                            }
                            float minTextSize = bubble.minTextSize;
                            if (!(targetTextSize > minTextSize)) {
                                break;
                            }
                            targetTextSize = Math.max(targetTextSize - 2.0f, minTextSize);
                        }
                        // Truncation is needed only when even the minimum size overflows. The
                        // layout is built with a copied paint so measuring does not disturb the
                        // bubble's own paint.
                        if (targetTextSize == bubble.minTextSize && textHeight > availableHeight) {
                            TextPaint paintCopy = new TextPaint(bubble.textPaint);
                            paintCopy.setTextSize(targetTextSize);
                            StaticLayout layout = new StaticLayout(text, paintCopy, availableWidth, Layout.Alignment.ALIGN_NORMAL,
                                    bubble.lineSpacingMultiplier, 0.0f, false);
                            if (layout.getLineCount() > 0) {
                                // getLineForVertical returns the line that crosses the available
                                // height; the line before it is the last one that fits fully. When
                                // the first line already overflows, no truncation is done.
                                int lastLine = layout.getLineForVertical(availableHeight) - 1;
                                if (lastLine >= 0) {
                                    int lineStart = layout.getLineStart(lastLine);
                                    int lineEnd = layout.getLineEnd(lastLine);
                                    float lineWidth = layout.getLineWidth(lastLine);
                                    float ellipsisWidth = paintCopy.measureText("\u2026");
                                    // Removes characters from the end of the last kept line until
                                    // that line plus the ellipsis fits the width.
                                    while (availableWidth < lineWidth + ellipsisWidth) {
                                        lineEnd--;
                                        lineWidth = paintCopy.measureText(text.subSequence(lineStart, lineEnd).toString());
                                    }
                                    // Everything after the shortened line is dropped and the
                                    // ellipsis is added, which turns the text into a plain String.
                                    bubble.text = text.subSequence(0, lineEnd) + "\u2026";
                                }
                            }
                        }
                        // The final layout uses the bubble's own alignment and whatever text the
                        // truncation left.
                        bubble.textPaint.setTextSize(targetTextSize);
                        bubble.textLayout = new StaticLayout(bubble.text, bubble.textPaint, bubble.textBounds.width(),
                                bubble.alignment, bubble.lineSpacingMultiplier, 0.0f, true);
                    }
                }

                if (textMode) {
                    // In text mode the bubble's bottom center sits on the midpoint of edge 1–2,
                    // and the scale and rotation pivot there, so it stays attached to that edge.
                    textSticker.layoutX = (x1 + x2 - textSticker.getWidth()) / 2f;
                    textSticker.layoutY = (y1 + y2) / 2f - textSticker.getHeight();
                    textSticker.resetMatrix();
                    float cx = textSticker.getWidth() / 2;
                    float cy = textSticker.getHeight();
                    textSticker.matrix.postScale(scaleFactor, scaleFactor, cx, cy);
                    textSticker.rotate(rotation, textSticker.getWidth() / 2, (float) textSticker.getHeight());
                    textSticker.translate(textSticker.layoutX, textSticker.layoutY);
                } else {
                    // Outside text mode the bubble is centered on the midpoint of edge 1–2 and
                    // turned with the sticker about its own center.
                    textSticker.layoutX = (x1 + x2 - textSticker.getWidth()) / 2f;
                    textSticker.layoutY = (y1 + y2 - textSticker.getHeight()) / 2f;
                    textSticker.resetMatrix();
                    textSticker.rotate(rotation, textSticker.getWidth() / 2, textSticker.getHeight() / 2);
                    textSticker.translate(textSticker.layoutX, textSticker.layoutY);
                }
                textSticker.draw(canvas);
            }

            // The icons are placed each frame from the current corners and rotation, which
            // refreshes handleX/handleY for the next hit test.
            if (showIcons) {
                for (int i = 0; i < icons.size(); i++) {
                    CircleSticker icon = icons.get(i);

                    // handleType 0–3 pins an icon to corners 1–4, 4 puts it below edge 3–4, and
                    // any other value leaves the icon where it was.
                    switch (icon.handleType) {
                        case 0:
                            positionIcon(icon, x1, y1, rotation);
                            break;
                        case 1:
                            positionIcon(icon, x2, y2, rotation);
                            break;
                        case 2:
                            positionIcon(icon, x3, y3, rotation);
                            break;
                        case 3:
                            positionIcon(icon, x4, y4, rotation);
                            break;
                        case 4:
                            // Offsets the icon 20 dp from the midpoint of edge 3–4, perpendicular
                            // to it. At rotation 0, sin(180°) = 0 and cos(180°) = −1, so the icon
                            // sits straight 20 dp below that midpoint.
                            float radius = DensityUtil.dpToPx(getContext(), 20f);
                            float bottomCenterX = (x3 + x4) / 2f;
                            float bottomCenterY = (y3 + y4) / 2f;
                            float offsetX = (float) (bottomCenterX - radius * Math.sin(Math.toRadians(180 - rotation)));
                            float offsetY = (float) (bottomCenterY - radius * Math.cos(Math.toRadians(180 - rotation)));
                            float newCenterX = offsetX;
                            float newCenterY = offsetY;
                            icon.handleX = newCenterX;
                            icon.handleY = newCenterY;
                            icon.resetMatrix();
                            icon.rotate(rotation, icon.getWidth() / 2, icon.getHeight() / 2);
                            icon.translate(newCenterX - icon.getWidth() / 2, newCenterY - icon.getHeight() / 2);
                            break;
                    }

                    // 镜像图标只在可镜像的贴纸上绘制，并同步镜像状态
                    if (icon.handleType == 4 && icon instanceof MirrorIcon) {
                        // The mirror icon is skipped, neither drawn nor flipped, unless the
                        // selection is a kind-four StickerItem. findIconAtTouch applies the same
                        // rule so the hidden icon cannot be hit.
                        if (currentSticker == null || !currentSticker.isKindFour()
                                || !(currentSticker instanceof StickerItem)) {
                            continue;
                        }
                        boolean mirror = ((StickerItem) currentSticker).mirrored;
                        ((MirrorIcon) icon).flipped = mirror;
                    }
                    // Other icons are drawn even when their handleType matched no case.
                    icon.drawHandle(canvas, borderPaint);
                }
            }
        }
    }

    /**
     * 获取指定触摸位置的图标
     * @return 触摸位置的图标对象
     */
    @Nullable
    public final CircleSticker findIconAtTouch() {
        // Icons are hit only while they are drawn.
        if (!showIcons || currentSticker == null || stickers.isEmpty()) {
            return null;
        }
        // The first icon in list order within range wins, so overlapping icons resolve by their
        // position in the list.
        for (CircleSticker icon : icons) {
            if (icon.handleType == 4 && icon instanceof MirrorIcon
                    && (!currentSticker.isKindFour() || !(currentSticker instanceof StickerItem))) {
                continue;
            }
            // Distances are measured from the stored touch-down point to the icon center that
            // dispatchDraw last set.
            float x = icon.handleX - downX;
            float y = icon.handleY - downY;
            float dist = x * x + y * y;
            float radius = icon.touchRadius;
            // The hit circle is twice touchRadius wide in radius: with a radius of 30, any point
            // within 60 px (squared distance ≤ 3600) counts.
            if (dist <= Math.pow(radius + radius, 2)) {
                return icon;
            }
        }
        return null;
    }

    /**
     * 查找触摸位置的贴纸
     * @return 触摸位置的贴纸对象
     */
    public final Sticker findStickerAtTouch() {
        Sticker result = null;
        // Scanning from the end toward index 0 replaces the result on every hit, so the lowest
        // index, which is the topmost drawn sticker, is returned.
        int last = stickers.size() - 1;
        // 从最后一个贴纸开始向前查找
        for (int i = stickers.size() - 1; i >= 0; i--) {
            // 检查贴纸是否包含触摸点
            if (isPointInSticker(stickers.get(i), downX, downY)) {
                // 找到最接近的贴纸
                if (i <= last) {
                    last = i;
                    result = stickers.get(i);
                }
            }
        }
        return result;
    }

    /**
     * 判断是否点击在手柄上
     * @param downX 触摸X坐标
     * @param downY 触摸Y坐标
     * @return 是否点击在手柄上
     */
    public final boolean isPointInHandle(float downX, float downY) {
        // Only a visible, active handle tool counts, and only while a sticker is selected;
        // otherwise the tool's last matrix could leave a stale hit area.
        if (handleTool != null && handleTool.active && currentSticker != null && !stickers.isEmpty()) {
            RectF handleToolRect = new RectF(0f, 0f, handleTool.getWidth(), handleTool.getHeight());
            // Maps the tool's local bounds through its matrix to an axis-aligned box in view
            // coordinates; for a rotated tool this box is larger than the drawn shape.
            handleTool.matrix.mapRect(handleToolRect);
            return handleToolRect.contains(downX, downY);
        } else {
            return false;
        }
    }

    /**
     * 判断触摸点是否在贴纸内
     * @param sticker 贴纸对象
     * @param x 触摸X坐标
     * @param y 触摸Y坐标
     * @return 是否在贴纸内
     */
    public final boolean isPointInSticker(@NonNull Sticker sticker, float x, float y) {
        tempPoints[0] = x;
        tempPoints[1] = y;
        // 把贴纸角点和触摸点都转回未旋转的坐标系再比较
        Matrix matrix = new Matrix();
        // Undoing the sticker's rotation turns its rotated outline into an axis-aligned rectangle,
        // so a plain contains check replaces a polygon test.
        matrix.setRotate(-ActivityScopes.getRotation(sticker.matrix));
        sticker.getBoundPoints(sticker.boundPoints);
        // All results go into the sticker's own scratch arrays, so this method overwrites that
        // sticker's mappedBounds and point buffers.
        sticker.matrix.mapPoints(sticker.mappedPoints, sticker.boundPoints);
        matrix.mapPoints(sticker.dstPoints, sticker.mappedPoints);
        matrix.mapPoints(sticker.pointsTemp, tempPoints);
        RectF rect = sticker.mappedBounds;
        float[] corners = sticker.dstPoints;
        rect.set(Float.POSITIVE_INFINITY, Float.POSITIVE_INFINITY, Float.NEGATIVE_INFINITY, Float.NEGATIVE_INFINITY);
        for (int i = 1; i < corners.length; i += 2) {
            // Corners are rounded to 0.1 px, e.g. 12.34 becomes 12.3, so float error from rotating
            // back does not tilt the edges.
            float roundX = Math.round(corners[i - 1] * 10.0f) / 10.0f;
            float roundY = Math.round(corners[i] * 10.0f) / 10.0f;
            rect.left = roundX < rect.left ? roundX : rect.left;
            rect.top = roundY < rect.top ? roundY : rect.top;
            rect.right = roundX > rect.right ? roundX : rect.right;
            rect.bottom = roundY > rect.bottom ? roundY : rect.bottom;
        }
        rect.sort();
        // The touch point went through the same inverse rotation, so both are compared in one
        // frame.
        return rect.contains(sticker.pointsTemp[0], sticker.pointsTemp[1]);
    }

    /**
     * 视图大小发生变化时的回调
     * @param w 新宽度
     * @param h 新高度
     * @param oldw 旧宽度
     * @param oldh 旧高度
     */
    @Override
    public final void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        // Stickers keep their place relative to the width: going from 540 to 1080 gives a factor
        // of 2, so scale 0.5 becomes 1.0 and translation (100, 200) becomes (200, 400). Height
        // changes alone do not move them.
        float multiX = 1f * w / oldw;
        for (int i = 0; i < stickers.size(); i++) {
            Sticker sticker = stickers.get(i);
            if (sticker != null) {
                // A horizontal flip is removed before the matrix is taken apart and put back
                // afterwards, so the scale read below is not negative.
                if (sticker.flippedHorizontally) {
                    sticker.matrix.preScale(-1, 1);
                }
                float[] values = new float[9];
                sticker.matrix.getValues(values);
                float offsetX = values[Matrix.MTRANS_X];
                float offsetY = values[Matrix.MTRANS_Y];
                Pair<Float, Float> old = new Pair<>(offsetX, offsetY);
                float[] metric = new float[9];
                sticker.matrix.getValues(metric);
                float scaleX = metric[Matrix.MSCALE_X];
                float skewY = metric[Matrix.MSKEW_Y];
                // The length of the first matrix column is the uniform scale whatever the
                // rotation: at 90° with scale 2, scaleX is 0 and skewY is 2, giving 2.
                float value = (float) Math.sqrt(scaleX * scaleX + skewY * skewY);
                float rotation = ActivityScopes.getRotation(sticker.matrix);
                // Scales
                float newScale = value * multiX;
                // The matrix is rebuilt as rotation then scale about the origin, and only then is
                // the translation overwritten, so neither step shifts the scaled position.
                sticker.resetMatrix();
                sticker.matrix.postRotate(rotation);
                sticker.matrix.postScale(newScale, newScale);

                float[] newValues = new float[9];
                sticker.matrix.getValues(newValues);
                float newX = old.first * multiX;
                float newY = old.second * multiX;
                // Translate
                newValues[Matrix.MTRANS_X] = newX;
                newValues[Matrix.MTRANS_Y] = newY;
                sticker.matrix.setValues(newValues);
                if (sticker.flippedHorizontally) {
                    sticker.matrix.preScale(-1, 1);
                }

                invalidate();
            }
        }

        // The foreground follows every size change, with or without stickers.
        if (foregroundSticker != null) {
            int customWidth = getWidth();
            int customHeight = getHeight();
            foregroundSticker.customWidth = customWidth;
            foregroundSticker.customHeight = customHeight;
            foregroundSticker.bounds = new Rect(0, 0, customWidth, customHeight);
            invalidate();
        }
    }

    /**
     * 处理贴纸视图的触摸事件
     * @param event 触摸事件
     * @return 是否处理了该触摸事件
     */
    @Override
    public final boolean onTouchEvent(MotionEvent event) {
        // Every case except an ACTION_DOWN that misses everything falls through to return true, so
        // the rest of the gesture keeps coming here.
        boolean handled = true;
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN: {
                // Drag is the default; the branches below switch to edit for icons, and the second
                // finger can switch to zoom.
                touchMode = TOUCH_MODE_DRAG;
                downX = event.getX();
                downY = event.getY();
                if (currentSticker == null) {
                    midPoint.set(0, 0);
                } else {
                    // 贴纸中心点映射到视图坐标
                    currentSticker.getCenterPoint(midPoint);
                    // The sticker center is mapped into view coordinates; the distance and angle
                    // from it to the finger are kept in fields for the handlers that receive this
                    // view.
                    tempPoints[0] = midPoint.x;
                    tempPoints[1] = midPoint.y;
                    currentSticker.matrix.mapPoints(touchPoint, tempPoints);
                    midPoint.set(touchPoint[0], touchPoint[1]);
                }
                oldDistance = (float) Math.sqrt(Math.pow((midPoint.x - downX), 2) + Math.pow((midPoint.y - downY), 2));
                oldRotation = getAngle(midPoint.x, midPoint.y, downX, downY);
                // Priority is icon, then handle tool, then a sticker hit test. Only the hit test
                // can change the selection, so touching an icon or the handle keeps the current
                // sticker.
                touchedIcon = findIconAtTouch();
                // The previous selection is kept so a touch on empty space can redraw to remove
                // its frame after findStickerAtTouch has set the selection to null.
                Sticker lastSticker = getCurrentSticker();
                boolean pointInHandle = isPointInHandle(downX, downY);
                if (touchedIcon != null) {
                    touchMode = TOUCH_MODE_EDIT;
                    touchedIcon.onTouchDown(this, event);
                } else if (pointInHandle) {
                    handleTool.onTouchDown(this, event);
                } else {
                    currentSticker = findStickerAtTouch();
                }
                if (currentSticker != null) {
                    currentSticker.onTouchDown(this, event);
                    matrixBeforeGesture.set(currentSticker.matrix);
                    // Moving to index 0 makes the sticker draw last and win later hit tests.
                    if (bringToFrontOnTouch) {
                        stickers.remove(currentSticker);
                        stickers.add(0, currentSticker);
                        if (onStickerOperationListener != null) {
                            onStickerOperationListener.onStickerTouchDown(currentSticker);
                        }
                    }
                    if (onStickerOperationListener != null) {
                        onStickerOperationListener.onStickerSelected(currentSticker);
                    }
                }
                // A touch that hits nothing returns false, so this view gets no further events for
                // that gesture and the listener hears that the touch was outside.
                if (touchedIcon != null || currentSticker != null || pointInHandle) {
                    invalidate();
                } else {
                    if (lastSticker != null) {
                        invalidate();
                    }
                    handled = false;
                }
                if (!handled) {
                    if (onStickerOperationListener != null) {
                        onStickerOperationListener.onStickerTouchOutside();
                    }
                    return false;
                }

                break;
            }

            case MotionEvent.ACTION_MOVE:
                switch (touchMode) {
                    case TOUCH_MODE_DRAG:
                        if (currentSticker != null) {
                            // The move is rebuilt from the matrix saved at touch down plus the
                            // total finger offset, not added step by step, so small per-event
                            // errors do not build up.
                            tempMatrix.set(matrixBeforeGesture);
                            tempMatrix.postTranslate(event.getX() - downX, event.getY() - downY);
                            currentSticker.matrix.set(tempMatrix);
                            if (constrainToBounds) {
                                // 贴纸中心超出视图时移回边界
                                Sticker sticker = currentSticker;
                                // Only the mapped center is kept inside the view. With a width of
                                // 1000 and the center at 1030 it moves by −30; at −15 it moves by
                                // +15.
                                int width = getWidth();
                                int height = getHeight();
                                sticker.getCenterPoint(center);
                                tempPoints[0] = center.x;
                                tempPoints[1] = center.y;
                                sticker.matrix.mapPoints(touchPoint, tempPoints);
                                center.set(touchPoint[0], touchPoint[1]);
                                float currentX = center.x;
                                float moveX = currentX > width ? width - currentX : currentX < 0 ? -currentX : 0f;
                                float currentY = center.y;
                                float moveY = currentY > height ? height - currentY : currentY < 0 ? -currentY : 0f;
                                sticker.translate(moveX, moveY);
                            }
                        }
                        break;
                    case TOUCH_MODE_ZOOM_AND_ROTATE:
                        if (currentSticker != null) {
                            float newDistance = getPointerDistance(event);
                            float newRotation = getPointerAngle(event);
                            tempMatrix.set(matrixBeforeGesture);
                            // Scale is the ratio of finger spans: from 200 px apart to 300 px
                            // gives 1.5. Scale and the rotation delta both pivot on the two-finger
                            // midpoint saved at pointer down.
                            float scale = newDistance / oldDistance;
                            tempMatrix.postScale(scale, scale, midPoint.x, midPoint.y);
                            tempMatrix.postRotate(newRotation - oldRotation, midPoint.x, midPoint.y);
                            currentSticker.matrix.set(tempMatrix);
                        }
                        break;
                    case TOUCH_MODE_EDIT:
                        // Icon moves are forwarded only while a sticker is selected; the sticker's
                        // own onTouchMove below still runs in every mode.
                        if (currentSticker != null && touchedIcon != null) {
                            touchedIcon.onTouchMove(this, event);
                        }
                        break;
                }
                if (currentSticker != null) {
                    currentSticker.onTouchMove(this, event);
                }
                invalidate();

                break;

            case MotionEvent.ACTION_UP: {
                long currentTime = SystemClock.uptimeMillis();
                if (currentSticker != null) {
                    // The handle test reuses the touch-down position, so a press that began on the
                    // handle is finished there even if the finger lifted elsewhere.
                    if (isPointInHandle(downX, downY)) {
                        handleTool.onTouchUp(this, event);
                    } else if (touchMode == TOUCH_MODE_EDIT && touchedIcon != null) {
                        touchedIcon.onTouchUp(this, event);
                    }
                    if (currentSticker != null) {
                        currentSticker.onTouchUp(this, event);
                    }
                }

                if (touchMode == TOUCH_MODE_DRAG) {
                    // A tap needs less than touchSlop of movement on both axes and a selected
                    // sticker; switching to click mode keeps it from also counting as a drag end
                    // below.
                    if (Math.abs(event.getX() - downX) < touchSlop && Math.abs(event.getY() - downY) < touchSlop && currentSticker != null) {
                        touchMode = TOUCH_MODE_CLICK;
                        if (onStickerOperationListener != null) {
                            onStickerOperationListener.onStickerClicked(currentSticker);
                        }
                        // Compared against the previous ACTION_UP, which is recorded for any
                        // gesture, so a drag ending just before a tap also makes that tap a double
                        // tap.
                        if ((currentTime - lastClickTime) < minClickDelayTime) {
                            if (onStickerOperationListener != null) {
                                onStickerOperationListener.onStickerDoubleTapped();
                            }
                        }
                    }
                }

                // Reached only for a real drag, because a tap has already changed the mode to
                // click.
                if (touchMode == TOUCH_MODE_DRAG && currentSticker != null) {
                    if (onStickerOperationListener != null) {
                        onStickerOperationListener.onStickerDragEnded();
                    }
                }
                touchMode = TOUCH_MODE_NONE;
                lastClickTime = currentTime;

                break;
            }

            case MotionEvent.ACTION_POINTER_UP:
                // Zoom end is reported when either finger lifts; the mode then becomes none, so
                // the remaining finger does not start dragging.
                if (touchMode == TOUCH_MODE_ZOOM_AND_ROTATE) {
                    if (currentSticker != null) {
                        if (onStickerOperationListener != null) {
                            onStickerOperationListener.onStickerZoomEnded();
                        }
                    }
                }

                if (currentSticker != null) {
                    currentSticker.onDetached(this);
                }

                touchMode = TOUCH_MODE_NONE;
                break;

            case MotionEvent.ACTION_POINTER_DOWN:
                // The span and angle between the two fingers become the baseline for zoom and
                // rotate moves.
                oldDistance = getPointerDistance(event);
                oldRotation = getPointerAngle(event);
                if (event.getPointerCount() < 2) {
                    midPoint.set(0, 0);
                } else {
                    // With one pointer the midpoint is reset to the origin; zoom mode can only
                    // start below when pointer index 1 exists.
                    midPoint.set((event.getX(0) + event.getX(1)) / 2, (event.getY(0) + event.getY(1)) / 2);
                }
                // Zoom starts only if the second finger lands inside the selected sticker; the
                // icon check still uses the first finger's down point, not the second finger.
                if (currentSticker != null && isPointInSticker(currentSticker, event.getX(1), event.getY(1)) && findIconAtTouch() == null) {
                    touchMode = TOUCH_MODE_ZOOM_AND_ROTATE;
                    matrixBeforeGesture.set(currentSticker.matrix);
                }
                if (currentSticker != null) {
                    currentSticker.onAttached(this);
                }
                break;
        }
        return true;
    }

    public static float getPointerDistance(MotionEvent event) {
        // With fewer than two pointers the distance is 0, which the zoom ratio would divide by.
        if (event != null && event.getPointerCount() >= 2) {
            double x = event.getX(0) - event.getX(1);
            double y = event.getY(0) - event.getY(1);
            return (float) Math.sqrt(x * x + y * y);
        }
        return 0f;
    }

    public static float getAngle(float x1, float y1, float x2, float y2) {
        // Angle in degrees of the vector from point 2 to point 1, in the range −180 to 180; y
        // grows downward on screen, so positive angles turn clockwise.
        return (float) Math.toDegrees(Math.atan2(y1 - y2, x1 - x2));
    }

    public static float getPointerAngle(MotionEvent event) {
        // With fewer than two pointers the angle is 0, which zoom treats as a real baseline.
        if (event != null && event.getPointerCount() >= 2) {
            float x1 = event.getX(0);
            float y1 = event.getY(0);
            float x2 = event.getX(1);
            float y2 = event.getY(1);
            return getAngle(x1, y1, x2, y2);
        }
        return 0f;
    }

    /**
     * 布局变化时的回调
     * @param changed 布局是否改变
     * @param left 左边界
     * @param top 上边界
     * @param right 右边界
     * @param bottom 下边界
     */
    @Override
    public final void onLayout(boolean changed, int left, int top, int right, int bottom) {
        super.onLayout(changed, left, top, right, bottom);
        // The measured size is stored before checking changed, so it is up to date even when the
        // bounds did not move.
        measuredWidth = getMeasuredWidth();
        measuredHeight = getMeasuredHeight();
        // viewRect holds the bounds in the parent's coordinates, not the view's own origin.
        if (changed) {
            RectF rect = viewRect;
            rect.left = left;
            rect.top = top;
            rect.right = right;
            rect.bottom = bottom;
        }
    }

    /**
     * 获取贴纸总数
     * @return 贴纸总数
     */
    public int getStickerCount() {
        return stickers.size();
    }

    /**
     * 获取当前选中的贴纸
     * @return 当前选中的贴纸对象
     */
    @Nullable
    public Sticker getCurrentSticker() {
        return currentSticker;
    }

    public Sticker getSelectSticker() {
        return currentSticker;
    }

    /**
     * 设置当前选中的贴纸
     * @param sticker 贴纸对象
     */
    public void setCurrentSticker(@Nullable Sticker sticker) {
        // Selecting a sticker saves its matrix as the gesture baseline; null only clears the field
        // and requests no redraw.
        currentSticker = sticker;
        if (currentSticker != null) {
            matrixBeforeGesture.set(sticker.matrix);
            if (bringToFrontOnTouch) {
                stickers.remove(currentSticker);
                stickers.add(0, currentSticker);
            }
        }
        if (currentSticker == null) {
            return;
        }
        invalidate();
    }

    /**
     * 获取图标列表
     * @return 图标列表
     */
    public List<CircleSticker> getIcons() {
        // Returns the live list, so changes made through it take effect on the next draw.
        return icons;
    }

    /**
     * 设置图标列表
     * @param sIcons 图标列表
     */
    public void setIcons(@NonNull List<CircleSticker> sIcons) {
        // The given entries are copied into the view's own list, so later changes to the caller's
        // list are not seen.
        icons.clear();
        icons.addAll(sIcons);
        invalidate();
    }

    /**
     * 获取贴纸操作监听器
     * @return 贴纸操作监听器
     */
    public StickerOperationListener getOnStickerOperationListener() {
        return onStickerOperationListener;
    }

    /**
     * 设置贴纸越界监听器
     *
     * @param listener 贴纸越界监听器
     */
    public void setOnStickerOutOfBoundListener(StickerListener listener) {
        this.onStickerOutOfBoundListener = listener;
    }

    /**
     * 获取最小点击延迟时间
     * @return 最小点击延迟时间
     */
    public int getMinClickDelayTime() {
        return minClickDelayTime;
    }

    public void setBorderTextStyleConvert(BorderTextStyleConverter convert) {
        borderTextStyleConverter = convert;
    }

    /**
     * 获取贴纸列表
     * @return 贴纸列表
     */
    public List<Sticker> getStickers() {
        // Returns the live list in stacking order, index 0 topmost.
        return stickers;
    }

    public Sticker getForegroundSticker() {
        return foregroundSticker;
    }

    public void setForegroundSticker(Drawable drawable) {
        if (drawable == null) {
            foregroundSticker = null;
        } else {
            // Sized from the last onLayout; if called before layout these are still -1 until
            // onSizeChanged resets the foreground to the full view.
            foregroundSticker = new DrawableSticker(measuredWidth, measuredHeight, drawable);
        }
        invalidate();
    }

    /**
     * 移除贴纸
     * @param sticker 贴纸对象
     * @return 是否移除成功
     */
    public final boolean removeSticker(@NonNull Sticker sticker) {
        // Clears the selection when the removed sticker was selected, so the frame and icons are
        // not drawn for a sticker that is no longer present.
        if (stickers.contains(sticker)) {
            stickers.indexOf(sticker);
            stickers.remove(sticker);
            if (onStickerOperationListener != null) {
                onStickerOperationListener.onStickerRemoved(sticker);
            }
            if (currentSticker == sticker) {
                currentSticker = null;
            }
            invalidate();
            return true;
        } else {
            return false;
        }
    }

    /**
     * 判断触摸事件是否被拦截
     * @param event 触摸事件对象
     * @return 是否拦截
     */
    @Override
    public final boolean onInterceptTouchEvent(MotionEvent event) {
        int action = event.getAction();
        // On touch down the position is stored first because the hit tests read it. Any hit takes
        // the gesture from child views and sends it to onTouchEvent.
        if (action == MotionEvent.ACTION_DOWN) {
            downX = event.getX();
            downY = event.getY();
            return isPointInHandle(downX, downY) || findIconAtTouch() != null || findStickerAtTouch() != null;
        }
        return super.onInterceptTouchEvent(event);
    }

    /**
     * 贴纸操作监听接口
     */
    public interface StickerOperationListener {
        /**
         * Called from placeSticker after the sticker is inserted and placed, including additions
         * that were delayed.
         */
        void onStickerAdded(@NonNull Sticker sticker);

        /**
         * Called on ACTION_POINTER_UP when a two-finger zoom was running on a selected sticker.
         */
        void onStickerZoomEnded();

        /**
         * Called on ACTION_UP after a drag that moved beyond touchSlop.
         */
        void onStickerDragEnded();

        void onStickerClicked(@NonNull Sticker sticker);

        /**
         * Called after onStickerClicked when the tap comes less than minClickDelayTime after the
         * previous ACTION_UP.
         */
        void onStickerDoubleTapped();

        void onStickerRemoved(@NonNull Sticker sticker);

        /**
         * Called only when bringToFrontOnTouch is on, after the touched sticker moves to the top.
         */
        void onStickerTouchDown(@NonNull Sticker sticker);

        void onStickerFocusLost();

        /**
         * Called when a touch-down hits no icon, handle or sticker, just before onTouchEvent
         * returns false.
         */
        void onStickerTouchOutside();

        /**
         * Called on each touch-down that leaves a sticker selected, including touches on icons or
         * the handle tool.
         */
        void onStickerSelected(@NonNull Sticker sticker);
    }
}
