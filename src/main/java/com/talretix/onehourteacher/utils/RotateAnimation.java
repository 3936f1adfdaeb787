/*
 * A 3D card-flip animation about the Y axis, around a fixed pivot, lasting 500 ms. A Camera builds
 * each frame's matrix, and an optional listener receives the interpolated time of every frame.
 */
package com.talretix.onehourteacher.utils;

import android.graphics.Camera;
import android.graphics.Matrix;
import android.view.animation.Animation;
import android.view.animation.Transformation;

public class RotateAnimation extends Animation {
	private final float pivotX;
	private final float pivotY;
	private final boolean clockwise;
	private Camera camera;
	public interface InterpolatedTimeListener {
		void onInterpolatedTime(float interpolatedTime);
	}

	private InterpolatedTimeListener interpolatedTimeListener;

	public RotateAnimation(float pivotX, float pivotY, boolean clockwise) {
		this.pivotX = pivotX;
		this.pivotY = pivotY;
		this.clockwise = clockwise;

		setDuration(500);
	}

	@Override
	public void initialize(int width, int height, int parentWidth, int parentHeight) {
		super.initialize(width, height, parentWidth, parentHeight);
		// The camera is created here, so applyTransformation depends on initialize having run
		// first.
		camera = new Camera();
	}

	public void setInterpolatedTimeListener(InterpolatedTimeListener interpolatedTimeListener) {

		this.interpolatedTimeListener = interpolatedTimeListener;

	}

	@Override
	protected void applyTransformation(float interpolatedTime, Transformation t) {
		// The listener is called before the matrix is built, on every frame, e.g. to swap content
		// at 0.5.
		if (interpolatedTimeListener != null)
			interpolatedTimeListener.onInterpolatedTime(interpolatedTime);
		float fromDegrees = clockwise ? 0.0f : 360.0f;
		// Clockwise runs 0 to 180 degrees, counter-clockwise runs 360 to 180. Example: clockwise
		// at t=0.25 gives 45 degrees.
		float degrees = fromDegrees + ((180.0f - fromDegrees)* interpolatedTime);
		float centerX = pivotX;
		float centerY = pivotY;
		Camera camera = this.camera;
		final Matrix matrix = t.getMatrix();
		camera.save();
		// After the midpoint 180 is subtracted, so clockwise goes 0 to 90, jumps to -90, and ends
		// at 0, with the face shown again.
		if(interpolatedTime > 0.5f) {
			degrees -= 180.f;
		}
		// Depth rises from 0 at both ends to 155 at t=0.5, pushing the view back mid-flip.
		float depthZ = 310.0f * (0.5f - Math.abs(interpolatedTime - 0.5f));
		camera.translate(0.0f, 0.0f, depthZ);
		camera.rotateY(degrees);
		camera.getMatrix(matrix);
		// save and restore keep translate and rotate from adding up across frames.
		camera.restore();

		// Moves the pivot to the origin before rotating and back afterwards, so the turn is around
		// the pivot, not the top-left corner.
		matrix.preTranslate(-centerX, -centerY);
		matrix.postTranslate(centerX, centerY);


	}

	public void setLooping(boolean b) {
		// Looping repeats Integer.MAX_VALUE times and restarts from the start each time.
		setRepeatCount(b ? Integer.MAX_VALUE : 0);//设置重复次数
		setRepeatMode(Animation.RESTART);
	}
}
