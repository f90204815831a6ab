/*
 * Collects finger strokes into a single Path drawn with a round black pen, records whether
 * anything has been drawn, and can render the strokes to PNG bytes. Touch events extend the path
 * and request a redraw, onDraw paints it, and clear resets both the path and the flag.
 */
package com.android.business.module.signature;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import java.io.ByteArrayOutputStream;

/**
 * A pad the borrower signs on with a finger: the strokes are kept in one Path.
 */
public class SignaturePadView extends View {

    /**
     * Every stroke accumulates here until clear. The PNG export draws this same path.
     */
    private final Path path = new Path();
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private boolean empty = true;

    public SignaturePadView(Context context, AttributeSet attrs) {
        super(context, attrs);
        paint.setColor(Color.BLACK);
        paint.setStyle(Paint.Style.STROKE);
        paint.setStrokeCap(Paint.Cap.ROUND);
        paint.setStrokeJoin(Paint.Join.ROUND);
        // Three density-independent pixels, so the line has the same visual thickness at any
        // screen density.
        paint.setStrokeWidth(3 * getResources().getDisplayMetrics().density);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        switch (event.getActionMasked()) {
            // Returning true for the down event makes the view receive the move and up events that
            // follow. The down event itself only starts a new sub-path.
            case MotionEvent.ACTION_DOWN:
                path.moveTo(event.getX(), event.getY());
                return true;
            case MotionEvent.ACTION_MOVE:
            // The up event also adds a segment. A tap without movement still leaves a zero-length
            // line, which the round cap draws as a dot, and the tap marks the pad as signed.
            case MotionEvent.ACTION_UP:
                path.lineTo(event.getX(), event.getY());
                empty = false;
                invalidate();
                return true;
            default:
                return super.onTouchEvent(event);
        }
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        canvas.drawPath(path, paint);
    }

    public boolean isEmpty() {
        return empty;
    }

    // The strokes on a transparent bitmap of the pad's size.
    public byte[] getSignaturePng() {
        // createBitmap rejects a zero width or height, so a pad that has not been laid out still
        // yields a 1×1 image. A new ARGB_8888 bitmap is transparent, so only the strokes are
        // opaque.
        Bitmap bitmap = Bitmap.createBitmap(Math.max(getWidth(), 1), Math.max(getHeight(), 1), Bitmap.Config.ARGB_8888);
        new Canvas(bitmap).drawPath(path, paint);
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        // PNG is lossless, so the quality value does not change the output.
        bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        // The bytes are already in the stream, so the bitmap's pixel memory can be freed before
        // returning.
        bitmap.recycle();
        return out.toByteArray();
    }

    public void clear() {
        path.reset();
        empty = true;
        invalidate();
    }
}
