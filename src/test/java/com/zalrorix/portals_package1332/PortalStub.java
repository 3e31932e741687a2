/*
 * Test-side control of the PortalServer process, plus a polling wait for Robolectric tests. The
 * process and its console output live in static fields shared by all tests. start launches the
 * process once and it runs until stop or JVM exit; a daemon thread copies its output into console,
 * and smsCode searches that output. waitFor runs the main looper between checks, so replies posted
 * to the UI thread get handled while it waits.
 */
package com.zalrorix.portals_package1332;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import java.io.BufferedReader;
import java.io.InputStreamReader;
import java.util.List;
import java.util.concurrent.Callable;
import java.util.concurrent.CopyOnWriteArrayList;

/** Runs stubs/PortalServer.java as the README does, and waits for the app's replies. */
public final class PortalStub {
    private static Process process;
    /**
     * The reader thread writes this list while test threads read it, hence a copy-on-write list.
     */
    private static final List<String> console = new CopyOnWriteArrayList<>();

    public static synchronized void start() throws Exception {
        if (process != null && process.isAlive()) {
            return;
        }
        // Cleared so that smsCode never finds a code printed by an earlier process.
        console.clear();
        // Runs the source file with the same JVM's java binary. The path is relative, so tests
        // must run from the project root, and stderr is merged so a startup failure shows as the
        // first line.
        process = new ProcessBuilder(System.getProperty("java.home") + "/bin/java", "stubs/PortalServer.java")
                .redirectErrorStream(true).start();
        // Kills the server if the test JVM exits without calling stop.
        Runtime.getRuntime().addShutdownHook(new Thread(process::destroy));
        BufferedReader out = new BufferedReader(new InputStreamReader(process.getInputStream(), "UTF-8"));
        // readLine blocks until the server prints its first line, or gives null if the process
        // exits first.
        String first = out.readLine();
        assertTrue("the stand-in did not start: " + first, first != null && first.startsWith("PortalServer listening"));
        // A daemon thread never keeps the JVM alive, and this one ends when the process's output
        // closes.
        Thread reader = new Thread(() -> out.lines().forEach(console::add));
        reader.setDaemon(true);
        reader.start();
    }

    public static synchronized void stop() throws Exception {
        // Needs an earlier start, since process is only set there.
        process.destroy();
        process.waitFor();
    }

    /** The SMS code that the stand-in printed for the number. */
    public static String smsCode(String tel) throws Exception {
        String prefix = "SMS code for " + tel + ": ";
        waitFor(() -> console.stream().anyMatch(line -> line.startsWith(prefix)));
        // The last matching line wins, so after several requests for one number the newest code is
        // returned.
        return console.stream().filter(line -> line.startsWith(prefix)).reduce((a, b) -> b).get().substring(prefix.length());
    }

    /** Runs the main looper until the condition holds, for 15 seconds at most. */
    public static void waitFor(Callable<Boolean> condition) throws Exception {
        // Each pass idles the looper and checks the condition before the deadline test, so a
        // condition met on the last pass still succeeds; the 20 ms sleep lets network threads make
        // progress.
        for (long end = System.currentTimeMillis() + 15000; ; Thread.sleep(20)) {
            shadowOf(Looper.getMainLooper()).idle();
            if (condition.call()) {
                return;
            }
            assertTrue("timed out waiting", System.currentTimeMillis() < end);
        }
    }
}
