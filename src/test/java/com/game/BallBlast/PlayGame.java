/*
 * Starts GameActivity the way Android would, under Robolectric with native graphics on a 360x640
 * dp xhdpi screen. It prints the view tree of every window and writes PNG screenshots into
 * target/, then calls, one at a time, the public no-argument GameActivity methods named in
 * play.calls. After the start and after each call, runLooper moves the main looper on in 100 ms
 * steps, so delayed work runs before anything is printed or saved. windows() orders the window
 * views for both printing and saving, and save() paints them into one bitmap the size of the first
 * window.
 */
package com.game.BallBlast;

import android.app.Dialog;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Rect;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.view.WindowManagerGlobal;
import android.widget.TextView;

import com.math.test.Helper;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;

import java.io.File;
import java.io.FileOutputStream;
import java.io.OutputStream;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.List;
import java.util.concurrent.TimeUnit;

/**
 * The start of the game, not a test: starts the app as Android does, shows what is on screen and
 * saves screenshots into target/, then makes the calls that Unity would make.
 * mvn -q test -Dtest=PlayGame [-Dplay.calls=ShowRewardAd,showInterstitial,ShowHint]
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public class PlayGame {

    @Test
    public void play() throws Exception {
        // Robolectric has made GameApp from the manifest already
        GameActivity activity = Robolectric.buildActivity(GameActivity.class).setup().get();
        // Five seconds for startup timers, dialogs and ads to appear.
        runLooper(5);
        View game = activity.getWindow().getDecorView();
        printScreen("game started");
        save("play-game.png", game);
        // A dialog window is drawn over the game only while it is still showing.
        Dialog dialog = ShadowDialog.getLatestDialog();
        if (dialog != null && dialog.isShowing()) {
            save("play-dialog.png", game, dialog.getWindow().getDecorView());
        }

        // With no property, split gives one empty name, which is skipped.
        for (String name : System.getProperty("play.calls", "").split(",")) {
            name = name.trim();
            if (name.isEmpty()) {
                continue;
            }
            // as Unity calls the activity: a public method by name, no arguments
            GameActivity.class.getMethod(name).invoke(activity);
            // Ten seconds for each call's ads and callbacks to play out.
            runLooper(10);
            printScreen("after " + name);
            System.out.println("Helper's last ad code: " + Helper.adCallback);
            // Every window, bottom first, composited into one image.
            save("play-" + name + ".png", windows().toArray(new View[0]));
        }
    }

    private static void runLooper(int seconds) {
        // seconds * 10 steps of 100 ms: 5 gives 50 steps; stepping runs delayed tasks in time
        // order.
        for (int i = 0; i < seconds * 10; i++) {
            ShadowLooper.idleMainLooper(100, TimeUnit.MILLISECONDS);
        }
    }

    private static void printScreen(String title) {
        System.out.println("== on screen, " + title);
        for (View window : windows()) {
            System.out.println("window:");
            print(window, "  ");
        }
    }

    // the windows on screen, bottom first
    private static List<View> windows() {
        // A copy, since sorting must not touch WindowManagerGlobal's list.
        List<View> windows = new ArrayList<>(WindowManagerGlobal.getInstance().getWindowViews());
        // Ascending window type; List.sort is stable, so windows of equal type keep their order.
        windows.sort(Comparator.comparingInt(window -> params(window).type));
        return windows;
    }

    private static WindowManager.LayoutParams params(View window) {
        return (WindowManager.LayoutParams) window.getLayoutParams();
    }

    private static void print(View view, String indent) {
        // GONE and INVISIBLE views are skipped along with their children.
        if (view.getVisibility() != View.VISIBLE) {
            return;
        }
        // Anonymous classes have an empty simple name, so the full binary name stands in, such as
        // Outer$1.
        String name = view.getClass().getSimpleName().isEmpty() ? view.getClass().getName() : view.getClass().getSimpleName();
        String line = indent + name + " " + view.getWidth() + "x" + view.getHeight();
        if (view instanceof TextView) {
            line += " \"" + ((TextView) view).getText() + "\"";
        }
        System.out.println(line);
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                print(group.getChildAt(i), indent + "  ");
            }
        }
    }

    // draws the windows one over the other, each where its gravity puts it on the screen of the first
    private static void save(String fileName, View... windows) throws Exception {
        // The first window sets the canvas size; later windows are clipped to it.
        Rect screen = new Rect(0, 0, windows[0].getWidth(), windows[0].getHeight());
        Bitmap bitmap = Bitmap.createBitmap(screen.width(), screen.height(), Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(bitmap);
        for (View window : windows) {
            WindowManager.LayoutParams params = params(window);
            if ((params.flags & WindowManager.LayoutParams.FLAG_DIM_BEHIND) != 0) {
                // Darkens everything drawn so far: dimAmount 0.5 gives black at alpha 127.
                canvas.drawColor(Color.argb((int) (params.dimAmount * 255), 0, 0, 0));
            }
            Rect at = new Rect();
            // Places the window's size in the screen rect by its gravity, shifted by x and y, as
            // the window manager would.
            Gravity.apply(params.gravity, window.getWidth(), window.getHeight(), screen, params.x, params.y, at);
            // Save and restore keep one window's translation from moving the next.
            canvas.save();
            canvas.translate(at.left, at.top);
            window.draw(canvas);
            canvas.restore();
        }
        // Relative to the working directory.
        File file = new File("target", fileName);
        try (OutputStream out = new FileOutputStream(file)) {
            // PNG is lossless; the quality value is ignored.
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        System.out.println("screenshot: " + file);
    }
}
