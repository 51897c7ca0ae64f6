package shopserver;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.nio.charset.StandardCharsets;

/**
 * A reply of the shop server stand-in. The app's beans read the envelope
 * {"code": 200 = ok / other = refused, "msg": text the app toasts, "res": payload}.
 */
final class Reply {

    final int status;
    final String contentType;
    final byte[] body;

    private Reply(int status, String contentType, byte[] body) {
        this.status = status;
        this.contentType = contentType;
        this.body = body;
    }

    static Reply ok(String msg, JsonElement res) {
        JsonObject o = envelope(200, msg);
        if (res != null) {
            o.add("res", res);
        }
        return json(200, o);
    }

    static Reply ok(String msg) {
        return ok(msg, null);
    }

    /** A refusal: HTTP 200 with a code other than 200 and the message the app shows. */
    static Reply fail(int code, String msg) {
        return json(200, envelope(code, msg));
    }

    static Reply json(int status, JsonObject o) {
        return new Reply(status, "application/json; charset=utf-8", o.toString().getBytes(StandardCharsets.UTF_8));
    }

    static Reply file(String contentType, byte[] data) {
        return new Reply(200, contentType, data);
    }

    private static JsonObject envelope(int code, String msg) {
        JsonObject o = new JsonObject();
        o.addProperty("code", code);
        o.addProperty("msg", msg);
        return o;
    }
}
