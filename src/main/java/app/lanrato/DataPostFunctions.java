/*
 * Posts byte data from scripts to a server at the given URL plus "post", optionally encoding it
 * with ScriptureCodec. The single-call functions go through handlePost and send one packet with
 * status 501. The multi functions go through handlePostMulti, which keeps a PostRequest per URL
 * and thread in pendingPackets across calls and moves its status as bytes accumulate. Each body is
 * built by framePacket (cookie and data, each with a length prefix) and then framePacketWithHeader
 * (total length and status). Stored cookies for the host are attached and any Set-Cookie reply is
 * stored back. readResponse then decides the boolean result.
 */
package app.lanrato;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.URL;
import java.net.URLConnection;
import java.util.Enumeration;
import java.util.Hashtable;

import mww.cade.runtime.CommandArgs;
import mww.cade.runtime.CommandRegistry;
import app.scripture.ScriptureCodec;

/**
 * Provides the script functions for posting
 * data to a server.
 */
public final class DataPostFunctions extends CommandRegistry {
    /**
     * The one shared instance, so pendingPackets and position are shared by all script threads.
     */
    protected static DataPostFunctions instance =
        new DataPostFunctions();
    /**
     * Read cursor into a decoded reply for readLengthFromBytes. It is reset to 0 for each reply
     * inside synchronized(this).
     */
    private int position;
    /**
     * Created lazily by putPending and holds the in-progress multi-packet requests between script
     * calls.
     */
    private Hashtable pendingPackets;

    /**
     * Each registered name must match a branch in evaluate, or the call yields null.
     */
    public final void registerFunctions() {
        register("Data::post");
        register("Data::postMulti");
        register("Data::postCrypt");
        register("Data::postMultiCrypt");
    }

    /**
     * Sends scripture to server in several packets.
     */
    private Value handlePostMulti(boolean encrypt, CommandArgs argv) {
        // Arguments are the URL, a cookie or "null", the total byte count as a string, and the
        // data as a byte[] at index 3. Any other argument type code or object type returns false
        // before any state changes.
        PostRequest request = null;

        // check arg type
        if (argv.getType(3) != 3) {
            return CommandArgs.ofBoolean(false);
        }

        // check object type
        Object obj = argv.getObject(3);
        if (!(obj instanceof byte[])) {
            return CommandArgs.ofBoolean(false);
        }

        // key of the pending request: URL and current thread id
        String key = argv.getString(0) + Thread.currentThread().getId();

        // pendingPackets is null until the first putPending, so the first call on any key starts a
        // new request.
        if (pendingPackets != null) {
            request = pendingPackets.containsKey(key) ?
                (PostRequest) pendingPackets.get(key) : null;
        } else {
            request = null;
        }

        // get scripture bytes
        byte[] scriptureBytes = (byte[]) obj;

        // create PostRequest instance if not exists
        if (request == null) {
            // create PostRequest instance
            request = new PostRequest(this);
            request.status = 502; // first packet
            // The total is read only when the request is new, and later calls ignore their third
            // argument. A non-numeric value makes Integer.parseInt throw NumberFormatException.
            request.totalBytes = Integer.parseInt(argv.getString(2));

            // save PostRequest instance to list
            putPending(key, request);
        }

        // set URL and cookie
        request.url = argv.getString(0);

        if (!argv.getString(1).equalsIgnoreCase("null")) {
            request.cookie = argv.getString(1);
        }

        // Status follows the byte count. For a total of 10 sent as 4, 4 and 2, the packets are 502
        // (4 sent), 503 (8 sent) and 504 (10 sent); a first packet that holds the total is 504.
        if (request.sentBytes == 0) {
            // first packet
            request.sentBytes += scriptureBytes.length;
            request.status = request.sentBytes < request.totalBytes ? 502 : 504;
        } else {
            // following packets
            request.sentBytes += scriptureBytes.length;

            if (request.sentBytes < request.totalBytes) {
                request.status = 503; // intermediate packet
            } else {
                request.status = 504; // last packet
            }
        }

        // send scripture
        boolean status = false;
        // Unencrypted packets are always sent. Encrypted ones are sent only if the server is
        // reachable, otherwise status stays false and the entry is dropped below.
        if (!encrypt || ResourceLoader.isServerReachable(request.url)) {
            status = sendRequest(request, scriptureBytes, encrypt);
        }

        // keep the request while more packets follow,
        // otherwise drop it from the pending list
        if (status && request.status != 504) {
            // A failed or final packet removes the entry, so the next call with this key starts
            // over with sentBytes 0 and reads a new total.
            putPending(key, request);
        } else {
            if (pendingPackets != null && pendingPackets.containsKey(key)) {
                pendingPackets.remove(key);
            }
        }
        return CommandArgs.ofBoolean(status);
    }

    /**
     * Sends scripture to server.
     */
    private Value handlePost(boolean encrypt, CommandArgs argv) {
        // The argument shape is chosen by type codes. With code 3 at index 1, the byte[] there is
        // sent unframed and without a cookie. With code 3 at index 2, that byte[] is framed with
        // the cookie from index 1. With code 0 at index 2, that string is converted with the
        // platform default charset and framed with the cookie. Every other shape returns false.
        boolean sendStatus = false;
        byte[] data = null;
        PostRequest request = new PostRequest(this);

        if (argv.getType(1) == 3) {
            request.url = argv.getString(0);

            Object obj = argv.getObject(1);
            if (obj instanceof byte[]) {
                // The reachability check runs only for the encrypted variant, and a failure
                // returns false without opening a connection.
                if (encrypt && !ResourceLoader.isServerReachable(request.url)) {
                    return CommandArgs.ofBoolean(false);
                }
                data = (byte[]) obj;
                request.status = 501; // whole data in one packet
                sendStatus = sendPacket(true, request, data, encrypt);
                return CommandArgs.ofBoolean(sendStatus);
            }
        } else if (argv.getType(2) == 3) {
            request.url = argv.getString(0);

            Object obj = argv.getObject(2);
            if (!argv.getString(1).equalsIgnoreCase("null")) {
                request.cookie = argv.getString(1);
            }
            if (obj instanceof byte[]) {
                if (encrypt && !ResourceLoader.isServerReachable(request.url)) {
                    return CommandArgs.ofBoolean(false);
                }
                data = (byte[]) obj;
                request.status = 501; // whole data in one packet
                sendStatus = sendPacket(false, request, data, encrypt);
                return CommandArgs.ofBoolean(sendStatus);
            }
        } else if (argv.getType(2) == 0) {
            request.url = argv.getString(0);
            String postString = argv.getString(2);
            if (!argv.getString(1).equalsIgnoreCase("null")) {
                request.cookie = argv.getString(1);
            }

            if (encrypt && !ResourceLoader.isServerReachable(request.url)) {
                return CommandArgs.ofBoolean(false);
            }
            data = postString.getBytes();
            request.status = 501; // whole data in one packet
            return CommandArgs.ofBoolean(sendPacket(false, request, data, encrypt));
        }
        return CommandArgs.ofBoolean(false);
    }

    @Override
    protected final Value evaluate(String name, CommandArgs argv) {
        // Unknown names fall through and return null.
        Value ret = null;
        if (name.equals("Data::post")) {
            ret = handlePost(false, argv);
        } else if (name.equals("Data::postMulti")) {
            ret = handlePostMulti(false, argv);
        } else if (name.equals("Data::postCrypt")) {
            ret = handlePost(true, argv);
        } else if (name.equals("Data::postMultiCrypt")) {
            ret = handlePostMulti(true, argv);
        }
        return ret;
    }

    /*
     * Sends one packet of a multi-packet request to server.
     */
    private boolean sendRequest(PostRequest request, byte[] data, boolean encrypt) {
        // Like sendPacket with framing always applied, but it keeps the status that
        // handlePostMulti computed. Any exception gives false, and both streams are closed in
        // finally.
        boolean ret = false;
        OutputStream output = null;
        InputStream input = null;
        try {
            URLConnection connection = openConnection(request.url + "post");

            // setRequestHeaders
            setRequestHeaders(connection, encrypt);

            byte[] scripture = framePacket(request, data);
            if (scripture == null) {
                return ret;
            }

            byte[] sendBytes = framePacketWithHeader(request, scripture);

            if (encrypt) {
                // Encoding covers the whole framed packet, including the length and status header.
                sendBytes = ScriptureCodec.instance.encodeBytes(sendBytes);
            }

            if (sendBytes == null) {
                throw new Exception("Send Packet is null.");
            }

            // write data
            output = connection.getOutputStream();
            output.write(sendBytes);
            output.flush();

            // getContentLength returns -1 when the length is unknown, and then no reply is read
            // and the result is false.
            int resCount = readResponseCookies(connection);
            if (resCount > 0) {
                input = connection.getInputStream();
                if (readResponse(input, resCount, encrypt, request)) {
                    ret = true;
                }
            }
        } catch (Exception e) {} finally {
            try {
                if (output != null) {
                    output.close();
                }
                if (input != null) {
                    input.close();
                }
            } catch (Exception ex) {}
        }
        return ret;
    }

    /**
     * Sends scripture to server.
     */
    private boolean sendPacket(boolean useRequest, PostRequest request, byte[] data, boolean encrypt) {
        // With useRequest true the data goes out as a plain copy, without cookie, length or status
        // framing. Otherwise it is framed as in sendRequest.
        boolean ret = false;
        OutputStream output = null;
        InputStream input = null;
        try {
            URLConnection connection = openConnection(request.url + "post");

            // setRequestHeaders
            setRequestHeaders(connection, encrypt);

            int dataLen = data.length;

            // The status is forced to 501 whatever the caller set.
            request.status = 501; // whole data in one packet
            byte[] scripture = null;
            byte[] sendBytes = null;
            if (!useRequest) {
                scripture = framePacket(request, data);
                if (scripture == null) {
                    return ret;
                }
                sendBytes = framePacketWithHeader(request, scripture);
            } else {
                sendBytes = new byte[dataLen];
                System.arraycopy(data, 0, sendBytes, 0, dataLen);
            }

            // encrypt flag
            if (encrypt) {
                sendBytes = ScriptureCodec.instance.encodeBytes(sendBytes);
            }

            if (sendBytes == null) {
                throw new Exception("Send Packet is null.");
            }

            // write data
            output = connection.getOutputStream();
            output.write(sendBytes);
            output.flush();

            int resCount = readResponseCookies(connection);
            if (resCount > 0) {
                input = connection.getInputStream();
                if (readResponse(input, resCount, encrypt, request)) {
                    ret = true;
                }
            }
        } catch (Exception e) {} finally {
            try {
                if (output != null) {
                    output.close();
                }
                if (input != null) {
                    input.close();
                }
            } catch (Exception ex) {}
        }
        return ret;
    }

    /**
     * Prefixes the packet with its length and the request status.
     */
    private static byte[] framePacketWithHeader(PostRequest request,
        byte[] input) {
        // For status 501 and a 20-byte input, statusBytes is "501:" (4 bytes), so the result is
        // "24:501:" followed by the input.
        ByteArrayOutputStream output = new ByteArrayOutputStream();
        try {
            byte[] statusBytes =
                (String.valueOf(request.status) + ":")
                .getBytes();
            output.write((statusBytes.length +
                    input.length + ":").getBytes());
            output.write(statusBytes);
            output.write(input);
            output.flush();
        } catch (Exception ex) {}
        return output.toByteArray();
    }

    /*
     * Sets Http request headers.
     */
    private static void setRequestHeaders(final URLConnection connection,
        boolean veryFirst) {
        // Stored cookies are joined with ";" in Hashtable enumeration order; a jar holding a=1 and
        // b=2 gives "a=1;b=2" or "b=2;a=1".
        connection.setRequestProperty("Content-Type", "application/mww.binary");

        String sessionString = "";
        Hashtable jar = ResourceLoader.cookiesOf(connection.getURL().getHost());
        for (Enumeration en = jar.keys(); en.hasMoreElements();) {
            String key = (String) en.nextElement();
            String value = (String) jar.get(key);
            if (sessionString.length() > 0) {
                sessionString += ";" + key + "=" + value;
            } else
                sessionString = key + "=" + value;
        }
        if (sessionString.length() > 0)
            connection.addRequestProperty("Cookie", sessionString);

        if (veryFirst) {
            connection.addRequestProperty("Encryption", "yes");
        }
    }

    /*
     * Opens URL connection.
     */
    private static URLConnection openConnection(String url) throws IOException {
        // Input and output are both enabled and caching is off. For HTTP URLs, writing the body
        // turns the request into a POST.
        URL servURL = new URL(url);
        URLConnection urlConn = servURL.openConnection();
        urlConn.setDoInput(true);
        urlConn.setDoOutput(true);
        urlConn.setUseCaches(false);
        return urlConn;
    }

    /*
     * Frames cookie and scripture, each prefixed with its length.
     */
    private static byte[] framePacket(PostRequest request, byte[] input) {
        // A cookie "sid=1" with 3 data bytes gives "5:sid=1:3:" followed by the data. With no
        // cookie it gives "0::3:" followed by the data.
        ByteArrayOutputStream output = new ByteArrayOutputStream();
        try {
            if (request.cookie == null) {
                output.write("0:".getBytes());
                output.flush();
            } else {
                byte[] cookieBytes = request.cookie.getBytes();
                output.write((cookieBytes.length + ":").getBytes());
                output.write(cookieBytes);
                output.flush();
            }

            output.write((":" + input.length +
                    ":").getBytes());
            output.write(input);
            output.flush();
        } catch (Exception ex) {}

        return output.toByteArray();
    }

    /*
     * Stores "Set-Cookie" header values for session maintenance
     * under the connection's host and returns the content length.
     */
    private static int readResponseCookies(URLConnection connection) {
        // getHeaderField returns only one Set-Cookie value. Its ";"-separated parts are stored as
        // name and value pairs, including attributes such as Path. Parts without exactly one "="
        // are skipped.
        int resCount = connection.getContentLength();
        String setCookie = connection.getHeaderField("Set-Cookie");
        if (setCookie != null && setCookie.length() > 0) {
            Hashtable jar = ResourceLoader.cookiesOf(connection.getURL().getHost());
            String[] sessionStrings = setCookie.split(";");
            for (int i = 0; i < sessionStrings.length; i++) {
                String[] cookieParts = sessionStrings[i].split("=");
                if (cookieParts.length == 2) {
                    jar.remove(cookieParts[0].trim());
                    jar.put(cookieParts[0].trim(),
                        cookieParts[1].trim());
                }
            }
        }
        return resCount;
    }

    /*
     * Reads the next ':'-terminated number from the buffer.
     */
    private int readLengthFromBytes(byte[] resBuf) {
        // Collects bytes from position up to the next ':' and leaves position just past it, so
        // "12:504:" gives 12 and then 504. Running off the end is caught and resets position to 0.
        // An empty or non-numeric field makes Integer.valueOf throw NumberFormatException to the
        // caller.
        int byteIn;
        boolean eot = false;
        ByteArrayOutputStream bufOut = new ByteArrayOutputStream();
        try {
            while (resBuf != null) {
                byteIn = resBuf[position++];
                if (byteIn == -1) {
                    eot = true;
                    break;
                }
                if (byteIn != ':') {
                    bufOut.write((byte) byteIn);
                }
                if (byteIn == ':') {
                    eot = false;
                    break;
                }
            }
            bufOut.flush();
        } catch (Exception ex) {
            position = 0; // reset parsed position of scripture buffer
        }
        return ((eot) && (bufOut.size() == 0)) ? 0
            : Integer.valueOf(bufOut.toString()).intValue();
    }

    /**
     * Reads the next ':'-terminated number from the stream.
     */
    private static int readHeaderLength(InputStream input) {
        // The stream counterpart of readLengthFromBytes. End of stream with nothing read gives 0,
        // and an IOException is swallowed so the digits read so far are parsed.
        int byteIn;
        boolean eot = false;
        ByteArrayOutputStream bufOut = new ByteArrayOutputStream();
        try {
            while (true) {
                byteIn = input.read();
                if (byteIn == -1) {
                    eot = true;
                    break;
                }
                if (byteIn != ':') {
                    bufOut.write((byte) byteIn);
                }
                if (byteIn == ':') {
                    eot = false;
                    break;
                }
            }
            bufOut.flush();
        } catch (Exception ex) {}
        return ((eot) && (bufOut.size() == 0)) ? 0
            : Integer.valueOf(bufOut.toString()).intValue();
    }

    /**
     * Reads the response buffer and tells whether the server accepted the packet.
     */
    private boolean readResponse(InputStream inputStream,
        int resCount,
        boolean encrypt,
        PostRequest packet) throws IOException {
        // Encrypted replies are read to exactly resCount bytes in chunks of up to 4096, decoded,
        // then parsed as length and status; 503 or 504 gives true. Unencrypted replies are parsed
        // straight from the stream and give true when the length is positive and the status is not
        // 505. The status is read only if the length is positive.
        boolean isIntermediate = false;
        if (encrypt) {
            ByteArrayOutputStream bufOut = new ByteArrayOutputStream();
            byte[] resBuf = new byte[4096];
            int bytesRead = 0;
            int totalRead = 0;
            int length;
            int waitCount = 0;

            while (totalRead < resCount) {
                length = (resCount - totalRead < 4096) ? resCount - totalRead :
                    4096;
                if ((bytesRead = inputStream.read(resBuf, 0, length)) == -1) {
                    throw new IOException("inputstream has returned an unexpected EOF");
                }
                // Zero-byte reads do not advance totalRead. The tenth one ends the read with an
                // IOException.
                if (bytesRead == 0) {
                    waitCount++;
                    if (waitCount == 10) {
                        throw new IOException("inputstream read retry count( 10) exceed !");
                    }
                }

                if (bytesRead != 0) {
                    totalRead += bytesRead;
                    bufOut.write(resBuf, 0, bytesRead);
                }
            }
            bufOut.flush();
            resBuf = bufOut.toByteArray();
            // Bytes become a String with the platform default charset before decoding, and go back
            // to bytes the same way.
            String resBufString = new String(resBuf);
            resBufString = ScriptureCodec.instance.decodeString(resBufString);
            resBuf = resBufString.getBytes();
            // position is shared by every thread's reply, so one reply is parsed at a time
            synchronized (this) {
                position = 0;
                // the response holds its length, then the status
                if (readLengthFromBytes(resBuf) > 0) {
                    packet.status = readLengthFromBytes(resBuf);
                    switch (packet.status) {
                    case 503:
                    case 504:

                        isIntermediate = true;
                        break;
                    default:
                        isIntermediate = false;
                        break;
                    }
                } else {
                    isIntermediate = false;
                }
            }
        } else {
            isIntermediate = (readHeaderLength(inputStream) > 0 &&
                    readHeaderLength(inputStream) != 505);
        }

        return isIntermediate;
    }

    /**
     * synchronized so concurrent first calls create pendingPackets only once.
     */
    private synchronized void putPending(String id, PostRequest req) {
        if (pendingPackets == null) {
            pendingPackets = new Hashtable();
        }

        pendingPackets.put(id, req);
    }
}
