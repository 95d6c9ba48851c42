/*
 * Forwards each button click on a bar view to the script layer as onNavigationButtonClicked,
 * passing the bar, the button and the button's index.
 */
package cade.android;

import android.view.View;
import app.lanrato.view.OnButtonClickListener;

final class NavigationButtonHandler implements OnButtonClickListener {

    final DefaultRuntimeActivity activity;

    NavigationButtonHandler(DefaultRuntimeActivity defaultRuntimeActivity) {
        activity = defaultRuntimeActivity;
    }

    @Override
    public void onButtonClick(View bar, View button, int index) {
        activity.invokeScript("onNavigationButtonClicked", bar, button, index);
    }
}
