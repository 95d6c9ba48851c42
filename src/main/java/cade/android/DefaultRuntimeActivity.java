/*
 * Runs one runtime screen: onCreate loads a layout by the name passed in the launch extras, parses
 * it with XmlLayoutParser, builds it under a CadeLayout root, optionally wraps it in a navigation
 * bar, sizes it, then reports the screen to Native. After that, script code drives the screen
 * through dispatchCommand, which matches a command name and acts on the window, title bar, screen
 * stack or XML widgets. Lifecycle callbacks forward onStart, onPause, onRotated, onBackPressed and
 * onFinish to script through invokeScript. Shared state lives in RuntimeState and ActivityStack,
 * and the suppressCallbacks flag links onPause, onResume and onConfigurationChanged.
 */
package cade.android;

import android.app.Activity;
import android.app.ActivityManager;
import android.app.AlarmManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.content.res.Configuration;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.StateListDrawable;
import android.os.Bundle;
import android.os.Handler;
import android.os.SystemClock;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.Display;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;

import java.util.List;

import mww.cade.CadeApp;
import mww.cade.Native;
import mww.cade.runtime.CommandArgs;
import mww.cade.core.ReferenceCache;
import ui.layout.CadeLayout;
import ui.layout.CadeLayoutParams;
import ui.layout.ViewLayoutHelper;
import app.lanrato.ImageUtils;
import app.lanrato.NativeBridge;
import app.lanrato.ResourceManager;
import app.lanrato.StateDrawable;
import app.lanrato.Value;
import app.ui.core.Bounds;
import app.ui.core.DataView;
import app.ui.core.KeyVerifier;
import app.ui.core.NamedView;
import app.ui.core.XmlLayoutParser;
import app.ui.layout.BaseWidget;

public class DefaultRuntimeActivity extends BaseRuntimeActivity implements CommandHandler {
	
	/**
	 * Created in onCreate and filled by pageManager.initScreen; onCreate gives it focus as its
	 * last step, and the rendering command and rotations lay it out again through relayoutRoot.
	 */
	protected CadeLayout rootLayout = null;
	
	protected String layoutName;
	/**
	 * The Configuration orientation value last seen; onConfigurationChanged fires onRotated only
	 * when a new configuration differs from it.
	 */
	protected int savedOrientation;
	protected Handler handler = null;
	
	/**
	 * Set after the first onStart, so the onStart script and StartRunnable run only once per
	 * activity instance.
	 */
	protected boolean started = false;
	protected boolean fullScreen = false;
	/**
	 * Read from the launch extras; passed to Native.startScreenResponse with the cache pin once
	 * the screen is built, and with 0 in onDestroy.
	 */
	protected int screenUid = 0;
	
	/**
	 * Requests the given orientation; when the screen already has it and
	 * checkOrientation is set, a relayout is triggered from a worker thread.
	 */
	private void applyOrientation(int orientation, boolean checkOrientation) {
		
		setRequestedOrientation(orientation);
		
		if(getOrientationCode() == orientation && checkOrientation)
		{
			new Thread(new UiPostRunnable(this)).start();
		}
	}
	
	private void showErrorScreen(String errorMsg)
	{
		// runOnUiThread runs the runnable at once when the caller is already on the UI thread, as
		// onCreate is.
		runOnUiThread(new ErrorViewRunnable(this, errorMsg));
	}
	
	/**
	 * Compares the name against each command in turn; ret stays null for commands that produce
	 * nothing and for unknown names, while backToScreen returns its Boolean result directly.
	 */
	public final Value dispatchCommand(String cmd, CommandArgs args) 
    {
        Value ret = null;
        
        if(cmd.equals("finish"))
        {
			finish();
        }
        else if (cmd.equals("findViewById")) {

			String viewName = args.getString(0);
			// An empty name only logs, so the caller gets null.
			if (TextUtils.isEmpty(viewName)) {
				Log.e("CADE_SDK", "View name is empty");
			} else {
    			ret = CommandArgs.ofObject(findViewById(getIdByName(null, viewName)));
			}
        }
        else if(cmd.equals("imeHide"))
        {
        	InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
        	
        	// Both branches hide the keyboard; they differ only in the hide flag, and only the
        	// visible case clears softInputVisible.
        	if(!softInputVisible)
        	{
        		imm.hideSoftInputFromWindow(getCurrentFocus().getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
        	}
        	else
        	{
        		imm.hideSoftInputFromWindow(getCurrentFocus().getWindowToken(), 0);
        		softInputVisible = false;
        	}
        }
        else if(cmd.equals("reqval"))
        {
        	String key = args.getString(0);
			// Returns the named string extra from the intent that launched this screen.
			ret = CommandArgs.ofString(this.getIntent().getExtras().getString(key));
        }
        else if(cmd.equals("back"))
        {
        	this.finish();
        }
        else if(cmd.equals("getWidth"))
        {
        	WindowManager wm = (WindowManager) getSystemService(Context.WINDOW_SERVICE);
            Display dp = wm.getDefaultDisplay();
            ret = CommandArgs.ofInt(dp.getWidth());
        }
        else if(cmd.equals("getHeight"))
        {
        	WindowManager wm = (WindowManager) getSystemService(Context.WINDOW_SERVICE);
            Display dp = wm.getDefaultDisplay();
            
            // The reported height leaves out the navigation bar; for example, a 1920 pixel display
            // with a 96 pixel bar yields 1824.
            int height = dp.getHeight() - getNavigationBarHeight();
            ret = CommandArgs.ofInt(height);
        }
        else if(cmd.equals("getDensity"))
        {
        	DisplayMetrics dm = getResources().getDisplayMetrics();
			ret = CommandArgs.ofDouble(dm.density, 2);
        }
        else if(cmd.equals("setOrientation"))
        {
        	int orientation = args.getInt(0);
        	// Only -1, 0 and 1 are accepted; passed to setRequestedOrientation, these are
        	// Android's unspecified, landscape and portrait values.
        	if(orientation >= -1 && orientation <= 1)
        	{	
        		applyOrientation(orientation, true);
        		// Records the configuration orientation at this moment as the baseline that
        		// onConfigurationChanged compares against.
        		savedOrientation = getResources().getConfiguration().orientation;
        	}
        	else
        	{
        		Log.e("CADE_SDK", "orientation argument is invalid");
        	}
        }
        else if(cmd.equals("getOrientation"))
        {
        	ret = CommandArgs.ofInt(getOrientationCode());
        }
        else if(cmd.equals("showProgress"))
        {
        	showProgress();
        }
        else if(cmd.equals("hideProgress")) 
        {
			hideProgress();
        }
        else if(cmd.equals("runOnUiThread"))
        {
        	// The first argument must be a NativeBridge; it is wrapped in UiRunnable and posted to
        	// the UI thread.
        	NativeBridge bridge = (NativeBridge)args.getObject(0);
        	this.runOnUiThread(new UiRunnable(this, bridge));
        }
        else if(cmd.equals("runOnChildThread"))
        {
        	NativeBridge bridge = (NativeBridge)args.getObject(0);
        	// The bridge is handed to a new ChildThread, so dispatchCommand returns without
        	// waiting for it.
        	new ChildThread(this, bridge).start();
        }
		else if (cmd.equals("sendMessage")) {

			String name = args.getString(0);
			int handle = args.getInt(1);
			int flags = args.getInt(2);
			String data = args.getString(3);

			// The message fields go to a new MessageThread, so the caller does not wait for
			// delivery.
			new MessageThread(this, name, handle, flags, data).start();
		} else if (cmd.equals("backToScreen")) {

			String label = args.getString(0);

			if (TextUtils.isEmpty(label)) {
				return CommandArgs.ofBoolean(false);
			}

			// Labels come from setScreenTag, which maps a label to the activity that set it.
			Activity back = ActivityStack.instance.lookupActivity(label);

			if (back != null) {
				// A label that points to this screen has nothing to go back to, so the mapping is
				// dropped and false is returned.
				if (back == this) {
					ActivityStack.instance.activitiesByName.remove(label);
				} else {
					// This screen finishes and reports true only when the labelled screen resumes;
					// after a failed resume this screen stays open.
					boolean success = ActivityStack.instance.resumeByName(label);

					if (success) {
						this.finish();
						return CommandArgs.ofBoolean(true);
					}
				}
			}
			return CommandArgs.ofBoolean(false);
		} else if (cmd.equals("setScreenTag")) {
			String label = args.getString(0);
			ActivityStack.instance.putByName(label, this);
		}
        else if(cmd.equals("containsTitleBar"))
        {
        	ret = CommandArgs.ofBoolean(hasNavigationBar());
        }
        else if(cmd.equals("setTitleBarTitle"))
        {
        	// All title bar commands do nothing when the screen has no navigation bar.
        	if(hasNavigationBar())
        		navigationBar.setTitle(args.getString(0));
        }
        else if(cmd.equals("setTitleBarTitleColor"))
        {
        	if(hasNavigationBar())
        	{
        		int color = DataView.parseColor(args.getString(0));
        		navigationBar.setTitleColor(color);
        	}
        }
        else if(cmd.equals("setTitleBarTitleSize"))
        {
        	if(hasNavigationBar())
        	{
        		int value = args.getInt(0);
        		// The given size is scaled by the screen element's density before it is applied.
        		int result = pageManager.getScreen().scaleToDensity(value);
        		navigationBar.setTitleSize(result);
        	}
        }
        else if(cmd.equals("setTitleBarLeftImage"))
        {
        	if(hasNavigationBar())
        	{
        		StateDrawable drawable = (StateDrawable)args.getObject(0);
        		// The background is replaced only when addNormalState returns true; newDrawable on
        		// the constant state gives the button its own Drawable that shares that state.
        		if(drawable.addNormalState())
        		{
            		Drawable listDrawable = drawable.getStateDrawable();
            		StateListDrawable value = (StateListDrawable)listDrawable.getConstantState().newDrawable();
            		// Button 1 is the left title bar button and button 2 the right one.
            		navigationBar.getButton(1).setBackgroundDrawable(value);
        		}
        	}
        }
        else if(cmd.equals("setTitleBarLeftText"))
        {
        	if(hasNavigationBar())
        	{
        		String value = args.getString(0);
        		navigationBar.setButtonText(1, value);
        	}
        }
        else if(cmd.equals("setTitleBarRightImage"))
        {
        	if(hasNavigationBar())
        	{
        		StateDrawable drawable = (StateDrawable)args.getObject(0);
        		if(drawable.addNormalState())
        		{
            		Drawable listDrawable = drawable.getStateDrawable();
            		StateListDrawable value = (StateListDrawable)listDrawable.getConstantState().newDrawable();
            		navigationBar.getButton(2).setBackgroundDrawable(value);
        		}
        	}
        }
        else if(cmd.equals("setTitleBarRightText"))
        {
        	if(hasNavigationBar())
        	{
        		String value = args.getString(0);
        		navigationBar.setButtonText(2, value);
        	}
        }
        else if(cmd.equals("getXmlAttr"))
        {
        	View view = (View)args.getObject(0);
        	String id = args.getString(1);
        	String attrName = args.getString(2);
        	
        	NamedView page = null;
        	// With no view, page stays null and both lookups get null.
        	if(view != null)
        		page = findEnclosingLayout(view);
        	
        	int idByName = getIdByName(view, id);
    		BaseWidget widget = findElement(page, idByName);
    		
    		if(widget != null)
    			ret = CommandArgs.ofString(widget.getStringAttr(attrName));
        }
        else if(cmd.equals("setXmlAttr"))
        {
        	View view = (View)args.getObject(0);
        	String id = args.getString(1);
        	String attrName = args.getString(2);
        	String attrVal = args.getString(3);
        	
        	NamedView page = null;
        	if(view != null)
        		page = findEnclosingLayout(view);
        	
        	// Only the attribute is changed here; the flushXmlAttr command rereads the widget's
        	// attributes and has its manager remeasure it.
        	int idByName = getIdByName(view, id);
    		BaseWidget widget = findElement(page, idByName);
    		
    		if(widget != null)
    			widget.setAttribute(attrName, attrVal);
        }
        else if(cmd.equals("flushXmlAttr"))
        {
        	View view = (View)args.getObject(0);
        	String id = args.getString(1);
        	
        	NamedView page = null;
        	if(view != null)
        		page = findEnclosingLayout(view);
        	
        	int idByName = getIdByName(view, id);
    		BaseWidget widget = findElement(page, idByName);
    		
    		if(widget != null)
    		{
    			// The attributes are reread before remeasure, so the measurement uses the new
    			// values.
    			widget.readAttributes();
    			widget.getManager().remeasure(widget);
    		}
        }
        else if(cmd.equals("rendering"))
        {
        	relayoutRoot();
        }
        
        return ret;
    }
	
	public void onConfigurationChanged (Configuration newConfig) {
		
		super.onConfigurationChanged(newConfig);
		
		// While suppressCallbacks is set (from onPause until onResume) changes are ignored;
		// landscape maps to 0, portrait to 1, and any other value stays -1, and the baseline is
		// updated before the script runs.
		if(this.savedOrientation != newConfig.orientation && !this.suppressCallbacks)
		{
			int orientation = -1;
			switch(newConfig.orientation)
			{
			case Configuration.ORIENTATION_LANDSCAPE:
				orientation = 0;
				break;
				
			case Configuration.ORIENTATION_PORTRAIT:
				orientation = 1;
				break;
			}
			this.savedOrientation =newConfig.orientation;
			invokeScript("onRotated", new Object[]{orientation});
			relayoutRoot();
		}
	}
	
	protected void onCreate(Bundle savedInstanceState)
    {
    	// Window features must be requested before any content is set; the soft input mode pans
    	// the window and starts with the keyboard hidden.
    	requestWindowFeature(Window.FEATURE_NO_TITLE);

        getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_PAN | 
        		WindowManager.LayoutParams.SOFT_INPUT_STATE_HIDDEN);
        
		super.onCreate(savedInstanceState);
		
		// The process-wide current screen is updated before any other setup step.
		RuntimeState.currentActivity = this;
		
		// A screen recreated from saved state is never rebuilt: it finishes, and if the task's top
		// entry reports a single running activity it first schedules a RESTART_CADE broadcast to
		// PushReceiver 1000 ms later on the elapsed realtime clock, which starts the app's launch
		// intent.
		if(savedInstanceState != null)
		{
			ActivityManager aManager = (ActivityManager) getSystemService(ACTIVITY_SERVICE);
 
			boolean needRestart = false;
			{
				List<ActivityManager.RunningTaskInfo> taskInfo = aManager.getRunningTasks(1);
				if (taskInfo.get(0).numRunning == 1) {
					needRestart = true;
				}
			}

			if(needRestart)
			{
	        	Intent intent = new Intent(this, PushReceiver.class);
	        	intent.setAction("mww.cade.action.RESTART_CADE");
	        	PendingIntent pendingIntent = PendingIntent.getBroadcast(getApplication(), 
						0, intent, 0);
	        	
	        	AlarmManager alarm = (AlarmManager) getSystemService(Context.ALARM_SERVICE);
	        	alarm.set(AlarmManager.ELAPSED_REALTIME_WAKEUP, SystemClock.elapsedRealtime() + 1000, pendingIntent);
			}
			
			this.finish();
		}
		else
		{	
			Bundle extras = this.getIntent().getExtras();
			// Without launch extras there is no layout name, so the screen finishes at once.
			if(extras == null)
	    	{
	    		Log.d("CADE_JAVA", "Bundle is null. activity = " + this);
	    		this.finish();
	    	}
			else
			{
				screenUid 	= extras.getInt("__@@screenUID");
				layoutName 	= extras.getString("__@@layoutName");
				fullScreen 	= extras.getBoolean("__@@fullScreen");
				
				// The layout bytes are fetched by name; if parsing or building fails, the error
				// screen is shown and onCreate returns before the screen is registered or reported
				// to Native.
				byte[] layoutData = RuntimeState.bridge.load(layoutName);

				pageManager	= new XmlLayoutParser(new ViewLayoutHelper());

				try {
					pageManager.parse(layoutData, this);
				} catch(Exception ex) {
					ex.printStackTrace();
					showErrorScreen(ex.getMessage());
					return;
				}
				pageManager.getContext().length = layoutData.length;
		    
		    	// install placeholder
		    	rootLayout = new CadeLayout(this);
		    	
		    	rootLayout.setFocusableInTouchMode(true);
		    	// FOCUS_BEFORE_DESCENDANTS lets the root take focus ahead of its children, which
		    	// the final requestFocus relies on.
		    	rootLayout.setDescendantFocusability(ViewGroup.FOCUS_BEFORE_DESCENDANTS);

		    	CadeLayoutParams params = new CadeLayoutParams(
		    			ViewGroup.LayoutParams.MATCH_PARENT,
		    			ViewGroup.LayoutParams.MATCH_PARENT, 0, 0);
		    	rootLayout.setLayoutParams(params);
		    	
		    	try {
		    		// builds the element tree
		    		pageManager.initScreen(rootLayout);
		    	} catch(Exception ex) {
		    		ex.printStackTrace();
		    		showErrorScreen(ex.getMessage());
		    		return;
		    	}

		    	// orientation: 1 = portrait, 0 = landscape
		    	String orientAttr = pageManager.getScreen().getStringAttr("orientation");
		    	// An unrecognized orientation value leaves the orientation as it is; a missing
		    	// attribute falls back to the app-wide landscape flag.
		    	if(orientAttr != null)
		    	{
		    		if(orientAttr.equals("portrait"))
		    			applyOrientation(1, false);
		    		else if (orientAttr.equals("landscape"))
		    			applyOrientation(0, false);
		    	}
		    	else
		    	{

		    		boolean isLandscape = CadeApp.getInstance().landscape;
		    		applyOrientation(isLandscape ? 0 :
		    			1, false);
		    	}
		    	
		    	// set view orientation code
		    	this.savedOrientation = this.getResources().getConfiguration().orientation;
		    	
		    	View content = null;
		    	boolean hasButtonText = false;
		    	
		    	String titleText = pageManager.getScreen().getStringAttr("title");
		    	// A screen with no title attribute, or one launched full screen, gets no
		    	// navigation bar, and the bare root becomes the content.
		    	if(titleText == null || this.fullScreen)
		    	{
		    		content = rootLayout;
		    	}
		    	else
		    	{
		    		content = wrapWithNavigationBar(rootLayout, titleText);

			    	int titleColor = pageManager.getScreen().getColorAttr("titleColor", 0);
			    	// A titleColor of 0 is treated as unset, so the bar keeps its default color.
			    	if(titleColor != 0)
			    	{
			    		navigationBar.setTitleColor(titleColor);
			    	}
			    	
			    	int titleSize = pageManager.getScreen().getFontSizeAttr("titleSize");
			    	if(titleSize > 0)
			    	{
			    		navigationBar.setTitleSize(titleSize);
			    	}

			    	String buttonText = pageManager.getScreen().getStringAttr("leftText");
			    	if(buttonText != null)
			    	{
			    		navigationBar.setButtonText(1, buttonText);
			    		hasButtonText = true;
			    	}

			    	buttonText = pageManager.getScreen().getStringAttr("rightText");
			    	if(buttonText != null)
			    	{
			    		navigationBar.setButtonText(2, buttonText);
			    		hasButtonText = true;
			    	}
			    	
			    	// The button listener is installed only when at least one button has text.
			    	if(hasButtonText)
			    		navigationBar.setListener(new NavigationButtonHandler(this));
		    	}
		    	
	    		ActivityStack stack = ActivityStack.instance;
	    		
		    	// The first screen on an empty stack opens a new group before it registers.
		    	if(stack.activities.size() == 0)
		    		stack.beginGroup();
		    	
		    	// The title is stored as this screen's label, or null in full screen; the next
		    	// screen shows that label on its left button.
		    	stack.registerActivity(this, layoutName, fullScreen ? null : titleText);
		    	
		    	if(hasNavigationBar())
		    	{
		    		// A stack of one means this is the only screen, so its left button is shown
		    		// with 16 dp of padding; otherwise back navigation finishes this screen, and
		    		// the left button shows the label of the record at size minus 2.
		    		if(stack.activities.size() == 1)
		    		{
			    		navigationBar.showButton(1);
						navigationBar.setLeftPadding(ImageUtils.dpToPx(this, 16));
		    		}
		    		else
		    		{
		    			this.finishOnNavigation = true;
		    			ActivityRecord back = (ActivityRecord) stack.activities.get(stack.activities.size() - 2);
		    			if(!TextUtils.isEmpty(back.label))
		    				navigationBar.setButtonText(1, back.label);
		    		}
		    	}
		    	
				int[] dimension = this.getScreenSize();
				int screenWidth = dimension[0];
				int screenHeight = dimension[1];
						
		    	// A first pass lays out at the full screen size; a second pass uses the reduced
		    	// bounds with UNSPECIFIED specs.
		    	content.measure(screenWidth, screenHeight);
		    	content.layout(0, 0, screenWidth, screenHeight);
		    	
		    	this.bottomInset = this.getNavigationBarHeight();

				final Bounds bounds = new Bounds();
				bounds.left = 0;
				bounds.top = 0;
				bounds.width = screenWidth;
				// For example, a 1920 pixel screen with pushCount 0 and a 96 pixel bottom inset
				// gives a height of 1824.
				bounds.height = screenHeight - RuntimeState.pushCount - bottomInset;
	    	
				content.measure(View.MeasureSpec.makeMeasureSpec(bounds.width, View.MeasureSpec.UNSPECIFIED),
						View.MeasureSpec.makeMeasureSpec(bounds.height, View.MeasureSpec.UNSPECIFIED));
				content.layout(0, 0, bounds.width, bounds.height);
				
				// KeyVerifier receives the final bounds before the content is set.
				KeyVerifier.attachScreen(pageManager.getScreen(), bounds);
		    	content.requestLayout();
		        setContentView(content);
				
			    synchronized(RuntimeState.lock)
			    {
					// The weak cache pins this activity under its hashCode, and Native receives
					// that pin under the shared lock; onDestroy releases the same group and
					// reports 0.
					int pin = ReferenceCache.weakCache.retainWeak(this.hashCode(), this);
					Native.startScreenResponse(screenUid, pin);
			    }

		    	rootLayout.requestFocus();
			}
		}
	}
	
	protected void onDestroy() 
	{
		// The script's onFinish runs before Native is told the screen is gone.
		this.invokeScript("onFinish", new Object[0]);
		
		Native.startScreenResponse(screenUid, 0);
		
		Log.d("CADE_JAVA", "Cade screen destroyed - " + this.layoutName);
		
		super.onDestroy();
		
		ReferenceCache.weakCache.releaseGroup(this.hashCode());
		
		// When no screen is left, the runtime flags and resource base path are reset and the
		// process is killed.
		if(ActivityStack.instance.size() == 0)
		{
			Log.d("CADE_JAVA", "no more cade screen remained. Kill app now");
			CadeApp.getInstance().mwwRuntimeLoaded = false;
			RuntimeState.appStarted = false;
			ResourceManager.basePath = null;
			CadeApp.getInstance().killProcess();
		}
	}
	
	public boolean onKeyDown (int keyCode, KeyEvent event) {

		if(keyCode == KeyEvent.KEYCODE_BACK)
		{
			try {
				Object result = this.invokeScript("onBackPressed", new Object[0]);
				// Only the exact string "true" consumes the back key; any other result, or a
				// thrown error, falls through to the default handling.
				if("true".equals(result))
					return true;
			} catch (Throwable t) {
				t.printStackTrace();
			}
		}
		
		return super.onKeyDown(keyCode, event);
	}
	
	public void onNewIntent(Intent intent) {
		
		super.onNewIntent(intent);
		
		// A new intent clears pauseFlags.
		this.pauseFlags = 0;
	}
	
	protected void onPause() 
	{
		// Setting this marks the screen as paused for onResume and mutes onConfigurationChanged
		// until the next resume.
		this.suppressCallbacks = true;
		
		// The onPause script runs only for a screen that is not finishing; a finishing screen
		// instead hides the keyboard if it is shown.
		if(!this.isFinishing())
		{
			this.invokeScript("onPause", new Object[0]);
		}
		else
		{
			if(this.softInputVisible)
			{
				InputMethodManager manager = (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);
				manager.hideSoftInputFromWindow(getCurrentFocus().getWindowToken(), 0);
			}
		}
		super.onPause();
	}
	
	protected void onResume()
	{
		// On a resume that follows this screen's own pause, a ResumeThread starts only when the
		// screen was not resumed from the stack and the stack is not already marked resumed.
		if(this.suppressCallbacks)
		{
			this.suppressCallbacks = false;
			
			super.onResume();
			
			if(!this.resumedFromStack) {

				if (!ActivityStack.instance.isResumed()) {
					new ResumeThread(this).start();
				}
			}
		}
		else
		{
			this.suppressCallbacks = false;
			super.onResume();
		}
	}
	
	 protected void onSaveInstanceState(Bundle outState)
	{
		super.onSaveInstanceState(outState);
		// The same keys that onCreate reads from the launch extras, although onCreate finishes
		// whenever a saved bundle is present.
		outState.putInt("__@@screenUID", screenUid);
		outState.putString("__@@layoutName", layoutName);
		outState.putBoolean("__@@fullScreen", fullScreen);
	}
	
	protected void onStart() {

		super.onStart();
		
		if(!this.started)
		{
			this.invokeScript("onStart", new Object[0]);
			// Posted on the screen's own handler, so it runs once onStart has returned.
			this.messageHandler.post(new StartRunnable(this));
		}
		
		this.started = true;
	}
}
