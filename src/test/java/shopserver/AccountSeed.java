package shopserver;

import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;

/** Test data for the account tests: accounts made through the server's own endpoints, and what the server keeps of them. */
public final class AccountSeed {

    private final ShopServer server;

    public AccountSeed(ShopServer server) {
        this.server = server;
    }

    /** Asks for an SMS code to the phone, as the code buttons do. */
    public void sendCode(String phone) throws IOException {
        post("public/api.php/api/Login/send", "phone", phone);
    }

    /** Registers the phone (SMS code, register) and returns the new user's id. */
    public int register(String phone, String password) throws IOException {
        sendCode(phone);
        JsonObject reply = post("public/api.php/api/Login/register", "phone", phone, "password", password,
                "code", server.smsCode(phone));
        return reply.getAsJsonObject("res").get("id").getAsInt();
    }

    /** The code of the server's reply to a login with these credentials (200 = accepted). */
    public int login(String phone, String password) throws IOException {
        return post("public/api.php/api/Login/login_in", "phone", phone, "password", password,
                "lng", "0", "lat", "0").get("code").getAsInt();
    }

    /** The position "lng,lat" that the user's app sent last. */
    public String position(int userId) {
        synchronized (server.state) {
            User u = server.state.user(userId);
            return u.lng + "," + u.lat;
        }
    }

    private JsonObject post(String path, String... fields) throws IOException {
        StringBuilder form = new StringBuilder();
        for (int i = 0; i < fields.length; i += 2) {
            form.append(i == 0 ? "" : "&").append(fields[i]).append('=')
                    .append(URLEncoder.encode(fields[i + 1], "UTF-8"));
        }
        HttpURLConnection c = (HttpURLConnection) new URL(server.baseUrl() + path).openConnection();
        c.setDoOutput(true);
        c.setRequestProperty("Content-Type", "application/x-www-form-urlencoded");
        try (OutputStream out = c.getOutputStream()) {
            out.write(form.toString().getBytes(StandardCharsets.UTF_8));
        }
        try (InputStream in = c.getInputStream()) {
            return JsonParser.parseReader(new InputStreamReader(in, StandardCharsets.UTF_8)).getAsJsonObject();
        }
    }
}
