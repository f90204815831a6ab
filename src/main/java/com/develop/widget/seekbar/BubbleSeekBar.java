/*
 * Draws a horizontal slider as a grey track, a blue filled part and a blue thumb, and maps x
 * positions to values between min and max. A touch that starts within two thumb radii of the thumb
 * drags it. With touchToSeek, a touch elsewhere jumps to that point and starts dragging. Every
 * move goes through valueAt, which clamps the value and can snap it to section steps. The listener
 * gets onProgressChanged on each change, then getProgressOnActionUp and getProgressOnFinally on
 * release. Settings change only through a ConfigBuilder from getConfigBuilder, whose build clamps
 * the current progress into the new range.
 */
package com.develop.widget.seekbar;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

/**
 * A seek bar between min and max: a track, its filled part and a thumb; optionally moves in
 * section steps and seeks where the track is tapped.
 */
public class BubbleSeekBar extends View {
    /**
     * One paint, set up in the constructor, serves the track, the fill and the thumb; its stroke
     * width is the track thickness and its caps are round.
     */
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    /**
     * Converted from dp to pixels: at density 2 the track is 8 px and the thumb radius 20 px.
     */
    private final float trackSize;
    private final float thumbRadius;
    private float min;
    /**
     * The default range is 0 to 100, with progress starting at 0.
     */
    private float max = 100;
    private float progress;
    /**
     * Used only while seekStepSection is on; 0 or less turns snapping off in valueAt.
     */
    private int sectionCount = 10;
    private boolean seekStepSection;
    private boolean touchToSeek;
    /**
     * True from an accepted ACTION_DOWN until ACTION_UP or ACTION_CANCEL; move events are handled
     * only while it is set.
     */
    private boolean dragging;
    private OnProgressChangedListener listener;

    public interface OnProgressChangedListener {
        void onProgressChanged(BubbleSeekBar bubbleSeekBar, int progress, float progressFloat, boolean fromUser);

        void getProgressOnActionUp(BubbleSeekBar bubbleSeekBar, int progress, float progressFloat);

        void getProgressOnFinally(BubbleSeekBar bubbleSeekBar, int progress, float progressFloat, boolean fromUser);
    }

    public BubbleSeekBar(Context context) {
        this(context, null);
    }

    public BubbleSeekBar(Context context, AttributeSet attrs) {
        super(context, attrs);
        float density = getResources().getDisplayMetrics().density;
        trackSize = 4 * density;
        thumbRadius = 10 * density;
        paint.setStrokeCap(Paint.Cap.ROUND);
        paint.setStrokeWidth(trackSize);
    }

    /** A builder holding the current settings; build() applies them. */
    public ConfigBuilder getConfigBuilder() {
        ConfigBuilder builder = new ConfigBuilder();
        builder.min = min;
        builder.max = max;
        builder.sectionCount = sectionCount;
        builder.seekStepSection = seekStepSection;
        builder.touchToSeek = touchToSeek;
        return builder;
    }

    public float getMin() {
        return min;
    }

    public float getMax() {
        return max;
    }

    public int getProgress() {
        // Rounds the float value to the nearest int, halves going up, so 42.5 gives 43.
        return Math.round(progress);
    }

    /** Sets the value as if the user had moved the thumb there. */
    public void setProgressByUser(float value) {
        // Clamps to the range, then sends onProgressChanged and getProgressOnFinally with fromUser
        // true, but not getProgressOnActionUp.
        progress = clamp(value);
        invalidate();
        if (listener != null) {
            listener.onProgressChanged(this, getProgress(), progress, true);
            listener.getProgressOnFinally(this, getProgress(), progress, true);
        }
    }

    public void setOnProgressChangedListener(OnProgressChangedListener listener) {
        this.listener = listener;
    }

    private float clamp(float value) {
        return Math.max(min, Math.min(max, value));
    }

    /**
     * The track starts one thumb radius inside the padding, so the thumb at min stays within the
     * view.
     */
    private float left() {
        return getPaddingLeft() + thumbRadius;
    }

    private float trackWidth() {
        // Kept at least 1 so valueAt never divides by zero before layout gives the view a width.
        return Math.max(1, getWidth() - getPaddingRight() - thumbRadius - left());
    }

    private float thumbX() {
        // With range 0–100, progress 25, left 10 and width 200, x is 60; when max equals min the
        // thumb stays at left, which avoids dividing by zero.
        return max > min ? left() + (progress - min) / (max - min) * trackWidth() : left();
    }

    /** The value at x, snapped to the nearest section step when seekStepSection is on. */
    private float valueAt(float x) {
        // The inverse of thumbX; an x left of the track maps below min and is clamped to min.
        float value = clamp(min + (x - left()) / trackWidth() * (max - min));
        if (seekStepSection && sectionCount > 0) {
            // With range 0–100 and 10 sections the step is 10: a value of 34 rounds 3.4 to 3 and
            // gives 30, while 35 rounds 3.5 to 4 and gives 40.
            float step = (max - min) / sectionCount;
            // The snapped multiple is clamped again so it stays within min and max.
            value = clamp(min + Math.round((value - min) / step) * step);
        }
        return value;
    }

    private void moveTo(float x) {
        float value = valueAt(x);
        // Notifies only on a real change, so moves inside one snapped step send nothing.
        if (value != progress) {
            progress = value;
            invalidate();
            if (listener != null) {
                listener.onProgressChanged(this, getProgress(), progress, true);
            }
        }
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // The height fits the thumb's diameter plus vertical padding; resolveSize lets an exact
        // height spec override it, and the width takes the spec size.
        int height = (int) (2 * thumbRadius) + getPaddingTop() + getPaddingBottom();
        setMeasuredDimension(getDefaultSize(getSuggestedMinimumWidth(), widthMeasureSpec),
                resolveSize(height, heightMeasureSpec));
    }

    @Override
    protected void onDraw(Canvas canvas) {
        float y = getHeight() / 2f;
        float x = thumbX();
        // The full grey track is drawn first so the blue fill and thumb are painted over it.
        paint.setColor(0xFFE0E0E0);
        canvas.drawLine(left(), y, left() + trackWidth(), y, paint);
        paint.setColor(0xFF3F7CF6);
        canvas.drawLine(left(), y, x, y, paint);
        canvas.drawCircle(x, y, thumbRadius, paint);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (!isEnabled()) {
            return false;
        }
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                // Only horizontal distance is tested; y is ignored, so any touch height near the
                // thumb counts.
                dragging = Math.abs(event.getX() - thumbX()) <= 2 * thumbRadius;
                if (!dragging && touchToSeek) {
                    dragging = true;
                    moveTo(event.getX());
                }
                if (dragging && getParent() != null) {
                    // Stops a parent, such as a scrolling container, from taking over the gesture
                    // mid-drag; this is undone on up or cancel.
                    getParent().requestDisallowInterceptTouchEvent(true);
                }
                // Returning false here means the view receives no further events from this
                // gesture.
                return dragging;
            case MotionEvent.ACTION_MOVE:
                if (dragging) {
                    moveTo(event.getX());
                }
                return dragging;
            // A cancel is handled like a release, so both release callbacks fire for it too.
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                if (dragging) {
                    dragging = false;
                    if (getParent() != null) {
                        getParent().requestDisallowInterceptTouchEvent(false);
                    }
                    if (listener != null) {
                        listener.getProgressOnActionUp(this, getProgress(), progress);
                        listener.getProgressOnFinally(this, getProgress(), progress, true);
                    }
                    return true;
                }
                return false;
            default:
                return dragging;
        }
    }

    /** Settings for the bar, applied by build(). */
    public class ConfigBuilder {
        private float min;
        private float max;
        /**
         * Filled from the bar by getConfigBuilder; being an inner class, build writes back to the
         * bar that created the builder.
         */
        private int sectionCount;
        private boolean seekStepSection;
        private boolean touchToSeek;

        public ConfigBuilder min(float min) {
            this.min = min;
            return this;
        }

        public ConfigBuilder max(float max) {
            this.max = max;
            return this;
        }

        public ConfigBuilder sectionCount(int sectionCount) {
            this.sectionCount = sectionCount;
            return this;
        }

        /**
         * The flag can only be switched on here; a builder from getConfigBuilder starts with the
         * bar's current flag.
         */
        public ConfigBuilder seekStepSection() {
            this.seekStepSection = true;
            return this;
        }

        public ConfigBuilder touchToSeek() {
            this.touchToSeek = true;
            return this;
        }

        public void build() {
            BubbleSeekBar bar = BubbleSeekBar.this;
            bar.min = min;
            // max is raised to min if it is lower, so the range is never negative; an equal pair
            // keeps the thumb at the track start.
            bar.max = Math.max(min, max);
            bar.sectionCount = sectionCount;
            bar.seekStepSection = seekStepSection;
            bar.touchToSeek = touchToSeek;
            // Brings the existing progress into the new range without calling the listener.
            bar.progress = bar.clamp(bar.progress);
            bar.invalidate();
        }
    }
}
