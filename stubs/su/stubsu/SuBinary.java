package stubsu;

import java.io.ByteArrayOutputStream;
import java.io.DataOutputStream;
import java.io.IOException;
import java.net.StandardProtocolFamily;
import java.net.UnixDomainSocketAddress;
import java.nio.ByteBuffer;
import java.nio.channels.Channels;
import java.nio.channels.ServerSocketChannel;
import java.nio.channels.SocketChannel;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;

/**
 * Stand-in for the device's su binary, a device part that is not rebuilt here. It asks the app one
 * request the way the device does: it listens on a filesystem socket, starts
 * co.jaldera.superuser.MultitaskSuRequestActivity with the String extra "socket" (the socket's path),
 * writes the request as pairs (int name length, name bytes, int data length, data bytes) ending in
 * "eof", and returns the answer that the app writes back before it closes the socket.
 *
 * On a device: java -cp ... stubsu.SuBinary <socket path> <from uid> <command> (starts the activity with am).
 */
public final class SuBinary {

    /** Starts the request activity with the socket path. */
    public interface Starter {
        void start(String socketPath) throws Exception;
    }

    /** Sends one request of name/value pairs; returns the answer ("" when the app closes without one). */
    public static String request(String socketPath, Starter starter, String... pairs) throws Exception {
        Path path = Paths.get(socketPath);
        Files.deleteIfExists(path);
        try (ServerSocketChannel server = ServerSocketChannel.open(StandardProtocolFamily.UNIX)) {
            server.bind(UnixDomainSocketAddress.of(path));
            starter.start(socketPath);
            try (SocketChannel app = server.accept()) {
                ByteArrayOutputStream bytes = new ByteArrayOutputStream();
                DataOutputStream out = new DataOutputStream(bytes);
                for (int i = 0; i < pairs.length; i += 2) {
                    write(out, pairs[i]);
                    write(out, pairs[i + 1]);
                }
                app.write(ByteBuffer.wrap(bytes.toByteArray()));
                return new String(Channels.newInputStream(app).readAllBytes(), StandardCharsets.UTF_8);
            } catch (IOException e) {
                // The app dropped the connection (for example, unread request bytes reset it): no answer.
                return "";
            }
        } finally {
            Files.deleteIfExists(path);
        }
    }

    private static void write(DataOutputStream out, String text) throws IOException {
        byte[] bytes = text.getBytes(StandardCharsets.UTF_8);
        out.writeInt(bytes.length);
        out.write(bytes);
    }

    public static void main(String[] args) throws Exception {
        String answer = request(args[0], path -> new ProcessBuilder("am", "start", "-n",
                "co.jaldera.superuser/.MultitaskSuRequestActivity", "--es", "socket", path).inheritIO().start().waitFor(),
                "from.uid", args[1], "to.uid", "0", "command", args[2], "eof", "1");
        System.out.println(answer);
    }
}
