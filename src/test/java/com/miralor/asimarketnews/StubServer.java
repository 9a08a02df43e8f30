package com.miralor.asimarketnews;

import org.junit.rules.ExternalResource;

import java.io.IOException;
import java.net.InetSocketAddress;
import java.net.Socket;
import java.nio.file.Paths;

/**
 * Runs the report server stand-in (stubs/report-server) in its own process, on the port that
 * R.string.reportUrls and the report list name, for as long as a test class (or the launcher) needs it.
 */
public class StubServer extends ExternalResource {
    static final int PORT = 8443;
    static final String BASE = "https://localhost:" + PORT + "/";
    private Process process;

    @Override
    protected void before() throws Exception {
        String java = Paths.get(System.getProperty("java.home"), "bin", "java").toString();
        process = new ProcessBuilder(java, "stubs/report-server/ReportServer.java", String.valueOf(PORT))
                .inheritIO().start();
        long end = System.currentTimeMillis() + 60000;
        while (!answers()) {
            if (!process.isAlive() || System.currentTimeMillis() > end) {
                throw new IllegalStateException("the report server stand-in did not start");
            }
            Thread.sleep(100);
        }
    }

    @Override
    protected void after() {
        process.destroy();
        try {
            process.waitFor();
        } catch (InterruptedException e) {
            Thread.currentThread().interrupt();
        }
    }

    private static boolean answers() {
        try (Socket socket = new Socket()) {
            socket.connect(new InetSocketAddress("localhost", PORT), 200);
            return true;
        } catch (IOException e) {
            return false;
        }
    }
}
