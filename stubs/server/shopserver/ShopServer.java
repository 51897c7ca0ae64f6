package shopserver;

import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.io.Reader;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * Stand-in for the shop's HTTP backend that the app's DevMvpService talks to. It listens on
 * 127.0.0.1, keeps its state in memory and computes every reply from that state and the request.
 * Operator-only reference data (app version, ...) comes from data.json beside this file.
 * Each group of endpoints lives in its own *Api class that adds its paths with route(...).
 */
public final class ShopServer {

    /** A handler for one path. */
    interface Handler {
        Reply handle(Request request) throws Exception;
    }

    /** The path that Url.BASE_URL has after its host; the app's relative paths follow it. */
    private static final String PATH_PREFIX = "/";
    private static final String DATA_FILE = "stubs/server/shopserver/data.json";

    final State state = new State();
    final JsonObject data;
    private final Map<String, Handler> routes = new ConcurrentHashMap<>();
    private final Map<String, Integer> served = new ConcurrentHashMap<>();
    private final HttpServer server;
    private final ExecutorService executor;

    private ShopServer(int port, JsonObject data) throws IOException {
        this.data = data;
        server = HttpServer.create(new InetSocketAddress(InetAddress.getByName("127.0.0.1"), port), 0);
        executor = Executors.newCachedThreadPool(r -> {
            Thread t = new Thread(r, "shop-server");
            t.setDaemon(true);
            return t;
        });
        server.setExecutor(executor);
        server.createContext("/", this::dispatch);
        AccountApi.install(this);
        AppApi.install(this);
        MerchantApi.install(this);
        ChatApi.install(this);
        WalletApi.install(this);
        ProfileApi.install(this);
        BrowseApi.install(this);
        SeoApi.install(this);
        FriendApi.install(this);
        CartApi.install(this);
        OrderApi.install(this);
        CircleApi.install(this);
        GroupApi.install(this);
        ExtrasApi.install(this);
    }

    /** Starts the server on the port (0 = a free one) with the data file from the class path or stubs/. */
    public static ShopServer start(int port) throws IOException {
        return start(port, null);
    }

    /** Starts the server with the given data file (null = the default one). */
    public static ShopServer start(int port, String dataFile) throws IOException {
        ShopServer s = new ShopServer(port, loadData(dataFile));
        s.server.start();
        return s;
    }

    public int port() {
        return server.getAddress().getPort();
    }

    public String baseUrl() {
        return "http://127.0.0.1:" + port() + PATH_PREFIX;
    }

    public void stop() {
        server.stop(0);
        executor.shutdownNow();
    }

    /** The SMS code last sent to the phone and not used yet, or null (the SMS gateway only logs it). */
    public String smsCode(String phone) {
        synchronized (state) {
            return state.smsCodes.get(phone);
        }
    }

    /** Adds the handler for a path as DevMvpService writes it (relative, no leading "/"). */
    void route(String path, Handler handler) {
        routes.put(path, handler);
    }

    private void dispatch(HttpExchange exchange) throws IOException {
        Reply reply;
        String path = null;
        try {
            Request request = Request.parse(exchange);
            path = request.path.startsWith(PATH_PREFIX.substring(1))
                    ? request.path.substring(PATH_PREFIX.length() - 1) : request.path;
            Handler handler = routes.get(path);
            if (handler == null) {
                System.out.println("[shop-server] no endpoint for " + request.method + " /" + request.path);
                JsonObject o = new JsonObject();
                o.addProperty("code", 404);
                o.addProperty("msg", "接口不存在");
                reply = Reply.json(404, o);
            } else {
                synchronized (state) {
                    reply = handler.handle(request);
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
            JsonObject o = new JsonObject();
            o.addProperty("code", 500);
            o.addProperty("msg", "服务器错误");
            reply = Reply.json(500, o);
        }
        exchange.getResponseHeaders().set("Content-Type", reply.contentType);
        boolean head = "HEAD".equalsIgnoreCase(exchange.getRequestMethod());
        if (head) {
            exchange.getResponseHeaders().set("Content-Length", String.valueOf(reply.body.length));
        }
        exchange.sendResponseHeaders(reply.status, head ? -1 : reply.body.length);
        try (OutputStream out = exchange.getResponseBody()) {
            if (!head) {
                out.write(reply.body);
            }
        }
        if (path != null) {
            served.merge(path, 1, Integer::sum);
        }
    }

    /** How many replies the server has sent for a path. */
    public int served(String path) {
        return served.getOrDefault(path, 0);
    }

    private static JsonObject loadData(String dataFile) throws IOException {
        InputStream in;
        if (dataFile != null) {
            in = new FileInputStream(dataFile);
        } else {
            in = ShopServer.class.getResourceAsStream("data.json");
            if (in == null) {
                in = new FileInputStream(new File(DATA_FILE));
            }
        }
        try (Reader reader = new InputStreamReader(in, StandardCharsets.UTF_8)) {
            return JsonParser.parseReader(reader).getAsJsonObject();
        }
    }

    /** java -cp ... shopserver.ShopServer [port, default 8765] [data file] */
    public static void main(String[] args) throws Exception {
        int port = args.length > 0 ? Integer.parseInt(args[0]) : 8765;
        ShopServer s = start(port, args.length > 1 ? args[1] : null);
        System.out.println("[shop-server] listening on " + s.baseUrl());
        new CountDownLatch(1).await();
    }
}
