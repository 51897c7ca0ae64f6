package shopserver;

import com.sun.net.httpserver.HttpExchange;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.UnsupportedEncodingException;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.util.HashMap;
import java.util.Map;

/**
 * One request to the shop server stand-in: its path and the fields it carries, read from the query,
 * a url-encoded form (@FormUrlEncoded/@Field) or a multipart body (@Multipart/@Part, MultipartBody).
 */
final class Request {

    /** A multipart part that carried a file name. */
    static final class Part {
        final String name;
        final String fileName;
        final String contentType;
        final byte[] data;

        Part(String name, String fileName, String contentType, byte[] data) {
            this.name = name;
            this.fileName = fileName;
            this.contentType = contentType;
            this.data = data;
        }
    }

    final String method;
    /** The path without its leading "/", as DevMvpService writes it. */
    final String path;
    final Map<String, String> fields = new HashMap<>();
    final Map<String, Part> files = new HashMap<>();

    private Request(String method, String path) {
        this.method = method;
        this.path = path;
    }

    /** The field as sent, or null when missing. */
    String field(String name) {
        return fields.get(name);
    }

    /** The field trimmed, "" when missing. */
    String text(String name) {
        String v = fields.get(name);
        return v == null ? "" : v.trim();
    }

    /** The field as a number, or null when missing or not a number. */
    Integer number(String name) {
        try {
            return Integer.valueOf(text(name));
        } catch (NumberFormatException e) {
            return null;
        }
    }

    static Request parse(HttpExchange exchange) throws IOException {
        String rawPath = exchange.getRequestURI().getRawPath();
        String path = URLDecoder.decode(rawPath.startsWith("/") ? rawPath.substring(1) : rawPath, "UTF-8");
        Request r = new Request(exchange.getRequestMethod(), path);
        String query = exchange.getRequestURI().getRawQuery();
        if (query != null) {
            r.parseForm(query);
        }
        byte[] body = readAll(exchange.getRequestBody());
        String type = exchange.getRequestHeaders().getFirst("Content-Type");
        if (type != null && body.length > 0) {
            String lower = type.toLowerCase();
            if (lower.startsWith("application/x-www-form-urlencoded")) {
                r.parseForm(new String(body, StandardCharsets.UTF_8));
            } else if (lower.startsWith("multipart/")) {
                String boundary = param(type, "boundary");
                if (boundary != null) {
                    r.parseMultipart(body, boundary);
                }
            }
        }
        return r;
    }

    private void parseForm(String form) throws UnsupportedEncodingException {
        for (String pair : form.split("&")) {
            if (pair.isEmpty()) {
                continue;
            }
            int eq = pair.indexOf('=');
            String name = eq < 0 ? pair : pair.substring(0, eq);
            String value = eq < 0 ? "" : pair.substring(eq + 1);
            fields.put(URLDecoder.decode(name, "UTF-8"), URLDecoder.decode(value, "UTF-8"));
        }
    }

    private void parseMultipart(byte[] body, String boundary) {
        byte[] delimiter = ("--" + boundary).getBytes(StandardCharsets.ISO_8859_1);
        byte[] headEnd = "\r\n\r\n".getBytes(StandardCharsets.ISO_8859_1);
        int at = indexOf(body, delimiter, 0);
        while (at >= 0) {
            int start = at + delimiter.length;
            // "--" after the delimiter closes the body.
            if (start + 1 < body.length && body[start] == '-' && body[start + 1] == '-') {
                return;
            }
            start += 2; // CRLF after the delimiter line
            int next = indexOf(body, delimiter, start);
            if (next < 0) {
                return;
            }
            int contentEnd = next - 2; // CRLF before the next delimiter
            int headerEnd = indexOf(body, headEnd, start);
            if (headerEnd >= 0 && headerEnd < contentEnd) {
                String headers = new String(body, start, headerEnd - start, StandardCharsets.UTF_8);
                String name = null;
                String fileName = null;
                String contentType = null;
                for (String line : headers.split("\r\n")) {
                    String lower = line.toLowerCase();
                    if (lower.startsWith("content-disposition:")) {
                        name = param(line, "name");
                        fileName = param(line, "filename");
                    } else if (lower.startsWith("content-type:")) {
                        contentType = line.substring(line.indexOf(':') + 1).trim();
                    }
                }
                int dataStart = headerEnd + headEnd.length;
                byte[] data = new byte[Math.max(0, contentEnd - dataStart)];
                System.arraycopy(body, dataStart, data, 0, data.length);
                if (name != null) {
                    if (fileName != null) {
                        files.put(name, new Part(name, fileName, contentType, data));
                    } else {
                        fields.put(name, new String(data, StandardCharsets.UTF_8));
                    }
                }
            }
            at = next;
        }
    }

    /** The value of name=value or name="value" inside a header line. */
    private static String param(String header, String name) {
        for (String piece : header.split(";")) {
            String p = piece.trim();
            int eq = p.indexOf('=');
            if (eq > 0 && p.substring(0, eq).trim().equalsIgnoreCase(name)) {
                String v = p.substring(eq + 1).trim();
                if (v.length() >= 2 && v.startsWith("\"") && v.endsWith("\"")) {
                    v = v.substring(1, v.length() - 1);
                }
                return v;
            }
        }
        return null;
    }

    private static int indexOf(byte[] data, byte[] pattern, int from) {
        outer:
        for (int i = from; i <= data.length - pattern.length; i++) {
            for (int j = 0; j < pattern.length; j++) {
                if (data[i + j] != pattern[j]) {
                    continue outer;
                }
            }
            return i;
        }
        return -1;
    }

    private static byte[] readAll(InputStream in) throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        byte[] buf = new byte[8192];
        int n;
        while ((n = in.read(buf)) > 0) {
            out.write(buf, 0, n);
        }
        return out.toByteArray();
    }
}
