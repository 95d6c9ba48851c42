/*
 * Built by MainController's field initializer, so it uses the looper of the thread that constructs
 * the view and runs slideStep there.
 */
package app.lanrato.view;

import android.os.Handler;
import android.os.Message;

final class SlideStepHandler extends Handler {
  
  final MainController owner;

  SlideStepHandler( final MainController owner ) {
    this.owner = owner;
  }
  
  @Override
  public final void handleMessage( final Message msg ) {
    // Only what 1000 triggers slideStep; all other messages are ignored.
    if( msg.what == 1000 ) {
      owner.slideStep();
    }
  }

}
