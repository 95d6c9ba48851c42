/*
 * expand and collapse set the direction in expanded, mark busy and post message 1000;
 * SlideStepHandler turns each message into slideStep, which moves shown by STEP toward 100 or 0
 * and reposts after STEP_DELAY until settle ends the run, clears busy and notifies the matching
 * listener. onLayout turns shown into a vertical offset of the content, and showContent triggers
 * that layout.
 */
package app.lanrato.view;

import android.content.Context;
import android.view.View;

import ui.layout.CadeLayout;

/**
 * The view of a SlidingView: a drawer of two children placed by their CadeLayoutParams, a handle
 * and the content it opens and closes. Clicks on the handle slide the content in or out in steps
 * driven by message 1000, unless the drawer is locked.
 */
public final class MainController extends CadeLayout {
	/** Steps of an open or close animation, and the delay between them. */
	private static final int STEP = 20;
	/**
	 * In milliseconds, as sendEmptyMessageDelayed takes them; a full slide from 0 runs five steps
	 * (20, 40, 60, 80, 100) with four delays, about 64 ms.
	 */
	private static final int STEP_DELAY = 16;

	/** An open or close animation is running. */
	boolean busy = false;
	/** The content is open, or opening. */
	boolean expanded = false;

	private boolean locked = false;
	private View handle = null;
	private View content = null;
	/** How much of the content shows, 0 to 100. */
	private int shown = 0;
	private SliderOpenListener openListener = null;
	private SliderCloseListener closeListener = null;
	private final SlideStepHandler handler = new SlideStepHandler(this);

	public MainController(Context context) {
		super(context);
	}

	/** Starts closed and empty. */
	public final void initialize() {
		// Only the children and the animation state are reset; locked and both listeners keep
		// their values.
		removeAllViews();
		handle = null;
		content = null;
		shown = 0;
		expanded = false;
		busy = false;
	}

	public final void addFirst(View view) {
		handle = view;
		addView(view);
		if (!locked)
			view.setOnClickListener(new ToggleClickListener(this));
	}

	/** The content goes beneath the handle, so it slides out from under it. */
	public final void addSecond(View view) {
		content = view;
		addView(view, 0);
	}

	/** Shows the content as far as the drawer is open. */
	public final void showContent() {
		if (content != null) {
			// INVISIBLE rather than GONE keeps the content laid out, so onLayout still has its
			// height to offset.
			content.setVisibility(shown > 0 ? View.VISIBLE : View.INVISIBLE);
			requestLayout();
			invalidate();
		}
	}

	public final void setOpenListener(SliderOpenListener listener) {
		openListener = listener;
	}

	public final void setCloseListener(SliderCloseListener listener) {
		closeListener = listener;
	}

	/**
	 * Shared by the instant open and close and by the last animation step, so each finished open
	 * or close notifies its listener once.
	 */
	private void settle(boolean open) {
		shown = open ? 100 : 0;
		expanded = open;
		busy = false;
		showContent();
		if (open && openListener != null)
			openListener.onSliderOpened(this);
		else if (!open && closeListener != null)
			closeListener.onSliderClosed(this);
	}

	/** Opens at once. */
	public final void open() {
		if (!busy && !expanded)
			settle(true);
	}

	/** Closes at once. */
	public final void close() {
		if (!busy && expanded)
			settle(false);
	}

	public final boolean isOpened() {
		return expanded;
	}

	/** Handle clicks are ignored until unlock. */
	public final void lock() {
		locked = true;
		if (handle != null)
			handle.setOnClickListener(null);
	}

	public final void unlock() {
		locked = false;
		if (handle != null)
			handle.setOnClickListener(new ToggleClickListener(this));
	}

	public final boolean isLocked() {
		return locked;
	}

	/** Slides the content out. */
	public final void expand() {
		expanded = true;
		busy = true;
		// The first step runs as soon as the handler's looper takes the message; only the later
		// steps wait STEP_DELAY.
		handler.sendEmptyMessage(1000);
	}

	/** Slides the content back in. */
	public final void collapse() {
		expanded = false;
		busy = true;
		handler.sendEmptyMessage(1000);
	}

	/** One step of the running animation. */
	final void slideStep() {
		// Clamping keeps shown within 0 to 100, so the end test below holds exactly even for a
		// STEP that does not divide 100.
		shown = expanded ? Math.min(100, shown + STEP) : Math.max(0, shown - STEP);
		if (shown == (expanded ? 100 : 0)) {
			settle(expanded);
		} else {
			showContent();
			handler.sendEmptyMessageDelayed(1000, STEP_DELAY);
		}
	}

	@Override
	protected void onLayout(boolean changed, int l, int t, int r, int b) {
		// The offset is applied after the base layout places the content, multiplying before
		// dividing: height 300 at shown 40 moves it up 300 * 60 / 100 = 180 pixels.
		super.onLayout(changed, l, t, r, b);
		// The hidden part of the content is pulled back under the handle.
		if (content != null)
			content.offsetTopAndBottom(-content.getHeight() * (100 - shown) / 100);
	}
}
