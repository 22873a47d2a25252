/*
 * Stand-in for the app's region server, which can't be had here: a small HTTP server on this
 * machine that answers POST /krs-cgp/CBLT-API/calculatorStatelist with
 * {"status":"1","message":...,"data":[...]}, the data being the regions in stubs/regions.json (or
 * the file given after the port), read afresh on each request.
 *
 * Run from the project's root: java stubs/RegionServer.java PORT [FILE], then start the app with api.base_url=http://127.0.0.1:PORT/
 */

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;

public class RegionServer {

    public static void main(String[] args) throws IOException {
        int port = Integer.parseInt(args[0]);
        Path regions = Path.of(args.length > 1 ? args[1] : "stubs/regions.json");
        HttpServer server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0);
        server.createContext("/krs-cgp/CBLT-API/calculatorStatelist", exchange -> {
            if (!exchange.getRequestMethod().equals("POST")) {
                send(exchange, 405, "{\"status\":\"0\",\"message\":\"POST only\"}");
                return;
            }
            String data = Files.readString(regions, StandardCharsets.UTF_8);
            send(exchange, 200, "{\"status\":\"1\",\"message\":\"Regions found\",\"data\":" + data + "}");
        });
        server.start();
        System.out.println("Region server on http://127.0.0.1:" + port + "/ serving " + regions);
    }

    private static void send(HttpExchange exchange, int code, String body) throws IOException {
        byte[] bytes = body.getBytes(StandardCharsets.UTF_8);
        exchange.getResponseHeaders().set("Content-Type", "application/json; charset=utf-8");
        exchange.sendResponseHeaders(code, bytes.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(bytes);
        }
    }
}
