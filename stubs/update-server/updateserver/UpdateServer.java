/*
 * Stand-in for the launcher's update server, which is the maker's and can't be had.
 * It serves the resources_version_N.zip files of one folder on localhost:
 *   GET /client_update/is_outdate?&version=N          whether N is below the newest zip, and its URL
 *   GET /client_update/download/resources_version_N.zip  that zip
 * Start: java stubs/update-server/updateserver/UpdateServer.java FOLDER [PORT]   (port 8080 by default)
 */
package updateserver;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.File;
import java.io.IOException;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class UpdateServer {
    private static final Pattern ZIP = Pattern.compile("resources_version_(\\d+)\\.zip");
    private static final String DOWNLOAD = "/client_update/download/";

    public static void main(String[] args) throws IOException {
        int port = args.length > 1 ? Integer.parseInt(args[1]) : 8080;
        start(new File(args[0]), port);
        System.out.println("Update server on http://localhost:" + port + " serving " + new File(args[0]).getAbsolutePath());
    }

    public static HttpServer start(File folder, int port) throws IOException {
        HttpServer server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0);
        server.createContext("/client_update/is_outdate", exchange -> isOutdate(exchange, folder));
        server.createContext(DOWNLOAD, exchange -> download(exchange, folder));
        server.start();
        return server;
    }

    private static long latestVersion(File folder) {
        long latest = -1;
        String[] names = folder.list();
        for (String name : names == null ? new String[0] : names) {
            Matcher matcher = ZIP.matcher(name);
            if (matcher.matches()) latest = Math.max(latest, Long.parseLong(matcher.group(1)));
        }
        return latest;
    }

    private static void isOutdate(HttpExchange exchange, File folder) throws IOException {
        String query = exchange.getRequestURI().getQuery();
        String version = null;
        for (String pair : (query == null ? "" : query).split("&")) {
            if (pair.startsWith("version=")) version = pair.substring("version=".length());
        }
        long latest = latestVersion(folder);
        String json;
        if (latest < 0) {
            json = "{\"success\":false,\"message\":\"На сервере нет ресурсов клиента\"}";
        } else if (version == null || !version.matches("\\d+")) {
            json = "{\"success\":false,\"message\":\"Версия клиента не число\"}";
        } else {
            String url = "http://" + exchange.getRequestHeaders().getFirst("Host") + DOWNLOAD + "resources_version_" + latest + ".zip";
            json = "{\"success\":true,\"message\":\"OK\",\"isOutdate\":" + (Long.parseLong(version) < latest)
                    + ",\"latestClientResourcesDownloadUrl\":\"" + url + "\"}";
        }
        exchange.getResponseHeaders().set("Content-Type", "application/json; charset=utf-8");
        send(exchange, 200, json.getBytes(StandardCharsets.UTF_8));
    }

    private static void download(HttpExchange exchange, File folder) throws IOException {
        String name = exchange.getRequestURI().getPath().substring(DOWNLOAD.length());
        File zip = new File(folder, name);
        if (ZIP.matcher(name).matches() && zip.isFile()) {
            send(exchange, 200, Files.readAllBytes(zip.toPath()));
        } else {
            send(exchange, 404, "Not found".getBytes(StandardCharsets.UTF_8));
        }
    }

    private static void send(HttpExchange exchange, int status, byte[] body) throws IOException {
        exchange.sendResponseHeaders(status, body.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(body);
        }
    }
}
