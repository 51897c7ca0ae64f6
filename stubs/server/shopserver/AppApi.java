/*
 * The download route serves file_size bytes that repeat a text line naming the version, so no
 * installable package arrives despite the package-archive type.
 */
package shopserver;

import com.google.gson.JsonObject;

import java.nio.charset.StandardCharsets;

/** App endpoints: the current app version (from data.json) and the download of its file. */
final class AppApi {

    private AppApi() {
    }

    static void install(ShopServer server) {
        JsonObject version = server.data.getAsJsonObject("version");
        String downloadPath = version.get("download_path").getAsString();

        // updataApp: no fields
        server.route("public/api.php/api/user/version", r -> {
            JsonObject res = new JsonObject();
            res.addProperty("version_code", version.get("version_code").getAsInt());
            res.addProperty("version_name", version.get("version_name").getAsString());
            res.addProperty("content", version.get("content").getAsString());
            res.addProperty("download_url", server.baseUrl() + downloadPath);
            return Reply.ok("获取成功", res);
        });

        // The file that utils.UpdataAPP downloads: file_size bytes naming the version.
        server.route(downloadPath, r -> {
            byte[] line = ("ds_shop " + version.get("version_name").getAsString() + " (code "
                    + version.get("version_code").getAsInt() + ")\n").getBytes(StandardCharsets.UTF_8);
            byte[] file = new byte[version.get("file_size").getAsInt()];
            for (int i = 0; i < file.length; i++) {
                file[i] = line[i % line.length];
            }
            return Reply.file("application/vnd.android.package-archive", file);
        });
    }
}
