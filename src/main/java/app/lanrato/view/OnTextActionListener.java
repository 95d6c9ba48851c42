package app.lanrato.view;

import android.view.View;

/**
 * Callback with the parent view, an action string and its view.
 */
public interface OnTextActionListener {
	public void onTextAction(View parent,String action,View view);
}
