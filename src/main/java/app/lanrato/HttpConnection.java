/*
 * Wraps one HttpURLConnection, opened from a URL string in the constructor with a 10 s connect
 * timeout and a 30 s read timeout. Request headers and timeouts must be set before the connection
 * is made. addRequestHeader turns the connected-state IllegalStateException into an IOException.
 * getInputStream wraps the response body in one HttpInputStream that is reused on later calls and
 * closed by disconnect.
 */
package app.lanrato;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;

public final class HttpConnection {
    /**
     * Timeouts are in milliseconds.
     */
    private int connectTimeout = 10000;
    private HttpInputStream inputStream;
    private int readTimeout = 30000;
    private URL url;
    private HttpURLConnection connection;


    public HttpConnection(String address) throws IOException {
        this.url = new URL(address);
        // openConnection only prepares the request; the network connection is made later, when the
        // response or a stream is first requested.
        this.connection = (HttpURLConnection) this.url.openConnection();
        this.connection.setConnectTimeout(this.connectTimeout);
        this.connection.setReadTimeout(this.readTimeout);
    }

    public final InputStream getInputStream() throws IOException {
        if (this.inputStream == null) {
            // The same HttpInputStream is returned on every later call; it reads the content
            // length from this connection when it is built.
            this.inputStream = new HttpInputStream(this, this, this.connection.getInputStream());
        }
        return this.inputStream;
    }

    public final String getHeaderField(String name) {
        return this.connection.getHeaderField(name);
    }

    public final void addRequestHeader(String key, String value) throws IOException {
        try {
            this.connection.addRequestProperty(key, value);
        } catch (IllegalStateException e) {
            throw new IOException("Already connected. You should add request header before connecting to remote server");
        }
    }

    /**
     * Returns false only when there is no connection or setting a timeout throws; the fields are
     * updated even if the connection then refuses the values.
     */
    public final boolean setTimeouts(int connectTimeout, int readTimeout) {
        boolean result = false;
        if (this.connection != null) {
            this.connectTimeout = connectTimeout;
            this.readTimeout = readTimeout;
            try {
                this.connection.setConnectTimeout(connectTimeout);
                this.connection.setReadTimeout(readTimeout);
                result = true;
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        return result;
    }

    /**
     * Gives the request body stream; writing to it must happen before the response is read.
     */
    public final OutputStream getOutputStream() throws IOException {
        return this.connection.getOutputStream();
    }

    public final HttpURLConnection getConnection() {
        return connection;
    }

    /**
     * Synchronized so that closing the body stream and disconnecting happen together; errors are
     * printed, not thrown.
     */
    public final synchronized void disconnect() {
        try {
            if (this.inputStream != null) {
                this.inputStream.close();
            }
            this.connection.disconnect();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Returns -1 when the server sent no length, which HttpInputStream treats as an unknown
     * length.
     */
    public final int getContentLength() {
        return this.connection.getContentLength();
    }

    public final int getResponseCode() throws IOException {
        return this.connection.getResponseCode();
    }

    public final String getContentType() {
        return this.connection.getContentType();
    }
}
