package com.game.BallBlast;

import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManagerGlobal;
import android.widget.TextView;

import com.math.test.Helper;
import com.unity3d.player.UnityPlayer;

import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowLooper;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.TimeUnit;

/** Starts the game as Android does and looks at what is on screen, as a player would. */
final class Screen {
    private Screen() {
    }

    // GameApp is made by Robolectric for each test; the game's screen comes up here
    static GameActivity start() {
        Helper.adCallback = -1;
        UnityPlayer.messages.clear();
        return Robolectric.buildActivity(GameActivity.class).setup().get();
    }

    static void run(double seconds) {
        for (int i = 0; i < seconds * 10; i++) {
            ShadowLooper.idleMainLooper(100, TimeUnit.MILLISECONDS);
        }
    }

    // the views of a class in every window on screen
    static <T extends View> List<T> views(Class<T> type) {
        List<T> found = new ArrayList<>();
        for (View window : WindowManagerGlobal.getInstance().getWindowViews()) {
            collect(window, type, found);
        }
        return found;
    }

    // the shown text views with this text
    static List<TextView> texts(String text) {
        List<TextView> found = new ArrayList<>();
        for (TextView view : views(TextView.class)) {
            if (view.isShown() && text.contentEquals(view.getText())) {
                found.add(view);
            }
        }
        return found;
    }

    private static <T extends View> void collect(View view, Class<T> type, List<T> found) {
        if (type.isInstance(view)) {
            found.add(type.cast(view));
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                collect(((ViewGroup) view).getChildAt(i), type, found);
            }
        }
    }
}
