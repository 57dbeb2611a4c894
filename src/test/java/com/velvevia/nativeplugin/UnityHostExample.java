/*
 * Runs the whole plugin call sequence once under Robolectric and prints, after each call, every
 * intent the activity was asked to start. Each print drains Robolectric's record, so every block
 * lists only the intents of the call named above it. Scores go in one by one, and the last one is
 * submitted again after a stop and restart to show what the leaderboard carries once the activity
 * returns. Nothing is asserted; the output is meant for reading.
 */
package com.velvevia.nativeplugin;

import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Bundle;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;

/**
 * Does what the Unity host does: starts PluginActivity and calls NativePlugin as a game script
 * would, printing every intent the activity starts. Values come from -Dboard, -Dscores, -Durl,
 * -Dimage and -Dtext.
 */
@RunWith(RobolectricTestRunner.class)
public class UnityHostExample {

    @Test
    public void run() {
        String board = System.getProperty("board", "high-scores");
        // Splits on every comma; an entry that is not an integer after trimming makes parseInt
        // throw and ends the run before anything is printed.
        String[] scores = System.getProperty("scores", "120,480,300").split(",");
        String url = System.getProperty("url", "https://example.com/more-games");
        String image = System.getProperty("image", "");
        String text = System.getProperty("text", "Look at my score!");

        ActivityController<PluginActivity> controller = Robolectric.buildActivity(PluginActivity.class).setup();
        PluginActivity activity = controller.get();
        ShadowActivity shadow = shadowOf(activity);
        NativePlugin plugin = NativePlugin.instance();

        plugin.setContext(activity);
        plugin.authenticate();
        // Ends as the final entry, 300 with the defaults, for the resubmit after restart; the
        // Leaderboards stub still shows 480, because it only replaces a lower best.
        int lastScore = 0;
        for (String score : scores) {
            lastScore = Integer.parseInt(score.trim());
            plugin.submitScore(board, lastScore);
        }
        plugin.showLeaderboard(board);
        print("showLeaderboard(" + board + ")", shadow);
        plugin.rateApp();
        print("rateApp()", shadow);
        plugin.moreGames(url);
        print("moreGames(" + url + ")", shadow);
        plugin.shareImageAndText(image, text);
        print("shareImageAndText(" + image + ", " + text + ")", shadow);

        controller.pause().stop();
        controller.restart().resume();
        plugin.submitScore(board, lastScore);
        plugin.showLeaderboard(board);
        print("after restart: showLeaderboard(" + board + ")", shadow);
    }

    private static void print(String call, ShadowActivity shadow) {
        System.out.println(call);
        Intent intent;
        while ((intent = shadow.getNextStartedActivity()) != null) {
            print(intent, "  ");
        }
    }

    /**
     * Recurses into extras that hold an Intent, such as a chooser's EXTRA_INTENT, adding four
     * spaces of indent per level.
     */
    private static void print(Intent intent, String indent) {
        System.out.println(indent + "action=" + intent.getAction() + " data=" + intent.getDataString()
                + " type=" + intent.getType() + " flags=0x" + Integer.toHexString(intent.getFlags()));
        Bundle extras = intent.getExtras();
        // An intent with no extras prints only its summary line.
        if (extras == null) {
            return;
        }
        for (String key : extras.keySet()) {
            Object value = extras.get(key);
            if (value instanceof Intent) {
                System.out.println(indent + "  " + key + ":");
                print((Intent) value, indent + "    ");
            } else {
                System.out.println(indent + "  " + key + "=" + value);
            }
        }
    }
}
