// Stands in for the maker's subscription content server (not reachable): a small HTTP server on this
// machine that answers each request path with the JSON it is given for that path (404 for others).
// The app reaches it through the setting subscribe_server_url (ServerSubscribeModule) = getUrl().
package contentserver;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.ServerSocket;
import java.net.Socket;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

public class ContentServer implements AutoCloseable {
    private final Map<String, String> responses = new ConcurrentHashMap<>();
    private final List<String> requests = new ArrayList<>();
    private final ServerSocket serverSocket;

    /** Starts on a free port of the loopback address; path is the request path without its query. */
    public ContentServer(Map<String, String> responses) throws IOException {
        this.responses.putAll(responses);
        serverSocket = new ServerSocket(0, 50, InetAddress.getLoopbackAddress());
        Thread thread = new Thread(this::serve, "ContentServer");
        thread.setDaemon(true);
        thread.start();
    }

    /** The base url to put in the app's setting. */
    public String getUrl() {
        return "http://127.0.0.1:" + serverSocket.getLocalPort() + "/";
    }

    /** The request lines received so far ("GET /path?query"). */
    public synchronized List<String> getRequests() {
        return new ArrayList<>(requests);
    }

    private void serve() {
        while (!serverSocket.isClosed()) {
            try (Socket socket = serverSocket.accept()) {
                answer(socket);
            } catch (IOException e) {
                // closed, or the client went away: next request
            }
        }
    }

    private void answer(Socket socket) throws IOException {
        BufferedReader reader = new BufferedReader(new InputStreamReader(socket.getInputStream(), StandardCharsets.UTF_8));
        String requestLine = reader.readLine();
        if (requestLine == null) {
            return;
        }
        int contentLength = 0;
        for (String line = reader.readLine(); line != null && !line.isEmpty(); line = reader.readLine()) {
            if (line.toLowerCase().startsWith("content-length:")) {
                contentLength = Integer.parseInt(line.substring(15).trim());
            }
        }
        char[] body = new char[contentLength];
        for (int read = 0; read < contentLength; ) {
            int n = reader.read(body, read, contentLength - read);
            if (n < 0) {
                break;
            }
            read += n;
        }
        String[] parts = requestLine.split(" ");
        String target = parts.length > 1 ? parts[1] : "/";
        synchronized (this) {
            requests.add(parts[0] + " " + target);
        }
        int query = target.indexOf('?');
        String path = (query < 0 ? target : target.substring(0, query)).replaceFirst("^/+", "");
        String json = responses.get(path);
        byte[] bytes = (json == null ? "" : json).getBytes(StandardCharsets.UTF_8);
        String head = (json == null ? "HTTP/1.1 404 Not Found" : "HTTP/1.1 200 OK")
                + "\r\nContent-Type: application/json; charset=utf-8\r\nContent-Length: " + bytes.length
                + "\r\nConnection: close\r\n\r\n";
        OutputStream out = socket.getOutputStream();
        out.write(head.getBytes(StandardCharsets.UTF_8));
        out.write(bytes);
        out.flush();
    }

    @Override
    public void close() throws IOException {
        serverSocket.close();
    }
}
