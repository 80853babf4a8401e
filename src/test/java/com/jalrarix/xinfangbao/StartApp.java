package com.jalrarix.xinfangbao;

import static com.jalrarix.xinfangbao.AppTestSupport.runFor;
import static com.jalrarix.xinfangbao.AppTestSupport.screenshot;
import static com.jalrarix.xinfangbao.AppTestSupport.startServer;
import static com.jalrarix.xinfangbao.AppTestSupport.visibleTexts;

import android.app.Activity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

import java.io.File;

import server.Server;

/**
 * The start (README): the server replacement on loopback, then the app from its manifest's launcher under
 * Robolectric, driven as a first-time user would to the first screen; prints the texts it shows and writes
 * target/screenshot.png. Run alone: mvn -B -o test -Dtest=StartApp (surefire picks no class of this name by default).
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class StartApp {
    @Test
    public void start() throws Exception {
        Server server = startServer();
        try {
            // first run: the privacy notice, then the intro pages, swiped through and past the last;
            // the app loads its config, counts down its skip ring and opens its first screen
            Activity first = AppTestSupport.start();
            runFor(3000);
            System.out.println("Screen: " + first.getClass().getName());
            for (String text : visibleTexts(first.getWindow().getDecorView())) {
                System.out.println("  " + text);
            }
            System.out.println("Screenshot: " + screenshot(first, new File("target/screenshot.png")).getAbsolutePath());
        } finally {
            server.stop();
        }
    }
}
