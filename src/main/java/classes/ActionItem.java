package classes;

import android.graphics.drawable.Drawable;
import android.view.View;

/**
 * One entry of a QuickAction: a title, an icon and what a click on it does.
 */
public class ActionItem {
	private String title;
	private Drawable icon;
	private View.OnClickListener listener;

	public void setTitle(String title) {
		this.title = title;
	}

	public String getTitle() {
		return this.title;
	}

	public void setIcon(Drawable icon) {
		this.icon = icon;
	}

	public Drawable getIcon() {
		return this.icon;
	}

	public void setOnClickListener(View.OnClickListener listener) {
		this.listener = listener;
	}

	public View.OnClickListener getListener() {
		return this.listener;
	}
}
