package com.caltabex.robot.girl;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.io.BufferedReader;
import java.io.InputStreamReader;
import java.nio.charset.StandardCharsets;

/**
 * The start command's terminal driver: starts the backend stand-in and the app from its launcher,
 * then reads lines (tap, type, say, see, back, wait, quit; mode, audio and msg
 * go to the backend's customer-service console) from standard input and prints the screen.
 */
@RunWith(RobolectricTestRunner.class)
public class AppDriver {

    @Test
    public void drive() throws Exception {
        server.BackendServer.start();
        AppHost host = new AppHost().launch();
        System.out.print(host.screen());
        BufferedReader in = new BufferedReader(new InputStreamReader(System.in, StandardCharsets.UTF_8));
        for (String line; (line = in.readLine()) != null; ) {
            String[] w = line.trim().split("\\s+", 3);
            try {
                switch (w[0]) {
                    case "tap": host.tap(w[1]); break;
                    case "type": host.type(w[1], w.length > 2 ? w[2] : ""); break;
                    case "say": host.say(line.trim().substring(4)); break;
                    case "see": host.see(w.length > 1 ? line.trim().substring(4) : ""); break;
                    case "back": host.back(); break;
                    case "wait": host.waitFor(Double.parseDouble(w[1])); break;
                    case "mode": case "audio": case "msg": server.BackendServer.operator(line.trim()); break;
                    case "quit": return;
                    case "": continue;
                    default: System.out.println("commands: tap <id>, type <id> <text>, say <text>, see [image file|#rrggbb], back, wait <s>, mode|audio|msg <operator line>, quit");
                }
            } catch (RuntimeException e) {
                System.out.println("error: " + e);
            }
            host.waitFor(0.3);
            System.out.print(host.screen());
        }
    }
}
