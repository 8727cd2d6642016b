/*
 * Serves a version record and a web bundle over HTTP on the loopback address, and main fills in a
 * default for each missing argument. The /bundle handler answers /bundle.zip with the folder
 * zipped and any other path it receives with a JSON record. That record's uuid is a SHA-1 over
 * each file's relative name, a zero byte and the file's contents, taken in sorted path order, so a
 * change to any file name or its contents changes the uuid.
 */
package updateserver;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.IOException;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.util.List;
import java.util.stream.Collectors;
import java.util.stream.Stream;
import java.util.zip.ZipEntry;
import java.util.zip.ZipOutputStream;

/**
 * Stand-in for the app maker's update server, which can't be had. It listens on this machine only
 * and answers from what it is given:
 * GET /app/version: {"versionCode", "versionName", "apkUrl"} from its arguments;
 * GET /bundle: {"uuid", "zip"}, the uuid being the SHA-1 of the bundle folder's files;
 * GET /bundle.zip: that folder zipped.
 * Run: java stubs/updateserver/UpdateServer.java [port] [bundle folder] [versionCode] [versionName] [apkUrl]
 */
public class UpdateServer {
    public static void main(String[] args) throws IOException {
        int port = Integer.parseInt(args.length > 0 ? args[0] : "8090");
        File bundle = new File(args.length > 1 ? args[1] : "src/main/assets/www");
        int versionCode = Integer.parseInt(args.length > 2 ? args[2] : "2141621907");
        String versionName = args.length > 3 ? args[3] : "2.19.7";
        String apkUrl = args.length > 4 ? args[4] : "http://127.0.0.1:" + port + "/app.apk";
        start(port, bundle, versionCode, versionName, apkUrl);
        System.out.println("update server on 127.0.0.1:" + port + ", bundle " + bundle + ", version " + versionCode);
    }

    public static HttpServer start(int port, File bundle, int versionCode, String versionName, String apkUrl) throws IOException {
        HttpServer server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0);
        server.createContext("/app/version", exchange -> send(exchange, String.format(
                "{\"versionCode\":%d,\"versionName\":\"%s\",\"apkUrl\":\"%s\"}", versionCode, versionName, apkUrl)
                .getBytes(StandardCharsets.UTF_8)));
        server.createContext("/bundle", exchange -> {
            List<Path> files = files(bundle.toPath());
            if (exchange.getRequestURI().getPath().equals("/bundle.zip")) {
                ByteArrayOutputStream zipped = new ByteArrayOutputStream();
                try (ZipOutputStream zip = new ZipOutputStream(zipped)) {
                    for (Path file : files) {
                        zip.putNextEntry(new ZipEntry(name(bundle.toPath(), file)));
                        zip.write(Files.readAllBytes(file));
                    }
                }
                send(exchange, zipped.toByteArray());
            } else {
                send(exchange, ("{\"uuid\":\"" + uuid(bundle.toPath(), files) + "\",\"zip\":\"bundle.zip\"}")
                        .getBytes(StandardCharsets.UTF_8));
            }
        });
        server.start();
        return server;
    }

    private static List<Path> files(Path root) throws IOException {
        try (Stream<Path> walk = Files.walk(root)) {
            return walk.filter(Files::isRegularFile).sorted().collect(Collectors.toList());
        }
    }

    private static String name(Path root, Path file) {
        return root.relativize(file).toString().replace(File.separatorChar, '/');
    }

    private static String uuid(Path root, List<Path> files) throws IOException {
        try {
            MessageDigest sha1 = MessageDigest.getInstance("SHA-1");
            for (Path file : files) {
                sha1.update((name(root, file) + "\0").getBytes(StandardCharsets.UTF_8));
                sha1.update(Files.readAllBytes(file));
            }
            StringBuilder hex = new StringBuilder();
            for (byte b : sha1.digest()) {
                hex.append(String.format("%02x", b));
            }
            return hex.toString();
        } catch (NoSuchAlgorithmException e) {
            throw new IOException(e);
        }
    }

    private static void send(HttpExchange exchange, byte[] body) throws IOException {
        exchange.sendResponseHeaders(200, body.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(body);
        }
    }
}
