/*
 * Builds the popup once in the constructor: a vertical track inside a focusable PopupWindow.
 * addActionItem turns each ActionItem into a white, padded TextView that has its icon on the left
 * and its listener, and appends it to that track. show applies the chosen animation and drops the
 * window below the anchor, and dismiss closes it.
 */
package classes;

import android.content.Context;
import android.graphics.Color;
import android.view.View;
import android.view.ViewGroup.LayoutParams;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.solvinix.analytix.trial.R;

/**
 * A popup shown below its anchor view, with one clickable entry per ActionItem.
 */
public class QuickAction {
	/** The animation style callers pass for a fade. */
	public static final int ANIM_FADE = 4;

	private final View anchor;
	private final LinearLayout track;
	private final PopupWindow window;
	private int animStyle;

	public QuickAction(View anchor) {
		this.anchor = anchor;
		Context context = anchor.getContext();
		track = new LinearLayout(context);
		track.setOrientation(LinearLayout.VERTICAL);
		track.setBackgroundResource(R.drawable.shape_blue);
		// The last argument makes the window focusable.
		window = new PopupWindow(track, LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT, true);
		window.setOutsideTouchable(true);
	}

	public void addActionItem(ActionItem action) {
		TextView item = new TextView(anchor.getContext());
		item.setText(action.getTitle());
		item.setTextColor(Color.WHITE);
		item.setPadding(10, 10, 10, 10);
		item.setCompoundDrawablesWithIntrinsicBounds(action.getIcon(), null, null, null);
		item.setOnClickListener(action.getListener());
		track.addView(item);
	}

	public void setAnimStyle(int animStyle) {
		this.animStyle = animStyle;
	}

	public void show() {
		// Any other style, including the unset 0, maps to -1, which PopupWindow takes as its
		// default animation.
		window.setAnimationStyle(animStyle == ANIM_FADE ? android.R.style.Animation_Toast : -1);
		window.showAsDropDown(anchor);
	}

	public void dismiss() {
		window.dismiss();
	}
}
