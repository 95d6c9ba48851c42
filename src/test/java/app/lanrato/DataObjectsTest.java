/*
 * Reaches the Sql, RegularExpression, Rect, Datetime, Packet and File commands through make and
 * call, with every result read as text. setUp launches a fresh activity, whose folders hold the
 * databases and files the tests create. Datetime tests change the default time zone, and
 * restoreZone puts back the zone captured when the test object was built.
 */
package app.lanrato;

import static app.lanrato.CommandTests.call;
import static app.lanrato.CommandTests.make;
import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertThrows;
import static org.junit.Assert.assertTrue;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.io.File;
import java.nio.file.Files;
import java.util.TimeZone;
import java.util.regex.PatternSyntaxException;

import cade.android.Script;
import mww.atom.AtomActivity;
import mww.cade.CadeActivity;
import mww.cade.runtime.BaseCommand;

/** Sql, RegularExpression, Rect, Datetime, Packet and File objects, reached as the native side reaches them. */
@RunWith(RobolectricTestRunner.class)
public class DataObjectsTest {
	private CadeActivity activity;
	/**
	 * Captured when the test object is built, before any test sets UTC, so restoreZone can put it
	 * back.
	 */
	private final TimeZone zone = TimeZone.getDefault();

	@Before
	public void setUp() throws Exception {
		Script.reset();
		activity = Script.launch(AtomActivity.class);
	}

	@After
	public void restoreZone() {
		TimeZone.setDefault(zone);
	}

	@Test
	public void sqlRunsStatementsAndReadsRowsOfADatabaseInTheAppsFolder() {
		BaseCommand sql = make("Sql");
		// Opening creates the file at the activity's database path.
		assertEquals("true", call(sql, "open", "notes.db"));
		assertTrue(activity.getDatabasePath("notes.db").exists());
		assertEquals("true", call(sql, "isNew"));
		assertEquals("true", call(sql, "isNewTable", "notes"));
		// exec returns "true" when the statement succeeds.
		assertEquals("true", call(sql, "exec", "create table notes (id integer, body text)"));
		call(sql, "exec", "insert into notes values (1, 'one')");
		call(sql, "exec", "insert into notes values (2, 'two')");
		assertEquals("false", call(sql, "isNewTable", "notes"));
		// cmd runs a query; rows are then read with nextRow, get by column name and getByIndex by
		// 0-based column.
		assertEquals("true", call(sql, "cmd", "select id, body from notes order by id"));
		assertEquals("2", call(sql, "getRowCount"));
		assertEquals("true", call(sql, "nextRow"));
		assertEquals("one", call(sql, "get", "body"));
		assertEquals("true", call(sql, "nextRow"));
		assertEquals("2", call(sql, "getByIndex", 0));
		// A third nextRow after the two rows returns "false".
		assertEquals("false", call(sql, "nextRow"));
		call(sql, "cmd", "select count(*) from notes");
		assertEquals("2", call(sql, "getResult"));
		// The result is handed out once: a second getResult returns null.
		assertNull(call(sql, "getResult"));
		call(sql, "close");

		BaseCommand again = make("Sql");
		// A second command opens the same file, showing that the rows were written to disk and
		// that isNew is now false.
		call(again, "open", "notes.db");
		assertEquals("false", call(again, "isNew"));
		call(again, "cmd", "select body from notes where id = 1");
		assertEquals("one", call(again, "getResult"));
		sql.run();
		again.run();
	}

	@Test
	public void sqlReportsBadStatementsReadOnlyAndClosedDatabases() {
		BaseCommand sql = make("Sql");
		call(sql, "open", "errors.db");
		// The misspelled keyword fails, and the driver's message, containing "syntax error", is
		// kept for getLastError.
		assertEquals("false", call(sql, "exec", "create tabel x (a)"));
		assertTrue(call(sql, "getLastError").contains("syntax error"));
		// The extra true argument reopens the file read-only, so the create statement below fails.
		call(sql, "open", "errors.db", true);
		assertEquals("false", call(sql, "exec", "create table x (a)"));
		call(sql, "close");
		// Once closed, queries fail with "DB was not opened".
		assertEquals("false", call(sql, "cmd", "select 1"));
		assertEquals("DB was not opened", call(sql, "getLastError"));
		// On a closed database, isNewTable answers "true".
		assertEquals("true", call(sql, "isNewTable", "x"));
	}

	@Test
	public void regularExpressionFindsTheFirstMatchInBytes() {
		BaseCommand regex = make("RegularExpression");
		// With no pattern set, nothing is searched and the result is null.
		assertNull(call(regex, "getFirstMatchInString", "abc", 0));
		call(regex, "setPattern", "b+c");
		// Within "abbcd", "bbc" runs from 1 to 4, reported as start and end.
		assertEquals("1 4", call(regex, "getFirstMatchInString", "abbcd", 0));
		// Offsets are counted from the start index: from 2 the search sees "bcd", and "bc" lies at
		// 0 to 2.
		assertEquals("0 2", call(regex, "getFirstMatchInString", "abbcd", 2));
		// A start index of 9, past the five characters, gives null.
		assertNull(call(regex, "getFirstMatchInString", "abbcd", 9));
		assertNull(call(regex, "getFirstMatchInString", "xyz", 0));
		// A malformed pattern throws out of the command instead of being reported through a
		// result.
		assertThrows(PatternSyntaxException.class, () -> call(regex, "setPattern", "a("));
		call(regex, "setPattern", "");
		// The empty pattern left "b+c" in place: in "xyzbc" the match is at 3 to 5.
		assertEquals("3 5", call(regex, "getFirstMatchInString", "xyzbc", 0));
	}

	@Test
	public void rectMeasuresIntersectsAndContains() {
		// Taken as left, top, right and bottom: width 110-10 = 100, height 70-20 = 50, centerX
		// (10+110)/2 = 60, halfY 25.
		BaseCommand rect = make("Rect", 10, 20, 110, 70);
		assertEquals("100.0", call(rect, "width"));
		assertEquals("50.0", call(rect, "height"));
		assertEquals("60.0", call(rect, "centerX"));
		assertEquals("25.0", call(rect, "halfY"));
		call(rect, "init", 10, 20, 30, 40);
		// init takes x, y, width and height instead: centerY = 20 + 40/2 = 40.
		assertEquals("40.0", call(rect, "centerY"));
		// Bounds as a string array "0 0 8 6" give a width of 8, so halfX is 4.
		call(rect, "initBounds", (Object) new String[] { "0", "0", "8", "6" });
		assertEquals("4.0", call(rect, "halfX"));
		call(rect, "initBounds", "0 0 1 1");
		// A single string is not taken as bounds, so the width stays 8.
		assertEquals("8.0", call(rect, "width"));
		// Both rectangles are x, y, width and height: (0,0,10,10) overlaps (5,5,10,10) but not
		// (20,20,5,5).
		assertEquals("true", call(rect, "intersect", 0, 0, 10, 10, 5, 5, 10, 10));
		assertEquals("false", call(rect, "intersect", 0, 0, 10, 10, 20, 20, 5, 5));
		// (2,2,3,3) lies inside (0,0,10,10); the point (11,5) lies outside, and a lone 5 is too
		// few values and gives "false".
		assertEquals("true", call(rect, "contains", 0, 0, 10, 10, 2, 2, 3, 3));
		assertEquals("false", call(rect, "contains", 0, 0, 10, 10, 11, 5));
		assertEquals("false", call(rect, "contains", 0, 0, 10, 10, 5));
		// With only two values the width is 0.0.
		assertEquals("0.0", call(make("Rect", 1, 2), "width"));
	}

	@Test
	public void datetimeSetsGetsAndAddsFieldsAndTakesTimeZones() {
		// UTC keeps the field values independent of the host's zone.
		TimeZone.setDefault(TimeZone.getTimeZone("UTC"));
		BaseCommand date = make("Datetime");
		// Months are 1-based here, so 2 with day 29 is valid in the leap year 2024.
		call(date, "setDate", 2024, 2, 29);
		call(date, "setTime", 13, 45, 30);
		assertEquals("2", call(date, "getMonth"));
		assertEquals("29", call(date, "getDay"));
		call(date, "addDays", 1);
		assertEquals("3", call(date, "getMonth"));
		// Adding one day rolls into month 3, day 1, which this command reports as day of week 5.
		assertEquals("5", call(date, "getDayOfWeek"));
		// Traced: month 3 + 1 = month 4, day 1, 13:45:30; back a year to 2023; +12 h gives day 2,
		// 01:45:30; +15 min gives 02:00:30; -30 s gives 02:00:00.
		call(date, "addMonths", 1);
		call(date, "addYears", -1);
		call(date, "addHours", 12);
		call(date, "addMinutes", 15);
		call(date, "addSeconds", -30);
		assertEquals("2023", call(date, "getYear"));
		assertEquals("2", call(date, "getDay"));
		assertEquals("2", call(date, "getHour"));
		assertEquals("0", call(date, "getMinute"));
		assertEquals("0", call(date, "getSecond"));
		call(date, "setYear", 2000);
		call(date, "setMonth", 12);
		call(date, "setDay", 31);
		call(date, "setHour", 23);
		call(date, "setMinute", 59);
		call(date, "setSecond", 58);
		// 2000-12-31 23:59:58 UTC is 978307198 seconds after the epoch; only those nine digits are
		// compared, because the millisecond field is never set.
		assertEquals("978307198", call(date, "getTimeInMillis").substring(0, 9));

		long hour = 3600000L;
		long now = System.currentTimeMillis();
		long tokyo = Long.parseLong(call(make("Datetime", "Asia/Tokyo"), "getTimeInMillis"));
		// Built with a zone, the value exceeds the current time by that zone's offset, 9 hours for
		// Tokyo, within a minute.
		assertTrue(Math.abs(tokyo - now - 9 * hour) < 60000);
		call(date, "setCurrentTime");
		call(date, "addTimeZone", "Asia/Kolkata");
		long kolkata = Long.parseLong(call(date, "getTimeInMillis"));
		// addTimeZone shifts the current time by 5.5 hours, written 11 * hour / 2 so the
		// arithmetic stays in long.
		assertTrue(Math.abs(kolkata - now - 11 * hour / 2) < 60000);
	}

	@Test
	public void packetFramesTheTrcodeAndFields() {
		BaseCommand packet = make("Packet");
		call(packet, "setTrcode", "T1");
		// A field is framed as its length, a colon and its text, so "T1" becomes "2:T1".
		assertEquals("2:T1", call(packet, "getPacketToString"));
		assertEquals("true", call(packet, "setData", "ab"));
		call(packet, "setData", (Object) new String[] { "c", "de" });
		call(packet, "setData", "NULL");
		call(packet, "setData", (Object) new byte[] { 'x' });
		// An unsupported Object still returns "true" but adds no field, as the final string shows.
		assertEquals("true", call(packet, "setData", new Object()));
		// With no argument, nothing is appended and the result is "false".
		assertEquals("false", call(packet, "setData"));
		assertEquals("T1", call(packet, "getTrcode"));
		// "NULL" becomes the empty field "0:"; the leading 23 is the length of everything after
		// its colon: 3 + 5 + 4 + 5 + 3 + 3.
		assertEquals("23:T1:2:ab:1:c:2:de:0::1:x", call(packet, "getPacketToString"));
		// getPacket returns the same framing as bytes.
		assertArrayEquals("23:T1:2:ab:1:c:2:de:0::1:x".getBytes(),
				(byte[]) ((ObjValue) packet.dispatchCommand("getPacket", Script.args(activity))).value);
	}

	@Test
	public void fileWritesReadsAndSeeksInTheAppsFolder() throws Exception {
		BaseCommand file = make("File");
		// Before any open, read gives null.
		assertNull(call(file, "read"));
		// Without a mode the open fails; "r" on a file that does not exist fails too, while "rw"
		// creates it.
		assertEquals("false", call(file, "open", "notes", "a.txt"));
		assertEquals("false", call(file, "open", "missing", "a.txt", "r"));
		assertEquals("true", call(file, "open", "notes", "a.txt", "rw"));
		assertEquals("true", call(file, "write", "hello\nworld\n"));
		// Offset 3 and length 1 write only "!".
		assertEquals("true", call(file, "write", (Object) "xyz!".getBytes(), 3, 1));
		// Offset 1 with length 5 runs past the two bytes of "ab" and gives null.
		assertNull(call(file, "write", "ab", 1, 5));
		assertEquals("false", call(file, "write", (Object) new String[] { "a" }));
		// 12 bytes of text plus "!" make 13, and the position stays at the end.
		assertEquals("13", call(file, "length"));
		assertEquals("13", call(file, "position"));
		assertEquals("true", call(file, "seek", 6));
		assertEquals("world", new String((byte[]) ((ObjValue) file.dispatchCommand("read", Script.args(activity, 5))).value));
		// Only "\n!" remain, fewer than the 5 asked for, so the read gives null without moving the
		// position from 11.
		assertNull(file.dispatchCommand("read", Script.args(activity, 5)));
		assertEquals("11", call(file, "position"));
		call(file, "seek", 0);
		assertEquals("hello", call(file, "readLine"));
		assertEquals("world", call(file, "readLine"));
		call(file, "seek", 0);
		assertEquals("hello", call(file, "readLine"));
		BaseCommand other = make("File");
		call(other, "open", "notes", "b.txt", "rw");
		call(other, "write", "first\n");
		call(other, "seek", 0);
		assertEquals("first", call(other, "readLine"));
		// Opening again on the same command switches it to the new file.
		call(other, "open", "notes", "c.txt", "rw");
		call(other, "write", "second\n");
		call(other, "seek", 0);
		assertEquals("second", call(other, "readLine"));
		assertEquals("true", call(file, "close"));
		// After close, position has no file to read and gives null; a second close returns
		// "false".
		assertNull(call(file, "position"));
		assertEquals("false", call(file, "close"));
		File written = new File(activity.getFilesDir(), "notes/a.txt");
		// The bytes on disk match every successful write, in order.
		assertEquals("hello\nworld\n!", new String(Files.readAllBytes(written.toPath())));
	}
}
