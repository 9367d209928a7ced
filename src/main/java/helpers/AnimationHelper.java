package helpers;

import android.view.animation.AccelerateInterpolator;
import android.view.animation.Animation;
import android.view.animation.TranslateAnimation;

/**
 * Slide-in animations for the bars' texts and the lists.
 */
public class AnimationHelper {

	/** The view slides in from the left edge to its place. */
	public static Animation inFromLeftAnimation() {
		return slideIn(-1.0f);
	}

	/** The view slides in from the right edge to its place. */
	public static Animation inFromRightAnimation() {
		return slideIn(+1.0f);
	}

	private static Animation slideIn(float fromXDelta) {
		Animation slide = new TranslateAnimation(
				Animation.RELATIVE_TO_PARENT, fromXDelta, Animation.RELATIVE_TO_PARENT, 0.0f,
				Animation.RELATIVE_TO_PARENT, 0.0f, Animation.RELATIVE_TO_PARENT, 0.0f);
		slide.setDuration(500);
		slide.setInterpolator(new AccelerateInterpolator());
		return slide;
	}
}
