/*
 * An ImageView subclass that pinch-zooms between 1x and 4x and drags the image with one finger
 * once it is zoomed in. Each touch goes to the ScaleGestureDetector first and then to the pan
 * logic, and both share one Matrix, the current scale and the last touch point. When zooming
 * starts, the view copies the matrix the layout's fit produced and switches to MATRIX mode. When
 * the scale returns to 1x it restores the saved fit type.
 */
package app.renlalix.com.myaccounts_pro.Image;

import android.content.Context;
import android.graphics.Matrix;
import android.graphics.PointF;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.ScaleGestureDetector;

import androidx.appcompat.widget.AppCompatImageView;

/**
 * An ImageView that zooms with two fingers (1x to 4x) and pans the zoomed image with one.
 */
public class TouchImageView extends AppCompatImageView {

    private static final float MIN_SCALE = 1f;
    private static final float MAX_SCALE = 4f;

    private final Matrix matrix = new Matrix();
    private final PointF last = new PointF();
    private float scale = 1f;
    /**
     * Saved by useMatrix and put back at 1x, so the image snaps back to the layout's fit.
     */
    private ScaleType fitType;
    private final ScaleGestureDetector scaleDetector;

    public TouchImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
        scaleDetector = new ScaleGestureDetector(context, new ScaleGestureDetector.SimpleOnScaleGestureListener() {
            @Override
            public boolean onScale(ScaleGestureDetector detector) {
                float factor = detector.getScaleFactor();
                float newScale = Math.max(MIN_SCALE, Math.min(MAX_SCALE, scale * factor));
                // The factor is recomputed after clamping so the matrix lands exactly on the
                // limit: at scale 3.5 a factor of 1.5 gives 5.25, which is clamped to 4, so the
                // factor applied is 4/3.5, about 1.14.
                factor = newScale / scale;
                scale = newScale;
                if (scale == MIN_SCALE) {
                    if (fitType != null) {
                        setScaleType(fitType);
                    }
                    return true;
                }
                useMatrix();
                matrix.postScale(factor, factor, detector.getFocusX(), detector.getFocusY());
                setImageMatrix(matrix);
                return true;
            }
        });
    }

    /** Switches from the layout's fitting to the matrix, starting from the fitted image. */
    private void useMatrix() {
        if (getScaleType() != ScaleType.MATRIX) {
            // Starting from the fitted matrix keeps the first zoom step from jumping. After a
            // reset to 1x the scale type is no longer MATRIX, so this copy runs again on the next
            // zoom.
            matrix.set(getImageMatrix());
            fitType = getScaleType();
            setScaleType(ScaleType.MATRIX);
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // Feeding the detector first lets isInProgress below reflect this same event.
        scaleDetector.onTouchEvent(event);
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                last.set(event.getX(), event.getY());
                break;
            case MotionEvent.ACTION_MOVE:
                if (!scaleDetector.isInProgress() && scale > MIN_SCALE) {
                    useMatrix();
                    matrix.postTranslate(event.getX() - last.x, event.getY() - last.y);
                    setImageMatrix(matrix);
                }
                // Updated even when no pan happens, so the first drag after a pinch or at 1x
                // starts from the current finger and not an old point.
                last.set(event.getX(), event.getY());
                break;
            case MotionEvent.ACTION_POINTER_UP:
                // Follows whichever finger stays down: if pointer 0 lifts, pointer 1 becomes the
                // reference, otherwise pointer 0 does.
                int remaining = event.getActionIndex() == 0 ? 1 : 0;
                last.set(event.getX(remaining), event.getY(remaining));
                break;
        }
        // Returning true claims the whole gesture, so the later MOVE and POINTER_UP events keep
        // arriving.
        return true;
    }
}
