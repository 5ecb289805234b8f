/*
 * Draws a flat ring and a clockwise progress arc that starts at twelve o'clock, inside a square
 * view. The constructor reads colors and builds the paints. onMeasure forces a square so onDraw
 * can use half the width for both center coordinates, and the setters store new values and call
 * invalidate to redraw.
 */
package com.platform.dai.run.view;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.View;

import com.platform.dai.R;

public class CircleProgressBar extends View {
    public Paint paint;
    public Paint secondaryPaint;

    public int firstColor,secondColor,circleWidth;
    public int progress = 0, maxValue = 6000;
    public float sweepAngle;

    public CircleProgressBar(Context context) {
        this(context, null);
    }

    public CircleProgressBar(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public CircleProgressBar(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);//第三个参数为style
        // The theme call applies defStyle defaults as well as the layout's attributes. The loop
        // visits only attributes actually present, so absent ones keep their field default of 0.
        TypedArray ta = context.getTheme().obtainStyledAttributes(attrs, R.styleable.circleProgressBar, defStyle, 0);
        int n = ta.getIndexCount();
        // Only firstColor and secondColor are read; circleWidth is ignored.
        for (int i = 0; i < n; i++) {
            int attr = ta.getIndex(i);
            switch (attr) {
                case R.styleable.circleProgressBar_firstColor:
                    firstColor = ta.getColor(attr, Color.parseColor("#F0F0F0"));
                    break;
                case R.styleable.circleProgressBar_secondColor:
                    secondColor = ta.getColor(attr, Color.parseColor("#30E4CB"));
                    break;
            }
        }
        ta.recycle();
        paint = new Paint();
        paint.setAntiAlias(true);
        paint.setDither(true);
        paint.setStrokeWidth(circleWidth);
        secondaryPaint = new Paint();
        secondaryPaint.setAntiAlias(true);
        secondaryPaint.setDither(true);
    }

    @Override
    public void onDraw(Canvas canvas) {
        int centre = getWidth() / 2; // 获取圆心的x坐标
        // Inset by half the stroke so the ring's outer edge meets the view edge. Example: width
        // 300 and circleWidth 20 give centre 150 and radius 140, with the stroke spanning 130 to
        // 150 from the centre.
        int radius = centre - circleWidth / 2;// 半径
        drawRing(canvas, centre, radius); // 圆环

    }

    //绘制圆环和进度弧
    public final void drawRing(Canvas canvas, int centre, int radius) {
        // The ring and the arc share one paint, so its shader, color and style are reset before
        // each shape.
        paint.setShader(null);
        paint.setColor(Color.parseColor("#F0F0F0"));
        paint.setStyle(Paint.Style.STROKE); // 设置空心
        canvas.drawCircle(centre, centre, radius, paint); // 画出圆环
        RectF oval = new RectF(centre - radius, centre - radius, centre
                + radius, centre + radius); // 用于定义的圆弧的形状和大小的界限
        paint.setColor(Color.parseColor("#30E4CB"));
        paint.setStrokeCap(Paint.Cap.ROUND);
        // Example: progress 3000 of the default 6000 gives 180 degrees, drawn clockwise from -90
        // down to six o'clock. The 360f keeps the math in floating point; integer division would
        // turn progress 1 into 0.
        sweepAngle = progress * 360f / maxValue;
        canvas.drawArc(oval, -90, sweepAngle, false, paint); // 根据进度画圆弧

    }

    @Override
    public void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int width = MeasureSpec.getSize(widthMeasureSpec); // 获取宽
        int height = MeasureSpec.getSize(heightMeasureSpec); // 获取高
        // Both sides take the smaller spec size, regardless of spec mode.
        setMeasuredDimension(Math.min(width, height), Math.min(width, height)); // 设置view的长宽
    }

    //设置进度颜色
    public void setFirstColor(int color) {
        paint.setColor(color);
        firstColor = color;
        invalidate();
    }

    public void setSecondColor(int color) {
        paint.setColor(color);
        secondColor = color;
        invalidate();
    }

    //设置进度条宽度
    public void setCircleWidth(int circleWidth) {
        // The argument is in dp and is stored in pixels, e.g. 10 at density 2.0 gives 20.
        this.circleWidth = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, circleWidth, getResources().getDisplayMetrics());
        paint.setStrokeWidth(this.circleWidth);
        invalidate();
    }

    //设置进度
    public void setProgress(int progress) {
        // There is no range check: progress at or above maxValue gives a sweep of 360 degrees or
        // more, which drawArc draws as a full circle.
        this.progress = progress;
        invalidate();
    }

    //设置进度最大值，默认6000
    public void setMaxValue(int maxValue) {
        this.maxValue = maxValue;
        invalidate();
    }

    //只重绘，颜色数组未被使用
    public void setColorArray(int[] colorArray) {
        invalidate();
    }
}
