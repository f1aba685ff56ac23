/*
 * The start (see README). Android would launch MainActivity; here Robolectric is the host, and this
 * does the host's part and no more: it starts the results stand-in with the sample data (or
 * -Ddata=FILE), opens MainActivity with the proxy setting pointed at it, lets the response arrive
 * and prints the screen and any open dialog. -Dtap="Powerball Past results,Lotto Prizes" taps
 * main-screen buttons in turn and prints each screen they start; -Doffline=true turns the network
 * off before the taps.
 */
package com.welveza.fllotteryresults;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;

import org.junit.Test;
import org.junit.runner.JUnitCore;
import org.junit.runner.Request;
import org.junit.runner.Result;
import org.junit.runner.RunWith;
import org.junit.runner.notification.Failure;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.util.List;

@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h800dp")
public class AppLauncher {
    public static void main(String[] args) throws Exception {
        ResultsServer server = new ResultsServer(System.getProperty("data", "stubs/results.json"));
        server.proxyTheApp();
        Result result = new JUnitCore().run(Request.method(AppLauncher.class, "open"));
        for (Failure failure : result.getFailures()) {
            System.err.println(failure.getTrace());
        }
        server.stop();
        System.exit(result.wasSuccessful() ? 0 : 1);
    }

    @Test
    public void open() throws Exception {
        Activity main = show(Robolectric.buildActivity(MainActivity.class).setup().get());
        if (Boolean.getBoolean("offline")) {
            shadowOf((ConnectivityManager) main.getSystemService(Context.CONNECTIVITY_SERVICE)).setActiveNetworkInfo(null);
        }
        for (String tap : System.getProperty("tap", "").split(",")) {
            if (tap.isBlank()) {
                continue;
            }
            System.out.println("\n> tap " + tap.trim());
            Screens.button(main, tap.trim()).performClick();
            Intent started = shadowOf(main).getNextStartedActivity();
            if (started == null) {
                print(Screens.dialog(), "dialog");
            } else {
                Class<? extends Activity> screen = Class.forName(started.getComponent().getClassName()).asSubclass(Activity.class);
                show(Robolectric.buildActivity(screen, started).setup().get());
            }
        }
    }

    private static Activity show(Activity activity) throws InterruptedException {
        Screens.awaitResponse();
        print(Screens.lines(activity), activity.getClass().getSimpleName());
        print(Screens.dialog(), "dialog");
        return activity;
    }

    private static void print(List<String> lines, String what) {
        if (!lines.isEmpty()) {
            System.out.println("=== " + what + "\n" + String.join("\n", lines));
        }
    }
}
