/*
 * Callback that reports a clicked child view together with its parent group and an int.
 */
package app.lanrato.view;

import android.view.View;
import android.view.ViewGroup;

public interface OnChildClickListener {
	public void onChildClick(ViewGroup parent,View view,int which);
}
