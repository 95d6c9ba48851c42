/*
 * Stand-in for the app's native runtime library (cadedemo, atommww), which is not part of this
 * project. It records every call in order (function name and arguments) for its caller to read,
 * and answers what the caller playing the script has set for a function name: a and callMethod
 * give that string (else ""), b gives that number (else 0). Nothing more.
 */
package mww.cade;

import java.util.ArrayList;
import java.util.Hashtable;
import java.util.List;

public final class Native {
	/** One call the runtime made: the function name and its arguments. */
	public static final class Call {
		public final String function;
		public final Object[] args;

		Call(String function, Object[] args) {
			this.function = function;
			this.args = args;
		}
	}

	/** Every call, oldest first. */
	public static final List<Call> calls = new ArrayList<Call>();
	/** Answers by function name, set by the caller playing the script. */
	public static final Hashtable<String, Object> answers = new Hashtable<String, Object>();
	/** The library that load was asked for. */
	public static String loadedLibrary;

	private Native() { }

	/** Where the real code loads the native library by name. */
	public static void load(String libraryName) {
		loadedLibrary = libraryName;
	}

	private static Object record(String function, Object[] args) {
		synchronized (calls) {
			calls.add(new Call(function, args));
		}
		return answers.get(function);
	}

	public static String a(int screenHash, int objHash, String function, Object[] args) {
		Object answer = record(function, args);
		return answer != null ? answer.toString() : "";
	}

	public static int b(int screenHash, int objHash, String function, Object[] args) {
		Object answer = record(function, args);
		return answer instanceof Number ? ((Number) answer).intValue() : 0;
	}

	public static String callMethod(int screenHash, int objHash, String function, Object[] args) {
		Object answer = record(function, args);
		return answer != null ? answer.toString() : "";
	}

	public static void callAppMethod(String function, Object[] args) {
		record(function, args);
	}

	public static void startScreenResponse(int screenUid, int pin) {
		record("startScreenResponse", new Object[] { screenUid, pin });
	}
}
