package dev.yami.megastacks;

import static org.junit.jupiter.api.Assertions.fail;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.PrintWriter;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.concurrent.TimeUnit;

/**
 * The stand-in server or client as a child process, started through the launcher with this mod on
 * its classpath, as the README starts them. Its console is written to and read back line by line.
 */
final class GameProcess implements AutoCloseable {

    private final Process process;
    private final PrintWriter console;
    /**
     * Synchronized because the reader thread appends while the test thread reads; loops over it
     * also hold its lock.
     */
    private final List<String> lines = Collections.synchronizedList(new ArrayList<>());
    /**
     * Index of the next line await looks at; only the test thread moves it, and each line can
     * satisfy at most one await.
     */
    private int read;
    /**
     * Cached because the listening line can only be awaited once.
     */
    private String port;

    GameProcess(String side, Path gameDir, String config, String... args) throws IOException {
        // With no config no file is written, so the mod starts on its defaults.
        if (config != null) {
            Files.createDirectories(gameDir.resolve("config"));
            Files.writeString(gameDir.resolve("config/megastacks.json"), config);
        }
        List<String> command = new ArrayList<>(List.of(Path.of(System.getProperty("java.home"), "bin", "java").toString(),
                "-cp", System.getProperty("java.class.path"), "net.fabricmc.loader.impl.Launcher", side, "--gameDir", gameDir.toString()));
        command.addAll(List.of(args));
        // Standard error is merged into the same stream, so errors show up in await and output().
        process = new ProcessBuilder(command).redirectErrorStream(true).start();
        // Autoflush, so each sent line reaches the process at once.
        console = new PrintWriter(process.getOutputStream(), true, StandardCharsets.UTF_8);
        Thread reader = new Thread(() -> new BufferedReader(new InputStreamReader(process.getInputStream(), StandardCharsets.UTF_8)).lines().forEach(lines::add));
        // Daemon, so a reader blocked on a hung process does not keep the test JVM alive.
        reader.setDaemon(true);
        reader.start();
    }

    /** A server on a free port; {@link #port()} tells which. */
    static GameProcess server(Path gameDir, String config) throws IOException {
        // Port 0 lets the system pick a free port; the chosen one is read back from the log.
        return new GameProcess("server", gameDir, config, "--port", "0");
    }

    static GameProcess client(Path gameDir, String config, String name, GameProcess server) throws IOException {
        // server.port() blocks until the server is listening, so the client never starts before
        // it.
        return new GameProcess("client", gameDir, config, "--username", name, "--server", "localhost", "--port", server.port());
    }

    String port() {
        if (port == null) {
            port = await("Listening on localhost:").substring("Listening on localhost:".length());
        }
        return port;
    }

    void send(String line) {
        console.println(line);
    }

    /** The next line after the last one awaited that contains the text. */
    String await(String text) {
        // Each await waits at most 30 seconds, then fails with the whole output.
        long deadline = System.nanoTime() + TimeUnit.SECONDS.toNanos(30);
        while (System.nanoTime() < deadline) {
            synchronized (lines) {
                for (; read < lines.size(); read++) {
                    if (lines.get(read).contains(text)) {
                        // Post-increment: the matched line is returned and the next await starts
                        // after it.
                        return lines.get(read++);
                    }
                }
            }
            try {
                Thread.sleep(20);
            } catch (InterruptedException e) {
                throw new IllegalStateException(e);
            }
        }
        // fail throws, so nothing is returned; its generic return type lets it stand here.
        return fail("No line with \"" + text + "\" in:\n" + output());
    }

    String output() {
        synchronized (lines) {
            return String.join("\n", lines);
        }
    }

    /** Ends the console input, which stops a server and makes a client leave. */
    @Override
    public void close() throws InterruptedException {
        console.close();
        // A process still running 20 seconds after its input closes is killed, so a hang cannot
        // block the run.
        if (!process.waitFor(20, TimeUnit.SECONDS)) {
            process.destroyForcibly();
        }
    }
}
