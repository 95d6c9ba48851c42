/*
 * Callback that receives the bar layout, the clicked button and its type constant.
 */
package app.lanrato.view;

import android.view.View;

public interface OnButtonClickListener {
	public void onButtonClick(View parent,View view,int which);
}
