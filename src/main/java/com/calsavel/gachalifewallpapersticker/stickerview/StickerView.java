/*
 * Keeps one sticker bitmap positioned by a single Matrix that maps bitmap pixels onto the view,
 * and drawing, hit tests and gestures all go through it. place() sets the first centred transform
 * lazily, since the size is unknown until layout, and setBitmap clears it so a new bitmap is
 * placed again. The down event picks a mode, DRAG or ZOOM, and later moves change the matrix
 * incrementally from the previous point; the owner hears of deletion, editing and raising through
 * OperationListener.
 */
package com.calsavel.gachalifewallpapersticker.stickerview;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.view.MotionEvent;
import android.view.View;

import com.calsavel.gachalifewallpapersticker.R;

/**
 * A full-size view that draws one sticker bitmap. In edit it frames the sticker, with a delete
 * control at the top left corner and a scale and rotate control at the bottom right one; a drag
 * moves it. Touches off the sticker are left to the views beneath.
 */
public class StickerView extends View {
    private static final int NONE = 0, DRAG = 1, ZOOM = 2;

    private Bitmap bitmap;
    private final Bitmap deleteBitmap, resizeBitmap;
    private final Matrix matrix = new Matrix();
    private final Paint framePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private boolean inEdit, placed;
    private OperationListener operationListener;
    private int mode = NONE;
    /**
     * Previous finger point, and its distance and angle from the sticker centre, for the next
     * move's delta.
     */
    private float lastX, lastY, lastSpacing, lastAngle;

    public StickerView(Context context) {
        super(context);
        deleteBitmap = BitmapFactory.decodeResource(getResources(), R.drawable.sticker_delete);
        resizeBitmap = BitmapFactory.decodeResource(getResources(), R.drawable.sticker_scale);
        framePaint.setColor(Color.WHITE);
        framePaint.setStrokeWidth(2);
    }

    public void setBitmap(Bitmap bitmap) {
        this.bitmap = bitmap;
        placed = false;
        invalidate();
    }

    public void setOperationListener(OperationListener operationListener) {
        this.operationListener = operationListener;
    }

    public void setInEdit(boolean inEdit) {
        this.inEdit = inEdit;
        invalidate();
    }

    /** Centres the sticker the first time the view has a size, shrunk to fit when too large. */
    private void place() {
        if (placed || bitmap == null || getWidth() == 0 || getHeight() == 0) {
            return;
        }
        // Fits without upscaling: a 2160 by 1000 bitmap in a 1080 by 1920 view gets min(1, 0.5,
        // 1.92) = 0.5, then moves by (0, 710) so it sits centred.
        float scale = Math.min(1f, Math.min((float) getWidth() / bitmap.getWidth(), (float) getHeight() / bitmap.getHeight()));
        matrix.setScale(scale, scale);
        matrix.postTranslate((getWidth() - bitmap.getWidth() * scale) / 2, (getHeight() - bitmap.getHeight() * scale) / 2);
        placed = true;
    }

    /** The sticker's corners on the view: top left, top right, bottom right, bottom left. */
    private float[] corners() {
        float[] points = {0, 0, bitmap.getWidth(), 0, bitmap.getWidth(), bitmap.getHeight(), 0, bitmap.getHeight()};
        matrix.mapPoints(points);
        return points;
    }

    /** The sticker's centre on the view. */
    private float[] center() {
        float[] center = {bitmap.getWidth() / 2f, bitmap.getHeight() / 2f};
        matrix.mapPoints(center);
        return center;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        if (bitmap == null) {
            return;
        }
        place();
        canvas.drawBitmap(bitmap, matrix, null);
        if (inEdit) {
            float[] c = corners();
            // i takes 0, 2, 4, 6; the modulo joins the last corner back to the first, closing the
            // frame.
            for (int i = 0; i < 8; i += 2) {
                canvas.drawLine(c[i], c[i + 1], c[(i + 2) % 8], c[(i + 3) % 8], framePaint);
            }
            canvas.drawBitmap(deleteBitmap, c[0] - deleteBitmap.getWidth() / 2f, c[1] - deleteBitmap.getHeight() / 2f, null);
            canvas.drawBitmap(resizeBitmap, c[4] - resizeBitmap.getWidth() / 2f, c[5] - resizeBitmap.getHeight() / 2f, null);
        }
    }

    private static boolean near(float x, float y, float cx, float cy, Bitmap control) {
        return Math.abs(x - cx) <= control.getWidth() / 2f && Math.abs(y - cy) <= control.getHeight() / 2f;
    }

    private boolean onSticker(float x, float y) {
        Matrix inverse = new Matrix();
        // Maps the touch back into bitmap pixels, so the bounds test also holds for a rotated or
        // scaled sticker.
        matrix.invert(inverse);
        float[] p = {x, y};
        inverse.mapPoints(p);
        return p[0] >= 0 && p[1] >= 0 && p[0] <= bitmap.getWidth() && p[1] <= bitmap.getHeight();
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (bitmap == null) {
            return false;
        }
        // Touches can arrive before the first draw, so placement is done here as well.
        place();
        float x = event.getX();
        float y = event.getY();
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                float[] c = corners();
                // Delete is tested before resize, so it wins where the two controls overlap; both
                // react only in edit.
                if (inEdit && near(x, y, c[0], c[1], deleteBitmap)) {
                    mode = NONE;
                    if (operationListener != null) {
                        operationListener.onDeleteClick();
                    }
                } else if (inEdit && near(x, y, c[4], c[5], resizeBitmap)) {
                    mode = ZOOM;
                    float[] center = center();
                    // Distance and angle are taken from the sticker centre, which the resize
                    // handle turns and scales about.
                    lastSpacing = (float) Math.hypot(x - center[0], y - center[1]);
                    lastAngle = angle(x, y, center);
                } else if (onSticker(x, y)) {
                    mode = DRAG;
                    if (!inEdit && operationListener != null) {
                        // A first touch on a sticker not in edit asks the owner to select it and
                        // then raise it.
                        operationListener.onEdit(this);
                        operationListener.onTop(this);
                    }
                } else {
                    // Not consuming the down event means this view gets none of the gesture, so it
                    // reaches the views beneath.
                    return false;
                }
                lastX = x;
                lastY = y;
                return true;
            case MotionEvent.ACTION_MOVE:
                if (mode == DRAG) {
                    matrix.postTranslate(x - lastX, y - lastY);
                } else if (mode == ZOOM) {
                    float[] center = center();
                    float spacing = (float) Math.hypot(x - center[0], y - center[1]);
                    if (lastSpacing > 0) {
                        // Incremental: a finger moving from 100 to 120 pixels from the centre
                        // scales by 1.2 about it; a finger on the centre gives spacing 0, so that
                        // step is skipped.
                        matrix.postScale(spacing / lastSpacing, spacing / lastSpacing, center[0], center[1]);
                    }
                    float angle = angle(x, y, center);
                    // When atan2 wraps, e.g. from 179 to -179, the step is -358 degrees, which
                    // looks the same as +2.
                    matrix.postRotate(angle - lastAngle, center[0], center[1]);
                    lastSpacing = spacing;
                    lastAngle = angle;
                }
                lastX = x;
                lastY = y;
                invalidate();
                return true;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                mode = NONE;
                return true;
            default:
                // Other actions, such as extra fingers, are consumed but change nothing; only the
                // first pointer's coordinates are read.
                return true;
        }
    }

    private static float angle(float x, float y, float[] center) {
        return (float) Math.toDegrees(Math.atan2(y - center[1], x - center[0]));
    }

    public interface OperationListener {
        void onDeleteClick();

        void onEdit(StickerView stickerView);

        void onTop(StickerView stickerView);
    }
}
