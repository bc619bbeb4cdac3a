/*
 * Draws a horizontal font-size track with evenly spaced ticks, three labels (a small A at the
 * first tick, 标准 at the second, a large A at the last) and a round thumb that follows the finger
 * and snaps to a tick on release. The constructor reads styled attributes and builds the paints;
 * onSizeChanged then computes the tick positions from width, padding and stepCount and places the
 * thumb at defaultPosition, which onDraw and touch handling need before they run. On release, and
 * on setDefaultPosition, the chosen tick index goes to the OnChangeCallbackListener.
 */
package com.pelbedex.transportMatch.view;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Point;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import com.pelbedex.transportMatch.R;
import com.xuexiang.xui.utils.DensityUtils;

import java.util.ArrayList;
import java.util.List;

public class FontSizeView extends View {

    public static String FONT_SCALE_KEY = "sp_font_scale"; // 字体缩放的SP键值
    private OnChangeCallbackListener changeListener;
    private Paint linePaint;
    private Paint largeTextPaint;
    private Paint smallTextPaint;
    private Paint standardTextPaint;
    private Paint thumbPaint;
    private float largeLabelWidth;
    private float smallLabelWidth;
    private float standardLabelWidth;
    private float centerY;
    /**
     * Thumb center in view coordinates; it follows the raw touch x and is clamped only when drawn.
     */
    private float thumbX;
    /**
     * Also used as the thumb's radius in onDraw, so the thumb fits exactly into the side margin at
     * either end.
     */
    private int padding;               //整个View的左右边距。
    /**
     * Integer width of one step, so any leftover pixels from the division fall to the right of the
     * last tick.
     */
    private int stepWidth;    //两个刻度之间的距离。
    /**
     * Index of the tick the thumb last snapped to; it keeps its old value if a release finds no
     * tick.
     */
    private int selectedIndex;  //被选中的tickPoint的索引。

    /**
     * Holds stepCount + 1 points, rebuilt on every size change.
     */
    private List<Point> tickPoints = new ArrayList<>();//用来记录所有刻度的坐标。

    private int defaultLineWidth;//默认线的宽度，单位px。
    private int defaultLineColor = Color.rgb(0x21, 0x21, 0x21);//默认线的颜色，灰色。
    private int defaultSteps = 5;//默认步骤，分为5段。
    private int defaultThumbColor = Color.WHITE;//ThumbColor，白色。
    private int defaultPadding;        //默认pad.
    /**
     * Index into tickPoints read in onSizeChanged and setDefaultPosition; must be below stepCount + 1
     * or get() throws.
     */
    private int defaultPosition = 1; //默认位置,代表第1个滑块，记得是从0开始的！！

    private int viewWidth;
    private int viewHeight;
    private int lineWidth;
    private int lineColor = Color.BLACK;
    /**
     * Default count when no fv_stepCount is set; defaultSteps is only the fallback inside the
     * attribute read.
     */
    private int stepCount = 7;//步骤数
    private int thumbColor = Color.WHITE;
    private int textColor = Color.BLACK;

    /**
     * Text sizes are in sp and converted to pixels only when the paints are built.
     */
    private int smallTextSize = 14;//单位sp
    private int standardTextSize = 16;//单位sp
    private int largeTextSize = 28;    //单位sp

    /**
     * Passes null attributes, so every default above stays in effect.
     */
    public FontSizeView(Context context) {
        this(context, null);
    }

    /**
     * Returns the first tick at most half a step away and stores its index in selectedIndex. A
     * position past either end of the track counts as that end, so a release always finds a tick.
     */
    private Point findTickNear(float currentX) {
        // Clamping to the first and last tick means a release past either end snaps to that end.
        currentX = Math.max(tickPoints.get(0).x, Math.min(currentX, tickPoints.get(tickPoints.size() - 1).x));
        for (int i = 0; i < tickPoints.size(); i++) {
            Point point = tickPoints.get(i);
            // Ticks are stepWidth apart, so a clamped x is within half a step of some tick.
            // Example: padding 35, stepWidth 100, ticks at 35, 135, 235; x 180 is 45 from 135, so
            // index 1. At exactly halfway, 185, the earlier tick wins.
            if (Math.abs(point.x - currentX) <= stepWidth / 2f) {
                selectedIndex = i;
                return point;
            }
        }
        return null;
    }

    private void initPaints(Context context, AttributeSet attributeSet) {
        defaultLineWidth = DensityUtils.dp2px(context, 2);
        // defaultPadding is the padding unless fv_padding sets another.
        defaultPadding = DensityUtils.dp2px(context, 35);
        padding = defaultPadding;
        lineWidth = DensityUtils.dp2px(context, 1);

        TypedArray ta = context.obtainStyledAttributes(attributeSet, R.styleable.FontSizeView);
        int count = ta.getIndexCount();
        // Only attributes actually set in the layout appear in this loop, so unset ones keep their
        // field defaults.
        for (int i = 0; i < count; i++) {
            int attr = ta.getIndex(i);
            readAttribute(attr, ta);
        }
        ta.recycle();

        linePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        linePaint.setColor(lineColor);
        linePaint.setStyle(Paint.Style.FILL_AND_STROKE);
        linePaint.setStrokeWidth(lineWidth);

        smallTextPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        smallTextPaint.setColor(textColor);
        smallTextPaint.setStyle(Paint.Style.FILL_AND_STROKE);
        // Text sizes are kept in sp; DensityUtils.sp2px is applied before setTextSize. The widths
        // measured here center each label on its tick in onDraw.
        smallTextPaint.setTextSize(DensityUtils.sp2px(context, smallTextSize));
        smallLabelWidth = smallTextPaint.measureText("A");

        largeTextPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        largeTextPaint.setColor(textColor);
        largeTextPaint.setStyle(Paint.Style.FILL_AND_STROKE);
        largeTextPaint.setTextSize(DensityUtils.sp2px(context, largeTextSize));
        largeLabelWidth = largeTextPaint.measureText("A");

        standardTextPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        standardTextPaint.setColor(textColor);
        standardTextPaint.setStyle(Paint.Style.FILL_AND_STROKE);
        standardTextPaint.setTextSize(DensityUtils.sp2px(context, standardTextSize));
        standardLabelWidth = standardTextPaint.measureText("标准");

        thumbPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        //thumb画笔配置为填充。
        thumbPaint.setColor(thumbColor);
        thumbPaint.setStyle(Paint.Style.FILL);

        // Software rendering is used so the shadow on the drawn thumb circle renders, as
        // hardware-accelerated canvases on many Android versions apply shadow layers only to text.
        setLayerType(View.LAYER_TYPE_SOFTWARE, null);

        thumbPaint.setShadowLayer(2.0f, 0.0f, 0.0f, Color.rgb(0x21, 0x21, 0x21));
    }

    private void readAttribute(int attr, TypedArray ta) {
        if (attr == R.styleable.FontSizeView_fv_lineColor) {
            lineColor = ta.getColor(attr, defaultLineColor);
        } else if (attr == R.styleable.FontSizeView_fv_thumbColor) {
            thumbColor = ta.getColor(attr, defaultThumbColor);
        } else if (attr == R.styleable.FontSizeView_fv_lineWidth) {
            lineWidth = ta.getDimensionPixelSize(attr, defaultLineWidth);
        } else if (attr == R.styleable.FontSizeView_fv_padding) {
            padding = ta.getDimensionPixelSize(attr, defaultPadding);
        } else if (attr == R.styleable.FontSizeView_fv_stepCount) {
            stepCount = ta.getInteger(attr, defaultSteps);
        } else if (attr == R.styleable.FontSizeView_fv_txtColor) {
            textColor = ta.getColor(attr, textColor);
        } else if (attr == R.styleable.FontSizeView_fv_smallTextSize) {
            smallTextSize = ta.getInteger(attr, smallTextSize);
        } else if (attr == R.styleable.FontSizeView_fv_standardTextSize) {
            standardTextSize = ta.getInteger(attr, standardTextSize);
        } else if (attr == R.styleable.FontSizeView_fv_largeTextSize) {
            largeTextSize = ta.getInteger(attr, largeTextSize);
        } else if (attr == R.styleable.FontSizeView_fv_position) {
            defaultPosition = ta.getInteger(attr, defaultPosition);
        }
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        //写标签“A”。
        canvas.drawText("A", tickPoints.get(0).x - (smallLabelWidth / 2), (float) (viewHeight / 2) - 50, smallTextPaint);
        canvas.drawText("标准", tickPoints.get(1).x - (standardLabelWidth / 2), (float) (viewHeight / 2) - 50, standardTextPaint);
        canvas.drawText("A", tickPoints.get(tickPoints.size() - 1).x - (largeLabelWidth / 2), (float) (viewHeight / 2) - 50, largeTextPaint);
        //画横线。
        canvas.drawLine((float) tickPoints.get(0).x, (float) (viewHeight / 2), (float) tickPoints.get(tickPoints.size() - 1).x, (float) (viewHeight / 2), linePaint);
        //画中间的小竖线,tick标记。
        for (Point point : tickPoints) {
            canvas.drawLine((float) point.x + 1, (float) (viewHeight / 2 - 20), (float) point.x + 1, (float) (viewHeight / 2 + 20), linePaint);
        }
        // Keeps the thumb inside the track while the finger goes past either end; the stored value
        // is clamped too.
        if (thumbX < padding) {
            thumbX = padding;
        }
        if (thumbX > viewWidth - padding) {
            thumbX = viewWidth - padding;
        }

        //画Thumb。
        canvas.drawCircle(thumbX + 1, centerY, padding, thumbPaint);
    }

    /**
     * 在重新指定布局时调用onSizeChanged，进行初始化计算。
     */
    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        viewHeight = h;
        viewWidth = w;
        centerY = (float) (h / 2);
        //计算每一段的长度。
        stepWidth = (w - 2 * padding) / stepCount;

        //给tickPoint里添加所有点。
        tickPoints.clear();
        for (int i = 0; i <= stepCount; i++) {
            tickPoints.add(new Point(padding + stepWidth * i, viewHeight / 2));
        }

        //按默认位置放置Thumb。
        thumbX = (float) tickPoints.get(defaultPosition).x;
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // Every touch moves the thumb to the finger; DOWN and MOVE only redraw, and snapping waits
        // for UP.
        thumbX = event.getX();
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                invalidate();
                break;
            case MotionEvent.ACTION_MOVE:
                invalidate();
                break;
            case MotionEvent.ACTION_UP:
                // Snaps to the tick within half a step, or to the end tick when released past an
                // end.
                Point point = findTickNear(thumbX);
                if (point != null) {
                    // Uses selectedIndex, which findTickNear has just set for the returned point.
                    thumbX = tickPoints.get(selectedIndex).x;
                    invalidate();
                }
                // The listener is told on every release, with the previous index if no tick was
                // found.
                if (changeListener != null) {
                    changeListener.onPositionSelected(selectedIndex);
                }
                break;
        }
        return true;
    }

    /**
     * 给外界暴露，设置position改变时的回调。
     */
    public void setChangeCallbackListener(OnChangeCallbackListener changeListener) {
        this.changeListener = changeListener;
    }

    /**
     * Before layout only the index is stored; onSizeChanged later places the thumb from it.
     */
    public void setDefaultPosition(int defaultPosition) {
        // The listener is told at once; once laid out, the thumb moves to this index too.
        this.defaultPosition = defaultPosition;
        if (!tickPoints.isEmpty()) {
            thumbX = tickPoints.get(defaultPosition).x;
        }
        if (changeListener != null) {
            changeListener.onPositionSelected(defaultPosition);
        }
        invalidate();
    }

    /**
     * OnChangeCallbackListener, 如果要有其它事件时，直接来拓展即可。
     */
    public interface OnChangeCallbackListener {
        void onPositionSelected(int selectedIndex);
    }

    /**
     * The attribute-aware constructor is the one that reads fv_* values before building paints.
     */
    public FontSizeView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initPaints(context, attrs);
    }
}
