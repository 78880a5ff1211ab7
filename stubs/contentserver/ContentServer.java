// Stands in for the maker's subscription content server (not reachable): a small HTTP server on this
// machine that answers each request path with the JSON it is given for that path (404 for others).
// It keeps the services that subscribeWithType subscribes (type 1; type 2 cancels) and answers
// getSubscribeContentAlt with the subscribed ones of the day's content given for
// getSubscribeContentById (all services), getSubscribeContent with the others.
// The app reaches it through the setting subscribe_server_url (ServerSubscribeModule) = getUrl().
package contentserver;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.ServerSocket;
import java.net.Socket;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;

public class ContentServer implements AutoCloseable {
    private final Map<String, String> responses = new ConcurrentHashMap<>();
    private final List<String> requests = new ArrayList<>();
    private final Set<String> subscribed = new HashSet<>();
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
        if (path.equals("subscription/subscribeWithType")) {
            // The service id travels as clientTime (SubscribeServerService).
            JsonObject request = JsonParser.parseString(new String(body)).getAsJsonObject();
            String serviceId = request.get("clientTime").getAsString();
            if (request.get("type").getAsInt() == 1) {
                subscribed.add(serviceId);
            } else {
                subscribed.remove(serviceId);
            }
            json = "{\"code\":200}";
        } else if (path.equals("subscription/getSubscribeContent") || path.equals("subscription/getSubscribeContentAlt")) {
            json = content(path.endsWith("Alt"));
        }
        byte[] bytes = (json == null ? "" : json).getBytes(StandardCharsets.UTF_8);
        String head = (json == null ? "HTTP/1.1 404 Not Found" : "HTTP/1.1 200 OK")
                + "\r\nContent-Type: application/json; charset=utf-8\r\nContent-Length: " + bytes.length
                + "\r\nConnection: close\r\n\r\n";
        OutputStream out = socket.getOutputStream();
        out.write(head.getBytes(StandardCharsets.UTF_8));
        out.write(bytes);
        out.flush();
    }

    /** The day's content given for getSubscribeContentById with only its subscribed services, or only the others. */
    private String content(boolean subscribedOnes) {
        String all = responses.get("subscription/getSubscribeContentById");
        if (all == null) {
            return null;
        }
        JsonObject answer = JsonParser.parseString(all).getAsJsonObject();
        JsonArray data = new JsonArray();
        for (JsonElement item : answer.getAsJsonArray("data")) {
            JsonElement serviceId = item.getAsJsonObject().get("serviceId");
            if (subscribed.contains(serviceId == null ? null : serviceId.getAsString()) == subscribedOnes) {
                data.add(item);
            }
        }
        answer.add("data", data);
        return answer.toString();
    }

    @Override
    public void close() throws IOException {
        serverSocket.close();
    }
}
