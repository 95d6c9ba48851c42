/*
 * Runs the Data, Resource and App script functions and the HttpGet, HttpPost and DataPost commands
 * against a local Backend that serves a www folder in the app's files directory. A port with no
 * listener covers the failure paths. The Backend records every post it receives in posts, with its
 * status, cookie, body and an encrypted flag, and the tests read those records back in arrival
 * order. setUp builds the files and the server fresh for each test and tearDown stops the server,
 * so no records carry over. One test runs its own HttpServer to see which cookies are sent to
 * which host.
 */
package app.lanrato;

import static app.lanrato.CommandTests.object;
import static app.lanrato.CommandTests.text;
import static cade.android.Script.call;
import static cade.android.Script.command;
import static cade.android.Script.function;
import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Environment;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import com.sun.net.httpserver.HttpServer;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.ServerSocket;
import java.net.Socket;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import cade.android.Script;
import mww.atom.AtomActivity;
import mww.backend.Backend;
import mww.cade.runtime.BaseCommand;

@RunWith(RobolectricTestRunner.class)
public class HttpTest {
	private Activity activity;
	private Backend backend;
	private String url;
	/** A local port nothing listens on. */
	private String closed;

	@Before
	public void setUp() throws Exception {
		Script.reset();
		activity = Script.launch(AtomActivity.class);
		// Files under www are served by the backend, while a.txt sits one level up in the files
		// directory, where the upload commands look up local files by name.
		File folder = new File(activity.getFilesDir(), "www");
		folder.mkdirs();
		write(new File(folder, "hello.txt"), "hello world");
		write(new File(activity.getFilesDir(), "a.txt"), "AAA");
		backend = new Backend(folder, 0, 7);
		url = backend.url();
		// The socket is bound to a free port and closed again when the try block ends, so the
		// saved URL points at a port with no listener and connections to it are refused.
		try (ServerSocket socket = new ServerSocket(0)) {
			closed = "http://127.0.0.1:" + socket.getLocalPort() + "/";
		}
	}

	@After
	public void tearDown() {
		// Stopping the backend releases its port so that the next test's setUp can start a new
		// one.
		backend.stop();
	}

	private static void write(File file, String text) throws Exception {
		try (FileOutputStream out = new FileOutputStream(file)) {
			out.write(text.getBytes());
		}
	}

	private Backend.Post lastPost() {
		// Returns the most recent record and throws if nothing has been posted yet.
		return backend.posts.get(backend.posts.size() - 1);
	}

	@Test
	public void dataModule() {
		// The cookie argument "null" is sent as no cookie at all, as the null cookie recorded next
		// shows.
		assertEquals("true", text(function("Data::post", url, "null", "hello")));
		assertEquals(501, lastPost().status);
		assertNull(lastPost().cookie);
		assertArrayEquals("hello".getBytes(), lastPost().data);
		assertEquals("true", text(function("Data::post", url, "sid=1", new byte[] { 1, 2 })));
		assertEquals("sid=1", lastPost().cookie);
		assertArrayEquals(new byte[] { 1, 2 }, lastPost().data);
		// When the cookie argument is left out, the second argument is the body.
		assertEquals("true", text(function("Data::post", url, new byte[] { 3, 4 })));
		assertArrayEquals(new byte[] { 3, 4 }, lastPost().data);

		String multi = url + "multi/";
		// Three parts add up to the announced total of 10 bytes, 4 + 4 + 2. The backend records
		// 502 for the first part, 503 for the middle one and 504 for the one that completes the
		// total, and these are read back at indexes 3 to 5, after the three single posts.
		assertEquals("true", text(function("Data::postMulti", multi, "null", 10, new byte[4])));
		assertEquals("true", text(function("Data::postMulti", multi, "null", 10, new byte[4])));
		assertEquals("true", text(function("Data::postMulti", multi, "null", 10, new byte[2])));
		assertEquals(502, backend.posts.get(3).status);
		assertEquals(503, backend.posts.get(4).status);
		assertEquals(504, backend.posts.get(5).status);

		assertEquals("true", text(function("Data::postCrypt", url, "null", "secret")));
		// A crypt post is recorded as encrypted, and the recorded data equals the plain text that
		// was passed in.
		assertTrue(lastPost().encrypted);
		assertArrayEquals("secret".getBytes(), lastPost().data);
		assertEquals("true", text(function("Data::postMultiCrypt", multi, "c=2", 6, "abc".getBytes())));
		assertEquals("true", text(function("Data::postMultiCrypt", multi, "c=2", 6, "def".getBytes())));
		// Two 3 byte parts complete the total of 6, so the second part is the completing one with
		// 504. The nine posts so far are 3 single posts, 3 multipart parts, 1 crypt post and 2
		// crypt multipart parts.
		assertEquals(504, lastPost().status);
		assertArrayEquals("def".getBytes(), lastPost().data);
		assertEquals(9, backend.posts.size());
		// A single 4 byte part that meets a total of 4 completes at once with 504, while 4 bytes
		// of a total of 8 is only a first part and gets 502.
		assertEquals("true", text(function("Data::postMulti", multi, "null", 4, new byte[4])));
		assertEquals(504, lastPost().status);
		assertEquals("true", text(function("Data::postMulti", multi, "null", 8, new byte[4])));
		assertEquals(502, lastPost().status);

		// Every form of post returns "false" when the connection is refused rather than throwing.
		assertEquals("false", text(function("Data::post", closed, "null", "hello")));
		assertEquals("false", text(function("Data::postCrypt", closed, "null", "hello")));
		assertEquals("false", text(function("Data::postMulti", closed, "null", 4, new byte[1])));
	}

	@Test
	public void cookiesGoBackOnlyToTheirHost() throws Exception {
		List<String> sent = new ArrayList<String>();
		HttpServer server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), 0), 0);
		// Records the Cookie header of each request, or null when it is absent. A path such as
		// /set1 answers with the cookie sid=set1, built from characters 1 to 4 of the path.
		server.createContext("/", ex -> {
			sent.add(ex.getRequestHeaders().getFirst("Cookie"));
			String path = ex.getRequestURI().getPath();
			if (path.startsWith("/set"))
				ex.getResponseHeaders().add("Set-Cookie", "sid=" + path.substring(1, 5));
			ex.sendResponseHeaders(200, 6);
			ex.getResponseBody().write("4:504:".getBytes());
			ex.close();
		});
		server.start();
		String ip = "http://127.0.0.1:" + server.getAddress().getPort() + "/";
		String name = "http://localhost:" + server.getAddress().getPort() + "/";
		try {
			// The cookie store is static and shared by Resource and Data calls, so it is cleared
			// first and the test starts with no cookies.
			ResourceLoader.cookies.clear();
			function("Resource::getBinary", "c1", ip + "set1");
			function("Resource::getBinary", "c2", name + "a");
			assertEquals("true", text(function("Data::post", name + "set2", "null", "x")));
			assertEquals("true", text(function("Data::post", ip, "null", "x")));
			function("Resource::getBinary", "c3", name + "b");
			assertEquals(Arrays.asList(null, null, null, "sid=set1", "sid=set2"), sent);
		} finally {
			server.stop(0);
		}
	}

	@Test
	public void resourceFromServer() {
		// The cache is cleared first so each key below is fetched from the server rather than
		// found in the cache.
		function("Resource::clearCache");
		assertArrayEquals("hello world".getBytes(), (byte[]) object(function("Resource::getBinary", "k1", url + "hello.txt")));
		// The crypt form, given a URL with a query string, still returns the file's plain bytes.
		assertArrayEquals("hello world".getBytes(), (byte[]) object(function("Resource::getBinaryCrypt", "k2", url + "hello.txt?a=b")));
		// A 404 and a refused connection both give null instead of bytes.
		assertNull(function("Resource::getBinary", "k3", url + "missing.txt"));
		assertNull(function("Resource::getBinary", "k4", closed + "hello.txt"));
		assertNull(function("Resource::getBinaryCrypt", "k5", closed + "hello.txt"));
	}

	@Test
	public void upgradeApp() throws Exception {
		write(new File(backend.folder, "app.apk"), "apk");
		// The download is written to a fixed name in the external download folder, and an install
		// activity is then started with the package archive type.
		assertEquals("true", text(function("App::upgradeApp", "x", url + "app.apk", false)));
		File apk = new File(Environment.getExternalStorageDirectory(), "download/Cade_mww_atom_TEMP.apk");
		assertArrayEquals("apk".getBytes(), Files.readAllBytes(apk.toPath()));
		Intent install = shadowOf(activity).getNextStartedActivity();
		assertEquals(Intent.ACTION_VIEW, install.getAction());
		assertEquals("application/vnd.android.package-archive", install.getType());
		// A refused connection makes upgradeApp return "false".
		assertEquals("false", text(function("App::upgradeApp", "x", closed + "app.apk", false)));

		// a download cut off midway closes the file it was writing
		try (ServerSocket server = new ServerSocket(0, 1, InetAddress.getLoopbackAddress())) {
			// The server reads the request, then announces a 9 byte chunk but sends only 3 bytes
			// before the try closes the socket, so the download fails partway through writing the
			// file.
			new Thread(() -> {
				try (Socket socket = server.accept()) {
					socket.getInputStream().read(new byte[4096]);
					socket.getOutputStream().write("HTTP/1.1 200 OK\r\nTransfer-Encoding: chunked\r\n\r\n9\r\nabc".getBytes());
				} catch (IOException e) {
				}
			}).start();
			assertEquals("false", text(function("App::upgradeApp", "x", "http://127.0.0.1:" + server.getLocalPort() + "/app.apk", false)));
		}
		// Lists every open descriptor of this process and checks that none still links to the apk
		// file. listFiles returns null where /proc is absent, which skips the check. A descriptor
		// that closes during the scan, or that is not a link, throws IOException and is passed
		// over.
		File[] fds = new File("/proc/self/fd").listFiles();
		for (int i = 0; fds != null && i < fds.length; i++)
			try {
				assertNotEquals(apk.getCanonicalFile().toPath(), Files.readSymbolicLink(fds[i].toPath()));
			} catch (IOException gone) {
			}
	}

	@Test
	public void httpGet() {
		BaseCommand get = command("HttpGet", activity, url + "echo");
		// The echo path sends the request headers back as response headers and adds X-Method with
		// the HTTP method used.
		call(get, "addRequestHeader", "X-Token", "abc");
		assertEquals("200", text(call(get, "getResponseCode")));
		assertEquals("abc", text(call(get, "getResponseHeader", "X-Token")));
		assertEquals("GET", text(call(get, "getResponseHeader", "X-Method")));

		get = command("HttpGet", activity, url + "hello.txt");
		assertEquals("11", text(call(get, "getContentLength")));
		assertEquals("text/plain", text(call(get, "getContentType")));
		// Each read returns at most the count asked for: 5 bytes first, then only the 6 that
		// remain of the 11, although 100 were asked for.
		assertArrayEquals("hello".getBytes(), (byte[]) object(call(get, "read", 5)));
		assertArrayEquals(" world".getBytes(), (byte[]) object(call(get, "read", 100)));
		// Form encoding turns the space into + and the & into %26.
		assertEquals("a+b%26c", text(call(get, "encode", "a b&c")));
		call(get, "disconnect");
		// After disconnect both getResponseCode and setTimeout give null. run is then called on
		// the disconnected command, and the test fails if it throws.
		assertNull(call(get, "getResponseCode"));
		assertNull(call(get, "setTimeout", 1000, 1000));
		get.run();

		assertEquals("404", text(call(command("HttpGet", activity, url + "missing.txt"), "getResponseCode")));
		// A refused connection reports -1 rather than an HTTP status code.
		assertEquals("-1", text(call(command("HttpGet", activity, closed), "getResponseCode")));
	}

	@Test
	public void httpPost() throws Exception {
		BaseCommand post = command("HttpPost", activity, url + "echo");
		// Writing with offset 1 and length 3 sends "bcd" out of "abcdef", and the echo returns it
		// as the body.
		assertEquals("true", text(call(post, "write", "abcdef".getBytes(), 1, 3)));
		assertArrayEquals("bcd".getBytes(), (byte[]) object(call(post, "read", 3)));
		assertEquals("POST", text(call(post, "getResponseHeader", "X-Method")));

		post = command("HttpPost", activity, url + "echo");
		// The file name is taken relative to the files directory, and the echo reports the body as
		// application/octet-stream.
		assertEquals("true", text(call(post, "writeStream", "a.txt", 2)));
		assertArrayEquals("AAA".getBytes(), (byte[]) object(call(post, "read", 3)));
		assertEquals("application/octet-stream", text(call(post, "getResponseHeader", "X-Content-Type")));
		assertEquals("false", text(call(command("HttpPost", activity, url + "echo"), "writeStream", "missing.txt")));
		File db = activity.getDatabasePath("app.db");
		db.getParentFile().mkdirs();
		write(db, "DB");
		post = command("HttpPost", activity, url + "echo");
		// A name that starts with a slash reaches the file that getDatabasePath gives, so it is
		// resolved from the app's data folder rather than from the files folder.
		assertEquals("true", text(call(post, "writeStream", "/databases/app.db")));
		assertArrayEquals("DB".getBytes(), (byte[]) object(call(post, "read", 2)));

		post = command("HttpPost", activity, url + "form");
		// Arguments come in threes of type, field and file. The missing file adds nothing, so the
		// form echo lists only f1, as field;file=content.
		assertEquals("true", text(call(post, "writeFiles", "text/plain", "f1", "a.txt", "text/plain", "f2", "missing.txt")));
		assertEquals("200", text(call(post, "getResponseCode")));
		assertArrayEquals("f1;a.txt=AAA\n".getBytes(), (byte[]) object(call(post, "read", 13)));
		// With no URL the upload fails and returns "false".
		assertEquals("false", text(call(command("HttpPost", activity), "writeFiles", "text/plain", "f1", "a.txt")));

		post = command("HttpPost", activity, url + "form");
		// The boundary is set before any part is added. The octet part is sent under the file name
		// image.jpg, and the missing file returns "false" and is left out, as the echoed body
		// shows.
		call(post, "setMultipartHeaderAsForm", "B0UND");
		call(post, "addMultipart_formText", "name", "Ann");
		call(post, "addMultipart_formOctet", "pic", new byte[] { 'p', 'q' });
		assertEquals("true", text(call(post, "addMultipart_formFile", "doc", "a.txt")));
		assertEquals("false", text(call(post, "addMultipart_formFile", "doc", "missing.txt")));
		assertEquals("name=Ann\npic;image.jpg=pq\ndoc;a.txt=AAA\n", new String((byte[]) object(call(post, "send"))));
		// run is called after send has finished, and the test fails if it throws.
		post.run();
	}

	@Test
	public void dataPost() {
		BaseCommand post = command("DataPost", activity, url + "echo");
		assertEquals("true", text(call(post, "addHeader", "X-Key", "v")));
		assertEquals("true", text(call(post, "write", "plain body")));
		assertEquals("200", text(call(post, "getResponseCode")));
		assertEquals("v", text(call(post, "getHeader", "X-Key")));
		// The echo answers with the body followed by a newline.
		assertEquals("plain body\n", text(call(post, "read")));

		post = command("DataPost", activity, url + "form");
		// Byte data given with a field and a file name is sent as a form part and echoed back as
		// up;f.bin=xy.
		assertEquals("true", text(call(post, "write", new byte[] { 'x', 'y' }, "up", "f.bin")));
		assertArrayEquals("up;f.bin=xy\n".getBytes(), (byte[]) object(call(post, "readBinary")));

		BaseCommand noUrl = command("DataPost", activity);
		// Without a URL, both write and addHeader return "false".
		assertEquals("false", text(call(noUrl, "write", "x")));
		assertEquals("false", text(call(noUrl, "addHeader", "X-Key", "v")));
		assertEquals("false", text(call(command("DataPost", activity, closed), "write", "x")));
		// A refused connection and a malformed host that contains a space both give "false".
		assertEquals("false", text(call(command("DataPost", activity, "http://a b/"), "write", "x")));
	}
}
