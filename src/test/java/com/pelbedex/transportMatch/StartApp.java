package com.pelbedex.transportMatch;

import java.io.BufferedReader;
import java.io.InputStreamReader;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

/**
 * Not a test: the start command. Launches the app against the replacement server and reads
 * commands from standard input, one a line, printing the screen after each:
 * screen | tap ID-OR-TEXT | type ID TEXT | back | wait | shot FILE.png
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public class StartApp {

    @Test
    public void run() throws Exception {
        AppDriver app = new AppDriver().start();
        System.out.print(app.screen());
        BufferedReader in = new BufferedReader(new InputStreamReader(System.in));
        String line;
        while ((line = in.readLine()) != null) {
            String[] cmd = line.trim().split("\\s+", 3);
            try {
                switch (cmd[0]) {
                    case "tap":
                        app.tap(line.trim().substring(4).trim());
                        break;
                    case "type":
                        app.type(cmd[1], cmd.length > 2 ? cmd[2] : "");
                        break;
                    case "back":
                        app.back();
                        break;
                    case "wait":
                        app.waitIdle();
                        break;
                    case "shot":
                        app.shot(cmd[1]);
                        System.out.println("saved " + cmd[1]);
                        break;
                    case "screen":
                    case "":
                        break;
                    default:
                        System.out.println("commands: screen | tap ID-OR-TEXT | type ID TEXT | back | wait | shot FILE.png");
                        continue;
                }
            } catch (AssertionError | RuntimeException e) {
                System.out.println("! " + e.getMessage());
            }
            System.out.print(app.screen());
        }
    }
}
