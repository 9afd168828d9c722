/*
 * Stand-in for the app's backend server, which cannot be had here.
 *
 * The app's routes and envelope keys are hidden strings, so this server answers every request the
 * same way: with the JSON file named on its command line, read anew for each request. It listens on
 * the loopback address only and prints one line per request: method, path and body. Its HTTP
 * parsing is lenient, because the app's one header has a hidden (here empty) name.
 *
 * Run: java stubs/backend/BackendServer.java <port> <data.json>
 */

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.ServerSocket;
import java.net.Socket;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;

public class BackendServer {

    public static void main(String[] args) throws IOException {
        int port = Integer.parseInt(args[0]);
        Path data = Path.of(args[1]);
        ServerSocket server = new ServerSocket(port, 50, InetAddress.getLoopbackAddress());
        System.out.println("listening on " + port);
        while (true) {
            Socket socket = server.accept();
            new Thread(() -> answer(socket, data)).start();
        }
    }

    private static void answer(Socket socket, Path data) {
        try (socket) {
            InputStream in = socket.getInputStream();
            String requestLine = readLine(in);
            int length = 0;
            for (String line = readLine(in); !line.isEmpty(); line = readLine(in)) {
                if (line.toLowerCase().startsWith("content-length:")) {
                    length = Integer.parseInt(line.substring(15).trim());
                }
            }
            String body = new String(in.readNBytes(length), StandardCharsets.UTF_8);
            String[] parts = requestLine.split(" ");
            System.out.println(parts[0] + " " + (parts.length > 1 ? parts[1] : "") + " " + body);
            byte[] answer = Files.readAllBytes(data);
            OutputStream out = socket.getOutputStream();
            out.write(("HTTP/1.1 200 OK\r\nContent-Type: application/json; charset=utf-8\r\nContent-Length: "
                    + answer.length + "\r\nConnection: close\r\n\r\n").getBytes(StandardCharsets.ISO_8859_1));
            out.write(answer);
            out.flush();
        } catch (IOException e) {
            System.out.println("error " + e);
        }
    }

    private static String readLine(InputStream in) throws IOException {
        ByteArrayOutputStream line = new ByteArrayOutputStream();
        for (int c = in.read(); c != -1 && c != '\n'; c = in.read()) {
            if (c != '\r') {
                line.write(c);
            }
        }
        return line.toString(StandardCharsets.ISO_8859_1);
    }
}
