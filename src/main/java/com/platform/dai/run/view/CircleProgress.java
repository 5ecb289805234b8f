/*
 * Draws an animated circular progress ring with five text labels spaced evenly around it. XML
 * attributes fill the style fields, and initPaints turns them into paints. onSizeChanged fixes the
 * circle's center, radius and bounding rectangle, and onDraw draws the labels and then the two
 * arcs. setValue clamps the target and animates the shared fraction field from its current value;
 * each animation frame updates fraction and value and redraws. init must run readAttributes before
 * initPaints, and arcRect and center must exist before the first layout.
 */
package com.platform.dai.run.view;

import android.animation.ValueAnimator;
import android.content.Context;
import android.content.res.Resources;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Point;
import android.graphics.RectF;
import android.graphics.SweepGradient;
import android.graphics.Typeface;
import android.text.TextPaint;
import android.util.AttributeSet;
import android.view.View;

import com.platform.dai.R;

import app.util.ViewUtil;

public class CircleProgress extends View {
    public static final String TAG = CircleProgress.class.getSimpleName();
    public boolean antiAlias;
    public CharSequence hint;
    public int hintColor;
    public float hintSize;
    public float value;
    public float maxValue;
    public int precision;
    public int valueColor;
    public float valueSize;
    public CharSequence unit;
    public int unitColor;
    public float unitSize;
    public int[] gradientColors;
    public float progressStrokeWidth;
    /**
     * The canvas is rotated by this angle before drawing. Android puts 0 degrees at three o'clock
     * and measures clockwise, so the default 270 starts the arc at twelve o'clock.
     */
    public float startAngle;
    public float sweepAngle;
    public int backgroundColor;
    public float backgroundStrokeWidth;
    public float ratio;
    public long animTime;

    public float radius;
    /**
     * Share of the sweep currently shown, normally 0 to 1. drawProgress multiplies it by
     * sweepAngle, and setValue starts each animation from it, so a new value animates on from
     * wherever the ring is now.
     */
    public float fraction;
    public Paint backgroundPaint;
    public Paint progressPaint;
    public Paint centerPaint;
    public Paint labelPaint;

    public TextPaint valuePaint;
    public TextPaint unitPaint;
    public TextPaint hintPaint;
    public SweepGradient gradient;
    public Point center;
    public RectF arcRect;
    public ValueAnimator animator;
    public Context context;
    public int defaultSize;

    public long getAnimTime() {
        return animTime;
    }

    public int[] getGradientColors() {
        return gradientColors;
    }

    public CharSequence getHint() {
        return hint;
    }

    public float getMaxValue() {
        return maxValue;
    }

    public int getPrecision() {
        return precision;
    }

    public CharSequence getUnit() {
        return unit;
    }

    public float getValue() {
        return value;
    }

    public void setAnimTime(long time) {
        animTime = time;
    }

    public void setGradientColors(int[] colors) {
        // The shader must be rebuilt because progressPaint still holds the SweepGradient built
        // from the previous array.
        gradientColors = colors;
        updateGradient();
    }

    public void setHint(CharSequence hint) {
        this.hint = hint;
    }

    public void setMaxValue(float maxValue) {
        this.maxValue = maxValue;
    }

    public void setPrecision(int precision) {
        this.precision = precision;
        ViewUtil.formatForPrecision(precision);
    }

    public void setUnit(CharSequence unit) {
        this.unit = unit;
    }

    public void setValue(float value) {
        // Only the upper end is clamped. Example: 8000 with maxValue 6000 becomes 6000, and the
        // ring animates to fraction 1 over animTime milliseconds.
        if (value > maxValue) {
            value = maxValue;
        }
        animateTo(fraction, value / maxValue, animTime);
    }

    public CircleProgress(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context, attrs);
    }
    

    @Override
    public void onDetachedFromWindow() {
        super.onDetachedFromWindow();
    }

    @Override
    public void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        // Each dimension goes through ViewUtil.measure with the 150 dp defaultSize as fallback,
        // and setMeasuredDimension replaces what the super call set.
        int width = ViewUtil.measure(widthMeasureSpec, defaultSize);
        int height = ViewUtil.measure(heightMeasureSpec, defaultSize);
        setMeasuredDimension(width, height);
    }

    @Override
    public void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        // The wider stroke is subtracted on both sides so neither arc is clipped. Example: w = h =
        // 400, no padding, strokes of 15 give radius (400 - 30) / 2 = 185. The arithmetic is
        // integer because the cast applies to maxStrokeWidth alone.
        float maxStrokeWidth = Math.max(progressStrokeWidth, backgroundStrokeWidth);

        //圆半径 = min(控件的宽度 - 宽度方向的内边距，控件的高度 - 高度方向的内边距) / 2
        radius = Math.min(w - getPaddingLeft() - getPaddingRight() - (int) maxStrokeWidth * 2, h - getPaddingTop() - getPaddingBottom() - (int) maxStrokeWidth * 2) / 2;

        //圆心坐标
        center.x = w / 2;
        center.y = h / 2;

        //圆的外接矩形
        arcRect.left = center.x - radius - maxStrokeWidth / 2;
        // The rectangle reaches radius plus half the stroke from the center, so the numbers above
        // give 7.5 to 392.5. A stroke is centred on its path, so a 15 px arc's outer edge lands
        // exactly on 0 and 400.
        arcRect.top = center.y - radius - maxStrokeWidth / 2;
        arcRect.right = center.x + radius + maxStrokeWidth / 2;
        arcRect.bottom = center.y + radius + maxStrokeWidth / 2;

        getTextHeight(valuePaint);
        getTextHeight(hintPaint);
        getTextHeight(unitPaint);
    }

    @Override
    public void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        drawScale(canvas);
        drawProgress(canvas);
    }

    public final void init(Context context, AttributeSet attrs) {
        this.context = context;
        defaultSize = ViewUtil.dipToPx(context, 150f);
        animator = new ValueAnimator();
        arcRect = new RectF();
        center = new Point();

        // readAttributes must come first because initPaints copies the sizes, colors and stroke
        // widths it reads.
        readAttributes(attrs);
        initPaints();

        // With the default maxValue of 100 this target is clamped to 100, so the ring animates
        // from fraction 0 to 1 on creation. An XML maxValue of 2048 would instead stop it at 0.5.
        setValue(1024);
    }

    public final void drawScale(Canvas canvas) {
        int width = getWidth();
        int height = getHeight();
        float px = width / 2;
        // Each label is drawn at the top, then the canvas turns 72 degrees clockwise about the
        // middle. Five turns make 360, so the labels sit evenly spaced and the canvas ends at its
        // starting orientation before drawProgress rotates it.
        for (int i = 0; i < 5; i++) {
            // x centres the text horizontally. y puts the baseline 65 px below the top of a circle
            // of radius width / 2 centred at mid-height.
            canvas.drawText(scaleLabels[i], px - labelPaint.measureText(scaleLabels[i]) / 2, height / 2 - px + 65, labelPaint);
            canvas.rotate(72, px, height / 2);

        }

    }

    /**
     * 定义刻度值。
     */
    public String[] scaleLabels = {"3000", "4500", "6000", "1", "1500"};

    public final void updateGradient() {
        // Null positions spread the colors evenly around the full circle, centred on the current
        // center.
        gradient = new SweepGradient(center.x, center.y, gradientColors, null);
        progressPaint.setShader(gradient);
    }

    public final void readAttributes(AttributeSet attrs) {
        TypedArray array = context.obtainStyledAttributes(attrs, R.styleable.CircleProgressBar);
        antiAlias = array.getBoolean(R.styleable.CircleProgressBar_antiAlias, true);
        hint = array.getString(R.styleable.CircleProgressBar_hint);
        hintColor = array.getColor(R.styleable.CircleProgressBar_hintColor, Color.BLACK);
        hintSize = array.getDimension(R.styleable.CircleProgressBar_hintSize, 15);
        value = array.getFloat(R.styleable.CircleProgressBar_value, 50);
        maxValue = array.getFloat(R.styleable.CircleProgressBar_maxValue, 100);
        precision = array.getInt(R.styleable.CircleProgressBar_precision, 0);
        ViewUtil.formatForPrecision(precision);
        valueColor = array.getColor(R.styleable.CircleProgressBar_valueColor, Color.BLACK);
        valueSize = array.getDimension(R.styleable.CircleProgressBar_valueSize, 15);
        unit = array.getString(R.styleable.CircleProgressBar_unit);
        unitColor = array.getColor(R.styleable.CircleProgressBar_unitColor, Color.BLACK);
        unitSize = array.getDimension(R.styleable.CircleProgressBar_unitSize, 30);
        // The default repeats one color because SweepGradient needs at least two colors.
        gradientColors = new int[]{Color.parseColor("#FDE6AD"), Color.parseColor("#FDE6AD")};
        progressStrokeWidth = array.getDimension(R.styleable.CircleProgressBar_arcWidth, 15);
        startAngle = array.getFloat(R.styleable.CircleProgressBar_startAngle, 270);
        sweepAngle = array.getFloat(R.styleable.CircleProgressBar_sweepAngle, 360);
        backgroundColor = array.getColor(R.styleable.CircleProgressBar_bgArcColor, Color.WHITE);
        backgroundStrokeWidth = array.getDimension(R.styleable.CircleProgressBar_bgArcWidth, 15);
        ratio = array.getFloat(R.styleable.CircleProgressBar_textOffsetPercentInRadius, 0.33f);
        animTime = array.getInt(R.styleable.CircleProgressBar_animTime, 1000);

        int id = array.getResourceId(R.styleable.CircleProgressBar_arcColors, 0);
        if (id != 0) {
            try {
                // A color-array resource gives its values directly. An empty result is read as a
                // single color, and a single entry is duplicated, so this branch always leaves at
                // least two colors.
                int[] temArray = getResources().getIntArray(id);
                if (temArray.length == 0) {
                    int color = getResources().getColor(id);
                    temArray = new int[2];
                    temArray[0] = color;
                    temArray[1] = color;
                    gradientColors = temArray;
                } else if (temArray.length == 1) {
                    int color = temArray[0];
                    temArray = new int[2];
                    temArray[0] = color;
                    temArray[1] = color;
                    gradientColors = temArray;
                } else {
                    gradientColors = temArray;
                }
            } catch (Resources.NotFoundException e) {
                // not an array: a single color, used for both ends
                int color = getResources().getColor(id);
                gradientColors = new int[]{color, color};
            }
        }

        array.recycle();
    }

    public final void initPaints() {
        //hint paint
        hintPaint = new TextPaint();
        hintPaint.setAntiAlias(antiAlias);
        hintPaint.setTextSize(hintSize);
        hintPaint.setColor(hintColor);
        hintPaint.setTextAlign(Paint.Align.CENTER);

        //value paint
        valuePaint = new TextPaint();
        valuePaint.setAntiAlias(antiAlias);
        valuePaint.setTextSize(valueSize);
        valuePaint.setColor(valueColor);
        valuePaint.setTypeface(Typeface.DEFAULT_BOLD);
        valuePaint.setTextAlign(Paint.Align.CENTER);

        //unit paint
        unitPaint = new TextPaint();
        unitPaint.setAntiAlias(antiAlias);
        unitPaint.setTextSize(unitSize);
        unitPaint.setColor(unitColor);
        unitPaint.setTextAlign(Paint.Align.CENTER);

        //progress paint
        progressPaint = new Paint();
        progressPaint.setAntiAlias(antiAlias);
        progressPaint.setStyle(Paint.Style.STROKE);
        // initPaints sets no shader, so the progress arc uses this solid color until
        // setGradientColors is called.
        progressPaint.setColor(Color.parseColor("#2CB5FF"));
        progressPaint.setStrokeWidth(progressStrokeWidth);
        progressPaint.setStrokeCap(Paint.Cap.ROUND);

        //background paint
        backgroundPaint = new Paint();
        backgroundPaint.setAntiAlias(antiAlias);
        backgroundPaint.setColor(backgroundColor);
        backgroundPaint.setStyle(Paint.Style.STROKE);
        backgroundPaint.setStrokeWidth(backgroundStrokeWidth);
        backgroundPaint.setStrokeCap(Paint.Cap.ROUND);

        //centerPaint paint
        centerPaint = new Paint();
        centerPaint.setAntiAlias(antiAlias);
        centerPaint.setColor(Color.parseColor("#333333"));
        centerPaint.setStyle(Paint.Style.FILL);
        centerPaint.setStrokeWidth(1);
        centerPaint.setStrokeCap(Paint.Cap.ROUND);

        {
            labelPaint = new Paint();
            labelPaint.setStrokeWidth(5);
            labelPaint.setTextSize(30);
            labelPaint.setAlpha(100);
            labelPaint.setColor(Color.parseColor("#AAE1FF"));
        }
    }

    public final float getTextHeight(Paint paint) {
        return ViewUtil.measureTextHeight(paint) / 2f;
    }

    public final void drawProgress(Canvas canvas) {
        canvas.save();
        // Example: fraction 0.25 with a 360 sweep gives a progress arc from 0 to 90 degrees. The
        // background arc starts at 90 and covers 272 degrees, ending at 2, so it overlaps the
        // progress start, which is drawn over it afterwards.
        float progressAngle = fraction * sweepAngle;
        // Rotating about the center puts angle 0 of both arcs at startAngle.
        canvas.rotate(startAngle, center.x, center.y);
        canvas.drawArc(arcRect, progressAngle, sweepAngle - progressAngle + 2, false, backgroundPaint);
        canvas.save();
        canvas.drawArc(arcRect, 0, progressAngle, false, progressPaint);
        canvas.restore();
    }

    public final void animateTo(float startValue, float endValue, long animTime) {
        // Each call builds a new animator. The listener writes fraction and value on every frame,
        // and invalidate schedules onDraw.
        animator = ValueAnimator.ofFloat(startValue, endValue);
        animator.setDuration(animTime);
        animator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                // value follows fraction, e.g. fraction 0.5 with maxValue 100 gives 50.
                fraction = (float) animation.getAnimatedValue();
                value = fraction * maxValue;
                invalidate();
            }
        });
        animator.start();
    }
}
