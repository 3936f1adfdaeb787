/*
 * Keeps one matrix that fits the picture to the view (base) and one for the user's gestures
 * (zoom), and draws their product. Every gesture changes zoom, then apply() rebuilds the drawn
 * matrix and shifts both so the picture stays centred or edge to edge. The two gesture detectors
 * are fed from onTouchEvent. A new image resets zoom and refits base, and a size change refits
 * base.
 */
package onehourteacher.talretix.com.photoview;

import android.content.Context;
import android.graphics.Matrix;
import android.graphics.RectF;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.ScaleGestureDetector;
import android.widget.ImageView;

/**
 * Zoomable image: the picture starts fitted and centred; pinching zooms it between 1x and 4x,
 * a double tap toggles 1x and 2x, and a zoomed picture can be dragged but not past its edges.
 */
public class PhotoView extends ImageView {
	/**
	 * Upper limit on zoom's scale, as getScale reports it.
	 */
	private static final float MAX_SCALE = 4f;

	private final Matrix base = new Matrix();
	private final Matrix zoom = new Matrix();
	private final Matrix shown = new Matrix();
	private final RectF rect = new RectF();
	private ScaleGestureDetector scaleDetector;
	private GestureDetector gestureDetector;

	public PhotoView(Context context) {
		this(context, null);
	}

	public PhotoView(Context context, AttributeSet attrs) {
		super(context, attrs);
		// MATRIX makes the view draw with the matrix given to setImageMatrix.
		super.setScaleType(ScaleType.MATRIX);
		scaleDetector = new ScaleGestureDetector(context, new ScaleGestureDetector.SimpleOnScaleGestureListener() {
			@Override
			public boolean onScale(ScaleGestureDetector detector) {
				float factor = detector.getScaleFactor();
				float scale = getScale();
				// Clamps the factor so the result stays between 1 and 4. At scale 3 a factor of
				// 1.5 becomes 4/3, ending at 4; at scale 1 a factor of 0.8 becomes 1.
				factor = Math.max(1f / scale, Math.min(MAX_SCALE / scale, factor));
				zoom.postScale(factor, factor, detector.getFocusX(), detector.getFocusY());
				apply();
				return true;
			}
		});
		gestureDetector = new GestureDetector(context, new GestureDetector.SimpleOnGestureListener() {
			@Override
			public boolean onDown(MotionEvent e) {
				// Returning true on down makes the detector deliver the scroll and tap events that
				// follow.
				return true;
			}

			@Override
			public boolean onScroll(MotionEvent e1, MotionEvent e2, float dx, float dy) {
				// Scroll distances are the previous position minus the current one, so they are
				// negated to move the picture with the finger.
				zoom.postTranslate(-dx, -dy);
				apply();
				return true;
			}

			@Override
			public boolean onDoubleTap(MotionEvent e) {
				// The small margin above 1 absorbs float error after zooming back to 1.
				if (getScale() > 1.01f) {
					zoom.reset();
				} else {
					zoom.postScale(2f, 2f, e.getX(), e.getY());
				}
				apply();
				return true;
			}

			@Override
			public boolean onSingleTapConfirmed(MotionEvent e) {
				return performClick();
			}
		});
	}

	/** Current zoom, 1 when the picture is fitted. */
	public float getScale() {
		float[] values = new float[9];
		zoom.getValues(values);
		// Zoom holds only uniform scale and translation, so its X scale is the zoom factor.
		return values[Matrix.MSCALE_X];
	}

	@Override
	public void setImageDrawable(Drawable drawable) {
		super.setImageDrawable(drawable);
		// Also called from the super constructor, before the fields exist.
		if (zoom != null) {
			zoom.reset();
			fit();
		}
	}

	@Override
	public void setImageResource(int resId) {
		super.setImageResource(resId);
		if (zoom != null) {
			zoom.reset();
			fit();
		}
	}

	@Override
	protected void onSizeChanged(int w, int h, int oldw, int oldh) {
		super.onSizeChanged(w, h, oldw, oldh);
		fit();
	}

	@Override
	public boolean onTouchEvent(MotionEvent event) {
		if (getDrawable() == null) {
			return super.onTouchEvent(event);
		}
		// While zoomed, stops the parent from taking the drag, so it pans the picture instead.
		if (getScale() > 1.01f && getParent() != null) {
			getParent().requestDisallowInterceptTouchEvent(true);
		}
		scaleDetector.onTouchEvent(event);
		// Pans and taps are skipped during a pinch, so the fingers do not also move the picture.
		if (!scaleDetector.isInProgress()) {
			gestureDetector.onTouchEvent(event);
		}
		return true;
	}

	/** Fits the picture inside the view, centred. */
	private void fit() {
		Drawable d = getDrawable();
		if (d == null || getWidth() == 0 || getHeight() == 0
				|| d.getIntrinsicWidth() <= 0 || d.getIntrinsicHeight() <= 0) {
			return;
		}
		// CENTER keeps the aspect ratio: a 1000x500 picture in a 500x500 view is scaled 0.5 to
		// 500x250 and moved 125 px down.
		base.setRectToRect(new RectF(0, 0, d.getIntrinsicWidth(), d.getIntrinsicHeight()),
				new RectF(0, 0, getWidth(), getHeight()), Matrix.ScaleToFit.CENTER);
		apply();
	}

	/** Keeps the zoomed picture covering the view where it is larger than the view, else centred. */
	private void apply() {
		Drawable d = getDrawable();
		if (d == null) {
			return;
		}
		shown.set(base);
		shown.postConcat(zoom);
		rect.set(0, 0, d.getIntrinsicWidth(), d.getIntrinsicHeight());
		shown.mapRect(rect);
		float dx = 0, dy = 0;
		// A side no wider than the view is centred: width 300 at left 50 in a 500 px view gives dx
		// 50, so left becomes 100. A wider side is pulled back to cover the view's edge.
		if (rect.width() <= getWidth()) {
			dx = (getWidth() - rect.width()) / 2 - rect.left;
		} else if (rect.left > 0) {
			dx = -rect.left;
		} else if (rect.right < getWidth()) {
			dx = getWidth() - rect.right;
		}
		if (rect.height() <= getHeight()) {
			dy = (getHeight() - rect.height()) / 2 - rect.top;
		} else if (rect.top > 0) {
			dy = -rect.top;
		} else if (rect.bottom < getHeight()) {
			dy = getHeight() - rect.bottom;
		}
		// The correction goes into zoom too, so later gestures start from the corrected position.
		zoom.postTranslate(dx, dy);
		shown.postTranslate(dx, dy);
		setImageMatrix(shown);
	}
}
