/*
 * Drives the map commands against a MapView opened under the launcher activity, checking zoom,
 * centring, pixel conversion and three kinds of overlay. setUp clears the stored API key and sets
 * a new one through App::setMapKey before the layout is requested, so the map is created with that
 * key. Script callbacks go through a NativeBridge on the screen and are read back with
 * Script.calls by callback name. Taps are real touch events dispatched at the pixel that a point
 * maps to.
 */
package app.lanrato;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.widget.TextView;

import com.google.android.maps.GeoPoint;
import com.google.android.maps.MapView;
import com.google.android.maps.OverlayItem;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.io.ByteArrayOutputStream;
import java.util.List;

import app.lanrato.view.BalloonView;
import app.lanrato.view.MapHelper;
import cade.android.DefaultRuntimeActivity;
import cade.android.Script;
import mww.atom.AtomActivity;
import mww.atom.R;
import mww.cade.CadeActivity;
import mww.cade.runtime.BaseCommand;

@RunWith(RobolectricTestRunner.class)
public class MapTest {
	DefaultRuntimeActivity screen;
	MapView map;
	BaseCommand mapCmd;
	NativeBridge script;

	@Before
	public void setUp() throws Exception {
		Script.reset();
		// The key is cleared first, so the key the map ends up with can only come from the script
		// call below.
		MapHelper.setApiKey(null);
		CadeActivity launcher = Script.launch(AtomActivity.class);
		Script.function("App::setMapKey", "key-1");
		Script.layout(launcher, "map.xml", "<Screen><MapView id='map' width='fill_parent' height='fill_parent'/></Screen>");
		screen = Script.request("map.xml");
		map = (MapView) screen.findViewByName("map");
		// Tests call through the command but read the view directly to see the effects.
		mapCmd = Script.command("MapView", screen, "map");
		script = new NativeBridge(screen);
	}

	/** A command's method with the activity as payload, which initialize reads. */
	private String call(BaseCommand cmd, String method, Object... values) {
		Value v = cmd.dispatchCommand(method, Script.args(screen, values));
		// A null result means the method returned nothing, as setTapListener does.
		return v == null ? null : v.asString();
	}

	/** Taps the map at the pixel of a point, a little above it (markers sit on their point). */
	private void tap(double lat, double lng) {
		String[] p = Script.call(mapCmd, "toPixels", lat, lng).asString().split(" ");
		int x = Integer.parseInt(p[0]);
		int y = Integer.parseInt(p[1]) - 10;
		long t = SystemClock.uptimeMillis();
		// The down and up pair at one point is what the map reads as a tap.
		map.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, x, y, 0));
		map.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_UP, x, y, 0));
	}

	private BaseCommand symbol(double lat, double lng, String title) {
		BaseCommand symbol = Script.command("MapSymbol", screen);
		// Fails the test at once if setup rejects the coordinates.
		assertEquals("true", Script.call(symbol, "setup", lat, lng, title).asString());
		return symbol;
	}

	@Test
	public void mapViewCommands() {
		assertEquals("key-1", map.getApiKey());
		Script.call(mapCmd, "setZoomLevel", 5);
		// 30 is beyond the maximum of 21, so the zoom stays at 5.
		Script.call(mapCmd, "setZoomLevel", 30);
		assertEquals(5, map.getZoomLevel());
		assertEquals("5", Script.call(mapCmd, "getZoomLevel").asString());
		assertEquals("21", Script.call(mapCmd, "getMaxZoomLevel").asString());

		Script.call(mapCmd, "setCenter", 48.8566, 2.3522);
		// Degrees become microdegrees: 48.8566 × 1,000,000 = 48856600.
		assertEquals(new GeoPoint(48856600, 2352200), map.getMapCenter());
		int cx = map.getWidth() / 2, cy = map.getHeight() / 2;
		// The centre point maps to the middle pixel, and fromPixels gives it back as the two
		// microdegree integers.
		assertEquals(cx + " " + cy, Script.call(mapCmd, "toPixels", 48.8566, 2.3522).asString());
		assertEquals("48856600 2352200", Script.call(mapCmd, "fromPixels", cx, cy).asString());
		// With only one coordinate, fromPixels returns null.
		assertNull(Script.call(mapCmd, "fromPixels", cx));

		// Passing a bridge makes the centring report through onMapCenter once idle runs, with the
		// map's tag as the first argument.
		Script.call(mapCmd, "setCenter", 10, 20, script);
		Script.idle();
		assertEquals(new GeoPoint(10000000, 20000000), map.getMapCenter());
		List<Object[]> centred = Script.calls("onMapCenter");
		assertEquals(1, centred.size());
		assertSame(map.getTag(), centred.get(0)[0]);
		// The assertion expects "true" from refresh.
		assertEquals("true", Script.call(mapCmd, "refresh").asString());
	}

	@Test
	public void overlayDrawsThroughTheScript() {
		BaseCommand overlay = Script.command("Overlay", screen);
		// A plain string is not a map command, so initialize returns false.
		assertEquals("false", Script.call(overlay, "initialize", "map").asString());
		assertEquals("true", Script.call(overlay, "initialize", mapCmd).asString());
		Script.call(overlay, "setOnDrawListener", script);
		Script.call(mapCmd, "addOverlay", overlay);
		assertEquals(1, map.getOverlays().size());
		// Drawing the map into any canvas runs its overlays, which pass the overlay object and
		// that same canvas to the script's onDrawOverlay.
		Canvas canvas = new Canvas(Bitmap.createBitmap(10, 10, Bitmap.Config.ARGB_8888));
		map.draw(canvas);
		List<Object[]> draws = Script.calls("onDrawOverlay");
		assertFalse(draws.isEmpty());
		assertSame(map.getOverlays().get(0), draws.get(0)[0]);
		assertSame(canvas, draws.get(0)[1]);
		Script.call(mapCmd, "removeOverlay", overlay);
		assertTrue(map.getOverlays().isEmpty());
	}

	@Test
	public void symbolsOverlayTapsReachTheScript() {
		BaseCommand symbol = symbol(48.8566, 2.3522, "Paris");
		assertEquals("48.8566", Script.call(symbol, "getLatitude").asString());
		assertEquals("2.3522", Script.call(symbol, "getLongitude").asString());
		assertEquals("Paris", Script.call(symbol, "getTitle").asString());
		// setup with only one argument is rejected.
		assertEquals("false", Script.call(Script.command("MapSymbol", screen), "setup", 1).asString());
		ByteArrayOutputStream png = new ByteArrayOutputStream();
		// A 30×40 PNG becomes the marker, whose intrinsic width is the bitmap's 30.
		Bitmap.createBitmap(30, 40, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, png);
		BaseCommand icon = symbol(0, 0, null);
		Script.call(icon, "setIcon", png.toByteArray());
		assertEquals(30, ((MapSymbolWrapper) icon).getItem().getMarker(0).getIntrinsicWidth());

		BaseCommand overlay = Script.command("SymbolsOverlay", screen);
		// Before initialize, addSymbol fails and setTapListener returns nothing.
		assertEquals("false", call(overlay, "addSymbol", symbol));
		assertNull(call(overlay, "setTapListener", script));
		assertEquals("true", call(overlay, "initialize", mapCmd));
		assertEquals("true", call(overlay, "addSymbol", symbol));
		call(overlay, "setTapListener", script);
		Script.call(mapCmd, "addSymbolsOverlay", overlay);
		Script.call(mapCmd, "setCenter", 48.8566, 2.3522);
		tap(48.8566, 2.3522);
		// The second tap misses the only marker, so exactly one onOverlayItemTap arrives, carrying
		// the overlay command, index 0 and the item.
		tap(48.0, 2.0);
		List<Object[]> taps = Script.calls("onOverlayItemTap");
		assertEquals(1, taps.size());
		assertArrayEquals(new Object[] { overlay, 0, ((MapSymbolWrapper) symbol).getItem() }, taps.get(0));

		assertEquals("1", call(overlay, "getCount"));
		assertEquals("true", call(overlay, "removeSymbol", symbol));
		assertEquals("0", call(overlay, "getCount"));
		Script.call(mapCmd, "removeSymbolsOverlay", overlay);
		assertTrue(map.getOverlays().isEmpty());
	}

	@Test
	public void balloonsOverlayShowsABalloonWhoseTapReachesTheScript() {
		BaseCommand symbol = symbol(48.8566, 2.3522, "Paris");
		BaseCommand overlay = Script.command("BalloonsOverlay", screen);
		assertEquals("true", call(overlay, "initialize", mapCmd));
		call(overlay, "addSymbol", symbol);
		call(overlay, "setBalloonTapListener", script);
		Script.call(mapCmd, "addBalloonsOverlay", overlay);
		Script.call(mapCmd, "setCenter", 48.8566, 2.3522);
		tap(48.8566, 2.3522);

		// The tap on the marker adds the balloon as the map's first child view.
		BalloonView balloon = (BalloonView) map.getChildAt(0);
		TextView title = (TextView) balloon.getView();
		assertEquals("Paris", title.getText().toString());
		// The balloon's title starts with the unfocused background drawable.
		assertEquals(R.drawable.lanrato_balloon_unfocused, shadowOf(title.getBackground().getCurrent()).getCreatedFromResId());
		title.performClick();
		OverlayItem item = ((MapSymbolWrapper) symbol).getItem();
		// The balloon tap reports the overlay object added to the map, not the command, along with
		// index 0 and the item.
		assertArrayEquals(new Object[] { map.getOverlays().get(0), 0, item }, Script.calls("onBalloonTap").get(0));
		Script.call(mapCmd, "removeBalloonsOverlay", overlay);
		assertTrue(map.getOverlays().isEmpty());
	}
}
