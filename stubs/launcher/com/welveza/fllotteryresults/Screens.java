/*
 * Part of the start and the tests (see README): what a person would see of a screen under
 * Robolectric, and the wait for a screen's response from the results server.
 */
package com.welveza.fllotteryresults;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.welveza.fllotteryresults.Utils.Message;

import cn.pedant.SweetAlert.SweetAlertDialog;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

public class Screens {
    /** Runs the main thread while Message's last dialog is an open loading one (10 s at most), then lays out. */
    public static void awaitResponse() throws InterruptedException {
        for (int i = 0; i < 200 && loading(Message.sweetAlertDialog); i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(50);
        }
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
    }

    public static boolean loading(SweetAlertDialog dialog) {
        return dialog != null && dialog.isShowing() && dialog.getAlerType() == SweetAlertDialog.PROGRESS_TYPE;
    }

    /** A screen's title, then its shown texts, a line for each row of texts, in their order. */
    public static List<String> lines(Activity activity) {
        List<String> lines = new ArrayList<>();
        lines.add(activity.getTitle().toString());
        collect(activity.findViewById(android.R.id.content), lines);
        return lines;
    }

    /** The texts of the dialog that Message showed last, if it is still open. */
    public static List<String> dialog() {
        List<String> lines = new ArrayList<>();
        if (Message.sweetAlertDialog != null && Message.sweetAlertDialog.isShowing()) {
            collect(Message.sweetAlertDialog.getWindow().getDecorView(), lines);
        }
        return lines;
    }

    /** A main-screen button by its game and label, such as "Powerball Past results". */
    public static Button button(Activity main, String gameAndLabel) {
        for (View view : all(main.getWindow().getDecorView())) {
            if (view instanceof Button) {
                ViewGroup section = (ViewGroup) view.getParent().getParent();
                String game = ((TextView) section.getChildAt(0)).getText().toString();
                if ((game + " " + ((Button) view).getText()).equalsIgnoreCase(gameAndLabel)) {
                    return (Button) view;
                }
            }
        }
        throw new IllegalArgumentException("No button " + gameAndLabel);
    }

    private static List<View> all(View view) {
        List<View> views = new ArrayList<>();
        views.add(view);
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                views.addAll(all(((ViewGroup) view).getChildAt(i)));
            }
        }
        return views;
    }

    private static void collect(View view, List<String> lines) {
        if (!view.isShown()) {
            return;
        }
        if (view instanceof TextView) {
            String text = ((TextView) view).getText().toString();
            if (!text.isEmpty()) {
                lines.add(text);
            }
        } else if (view instanceof ViewGroup) {
            List<String> inside = new ArrayList<>();
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                collect(((ViewGroup) view).getChildAt(i), inside);
            }
            boolean row = view instanceof LinearLayout && ((LinearLayout) view).getOrientation() == LinearLayout.HORIZONTAL;
            if (row && !inside.isEmpty()) {
                lines.add(String.join(" ", inside));
            } else {
                lines.addAll(inside);
            }
        }
    }
}
