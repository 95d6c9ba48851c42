/*
 * Encoding XORs the data with a pseudo-random stream and writes the result as hex; decoding parses
 * the hex and XORs with the same stream. The stream depends only on the static seed from initKey,
 * whose class lock mask shares, so both directions need the same key.
 */
package app.scripture;

import java.nio.charset.StandardCharsets;
import java.util.Random;

/**
 * Codec of the encrypted HTTP traffic ("Encryption: yes"). Bytes are XORed with a stream drawn
 * from the key that the server's /_bible answers (and the session token), and written as
 * lower-case hex, so the encoded form is ASCII: it survives a String round trip and a URL query.
 */
public final class ScriptureCodec {
	public static final ScriptureCodec instance = new ScriptureCodec();

	private static long seed = 0;

	private ScriptureCodec() {
	}

	/** Sets the key for the traffic that follows. */
	public static synchronized void initKey(int key, String token) {
		// The 31L makes the product long, so a large key cannot overflow int; a null token adds
		// nothing.
		seed = key * 31L + (token == null ? 0 : token.hashCode());
	}

	private static synchronized byte[] mask(byte[] data) {
		byte[] stream = new byte[data.length];
		// A fresh Random per call restarts the stream from the seed, so masking twice under one
		// key returns the input.
		new Random(seed).nextBytes(stream);
		for (int i = 0; i < data.length; i++)
			stream[i] ^= data[i];
		return stream;
	}

	public final byte[] encodeBytes(byte[] data) {
		byte[] masked = mask(data);
		StringBuilder hex = new StringBuilder(masked.length * 2);
		for (byte b : masked)
			hex.append(Character.forDigit((b >> 4) & 0xf, 16)).append(Character.forDigit(b & 0xf, 16));
		return hex.toString().getBytes(StandardCharsets.US_ASCII);
	}

	/** Throws IllegalArgumentException when the data is not the codec's hex form. */
	public static byte[] decodeBytes(byte[] encoded) {
		// trim drops surrounding whitespace such as a trailing newline, and Character.digit also
		// accepts upper-case hex.
		String hex = new String(encoded, StandardCharsets.US_ASCII).trim();
		if (hex.length() % 2 != 0)
			throw new IllegalArgumentException("Odd length");
		byte[] masked = new byte[hex.length() / 2];
		for (int i = 0; i < masked.length; i++) {
			int hi = Character.digit(hex.charAt(2 * i), 16);
			int lo = Character.digit(hex.charAt(2 * i + 1), 16);
			if (hi < 0 || lo < 0)
				throw new IllegalArgumentException("Not a hex digit");
			masked[i] = (byte) ((hi << 4) | lo);
		}
		return mask(masked);
	}

	public static String encodeString(String text) {
		return new String(instance.encodeBytes(text.getBytes(StandardCharsets.UTF_8)), StandardCharsets.US_ASCII);
	}

	public static String decodeString(String encoded) {
		return new String(decodeBytes(encoded.getBytes(StandardCharsets.US_ASCII)), StandardCharsets.UTF_8);
	}
}
