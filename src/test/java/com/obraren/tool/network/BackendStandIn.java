/*
 * Test helper that runs a separate JVM serving canned JSON and records what that server receives.
 * The constructor takes the port from the app's own host string, holds the lock, writes the first
 * answer to a temp file and starts the child process. It then waits until the child's output says
 * it is listening; after that a reader thread stores every other output line as a request. answer
 * rewrites the file, close stops the process and frees the lock, and idleMainUntil lets
 * main-looper callbacks run while a test waits.
 */
package com.obraren.tool.network;

import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import com.belretro.distin.R;

import org.robolectric.RuntimeEnvironment;

import java.io.BufferedReader;
import java.io.Closeable;
import java.io.File;
import java.io.IOException;
import java.io.InputStreamReader;
import java.net.URI;
import java.nio.channels.FileChannel;
import java.nio.channels.FileLock;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.StandardOpenOption;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;
import java.util.function.BooleanSupplier;

/**
 * Starts stubs/backend/BackendServer.java on the port of the app's server_host setting. A lock file
 * in the temp directory keeps test runs of other checkouts on this machine off the port meanwhile.
 */
public final class BackendStandIn implements Closeable {
    private final Process process;
    private final Path data;
    /**
     * Filled by the reader thread while tests read it on their own threads, hence a copy-on-write
     * list.
     */
    private final List<String> requests = new CopyOnWriteArrayList<>();
    private final FileLock portLock;

    private BackendStandIn(String json) throws Exception {
        int port = URI.create(RuntimeEnvironment.getApplication().getString(R.string.server_host)).getPort();
        // lock() blocks while another process holds this port's lock file, so concurrent runs take
        // the port one at a time.
        portLock = FileChannel.open(Path.of(System.getProperty("java.io.tmpdir"), "backend-stand-in-" + port + ".lock"),
                StandardOpenOption.CREATE, StandardOpenOption.WRITE).lock();
        data = Files.createTempFile("backend", ".json");
        // The answer file must hold JSON before the server starts, because its path is passed on
        // the command line.
        answer(json);
        String java = System.getProperty("java.home") + File.separator + "bin" + File.separator + "java";
        // The JVM running the tests is given the .java file and runs it from source; stderr is
        // merged into stdout so that startup errors land in requests and in the failure message
        // below.
        process = new ProcessBuilder(java, "stubs/backend/BackendServer.java", String.valueOf(port), data.toString())
                .redirectErrorStream(true).start();
        CountDownLatch listening = new CountDownLatch(1);
        Thread reader = new Thread(() -> {
            try (BufferedReader in = new BufferedReader(new InputStreamReader(process.getInputStream(), StandardCharsets.UTF_8))) {
                for (String line = in.readLine(); line != null; line = in.readLine()) {
                    // The first line starting with "listening" opens the latch; every other line,
                    // error output included, is kept as a request record.
                    if (line.startsWith("listening")) {
                        listening.countDown();
                    } else {
                        requests.add(line);
                    }
                }
            } catch (IOException ignored) {
            }
        });
        // A daemon thread, so a reader still blocked on the pipe cannot keep the test JVM alive.
        reader.setDaemon(true);
        reader.start();
        long end = System.currentTimeMillis() + 60_000;
        while (!listening.await(100, TimeUnit.MILLISECONDS)) {
            // Gives up if the child has died or a minute has passed, closing first so the lock and
            // temp file are released before the failure.
            if (!process.isAlive() || System.currentTimeMillis() > end) {
                close();
                throw new IllegalStateException("backend stand-in did not start: " + requests);
            }
        }
    }

    public static BackendStandIn start(String json) throws Exception {
        return new BackendStandIn(json);
    }

    /** What the server answers from now on. */
    public void answer(String json) throws IOException {
        // The server has the data file's path, so later calls change its replies without a
        // restart.
        Files.write(data, json.getBytes(StandardCharsets.UTF_8));
    }

    /** One line per request received: method, path and body. */
    public List<String> requests() {
        return requests;
    }

    @Override
    public void close() {
        process.destroy();
        try {
            // Waits up to ten seconds for the process to end before freeing the port lock, so the
            // next holder does not meet a server still on the port.
            process.waitFor(10, TimeUnit.SECONDS);
            Files.deleteIfExists(data);
            // Closing the channel releases the lock; any failure here is ignored so that close
            // never throws.
            portLock.channel().close();
        } catch (Exception ignored) {
        }
    }

    /** Runs the main looper until done holds, for at most ten seconds. */
    public static void idleMainUntil(BooleanSupplier done) throws InterruptedException {
        long end = System.currentTimeMillis() + 10_000;
        // Each pass runs queued main-looper work, then sleeps 20 ms of real time so background
        // threads can post their results.
        while (!done.getAsBoolean() && System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(20);
        }
        // One last idle runs work posted just as done turned true or as the ten seconds ran out; a
        // timeout throws nothing.
        shadowOf(Looper.getMainLooper()).idle();
    }
}
