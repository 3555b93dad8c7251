/*
 * Turns the touch stream on a view into changes of its translation, scale and rotation. onTouch
 * forwards each event to the MyTouchListener, then copies it into the parent's coordinates and
 * keeps per-gesture state in its fields: the last point for a one-finger drag, and the spacing,
 * angle, scale and rotation captured when a second finger lands. During a pinch, scale and
 * rotation are recomputed from those start values rather than accumulated, while a drag adds the
 * movement since the previous event.
 */
package com.calsavel.gachalifewallpapersticker.multitouch;

import android.view.MotionEvent;
import android.view.View;

/**
 * Moves a view with one finger, and scales and rotates it with two. Every event is handed to the
 * callback first. Points are taken in the parent's coordinates, so the view's own scale and
 * rotation do not feed back into the gesture.
 */
public class MultiTouchListener implements View.OnTouchListener {
    private final MyTouchListener listener;
    private float lastX, lastY;
    private float startSpacing, startAngle, startScale, startRotation;
    private boolean pinching;

    public MultiTouchListener(MyTouchListener listener) {
        this.listener = listener;
    }

    @Override
    public boolean onTouch(View view, MotionEvent event) {
        listener.callback(view, event);
        // A copy, so transforming it leaves the event that the framework sees unchanged; it is
        // recycled at the end.
        MotionEvent parentEvent = MotionEvent.obtain(event);
        parentEvent.transform(view.getMatrix());
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                pinching = false;
                lastX = parentEvent.getX();
                lastY = parentEvent.getY();
                break;
            case MotionEvent.ACTION_POINTER_DOWN:
                // Only the second finger starts a pinch; a third finger leaves the captured start
                // values as they are.
                if (parentEvent.getPointerCount() == 2) {
                    pinching = true;
                    startSpacing = spacing(parentEvent);
                    startAngle = angle(parentEvent);
                    startScale = view.getScaleX();
                    startRotation = view.getRotation();
                }
                break;
            case MotionEvent.ACTION_POINTER_UP:
                if (parentEvent.getPointerCount() == 2) {
                    // The finger that stays drags on from where it is.
                    int staying = 1 - event.getActionIndex();
                    pinching = false;
                    lastX = parentEvent.getX(staying);
                    lastY = parentEvent.getY(staying);
                }
                break;
            case MotionEvent.ACTION_MOVE:
                if (pinching && parentEvent.getPointerCount() >= 2) {
                    if (startSpacing > 0) {
                        // Relative to the start, e.g. a start scale of 1 and fingers going from
                        // 100 to 150 pixels apart gives 1.5; the guard skips scaling when both
                        // fingers began on the same point.
                        float scale = startScale * spacing(parentEvent) / startSpacing;
                        view.setScaleX(scale);
                        view.setScaleY(scale);
                    }
                    view.setRotation(startRotation + angle(parentEvent) - startAngle);
                } else if (!pinching) {
                    view.setTranslationX(view.getTranslationX() + parentEvent.getX() - lastX);
                    view.setTranslationY(view.getTranslationY() + parentEvent.getY() - lastY);
                    lastX = parentEvent.getX();
                    lastY = parentEvent.getY();
                }
                break;
            default:
                break;
        }
        parentEvent.recycle();
        return true;
    }

    private static float spacing(MotionEvent event) {
        return (float) Math.hypot(event.getX(0) - event.getX(1), event.getY(0) - event.getY(1));
    }

    private static float angle(MotionEvent event) {
        return (float) Math.toDegrees(Math.atan2(event.getY(1) - event.getY(0), event.getX(1) - event.getX(0)));
    }
}
