/*
 * Draws strings as a vertical wheel and tracks the selected one. The shown position is
 * selectedIndex plus dragY, a pixel offset turned into rows. onDraw lays rows out from that
 * position around the view's centre. onTouchEvent grows dragY while the finger moves, then folds
 * it into selectedIndex on release and zeroes it. Without cycleDisable the indices wrap, so the
 * last item sits above the first.
 */
package com.android.develop.cover.workbook.widget.wheelpicker;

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
 * A vertical wheel of text items with the selected one in the middle between two divider lines.
 * Dragging scrolls it; releasing snaps to the nearest item.
 */
public class WheelView extends View {

    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private List<String> items = new ArrayList<>();
    private DividerConfig divider = new DividerConfig();
    private int selectedIndex;
    private int colorNormal = Color.GRAY;
    private int colorFocus = Color.BLACK;
    private int offset = 2;
    private boolean cycleDisable;
    /**
     * Pixels dragged since the selection last settled. A positive value means the finger moved up,
     * toward later items.
     */
    private float dragY;
    private float lastY;

    public WheelView(Context context, AttributeSet attrs) {
        super(context, attrs);
        paint.setTextAlign(Paint.Align.CENTER);
        setTextSize(16);
    }

    public void setItems(List<String> items) {
        this.items = items;
        setSelectedIndex(selectedIndex);
    }

    public void setSelectedIndex(int index) {
        // Clamps the index into the list. On an empty list min gives -1 and max lifts it to 0.
        selectedIndex = Math.max(0, Math.min(index, items.size() - 1));
        dragY = 0;
        invalidate();
    }

    public int getSelectedIndex() {
        return selectedIndex;
    }

    /** Text size in sp. */
    public void setTextSize(float size) {
        paint.setTextSize(size * getResources().getDisplayMetrics().scaledDensity);
        requestLayout();
        invalidate();
    }

    public void setTextColor(int normal, int focus) {
        colorNormal = normal;
        colorFocus = focus;
        invalidate();
    }

    /** Number of items visible on each side of the selected one. */
    public void setOffset(int offset) {
        this.offset = offset;
        requestLayout();
    }

    public void setCycleDisable(boolean cycleDisable) {
        this.cycleDisable = cycleDisable;
        invalidate();
    }

    public void setDividerConfig(DividerConfig config) {
        divider = config;
        invalidate();
    }

    private float itemHeight() {
        // Row height is 2.2 times the text size in pixels. For example, 16 sp at scaled density 2
        // gives 32 px text and 70.4 px rows.
        return paint.getTextSize() * 2.2f;
    }

    @Override
    protected void onMeasure(int widthSpec, int heightSpec) {
        // Offset 3 with 70.4 px rows asks for 7 rows, which is 492 px after truncation.
        int height = (int) (itemHeight() * (offset * 2 + 1));
        setMeasuredDimension(getDefaultSize(getSuggestedMinimumWidth(), widthSpec), resolveSize(height, heightSpec));
    }

    @Override
    protected void onDraw(Canvas canvas) {
        int count = items.size();
        float h = itemHeight();
        float center = getHeight() / 2f;
        float middle = getWidth() / 2f;
        float pos = selectedIndex + dragY / h;
        // Starts one row past the visible half above and draws 2 * offset + 4 rows, so rows that
        // are only partly visible at both edges are painted while dragging.
        int first = (int) Math.floor(pos) - offset - 1;
        for (int i = first; count > 0 && i <= first + offset * 2 + 3; i++) {
            if (cycleDisable && (i < 0 || i >= count)) {
                continue;
            }
            paint.setColor(Math.abs(i - pos) < 0.5f ? colorFocus : colorNormal);
            // Subtracting the mean of ascent and descent centres the glyphs on the row's middle
            // instead of resting them on it.
            float y = center + (i - pos) * h - (paint.ascent() + paint.descent()) / 2;
            // The double modulo also maps negative indices: with 12 items, i = -1 draws item 11.
            canvas.drawText(items.get((i % count + count) % count), middle, y, paint);
        }
        paint.setColor(divider.color);
        // Alpha is set after the colour because setColor replaces the alpha as well.
        paint.setAlpha(divider.alpha);
        float half = getWidth() * divider.ratio / 2;
        canvas.drawLine(middle - half, center - h / 2, middle + half, center - h / 2, paint);
        canvas.drawLine(middle - half, center + h / 2, middle + half, center + h / 2, paint);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        int count = items.size();
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                lastY = event.getY();
                break;
            case MotionEvent.ACTION_MOVE:
                dragY += lastY - event.getY();
                lastY = event.getY();
                if (cycleDisable) {
                    float h = itemHeight();
                    // When not cycling, the drag is held so that the shown position stays between
                    // 0 and count - 1.
                    dragY = Math.max(-selectedIndex * h, Math.min(dragY, (count - 1 - selectedIndex) * h));
                }
                invalidate();
                break;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                // Rounds to the nearest row: a dragY of 1.6 rows moves the selection by 2, and 0.4
                // rows moves it by none.
                int index = selectedIndex + Math.round(dragY / itemHeight());
                setSelectedIndex(count == 0 ? 0 : (index % count + count) % count);
                break;
        }
        // Returning true keeps the move and up events coming after the down.
        return true;
    }

    /**
     * Look of the two lines around the selected item: colour, alpha and width as a share of the wheel.
     */
    public static class DividerConfig {

        private int color = Color.LTGRAY;
        private int alpha = 255;
        private float ratio = 1f;

        public void setColor(int color) {
            this.color = color;
        }

        public void setAlpha(int alpha) {
            this.alpha = alpha;
        }

        public void setRatio(float ratio) {
            this.ratio = ratio;
        }
    }
}
