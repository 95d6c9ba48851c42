/*
 * Loads text or bytes from http URLs, app assets, files under basePath or plain file paths. For
 * "scripture" requests, it first fetches a key from the server's /_bible endpoint, then encodes
 * query values and decodes the response with ScriptureCodec. Cookies from 200 responses are stored
 * per host in static tables and sent back on later requests. Static timeouts and keepAlive apply
 * to every http connection, and readLocal is the shared fallback for non-http URLs.
 */
package app.lanrato;

import android.app.Activity;
import android.os.Environment;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.MalformedURLException;
import java.net.URL;
import java.util.Enumeration;
import java.util.Hashtable;

import cade.android.RuntimeState;
import mww.cade.core.ReferenceCache;
import app.scripture.ScriptureCodec;

public class ResourceLoader {
	public static String baseUrl = null;
	/** Cookies by host: each host's own name-to-value table, sent back only to that host. */
	public static Hashtable cookies = new Hashtable();
	/**
	 * Milliseconds: 10 s to connect and 30 s to read, set on every http connection in fetchUrl.
	 */
	public static int connectTimeout = 10 * 1000;
	public static int readTimeout = 30 * 1000;
	/**
	 * When true, fetchUrl asks for a persistent connection.
	 */
	public static boolean keepAlive = false;

	/**
	 * Class-level synchronized, so only one local read runs at a time.
	 */
	private synchronized static Object readLocal(final String url, final boolean binary, final String charSet) {
		try {
			final Activity activity = RuntimeState.currentActivity;
			InputStream in = null;
			if (url.startsWith("file://")) {
				String path = url.substring(7);
				if (ResourceManager.basePath == null) {
					in = activity.getAssets().open(path);
				} else {
					if (ResourceManager.basePath.endsWith("/")) {
						path = ResourceManager.basePath + path;
					} else {
						path = ResourceManager.basePath + "/" + path;
					}
					File f = new File(activity.getFilesDir().getAbsoluteFile().toString() + path);
					in = new FileInputStream(f);
				}
			} else {
				File f = new File(url);
				in = new FileInputStream(f);
			}
			ByteArrayOutputStream bbuf = new ByteArrayOutputStream();
			byte[] tmpbuf = new byte[4096];
			int read;
			while ((read = in.read(tmpbuf)) != -1) {
				bbuf.write(tmpbuf, 0, read);
			}
			byte[] bytes = bbuf.toByteArray();
			if (binary) {
				bbuf.close();
				in.close();
				return bytes;
			} else {
				bbuf.close();
				in.close();
				// Bytes are read as UTF-8, re-encoded in charSet, and turned back into a String
				// with the platform default charset.
				return new String(new String(bytes, "utf-8").getBytes(charSet));
			}
		} catch (IOException e) {
			e.printStackTrace();
		}
		return null;
	}

	private static Object fetchUrl(final String url, final boolean binary, final String charSet,
	                               boolean scripture) {
		Object obj = null;
		try {
			URL u = new URL(url);
			// Only http goes to the network; any other protocol, such as file, is read by
			// readLocal.
			if (u.getProtocol().equals("http")) {
				HttpURLConnection con = null;
				if (!scripture) {
					con = (HttpURLConnection) u.openConnection();
				} else {
					// rebuild the URL with every query value encoded
					StringBuffer clearBuffer = new StringBuffer();
					int off = url.indexOf(u.getPath());
					clearBuffer.append(url.substring(0, off));
					clearBuffer.append(u.getPath());
					String query = u.getQuery();
					if (query != null) {
						clearBuffer.append("?");
						String[] q = query.split("&");
						for (int k = 0; k < q.length; k++) {
							String[] v = q[k].split("=");
							String name = v[0];
							String value = v[1];
							clearBuffer.append(name);
							clearBuffer.append("=");
							clearBuffer.append(ScriptureCodec.encodeString(value));
							if (k < q.length - 1) {
								clearBuffer.append("&");
							}
						}
					}
					con = (HttpURLConnection) new URL(clearBuffer.toString()).openConnection();
				}
				// connecting timeout
				con.setConnectTimeout(connectTimeout);
				// read timeout
				con.setReadTimeout(readTimeout);
				con.setRequestMethod("GET");
				if (keepAlive) {
					con.setRequestProperty("Connection", "Keep-Alive");
				}
				Hashtable jar = cookiesOf(u.getHost());
				Enumeration names = jar.keys();
				// Pairs are joined with ";", e.g. "sid=x;lang=en", in the Hashtable's enumeration
				// order, and no header is sent for an empty jar.
				String cs = "";
				while (names.hasMoreElements()) {
					String n = (String) names.nextElement();
					String v = (String) jar.get(n);
					if (cs.length() > 0) {
						cs += ";" + n + "=" + v;
					} else {
						cs = n + "=" + v;
					}
				}
				if (cs.length() > 0) {
					con.addRequestProperty("Cookie", cs);
				}
				if (scripture) {
					con.addRequestProperty("Encryption", "yes");
				}
				// Any non-200 response leaves obj null, so the caller gets null.
				if (con.getResponseCode() == HttpURLConnection.HTTP_OK) {
					String cookie = con.getHeaderField("Set-Cookie");
					if (cookie != null) {
						// Each component with exactly one "=" is stored trimmed and replaces an
						// older value, so "sid=abc; Path=/" stores both sid and Path; other
						// components are skipped.
						String[] components = cookie.split(";");
						for (int k = 0; k < components.length; k++) {
							String[] nv = components[k].split("=");
							if (nv.length == 2) {
								jar.remove(nv[0].trim());
								jar.put(nv[0].trim(), nv[1].trim());
							}
						}
					}
					InputStream is = con.getInputStream();
					ByteArrayOutputStream bo = new ByteArrayOutputStream();
					byte[] buf = new byte[4096];
					int read;
					int retry = 0;
					// empty reads are retried up to ten times before giving up
					while ((read = is.read(buf)) > 0 || (read == 0 && retry++ < 10)) {
						bo.write(buf, 0, read);
					}
					byte[] bytes = bo.toByteArray();
					byte[] returnBytes = bytes;
					bo.close();
					if (bytes == null) {
						return null;
					}
					if (binary) {
						if (scripture) {
							// Binary scripture data is decoded with ScriptureCodec before it is
							// returned.
							returnBytes = ScriptureCodec.decodeBytes(bytes);
						}
						return returnBytes;
					}
					if (scripture) {
						// The body is decoded as a string, encoded with the platform default
						// charset, and read back in charSet.
						return new String(ScriptureCodec.decodeString(new String(bytes)).getBytes(), charSet);
					}
					try {
						// An unsupported charSet lands in the catch and gives null.
						bytes = new String(bytes, "utf-8").getBytes(charSet);
						return new String(bytes);
					} catch (Exception e) {
						return null;
					}
				}
			} else {
				obj = readLocal(url, binary, charSet);
			}
		} catch (Exception e) {
			// Any other failure, including a malformed URL, is printed, and the method returns
			// null.
			e.printStackTrace();
		}
		return obj;
	}

	/** The cookie table of a host, made on first use. */
	static synchronized Hashtable cookiesOf(final String host) {
		Hashtable jar = (Hashtable) cookies.get(host);
		if (jar == null) {
			jar = new Hashtable();
			cookies.put(host, jar);
		}
		return jar;
	}

	public static String toStoragePath(final String url) {
		// Example: "/sdcard/a.wav" becomes the external storage path plus "/a.wav", "x.txt"
		// becomes that path plus "/x.txt", and null gives the directory itself.
		String sdcardPath = Environment.getExternalStorageDirectory().getPath();
		if (url != null) {
			if (url.startsWith("/sdcard")) {
				return url.replace("/sdcard", sdcardPath);
			} else {
				return sdcardPath + "/" + url;
			}
		}
		
		return sdcardPath;
		
	}

	public static String getString(final String url, final String charSet, boolean scripture) {
		// A scripture request first has to pass isServerReachable, which also sets the codec key.
		if (scripture && !isServerReachable(url)) {
			return null;
		}

		return (String) fetchUrl(url, false, charSet, scripture);
	}

	public static void registerModules() {
		// Runs each module's registration once, in this order.
		JsonModule.instance.registerFunctions();
		DataPostFunctions.instance.registerFunctions();
		SensorFunctions.instance.registerFunctions();
		ResourceFunctions.instance.registerFunctions();
		AppCommands.instance.registerAll();
		NetworkInfoFunctions.instance.registerFunctions();
		FileModule.instance.registerFunctions();
		DeviceFunctions.instance.registerFunctions();
		TclBase64.INSTANCE.registerFunctions();
		StorageFunctions.instance.registerFunctions();
		NotificationFunctions.instance.registerFunctions();
		ArchiveLanrato.instance.registerCommands();
		ImageFunctions.instance.registerFunctions();
		NativeProxyModule.instance.registerFunctions();
	}

	public static byte[] getBytes(final String url, boolean scripture) {
		if (scripture && !isServerReachable(url)) {
			return null;
		}

		return (byte[]) fetchUrl(url, true, null, scripture);
	}

	public static String toSdcardPath(final String path) {
		String sdcardPath = Environment.getExternalStorageDirectory().getPath();
		// Inverse of toStoragePath, e.g. the external storage path plus "/a.wav" becomes
		// "/sdcard/a.wav"; path must not be null.
		if (path.contains(sdcardPath)) {
			return path.replace(sdcardPath, "/sdcard");
		}
		return path;
	}

	public static byte[] readBytes(final String url, boolean scripture) {
		if (!scripture) {
			// A scripture read always gives null; a plain one reads the file as bytes through
			// readLocal.
			return (byte[]) readLocal(url, true, null);
		}
		return null;
	}

	static protected boolean isServerReachable(final String url) {
		boolean result = false;
		try {
			URL u = new URL(url);
			String protocol = u.getProtocol();
			String host = u.getHost();
			int port = u.getPort();
			String urlToken = protocol + "://" + host + ":" + ((port == -1) ? 80 : port) + "/_bible";
			// Fetched with scripture false, so this request skips the reachability check; the
			// trimmed body is parsed as an int and passed with ReferenceCache.defaultCache.token
			// to ScriptureCodec.initKey.
			String token = ResourceLoader.getString(urlToken, "euc-kr", false);
			if (token != null) {
				ScriptureCodec.initKey(Integer.parseInt(token.trim()), ReferenceCache.defaultCache.token);
				result = true;
			}

		} catch (MalformedURLException e) {

		}

		return result;

	}

	public static boolean isFileUrl(final String url) {
		try {
			URL u = new URL(url);
			if ("file".equals(u.getProtocol())) {
				return true;
			}
		} catch (MalformedURLException e) {
			e.printStackTrace();
		}
		return false;
	}
}
