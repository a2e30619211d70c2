// Stand-in for the Unity engine's player view: a plain placeholder game screen that keeps
// the messages sent to the game and the player's lifecycle state for a run to read.
package com.unity3d.player;

import android.app.Activity;
import android.content.Context;
import android.content.res.Configuration;
import android.graphics.Color;
import android.view.Gravity;
import android.view.InputEvent;
import android.widget.FrameLayout;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class UnityPlayer extends FrameLayout {
    public static Activity currentActivity;
    /** Each message sent to the game, as "gameObject.method(message)". */
    public static final List<String> messages = Collections.synchronizedList(new ArrayList<>());

    public volatile boolean paused;
    public volatile boolean destroyed;
    public volatile boolean focused;
    public volatile int lowMemoryCount;
    public volatile Configuration configuration;

    public UnityPlayer(Context context, IUnityPlayerLifecycleEvents events) {
        super(context);
        currentActivity = (Activity) context;
        setBackgroundColor(Color.rgb(30, 60, 120));
        TextView text = new TextView(context);
        text.setText("Game");
        text.setTextColor(Color.WHITE);
        text.setTextSize(32);
        addView(text, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT, Gravity.CENTER));
    }

    /**
     * Only records the call; Unity delivers it to the named game object.
     */
    public static void UnitySendMessage(String gameObject, String method, String message) {
        messages.add(gameObject + "." + method + "(" + message + ")");
    }

    public void pause() {
        paused = true;
    }

    public void resume() {
        paused = false;
    }

    public void destroy() {
        destroyed = true;
    }

    public void windowFocusChanged(boolean hasFocus) {
        focused = hasFocus;
    }

    public void lowMemory() {
        lowMemoryCount++;
    }

    public void configurationChanged(Configuration newConfig) {
        configuration = newConfig;
    }

    /**
     * Passes no event on, unlike Unity; the result only reflects the paused and destroyed flags.
     */
    public boolean injectEvent(InputEvent event) {
        return !paused && !destroyed;
    }
}
