/*
 * Runs the app interactively. run starts an AppDriver, prints its screen, and turns each line of
 * standard input into one AppDriver call, printing the screen again afterwards. A daemon thread
 * reads stdin into a queue while next keeps advancing the main looper 100 ms at a time, so timers
 * and posted work in the app go on between commands. The reader ends the session by queueing END
 * when input closes or fails. A failing command prints its message after "!" and the loop carries
 * on.
 */
package com.pelbedex.transportMatch;

import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import java.io.BufferedReader;
import java.io.File;
import java.io.IOException;
import java.io.InputStreamReader;
import java.time.Duration;
import java.util.concurrent.BlockingQueue;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.TimeUnit;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

/**
 * Not a test: the start command. Launches the app against the replacement server and reads
 * commands from standard input, one a line, printing the screen after each:
 * screen | tap ID-OR-TEXT | type ID TEXT | touch ID FRACTION | scroll ID-OR-TEXT | pick FILE | wechat CODE
 * | qr TEXT FILE.png | location LAT LNG [CITY] | back | wait [SECONDS] | shot FILE.png
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public class StartApp {

    /**
     * Made with new String so it is its own object; the loop compares by reference, so a blank
     * input line, though equal in content, never ends the session.
     */
    private static final String END = new String("");

    /**
     * Waits for a line in 100 ms slices, advancing the main looper 100 ms after each empty poll,
     * so the app's clock roughly follows wall time while nothing is typed.
     */
    private static String next(BlockingQueue<String> lines) throws InterruptedException {
        String line;
        while ((line = lines.poll(100, TimeUnit.MILLISECONDS)) == null) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
        }
        return line;
    }

    @Test
    public void run() throws Exception {
        AppDriver app = new AppDriver().start();
        System.out.print(app.screen());
        // Lines are read on another thread; meanwhile the app's main looper runs on, as on a device.
        BlockingQueue<String> lines = new LinkedBlockingQueue<>();
        Thread reader = new Thread(() -> {
            try (BufferedReader in = new BufferedReader(new InputStreamReader(System.in))) {
                for (String l; (l = in.readLine()) != null; ) {
                    lines.add(l);
                }
            } catch (IOException ignored) {
                // the end of input ends the session
            }
            lines.add(END);
        });
        // As a daemon, the reader does not keep the JVM alive if run returns while readLine is
        // still blocked.
        reader.setDaemon(true);
        reader.start();
        String line;
        while ((line = next(lines)) != END) {
            // Splits into at most three parts, so type keeps the rest of the line as its TEXT,
            // spaces included: "type stvName a b" gives ["type", "stvName", "a b"].
            String[] cmd = line.trim().split("\\s+", 3);
            try {
                switch (cmd[0]) {
                    case "tap":
                        // Takes everything after "tap " as the target, so a text with spaces
                        // works; a bare "tap" throws in substring, and the error is printed below.
                        app.tap(line.trim().substring(4).trim());
                        break;
                    case "type":
                        // With no TEXT given, an empty string is typed.
                        app.type(cmd[1], cmd.length > 2 ? cmd[2] : "");
                        break;
                    case "touch":
                        // A missing fraction throws ArrayIndexOutOfBoundsException, which is
                        // caught and printed below.
                        app.touch(cmd[1], Float.parseFloat(cmd[2]));
                        break;
                    case "scroll":
                        // substring(6) skips "scroll" and trim drops the separating space.
                        app.scroll(line.trim().substring(6).trim());
                        break;
                    case "pick":
                        app.pick(new File(line.trim().substring(4).trim()));
                        break;
                    case "wechat":
                        app.wechat(cmd.length > 1 ? cmd[1] : "");
                        break;
                    case "qr":
                        // qr only writes a file, so continue skips the screen print.
                        System.out.println("saved " + AppDriver.qr(cmd[1], new File(cmd[2])));
                        continue;
                    case "location":
                        // Split into four parts so an optional city keeps its spaces; without a
                        // city, location gets null.
                        String[] fix = line.trim().split("\\s+", 4);
                        app.location(Double.parseDouble(fix[1]), Double.parseDouble(fix[2]), fix.length > 3 ? fix[3] : null);
                        break;
                    case "back":
                        app.back();
                        break;
                    case "wait":
                        // Each second is ten steps of a 100 ms sleep plus a 100 ms looper advance:
                        // "wait 3" runs 30 steps, and "wait" alone runs none and only waits for
                        // idle.
                        for (int i = 0; i < 10 * (cmd.length > 1 ? Integer.parseInt(cmd[1]) : 0); i++) {
                            Thread.sleep(100); // the seconds pass as while waiting for input
                            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
                        }
                        app.waitIdle();
                        break;
                    case "shot":
                        app.shot(cmd[1]);
                        System.out.println("saved " + cmd[1]);
                        break;
                    case "screen":
                    // A blank line, like screen, just reprints the screen.
                    case "":
                        break;
                    default:
                        System.out.println("commands: screen | tap ID-OR-TEXT | type ID TEXT | touch ID FRACTION | scroll ID-OR-TEXT | pick FILE"
                                + " | wechat CODE | qr TEXT FILE.png | location LAT LNG [CITY] | back | wait [SECONDS] | shot FILE.png");
                        // After the usage text the screen is not printed.
                        continue;
                }
            } catch (AssertionError | Exception e) {
                // Assertion errors are caught as well as exceptions, so a failed check inside a
                // command does not end the session; a null message prints as "! null".
                System.out.println("! " + e.getMessage());
            }
            System.out.print(app.screen());
        }
    }
}
