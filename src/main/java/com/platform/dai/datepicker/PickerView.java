/*
 * Draws a column of text items and turns vertical drags into a selected index. Touch moves add
 * their pixel distance to offset, and moveByOffset turns each half-row crossing into a one-step
 * change of selected while keeping the remainder. onDraw then paints the items around the centre,
 * shifted by that leftover offset. When the finger lifts, settle animates the offset back to zero
 * and reports the selection. With looping on, indexes wrap around the list; with it off, the ends
 * stop the drag.
 */
package com.platform.dai.datepicker;

import android.animation.ObjectAnimator;
import android.animation.PropertyValuesHolder;
import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import java.util.ArrayList;
import java.util.List;

/**
 * A wheel column: the selected item sits large in the middle with smaller, fainter neighbours
 * above and below. Dragging turns the wheel; when the drag ends it settles on the nearest item and
 * tells the listener which item was picked, with the type the listener was registered under.
 */
public class PickerView extends View {

    public interface OnSelectListener {
        void onSelect(View view, String item, int itemType, int position);
    }

    /** Items shown above and below the selected one. */
    public static final int SIDE_ITEMS = 2;

    /**
     * Holds a copy made by setDataList, so later changes to the caller's list don't show until the
     * list is set again.
     */
    public List<String> dataList = new ArrayList<>();
    /**
     * Index of the item drawn at the centre. moveByOffset keeps it within 0 to size-1.
     */
    public int selected;
    /** Drag distance not yet turned into a whole item, in pixels. */
    public float offset;
    public float lastY;
    public boolean canScroll = true;
    /**
     * When true, indexes wrap past either end. When false, drawing skips out-of-range slots and
     * dragging stops at the first and last item.
     */
    public boolean canScrollLoop = true;
    public boolean canShowAnim = true;
    public OnSelectListener listener;
    /**
     * Passed back unchanged in onSelect, so one listener can tell several columns apart.
     */
    public int itemType;
    /**
     * Kept so that a new touch can stop a settle that is still running.
     */
    public ValueAnimator settleAnimator;
    public Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);

    public PickerView(Context context, AttributeSet attrs) {
        super(context, attrs);
        paint.setTextAlign(Paint.Align.CENTER);
    }

    public void setOnSelectListener(OnSelectListener listener, int itemType) {
        this.listener = listener;
        this.itemType = itemType;
    }

    public void setDataList(List<String> list) {
        dataList = new ArrayList<>(list);
        // Keeps the selection in range after the list shrinks: index 8 with a new list of 5
        // becomes 4. An empty list gives 0.
        selected = Math.max(0, Math.min(selected, dataList.size() - 1));
        offset = 0;
        invalidate();
    }

    public void setSelected(int index) {
        // Stored as given, so callers pass an index within the list. offset is reset so the item
        // draws exactly centred.
        selected = index;
        offset = 0;
        invalidate();
    }

    public void setCanScroll(boolean canScroll) {
        this.canScroll = canScroll;
    }

    public void setCanScrollLoop(boolean canScrollLoop) {
        this.canScrollLoop = canScrollLoop;
    }

    public void setCanShowAnim(boolean canShowAnim) {
        this.canShowAnim = canShowAnim;
    }

    /** A short fade and stretch that shows the column's items were replaced. */
    public void startAnim() {
        if (!canShowAnim) {
            return;
        }
        ObjectAnimator.ofPropertyValuesHolder(this,
                PropertyValuesHolder.ofFloat("alpha", 1f, 0f, 1f),
                PropertyValuesHolder.ofFloat("scaleX", 1f, 1.3f, 1f),
                PropertyValuesHolder.ofFloat("scaleY", 1f, 1.3f, 1f))
                .setDuration(200).start();
    }

    public float itemHeight() {
        // Five equal rows: two on each side plus the centre. A 500 px view gives 100 px per item.
        return getHeight() / (2f * SIDE_ITEMS + 1);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        int size = dataList.size();
        if (size == 0) {
            return;
        }
        float itemHeight = itemHeight();
        float centerY = getHeight() / 2f;
        // Seven slots, from -3 to 3. The extra slot on each side fills the edge while offset
        // shifts the column by up to half a row.
        for (int i = -SIDE_ITEMS - 1; i <= SIDE_ITEMS + 1; i++) {
            int index = selected + i;
            if (canScrollLoop) {
                // The double modulo wraps negative indexes too. With selected 0, i -2 and size 10:
                // -2 % 10 = -2, then (-2 + 10) % 10 = 8.
                index = ((index % size) + size) % size;
            } else if (index < 0 || index >= size) {
                continue;
            }
            float y = centerY + i * itemHeight + offset;
            // Scale 1 in the middle, falling off with the distance from it.
            float scale = Math.max(0f, 1f - Math.abs(y - centerY) / (getHeight() / 2f));
            // Text height runs from 40% of a row at the edge to 65% in the middle. Scale 0.6 on
            // 100 px rows gives 55 px.
            paint.setTextSize(itemHeight * (0.4f + 0.25f * scale));
            // Alpha runs from 80 to 255. Scale 0.6 gives 80 + 105 = 185.
            paint.setColor(Color.argb((int) (80 + 175 * scale), 0x33, 0x33, 0x33));
            Paint.FontMetrics fm = paint.getFontMetrics();
            // Ascent is negative and descent positive, so subtracting half their sum moves the
            // baseline down until the glyphs are centred on y.
            canvas.drawText(dataList.get(index), getWidth() / 2f, y - (fm.ascent + fm.descent) / 2, paint);
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // Returning false lets the touch go elsewhere when dragging is off or the list is empty.
        if (!canScroll || dataList.isEmpty()) {
            return false;
        }
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                // A new touch stops the settle and keeps the current offset as the start of the
                // new drag.
                if (settleAnimator != null) {
                    settleAnimator.cancel();
                }
                lastY = event.getY();
                // Stops scrolling parents from taking the drag away once it has begun.
                getParent().requestDisallowInterceptTouchEvent(true);
                break;
            case MotionEvent.ACTION_MOVE:
                offset += event.getY() - lastY;
                lastY = event.getY();
                // Runs before invalidate so the redraw uses the updated selection and leftover
                // offset.
                moveByOffset();
                invalidate();
                break;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                settle();
                break;
            default:
                break;
        }
        // Consuming the down event is what makes the later move and up events arrive here.
        return true;
    }

    /** Turns whole items of the drag distance into a new selection. */
    public void moveByOffset() {
        float itemHeight = itemHeight();
        int size = dataList.size();
        // A positive offset is a downward drag, which brings earlier items to the centre. With 100
        // px rows and offset 170: select the previous item, offset 70; again, offset -30; then
        // stop.
        while (offset > itemHeight / 2) {
            if (!canScrollLoop && selected == 0) {
                // At the first item without looping, the offset is held to at most half a row and
                // the selection goes no further.
                offset = Math.min(offset, itemHeight / 2);
                return;
            }
            selected = (selected - 1 + size) % size;
            offset -= itemHeight;
        }
        while (offset < -itemHeight / 2) {
            if (!canScrollLoop && selected == size - 1) {
                // The same stop applies at the last item, half a row the other way.
                offset = Math.max(offset, -itemHeight / 2);
                return;
            }
            selected = (selected + 1) % size;
            offset += itemHeight;
        }
    }

    public void settle() {
        // Animates the offset that is left, at most half a row, back to 0 over 150 ms, so the
        // selected item slides into the centre.
        settleAnimator = ValueAnimator.ofFloat(offset, 0);
        settleAnimator.setDuration(150);
        settleAnimator.addUpdateListener(animation -> {
            offset = (float) animation.getAnimatedValue();
            invalidate();
        });
        settleAnimator.start();
        // Reported at once, before the slide finishes. The index does not change during the slide,
        // only the offset.
        if (listener != null) {
            listener.onSelect(this, dataList.get(selected), itemType, selected);
        }
    }
}
