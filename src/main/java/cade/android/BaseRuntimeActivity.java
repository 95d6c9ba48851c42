/*
 * Connects Android widget callbacks to a script runtime: each listener looks up the BaseWidget
 * that owns the event's view, then passes an event name, the view and the widget's viewId to
 * invokeScript. The lookup first uses the screen-level registry held by pageManager. Some
 * callbacks then fall back to the registry of the page found by walking up to the enclosing
 * CadeLayout. The activity also launches child screens through ActivityStack and runs camera and
 * gallery image requests. It tracks pause state, and pendingImageFile and pendingCallback carry a
 * request's state until onActivityResult consumes it. pageManager must be set before any widget
 * callback fires, because most handlers dereference it without a check.
 */
package cade.android;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.content.res.Configuration;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.PowerManager;
import android.view.ContextMenu;
import android.view.Display;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewParent;
import android.view.inputmethod.InputMethodManager;
import android.webkit.WebView;
import android.widget.AdapterView;
import android.widget.CompoundButton;
import android.widget.DatePicker;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioGroup;
import android.widget.ScrollView;
import android.widget.SeekBar;
import android.widget.TimePicker;

import com.google.android.maps.MapActivity;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.text.SimpleDateFormat;
import java.util.Date;

import mww.cade.CadeApp;
import mww.cade.Native;
import ui.layout.CadeLayout;
import app.lanrato.MediaPicker;
import app.lanrato.view.ControlBar;
import app.lanrato.view.SliderOpenListener;
import app.lanrato.view.ImageDragListener;
import app.lanrato.view.ImageZoomListener;
import app.lanrato.view.OnButtonClickListener;
import app.lanrato.view.OnChildClickListener;
import app.lanrato.view.TabChangeListener;
import app.lanrato.view.ScrollListener;
import app.lanrato.view.SliderCloseListener;
import app.lanrato.view.WebViewCallback;
import app.ui.core.Bounds;
import app.ui.core.KeyVerifier;
import app.ui.core.NamedView;
import app.ui.core.XmlLayoutParser;
import app.ui.layout.BaseWidget;

/**
 * Request codes are shared between the launch methods and onActivityResult: 1 is camera capture, 2
 * is gallery pick and 696969 is a child screen started by startScreen.
 */
public class BaseRuntimeActivity extends MapActivity implements
		View.OnClickListener, View.OnFocusChangeListener,
		AdapterView.OnItemClickListener,
		AdapterView.OnItemLongClickListener,
		AdapterView.OnItemSelectedListener,
		CompoundButton.OnCheckedChangeListener,
		DatePicker.OnDateChangedListener,
		RadioGroup.OnCheckedChangeListener,
		SeekBar.OnSeekBarChangeListener,
		TimePicker.OnTimeChangedListener, ScrollListener, ImageDragListener,
		ImageZoomListener, OnChildClickListener, OnButtonClickListener,
		TabChangeListener, WebViewCallback, SliderCloseListener, SliderOpenListener {
	/**
	 * These are single static instances handed to many views, so they must not be mutated;
	 * fill-by-fill covers the parent and fill-by-wrap takes the parent's width and the content's
	 * height.
	 */
	protected static final ViewGroup.LayoutParams fillParams = new ViewGroup.LayoutParams(
			ViewGroup.LayoutParams.FILL_PARENT,
			ViewGroup.LayoutParams.FILL_PARENT);
	protected static final ViewGroup.LayoutParams matchWrapParams = new ViewGroup.LayoutParams(
			ViewGroup.LayoutParams.FILL_PARENT,
			ViewGroup.LayoutParams.WRAP_CONTENT);

	/**
	 * Resolved once when the class loads; captureImage creates the directory on demand and both
	 * image methods name their files inside it.
	 */
	private static final File dcimDir = android.os.Environment
			.getExternalStoragePublicDirectory(android.os.Environment.DIRECTORY_DCIM);

	public BitmapCache bitmapCache;
	protected ControlBar navigationBar = null;
	/**
	 * Subtracted from the screen height in relayoutRoot, along with RuntimeState.pushCount.
	 */
	protected int bottomInset = 0;
	protected boolean suppressCallbacks = false;
	protected XmlLayoutParser pageManager = null;
	protected boolean restarted = false;
	protected boolean finishOnNavigation = false;
	public boolean softInputVisible = false;

	public Handler messageHandler = null;
	/**
	 * Set only after a capture or pick request has launched, and passed back to the script on
	 * every outcome of request codes 1 and 2.
	 */
	MediaPicker pendingCallback;
	/**
	 * Destination file of the current capture, pick or crop request; a new request overwrites it.
	 */
	File pendingImageFile;
	/**
	 * Bit 0x01 records a pause with the screen off while the app stayed in the foreground, and bit
	 * 0x02 a pause with the app in the background; any handled activity result resets it to 0.
	 */
	protected int pauseFlags = 0;

	protected boolean resumedFromStack = false;

	/**
	 * -1 means no camera result is pending; a successful camera result stores the current time,
	 * and the next successful pick result then keeps the file instead of deleting it.
	 */
	private long captureStartTime = -1;

	/**
	 * Builds a crop request whose result is written to the activity's pending
	 * image file.
	 */
	static Intent createCropIntent(BaseRuntimeActivity activity, Uri uri) {
		// pendingImageFile must already be set, since the crop output Uri is built from it at this
		// point.
		Intent intent = new Intent("com.android.camera.action.CROP");
		intent.setDataAndType(uri, "image/*");
		intent.putExtra("crop", "true");
		intent.putExtra("scale", true);
		intent.putExtra("output", Uri.fromFile(activity.pendingImageFile));
		return intent;
	}

	/**
	 * Walks up from the view and returns the page of the enclosing CadeLayout.
	 * Consecutive CadeLayout ancestors are followed up to the outermost one.
	 */
	public static NamedView findEnclosingLayout(View view) {
		CadeLayout layout;
		if (view instanceof CadeLayout) {
			layout = (CadeLayout) view;
		} else {
			layout = null;
		}
		// The walk remembers the most recent CadeLayout seen and stops at the first non-CadeLayout
		// ancestor after one is found; for view, A (CadeLayout), B (CadeLayout), C (LinearLayout)
		// the result is B's page, and with no CadeLayout anywhere the walk reaches the root and
		// the result is null.
		for (ViewParent parent = view.getParent(); parent != null; parent = parent
				.getParent()) {
			if (parent instanceof CadeLayout) {
				layout = (CadeLayout) parent;
			} else if (layout != null) {
				break;
			}
		}
		// createPage stores the page as the container's adapter, which is how any child view can
		// get back to its page here.
		return layout != null ? layout.getAdapter() : null;
	}

	private static String createImageFileName() {
		// SS formats milliseconds, so names differ only between calls at least one millisecond
		// apart; two requests in the same millisecond get the same file name.
		long now = System.currentTimeMillis();
		return new SimpleDateFormat("yyyyMMdd_HHmmssSS").format(new Date(now))
				+ ".jpg";
	}

	protected final int getOrientationCode() {
		// The code is -1 for an undefined orientation, 0 for landscape and 1 for any other value,
		// such as portrait.
		int orientation = 1;
		switch (getResources().getConfiguration().orientation) {
		case Configuration.ORIENTATION_UNDEFINED:
			orientation = -1;
			break;
		case Configuration.ORIENTATION_LANDSCAPE:
			orientation = 0;
			break;
		}
		return orientation;
	}

	/**
	 * Find a view on the whole screen by its name
	 */
	public final View findViewByName(String viewName) {
		// The widget's tag holds its Android view, so a name resolves only through the screen
		// registry and never through page registries.
		BaseWidget widget = pageManager.getContext().findWidget(viewName);
		if (widget != null) {
			return (View) widget.getTag();
		}
		return null;
	}

	/**
	 * Puts navigationBar over a view and returns the resulting layout
	 */
	protected final ViewGroup wrapWithNavigationBar(View view, String title) {
		LinearLayout vg = new LinearLayout(this);
		vg.setLayoutParams(matchWrapParams);
		vg.setOrientation(LinearLayout.VERTICAL);

		// Assigning the field here is what turns on hasNavigationBar, getNavigationBarHeight and
		// the progress methods.
		navigationBar = new ControlBar(this, title);
		navigationBar.setListener(this);
		View cv = navigationBar.getLayout();
		cv.setLayoutParams(matchWrapParams);
		vg.addView(cv);

		view.setLayoutParams(matchWrapParams);
		vg.addView(view);

		return vg;
	}

	/**
	 * Invokes a named script function through native code and returns its
	 * result
	 */
	public final String invokeScript(String funcName, Object... args) {
		// The activity's hashCode fills both leading arguments, so every call from one instance
		// carries the same value; the returned string is handed back unchanged to callers such as
		// shouldOverrideUrlLoading.
		return Native.a(hashCode(), hashCode(), funcName, args);
	}

	/**
	 * With no page, the screen-level context is searched. The result is null when the id is
	 * unknown or pageManager is unset.
	 */
	public final BaseWidget findElement(NamedView page, int viewId) {
		if (page == null) {
			if (pageManager != null) {
				return pageManager.getContext().findWidgetById(viewId);
			}
			return null;
		} else {
			return page.getManager().findWidgetById(viewId);
		}
	}

	/** The widget of a view: in the screen's registry, else in that of its enclosing page. */
	private BaseWidget findWidgetOf(View view) {
		BaseWidget widget = pageManager.getContext().findWidgetById(view.getId());
		if (widget == null) {
			NamedView page = findEnclosingLayout(view);
			if (page != null) {
				widget = page.getManager().findWidgetById(view.getId());
			}
		}
		return widget;
	}

	public final NamedView createPage(String layoutName,
			ViewGroup.LayoutParams params) {
		CadeLayout container = new CadeLayout(this);
		container.setLayoutParams(params);
		NamedView pageCtrl = pageManager.loadView(layoutName, container);
		// Setting the page as adapter links the container back to its page, which
		// findEnclosingLayout relies on to resolve events from views inside it.
		container.setAdapter(pageCtrl);
		return pageCtrl;
	}

	public final void startScreen(int screenUid, String layoutName,
			boolean finish, boolean noTransition, String[] extras) {
		// The class of the next activity comes from the stack rather than being fixed, so every
		// screen runs in whatever activity subclass popClass yields.
		Class<? extends Activity> cs = ActivityStack.instance.popClass();
		Intent intent = new Intent(this, cs);
		intent.putExtra("__@@screenUID", screenUid);
		intent.putExtra("__@@layoutName", layoutName);
		if (extras != null) {
			// extras holds key, value pairs in order and needs an even length; for example
			// {"a","1","b","2"} adds two string extras, a=1 and b=2.
			for (int i = 0; i < extras.length; i += 2) {
				intent.putExtra(extras[i], extras[i + 1]);
			}
		}
		// This code makes the child's return reach onActivityResult, which only clears pauseFlags
		// for it.
		startActivityForResult(intent, 696969);
		if (finish) {
			// Called after startActivityForResult so that both the incoming and outgoing
			// transitions are suppressed when this screen closes itself.
			overridePendingTransition(0, 0); // no animation
			finish();
		}
		if (noTransition) {
			overridePendingTransition(0, 0);
		}
	}

	/**
	 * Overrides OnButtonClickListener.onButtonClick
	 */
	@Override
	public final void onButtonClick(View bar, View button, int index) {
		// With finishOnNavigation set, button index 1 closes the screen without consulting the
		// script; every other click goes to the script.
		if (finishOnNavigation && index == 1) {
			this.finish();
		} else {
			invokeScript("onNavigationButtonClicked", bar, button, index);
		}
	}

	/**
	 * Overrides TabChangeListener.onTabChanged
	 */
	@Override
	public final void onTabChanged(View tabHost, String tabId, View content) {
		// get original view id
		BaseWidget widget = pageManager.getContext()
				.findWidgetById(tabHost.getId());
		// Only the screen registry is searched here, so tab hosts that live inside a page produce
		// no script event.
		if (widget != null) {
			invokeScript("onTabChanged", tabHost, content, widget.viewId, tabId);
		}
	}

	/**
	 * Overrides OnChildClickListener.onChildClick
	 */
	@Override
	public final void onChildClick(ViewGroup parent, View child, int childIndex) {
		BaseWidget widget = null, item = null;
		String parentName = null, itemName = null;

		widget = pageManager.getContext().findWidgetById(parent.getId());
		if (widget != null) {
			parentName = widget.viewId;
		}

		item = pageManager.getContext().findWidgetById(child.getId());
		if (item != null) {
			itemName = item.viewId;
		}
		// Either name may be null; the event is sent when at least one of parent or child is a
		// registered widget, and both are looked up only in the screen registry.
		if (parentName != null || itemName != null) {
			invokeScript("onItemClick", parent, child, parentName, itemName,
					childIndex);
		}
	}

	@Override
	public final void onPageStarted(WebView view, String url) {
		BaseWidget widget = pageManager.getContext().findWidgetById(
				view.getId());
		if (widget != null) {
			invokeScript("onWebPageStarted", view, widget.viewId, url);
		}
	}

	@Override
	public final void onPageFailed(WebView view, String url, String description) {
		BaseWidget widget = pageManager.getContext().findWidgetById(
				view.getId());
		if (widget != null) {
			invokeScript("onWebPageFailed", view, widget.viewId, url, description);
		}
	}

	@Override
	public final void onImageDragged(ImageView view) {
		BaseWidget widget = pageManager.getContext().findWidgetById(
				view.getId());
		if (widget != null) {
			invokeScript("onTouchImagePanned", view, widget.viewId);
		}
	}

	@Override
	public final void onImageZoomed(ImageView view, boolean zoomedIn) {
		BaseWidget widget = pageManager.getContext().findWidgetById(
				view.getId());
		if (widget != null) {
			invokeScript("onTouchImageZoomed", view, widget.viewId,
					Boolean.toString(zoomedIn));
		}
	}

	@Override
	public final void onScrolled(ScrollView view, int x, int y) {
		BaseWidget widget = pageManager.getContext().findWidgetById(
				view.getId());
		if (widget != null) {
			invokeScript("onScrollChanged", view, widget.viewId, x, y);
		} else {
			// The fallback covers scroll views built inside a page by createPage, whose ids are
			// registered with the page's manager rather than the screen context.
			NamedView page = findEnclosingLayout(view);
			if (page != null) {
				widget = page.getManager().findWidgetById(view.getId());
				if (widget != null) {
					invokeScript("onScrollChanged", view, widget.viewId, x, y);
				}
			}
		}
	}

	public final void captureImage(MediaPicker scriptFunc) {
		Intent pickerIntent;
		try {
			// The DCIM directory may not exist yet; mkdirs returning false is ignored, and any
			// failure shows up later when the camera writes the file.
			dcimDir.mkdirs();
			pendingImageFile = new File(dcimDir, createImageFileName());

			pickerIntent = new Intent(
					android.provider.MediaStore.ACTION_IMAGE_CAPTURE, null);
			pickerIntent.putExtra(android.provider.MediaStore.EXTRA_OUTPUT,
					Uri.fromFile(pendingImageFile));
			startActivityForResult(pickerIntent, 1);
			// If no camera activity exists, the exception skips this assignment, so
			// pendingCallback keeps its earlier value while pendingImageFile already points at the
			// new name.
			pendingCallback = scriptFunc;
		} catch (ActivityNotFoundException e) {
			e.printStackTrace();
		}
	}

	/**
	 * A null view, or a view outside any CadeLayout, resolves against the screen context.
	 */
	public final int getIdByName(View view, String name) {
		int viewId;
		// For a null view the name is resolved in the screen context; a view outside every
		// CadeLayout resolves there too, because findEnclosingLayout returns null.
		if (view == null) {
			viewId = pageManager.getContext().getIdOf(name);
		} else {
			NamedView page = findEnclosingLayout(view);
			if (page != null) {
				viewId = page.getManager().getIdOf(name);
			} else {
				viewId = pageManager.getContext().getIdOf(name);
			}
		}
		return viewId;
	}

	public final void remeasureView(View view) {
		NamedView page = findEnclosingLayout(view);
		BaseWidget widget = findElement(page, view.getId());

		// Widgets not yet laid out are skipped, since their bounds and container are not settled.
		if (widget == null || widget.layoutDone == false)
			return;

		if (view instanceof CadeLayout) {
			// When both specs are non-negative, the size comes from the layout rather than the
			// content, so there is nothing to remeasure.
			if (widget.widthSpec >= 0 && widget.heightSpec >= 0)
				return;
			view.requestLayout();
			BaseWidget container = widget.getContainer();
			if (container != null) {
				// A nested CadeLayout is not measured here; the container's layout pass is rerun
				// instead so that the new content size can propagate.
				container.performLayout();
			}
			return;
		}

		int widthSpec = 0, heightSpec = 0;

		if (widget.widthSpec >= 0 && widget.heightSpec >= 0) {
			return;
		}
		// Measurement uses the layout params of the ancestor view; if that ancestor has no view
		// attached yet, the method stops.
		View parentView = (View) widget.getAncestorView().getTag();
		if (parentView == null) {
			return;
		}

		ViewGroup.LayoutParams lp = parentView.getLayoutParams();
		switch (widget.getType()) {
		// Only type 35 gets EXACTLY for FILL dimensions; every other type keeps 0, which is
		// MeasureSpec.UNSPECIFIED, in both directions.
		case 35:
			widthSpec = (widget.widthSpec == BaseWidget.FILL ? View.MeasureSpec.EXACTLY
					: View.MeasureSpec.UNSPECIFIED);
			heightSpec = (widget.heightSpec == BaseWidget.FILL ? View.MeasureSpec.EXACTLY
					: View.MeasureSpec.UNSPECIFIED);
			break;
		}
		view.measure(
				View.MeasureSpec.makeMeasureSpec(lp.width, widthSpec),
				View.MeasureSpec.makeMeasureSpec(lp.height, heightSpec));
		int width = view.getMeasuredWidth(), height = view.getMeasuredHeight();

		// A positive spec is taken as the target size, and otherwise the widget's last measured
		// size is used; for example, widthSpec -1 with measuredWidth 120 gives fitWidth 120.
		int fitWidth = widget.widthSpec > 0 ? widget.widthSpec
				: widget.measuredWidth, fitHeight = widget.heightSpec > 0 ? widget.heightSpec
				: widget.measuredHeight;
		Bounds bounds = pageManager.renderer.fitBounds(widget, fitWidth,
				fitHeight, width, height);

		// Bounds of 0 by 0 mean the widget was never sized, so it is only marked flexible.
		// Otherwise each positive fitted dimension is copied over. The widget becomes fixed only
		// when both fitted dimensions are non-zero.
		if (widget.bounds.width == 0 && widget.bounds.height == 0) {
			widget.fixedSize = false;
		} else {
			if (bounds.width > 0) {
				widget.bounds.width = bounds.width;
			}
			if (bounds.height > 0) {
				widget.bounds.height = bounds.height;
			}
			if (bounds.height != 0 && bounds.width != 0) {
				widget.fixedSize = true;
			}
		}

		BaseWidget container = widget.getContainer();
		if (container != null) {
			// The container is marked fixed before relayout so that it keeps its size while
			// placing the remeasured child.
			container.fixedSize = true;
			container.performLayout();
		}
	}

	@Override
	public final void onPageFinished(WebView view, String url) {
		BaseWidget widget = pageManager.getContext().findWidgetById(
				view.getId());
		if (widget != null) {
			invokeScript("onWebPageFinished", view, widget.viewId, url);
		}
	}

	/**
	 * Pick an image through a content-picking activity.
	 */
	public final void pickImage(MediaPicker onloadFunc) {
		Intent pickerIntent;
		try {
			File imageFile = new File(dcimDir, createImageFileName());

			// ACTION_GET_CONTENT asks for an image, and the crop extras request that the picker
			// write its output to the file named here; onActivityResult later reads that file for
			// request code 2.
			pickerIntent = new Intent(Intent.ACTION_GET_CONTENT, null);
			pickerIntent.setType("image/*");
			pickerIntent.putExtra("crop", "true");
			pickerIntent.putExtra("scale", true);
			pickerIntent.putExtra("output", Uri.fromFile(imageFile));
			pendingImageFile = imageFile;
			startActivityForResult(pickerIntent, 2);
			pendingCallback = onloadFunc;
		} catch (ActivityNotFoundException e) {
			e.printStackTrace();
		}
	}

	public final boolean tryStartScreen(int screenUid, String layoutName,
			boolean finish, boolean noTransition, String[] extras) {
		// Returns true only when startScreen launched a new activity. If saveClassFor reports nothing
		// for layoutName, the group is closed and whatever findGroupActivity returns is relaunched.
		// Otherwise a saved activity is restarted when restartSaved succeeds. Only when it fails
		// is a new screen started, and endGroup is then not called here.
		ActivityStack.instance.beginGroup();
		boolean pushed = false;
		if (!ActivityStack.instance.saveClassFor(layoutName)) {
			ActivityStack.instance.endGroup();
			Activity act = ActivityStack.instance.findGroupActivity(layoutName);
			if (act != null) {
				ActivityStack.instance.relaunch(act);
			}
		} else {
			if (ActivityStack.instance.restartSaved(this)) {
				ActivityStack.instance.endGroup();
			} else {
				startScreen(screenUid, layoutName, finish, noTransition, extras);
				pushed = true;
			}
		}
		return pushed;
	}

	protected final int[] getScreenSize() {
		Display d = getWindowManager().getDefaultDisplay();
		// Returns the default display's full width and height, which relayoutRoot uses as the root
		// bounds.
		return new int[] { d.getWidth(), d.getHeight() };
	}

	@Override
	public final void onSliderClosed(View view) {
		BaseWidget widget = pageManager.getContext().findWidgetById(
				view.getId());
		if (widget != null) {
			invokeScript("onSliderClosed", view, widget.viewId);
		}
	}

	protected final boolean hasNavigationBar() {
		return navigationBar != null;
	}

	@Override
	public final boolean shouldOverrideUrlLoading(WebView view, String url) {
		BaseWidget widget = pageManager.getContext().findWidgetById(
				view.getId());
		if (widget != null) {
			// Loading is overridden only when the script returns exactly "true"; WebViews that are
			// not registered widgets always load normally.
			return invokeScript("onUrlRequested", view, widget.viewId, url)
					.equals("true");
		}
		return false;
	}

	/**
	 * Shows the navigation bar's progress spinner on the UI thread
	 */
	protected final void showProgress() {
		// runOnUiThread lets callers on any thread toggle the spinner; with no navigation bar the
		// call does nothing.
		if (navigationBar != null)
			runOnUiThread(new ShowProgressRunnable(this));
	}

	@Override
	public final void onSliderOpened(View view) {
		BaseWidget widget = pageManager.getContext().findWidgetById(
				view.getId());
		if (widget != null) {
			invokeScript("onSliderOpened", view, widget.viewId);
		}
	}

	protected final void hideProgress() {
		if (navigationBar != null)
			runOnUiThread(new HideProgressRunnable(this));
	}

	protected final int getNavigationBarHeight() {
		// This is the last measured height, so it is 0 before the bar's first measure pass.
		return navigationBar == null ? 0 : navigationBar.getLayout()
				.getMeasuredHeight();
	}

	public final void relayoutRoot() {
		View rootView = (View) pageManager.getScreen().getTag();
		int[] screenSize = getScreenSize();
		int width = screenSize[0];
		int height = screenSize[1];

		Bounds b = new Bounds();
		b.left = 0;
		b.top = 0;
		b.width = width;
		// For a 1280-pixel display, a pushCount of 0 and a bottomInset of 48, the root gets 1232
		// pixels of height.
		b.height = height - RuntimeState.pushCount - bottomInset;

		// UNSPECIFIED specs let the root report its natural size, but the layout call below still
		// forces it into the computed bounds.
		rootView.measure(View.MeasureSpec.makeMeasureSpec(b.width, View.MeasureSpec.UNSPECIFIED),
				View.MeasureSpec.makeMeasureSpec(b.height, View.MeasureSpec.UNSPECIFIED));

		rootView.layout(0, 0, b.width, b.height);

		// The same bounds are handed to KeyVerifier before requestLayout schedules a full pass.
		KeyVerifier.attachScreen(pageManager.getScreen(), b);
		rootView.requestLayout();
	}

	public final void notifyAlbumSaved() {
		invokeScript("onSaveToAlbumCompleted", Boolean.toString(true));
	}

	// No route is shown on the map.
	protected boolean isRouteDisplayed() {
		// Required by MapActivity; returning false declares that no route is shown on the map.
		return false;
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		// A returning child screen only clears the pause state; other unknown codes fall through
		// to the superclass.
		if (requestCode == 696969) {
			pauseFlags = 0;
			return;
		} else if (requestCode != 1 && requestCode != 2) {
			super.onActivityResult(requestCode, resultCode, data);
			return;
		}

		pauseFlags = 0;

		// Any result other than OK, including cancellation in the camera or picker, reports
		// cancellation to the script and clears the camera marker.
		if (resultCode != RESULT_OK) {
			captureStartTime = -1;
			invokeScript("onPickupMediaCanceled", pendingCallback);
			return;
		}

		switch (requestCode) {
		case 1: // camera
			// Camera results are not read here. MediaScanner receives the captured file, and the
			// time stored marks the file as a capture to keep.
			captureStartTime = System.currentTimeMillis();
			try {
				new MediaScanner(this, this, pendingImageFile);
			} catch (Exception x) {
				x.printStackTrace();
			}
			break;
		case 2:
			try {
				// A picker that returned OK without writing the output file is treated as a
				// cancellation.
				if (!pendingImageFile.exists()) {
					invokeScript("onPickupMediaCanceled", pendingCallback);
					return;
				}
				FileInputStream inStream = new FileInputStream(
						pendingImageFile);
				ByteArrayOutputStream outStream = new ByteArrayOutputStream();

				byte[] buffer = new byte[4096];
				int count;
				// The file is copied in 4096-byte chunks into memory, and the whole image is
				// passed to the script as one byte array together with its path.
				while ((count = inStream.read(buffer)) != -1) {
					outStream.write(buffer, 0, count);
				}
				byte[] bytes = outStream.toByteArray();
				invokeScript("onPickupMedia", pendingCallback, bytes,
						pendingImageFile.getAbsolutePath(), 1);
				outStream.close();
				inStream.close();

				// Without a recorded camera capture the file was only a pick target, so it is
				// deleted after delivery; after a capture the file is kept and the marker is
				// reset.
				if (captureStartTime == -1) {
					pendingImageFile.delete();
					return;
				}
				captureStartTime = -1;
			} catch (Exception x) {
				x.printStackTrace();
				invokeScript("onPickupMediaCanceled", pendingCallback);
			}
			break;
		}
	}

	@Override
	public void onCheckedChanged(CompoundButton button, boolean isChecked) {
		BaseWidget widget = pageManager.getContext().findWidgetById(
				button.getId());
		if (widget != null) {
			invokeScript("onCheckedChanged", button, widget.viewId,
					Boolean.toString(isChecked));
		} else {
			NamedView page = findEnclosingLayout(button);
			if (page != null) {
				widget = page.getManager().findWidgetById(button.getId());
				if (widget != null) {
					invokeScript("onCheckedChanged", button, widget.viewId,
							Boolean.toString(isChecked));
				}
			}
		}
	}

	@Override
	public void onCheckedChanged(RadioGroup group, int checkedId) {
		BaseWidget widget = pageManager.getContext().findWidgetById(
				group.getId()), selected;

		// checkedId is the id of the checked button; if it matches no registered widget, selectId
		// stays null.
		selected = pageManager.getContext().findWidgetById(checkedId);
		String selectId = null;
		if (selected != null) {
			selectId = selected.viewId;
		}

		if (widget != null) {
			View selectView = null;
			// find out selectView according to its id
			for (int i = 0; i < group.getChildCount(); i++) {
				selectView = group.getChildAt(i);
				if (selectView.getId() == checkedId)
					break;
			}

			invokeScript("onRadioGroupCheckedChanged", group, selectView,
					widget.viewId, selectId);
		}
	}

	@Override
	public void onClick(View v) {
		BaseWidget widget = pageManager.getContext().findWidgetById(v.getId());
		if (widget != null) {
			invokeScript("onClick", v, widget.viewId);
		} else {
			NamedView page = findEnclosingLayout(v);
			if (page != null) {
				widget = page.getManager().findWidgetById(v.getId());
				if (widget != null) {
					invokeScript("onClick", v, widget.viewId);
				}
			}
		}
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Set as the default result so that a screen which finishes without calling setResult
		// itself still reports OK to its caller.
		setResult(RESULT_OK);
		messageHandler = new MessageHandler(this);

		bitmapCache = new BitmapCache();
	}

	/**
	 * Support for option menu.
	 */
	@Override
	public boolean onCreateOptionsMenu(android.view.Menu menu) {
		invokeScript("onCreateMenu", menu);
		// The script fills the menu first; the superclass result then decides whether the menu is
		// shown.
		return super.onCreateOptionsMenu(menu);
	}

	/**
	 * Context menu of a view registered with onCreateContextMenu; the script fills it, and the
	 * item picked reaches it as an option item does.
	 */
	@Override
	public void onCreateContextMenu(ContextMenu menu, View view,
			ContextMenu.ContextMenuInfo menuInfo) {
		// Views reach this only after being registered for a context menu; unregistered widgets
		// get no script call.
		super.onCreateContextMenu(menu, view, menuInfo);
		BaseWidget widget = findWidgetOf(view);
		if (widget != null) {
			invokeScript("onCreateContextMenu", menu, view, widget.viewId);
		}
	}

	@Override
	public boolean onContextItemSelected(MenuItem item) {
		// Context items use the same script event as option items, so the script sees only the
		// item id and cannot tell the two menus apart.
		invokeScript("onMenuItemSelected", item.getItemId());
		return super.onContextItemSelected(item);
	}

	@Override
	public void onDateChanged(DatePicker picker, int year, int month, int day) {
		BaseWidget widget = pageManager.getContext().findWidgetById(
				picker.getId());
		if (widget != null) {
			// DatePicker months start at 0, so the script receives 1 for the first month and 12
			// for the last.
			invokeScript("onDateChanged", picker, widget.viewId, year, month + 1, day);
		}
	}

	@Override
	protected void onDestroy() {
		// The activity is removed from ActivityStack first; then the bitmaps are freed and the
		// screen registry is cleared before the superclass tears the activity down.
		ActivityStack.instance.onDestroy(this);
		bitmapCache.release();
		if (this.pageManager != null && pageManager.getContext() != null) {
			pageManager.getContext().clear();
		}
		super.onDestroy();
	}

	@Override
	public void onFocusChange(View view, boolean hasFocus) {
		BaseWidget widget = pageManager.getContext().findWidgetById(
				view.getId());
		if (widget != null) {
			invokeScript("onFocusChanged", view, widget.viewId,
					Boolean.toString(hasFocus));
		} else {
			NamedView page = findEnclosingLayout(view);
			if (page != null) {
				widget = page.getManager().findWidgetById(view.getId());
				if (widget != null) {
					invokeScript("onFocusChanged", view, widget.viewId,
							Boolean.toString(hasFocus));
				}
			}
		}
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		BaseWidget widget = null, item = null;
		String parentName = null, itemName = null;

		widget = pageManager.getContext().findWidgetById(parent.getId());
		if (widget != null) {
			parentName = widget.viewId;
		}

		item = pageManager.getContext().findWidgetById(view.getId());
		if (item != null) {
			itemName = item.viewId;
		}
		if (parentName != null || itemName != null) {
			invokeScript("onItemClick", parent, view, parentName, itemName, position);
		}
	}

	@Override
	public boolean onItemLongClick(AdapterView<?> parent, View view, int position,
			long id) {
		BaseWidget widget = pageManager.getContext().findWidgetById(
				parent.getId());
		if (widget != null) {
			// The null holds the item-name slot that onItemClick fills, so the script sees the
			// same argument order for both events.
			invokeScript("onItemExtraAction", parent, view, widget.viewId, null,
					position);
		} else {
			NamedView page = findEnclosingLayout(parent);
			if (page != null) {
				widget = page.getManager().findWidgetById(parent.getId());
				if (widget != null) {
					invokeScript("onItemExtraAction", parent, view, widget.viewId,
							null, position);
				}
			}
		}
		// Returning false leaves the long click unconsumed, so Android may still handle it, for
		// example by showing a context menu.
		return false;
	}

	@Override
	public void onItemSelected(AdapterView<?> parent, View view, int position,
			long id) {
		BaseWidget widget = pageManager.getContext().findWidgetById(
				parent.getId());
		if (widget != null) {
			invokeScript("onItemSelected", parent, view, widget.viewId, null,
					position);
		} else {
			NamedView page = findEnclosingLayout(parent);
			if (page != null) {
				widget = page.getManager().findWidgetById(parent.getId());
				if (widget != null) {
					invokeScript("onItemSelected", parent, view, widget.viewId,
							null, position);
				}
			}
		}
	}

	@Override
	public void onNothingSelected(AdapterView<?> parent) {
	}

	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		invokeScript("onMenuItemSelected", item.getItemId());
		return super.onOptionsItemSelected(item);
	}

	@Override
	protected void onPause() {
		super.onPause();
		// get pause flags:
		if (!isFinishing()) {
			if (!CadeApp.getInstance().isForeground()) {
				pauseFlags |= 0x02;
				if (softInputVisible) {
					InputMethodManager imManager = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
					// When the app moves to the background with the keyboard up, the keyboard is
					// hidden through the focused view's window token.
					imManager.hideSoftInputFromWindow(getCurrentFocus()
							.getWindowToken(), 0);
				}
			} else {
				PowerManager manager = (PowerManager) getSystemService(Context.POWER_SERVICE);
				if (!manager.isScreenOn()) {
					// A pause while still in the foreground is marked as a screen-off pause only
					// when the power manager reports the screen is off.
					pauseFlags |= 0x01;
				}
			}
		}
	}

	@Override
	public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
		BaseWidget widget = findWidgetOf(seekBar);
		if (widget != null) {
			invokeScript("onSeekChanged", seekBar, widget.viewId, progress,
					Boolean.toString(fromUser));
		}
	}

	@Override
	protected void onRestart() {
		// Set before super.onRestart; Android calls onStart right after onRestart, where this flag
		// is checked.
		restarted = true;
		super.onRestart();
	}

	@Override
	protected void onResume() {
		// restoreSaved runs before super.onResume. RuntimeState.currentActivity then points at the most
		// recently resumed activity.
		resumedFromStack = ActivityStack.instance.restoreSaved(this);
		super.onResume();
		RuntimeState.currentActivity = this;
	}

	@Override
	protected void onStart() {
		super.onStart();
		if (restarted) {
			// Each restarted activity uses up one count and finishes, so a count of n unwinds n
			// activities as they come back to the front.
			if (ActivityStack.instance.count > 0) {
				ActivityStack.instance.count--;
				finish();
			} else if (!ActivityStack.instance.isResumed()
					|| ActivityStack.instance.onPaused(this)) {
				restarted = false;
			} else {
				finish();
			}
		}
	}

	@Override
	public void onStartTrackingTouch(SeekBar seekBar) {
		BaseWidget widget = pageManager.getContext().findWidgetById(
				seekBar.getId());
		if (widget != null) {
			invokeScript("onSeekStarted", seekBar, widget.viewId);
		} else {
			NamedView page = findEnclosingLayout(seekBar);
			if (page != null) {
				widget = page.getManager().findWidgetById(seekBar.getId());
				if (widget != null) {
					invokeScript("onSeekStarted", seekBar, widget.viewId);
				}
			}
		}
	}

	@Override
	public void onStopTrackingTouch(SeekBar seekBar) {
		BaseWidget widget = pageManager.getContext().findWidgetById(
				seekBar.getId());
		if (widget != null) {
			invokeScript("onSeekStopped", seekBar, widget.viewId);
		} else {
			NamedView page = findEnclosingLayout(seekBar);
			if (page != null) {
				widget = page.getManager().findWidgetById(seekBar.getId());
				if (widget != null) {
					invokeScript("onSeekStopped", seekBar, widget.viewId);
				}
			}
		}
	}

	@Override
	public void onTimeChanged(TimePicker picker, int hour, int minute) {
		BaseWidget widget = pageManager.getContext().findWidgetById(
				picker.getId());
		if (widget != null) {
			// Hour and minute are passed as the TimePicker reports them, and only widgets in the
			// screen registry are reported.
			invokeScript("onTimeChanged", picker, widget.viewId, hour, minute);
		}
	}
}
