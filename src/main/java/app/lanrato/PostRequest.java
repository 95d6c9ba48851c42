package app.lanrato;

/**
 * Keeps track of scripture parts being sent to server and
 * any response from server.
 */
final class PostRequest {
    public int status;
    public int totalBytes;
    public int sentBytes;
    public String url;
    public String cookie;
    final DataPostFunctions owner;

    PostRequest(DataPostFunctions p) {
        owner = p;

    }
}
