package shopserver;

import com.google.gson.JsonObject;

import java.io.IOException;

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
        return Http.post(server, path, fields);
    }
}
