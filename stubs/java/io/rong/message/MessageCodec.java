// Part of the stand-in for RongCloud's built-in message types: the JSON wire form they share.
package io.rong.message;

import java.nio.charset.StandardCharsets;

import org.json.JSONException;
import org.json.JSONObject;

import io.rong.imlib.model.MessageContent;

/** Built-in types travel as UTF-8 JSON; the base members use the keys user, mentionedInfo, isBurnAfterRead, burnDuration. */
final class MessageCodec {

    private MessageCodec() {
    }

    /** Parses data and fills the base members of content; returns the JSON (empty if data is not JSON). */
    static JSONObject read(MessageContent content, byte[] data) {
        JSONObject json;
        try {
            json = new JSONObject(new String(data, StandardCharsets.UTF_8));
        } catch (JSONException e) {
            return new JSONObject();
        }
        content.setUserInfo(content.parseJsonToUserInfo(json.optJSONObject("user")));
        content.setMentionedInfo(content.parseJsonToMentionInfo(json.optJSONObject("mentionedInfo")));
        content.setDestruct(json.optBoolean("isBurnAfterRead"));
        content.setDestructTime(json.optLong("burnDuration"));
        return json;
    }

    /** Adds the base members of content to json and returns the bytes. */
    static byte[] write(MessageContent content, JSONObject json) {
        try {
            json.putOpt("user", content.getJSONUserInfo());
            json.putOpt("mentionedInfo", content.getJsonMentionInfo());
            json.put("isBurnAfterRead", content.isDestruct());
            json.put("burnDuration", content.getDestructTime());
        } catch (JSONException e) {
            throw new IllegalStateException(e);
        }
        return json.toString().getBytes(StandardCharsets.UTF_8);
    }

    static void put(JSONObject json, String key, Object value) {
        try {
            json.putOpt(key, value);
        } catch (JSONException e) {
            throw new IllegalStateException(e);
        }
    }
}
