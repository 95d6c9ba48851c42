/*
 * Reads an HTTP response body and counts down the content length taken from an HttpConnection. It
 * reports end of stream once that many bytes have been read, even if the underlying stream would
 * give more. When the length is unknown (-1), reads pass straight through until the stream itself
 * ends. In both modes a read that returns 0 bytes is retried. The single-byte read goes through
 * the array read with a one-byte buffer.
 */
package app.lanrato;

import java.io.IOException;
import java.io.InputStream;

import lombok.SneakyThrows;

final class HttpInputStream extends InputStream {
    private byte[] singleByte;
    private InputStream stream;
    /**
     * Reduced only by positive reads; it starts at the content length.
     */
    private int remaining;
    final HttpConnection connection;
    // true when the server sent no content length; reads then go on until the stream ends
    boolean lengthUnknown;

    public HttpInputStream(HttpConnection httpConnection, HttpConnection httpConnection2, InputStream stream) {
        this.singleByte = new byte[1];
        this.lengthUnknown = false;
        this.connection = httpConnection;
        this.stream = stream;
        // The second connection is used only to get the content length.
        this.remaining = httpConnection2.getContentLength();
        if (this.remaining == -1) {
            this.lengthUnknown = true;
        }
    }

    @Override
    public final int available() throws IOException {
        return this.stream.available();
    }

    @Override
    public final void close() throws IOException {
        this.stream.close();
    }

    @Override
    public final synchronized int read() {
        int n = this.read(this.singleByte, 0, 1);
        // The mask makes the byte 0xFF return 255 instead of -1, which would look like end of
        // stream.
        return n < 0 ? n : this.singleByte[0] & 0xFF;
    }

    // Retries empty reads up to ten more times before giving up
    @Override
    @SneakyThrows
    public final synchronized int read(byte[] buffer, int offset, int length) {
        // SneakyThrows lets an IOException from the underlying stream escape even though this
        // override declares none.
        int result = 0;
        if (!this.lengthUnknown) {
            if (remaining > 0) {
                int retries = 0;
                while (true) {
                    // Never asks for more than the bytes left; with 3 bytes left and length = 8, at
                    // most 3 are read.
                    if (remaining < length) {
                        result = this.stream.read(buffer, offset, remaining);
                    } else {
                        result = this.stream.read(buffer, offset, length);
                    }
                    // Any non-zero result, including -1, ends the loop; at most eleven read calls
                    // are made.
                    if (result != 0 || retries++ >= 10) {
                        break;
                    }
                }
                // A -1 result is not subtracted, so the count is left as it was.
                if (result > 0) {
                    remaining -= result;
                }
            } else {
                // Once the count reaches 0, -1 is returned without touching the underlying stream.
                result = -1;
            }
        } else {
            int retries = 0;
            while (true) {
                result = this.stream.read(buffer, offset, length);
                if (result != 0 || retries++ >= 10) {
                    break;
                }
            }
        }
        return result;
    }
}
