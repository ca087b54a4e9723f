/*
 * Draws a fixed dial: a white arc stroke spanning 210 degrees with thirteen tick marks spread
 * evenly along it. The constructors set the stroke width and then build the paints that use it.
 * onMeasure derives the dial radius and the arc rectangle from the measured size and padding, and
 * onDraw then uses them. drawArc moves the canvas origin to the dial centre without restoring it,
 * and drawPointerLine relies on that origin, so the two must run in that order.
 */
package com.belvazo.helps.ui.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.LinearGradient;
import android.graphics.Paint;
import android.graphics.RectF;
import android.graphics.Shader;
import android.util.AttributeSet;
import android.view.View;

import com.belvazo.helps.R;
import com.belvazo.helps.ad.util.UIUtils;

/**
 * 表盘视图
 */
public class PanelView extends View {

    /**
     * 半径
     */
    private int radiusDial;

    /**
     * 第一个圆的画笔
     */
    private Paint mFirstCirclePaint;

    /**
     * 第二个圆的画笔
     */
    private Paint mSecondCirclePaint;

    /**
     * 画大弧线的画笔宽度
     */
    private int strokeWidthDial;

    /**
     * 弧的起始角度
     */
    private float startAngle = 165f;

    /**
     * 弧的扫描角度
     */
    private float sweepAngle = 210f;

    /**
     * 第一个圆的长方形
     */
    private RectF mRect;

    /**
     * Hold the size last chosen in onMeasure.
     */
    int measuredWidth;
    int measuredHeight;


    /**
     * 线的画笔
     */
    private Paint mLinePaint;

    /**
     * 短线的画笔
     */
    private Paint mLineDefaultPaint;

    /**
     * 文字的画笔
     */
    private Paint mTextPaint;


    /**
     * 真正的内心圆半径
     */
    private int mRealRadius;

    /**
     * 是否连接圆心
     */
    private boolean useCenter = false;


    private Paint.FontMetrics fontMetrics;


    private float currentValue;

    private Context mContext;

    public PanelView(Context context) {
        this(context, null);
    }


    public PanelView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    /**
     * initData must run before initPaint because the arc and text paints read strokeWidthDial as
     * their stroke width.
     */
    public PanelView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        mContext = context;
        initData(context);
        initPaint();
    }


    /**
     * 画弧线
     */
    private void drawArc(Canvas canvas) {
        // Moves the origin to the centre of the padded content square, so mRect, which is centred
        // on zero, and the ticks drawn afterwards sit around the dial centre; the translation is
        // left in place for drawPointerLine.
        canvas.translate(getPaddingLeft() + radiusDial, getPaddingTop() + radiusDial);
        // Android measures angles clockwise from the positive x axis, so the arc runs from 165
        // degrees through the top to 375, that is 15 degrees, leaving a 150 degree gap at the
        // bottom.
        canvas.drawArc(mRect, startAngle, sweepAngle, useCenter, mFirstCirclePaint);
    }


    /**
     * 画文字
     */
    private void drawPointText(Canvas canvas, int i) {
        // Everything between save and restore is undone, so the caller's tick rotation is
        // unchanged on return.
        canvas.save();
        float textRadius = (radiusDial - strokeWidthDial - UIUtils.px2dip(mContext, 21));
        float halfTextWidth = mTextPaint.measureText(String.valueOf(i)) / 2;
        int textOffset = (int) (textRadius - halfTextWidth);
        canvas.translate(0, textOffset - 40 - 20);
        canvas.rotate(270f - i * 6f);

        canvas.restore();
    }

    /**
     * 画刻度线
     */
    private void drawPointerLine(Canvas canvas) {
        canvas.save();
        // A line along the positive y axis points at 90 degrees, so rotating by 75 first aligns
        // tick 0 with the arc start at 165 degrees.
        canvas.rotate(75f);
        // Thirteen ticks at steps of sweepAngle / 12 = 17.5 degrees put tick 12 at 165 + 210 = 375
        // degrees, the arc's end.
        for (int i = 0; i <= 12; i++) {
            // Even steps get a long tick; odd steps get a short tick.
            if (i % 2 == 0) {
                // Long ticks span 23 px, from radiusDial minus 57 to minus 80 along the rotated
                // axis; with radiusDial 300 that is 243 to 220. Short ticks below span 17 px,
                // starting at minus 63.
                canvas.drawLine(0f, radiusDial - 57f, 0, radiusDial - 80f, mLinePaint); // 长
                drawPointText(canvas, i);
            } else if ((i + 1) % 2 == 0) {
                canvas.drawLine(0f, radiusDial - 63f, 0, radiusDial - 80f, mLineDefaultPaint);  //短
            }
            // Rotation accumulates across iterations; the restore after the loop undoes the total.
            canvas.rotate(sweepAngle / 12);
        }
        canvas.restore();
    }

    private void initData(Context context) {
        strokeWidthDial = UIUtils.px2dip(context, 50);
    }



    /**
     * 初始化画笔
     */
    private void initPaint() {
        mFirstCirclePaint = new Paint();
        mFirstCirclePaint.setAntiAlias(true);
        mFirstCirclePaint.setColor(Color.WHITE);
        mFirstCirclePaint.setStrokeWidth(strokeWidthDial);
        mFirstCirclePaint.setStyle(Paint.Style.STROKE);

        // Both gradient colours are the same resource, so the shader, which takes the place of the
        // paint's own colour, gives a uniform colour between the two points and, through CLAMP,
        // beyond them.
        LinearGradient linearGradient = new LinearGradient(15, 100, 500, 500, getResources().getColor(R.color.white), getResources().getColor(R.color.white), Shader.TileMode.CLAMP);
        mFirstCirclePaint.setShader(linearGradient);

        mSecondCirclePaint = new Paint();
        mSecondCirclePaint.setColor(Color.RED);
        mSecondCirclePaint.setStrokeWidth(5);
        mSecondCirclePaint.setStyle(Paint.Style.STROKE);
        mSecondCirclePaint.setAntiAlias(true);


        //刻度线1 长
        mLinePaint = new Paint();
        mLinePaint.setColor(getResources().getColor(R.color.white));
        mLinePaint.setStrokeWidth(5);
        mLinePaint.setStyle(Paint.Style.STROKE);
        mLinePaint.setAntiAlias(true);
        //刻度线2 短
        mLineDefaultPaint = new Paint();
        mLineDefaultPaint.setColor(getResources().getColor(R.color.white));
        mLineDefaultPaint.setStrokeWidth(8);
        mLineDefaultPaint.setStyle(Paint.Style.STROKE);
        mLineDefaultPaint.setAntiAlias(true);


        mTextPaint = new Paint();
        mTextPaint.setColor(getResources().getColor(R.color.white));
        mTextPaint.setTextAlign(Paint.Align.CENTER); //Text 中心锁定在 X 坐标
        mTextPaint.setStyle(Paint.Style.FILL);
        mTextPaint.setTextSize(30);
        mTextPaint.setStrokeWidth(strokeWidthDial);
        mTextPaint.setAntiAlias(true);
        fontMetrics = mTextPaint.getFontMetrics();
    }

    @Override
    protected void onDraw(Canvas canvas) {

        drawArc(canvas);
        drawPointerLine(canvas);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        int widthMode = MeasureSpec.getMode(widthMeasureSpec);
        int widthSize = MeasureSpec.getSize(widthMeasureSpec);
        int heightMode = MeasureSpec.getMode(heightMeasureSpec);
        int heightSize = MeasureSpec.getSize(heightMeasureSpec);
        // Exact sizes are taken as given; otherwise the size is padding plus a diameter from
        // radiusDial as set by the previous measure pass, zero on the first, capped by an AT_MOST
        // limit.
        if (widthMode == MeasureSpec.EXACTLY) {
            measuredWidth = widthSize;
        } else {
            measuredWidth = getPaddingLeft() + 2 * radiusDial + getPaddingRight();
            if (widthMode == MeasureSpec.AT_MOST) {
                measuredWidth = Math.min(measuredWidth, widthSize);
            }
        }
        if (heightMode == MeasureSpec.EXACTLY) {
            measuredHeight = heightSize;
        } else {
            measuredHeight = getPaddingTop() + 2 * radiusDial + getPaddingBottom();
            if (heightMode == MeasureSpec.AT_MOST) {
                measuredHeight = Math.min(measuredHeight, heightSize);
            }
        }
        setMeasuredDimension(measuredWidth, measuredHeight);
        int contentWidth = getMeasuredWidth() - getPaddingLeft() - getPaddingRight();
        int contentHeight = getMeasuredHeight() - getPaddingTop() - getPaddingBottom();
        // Half the smaller content side keeps the dial inside a square; 600 by 400 content gives
        // 200.
        radiusDial = Math.min(contentWidth, contentHeight) / 2;
        // Half the stroke width is taken off so the stroke's centreline sits here and its outer
        // edge meets radiusDial.
        mRealRadius = radiusDial - strokeWidthDial / 2;
        // The arc rectangle is inset a further 100 px on each side, so mRealRadius 180 gives a
        // square from -80 to 80; it is empty unless mRealRadius exceeds 100.
        mRect = new RectF(-mRealRadius + 100, -mRealRadius + 100, mRealRadius - 100, mRealRadius - 100);
    }


}
