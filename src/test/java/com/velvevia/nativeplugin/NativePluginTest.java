/*
 * Robolectric tests that drive the object NativePlugin.instance() returns against a real
 * PluginActivity, and check each call only through the intents the activity is asked to start.
 * startActivity builds and sets up a fresh activity before every test and hands it to the plugin.
 * Scores live in the static Games.Leaderboards stub, so a board id that another test reuses could
 * start with that test's high score; each test here uses its own id.
 */
package com.velvevia.nativeplugin;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.content.ComponentName;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.Uri;

import com.google.android.gms.games.leaderboard.Leaderboards;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowPackageManager;

import java.io.File;
import java.nio.file.Files;

@RunWith(RobolectricTestRunner.class)
public class NativePluginTest {

    private final NativePlugin plugin = NativePlugin.instance();
    private ActivityController<PluginActivity> controller;
    private PluginActivity activity;

    @Before
    public void startActivity() {
        controller = Robolectric.buildActivity(PluginActivity.class).setup();
        activity = controller.get();
        plugin.setContext(activity);
    }

    /**
     * Takes the next intent the activity was asked to start and removes it from Robolectric's
     * record; it returns null once none is left, which is how the tests assert that nothing
     * started.
     */
    private Intent nextStarted() {
        return shadowOf(activity).getNextStartedActivity();
    }

    @Test
    public void signedInScoresReachTheLeaderboardShown() {
        plugin.authenticate();
        plugin.submitScore("board-signed-in", 30);
        plugin.submitScore("board-signed-in", 70);
        plugin.submitScore("board-signed-in", 50);
        plugin.showLeaderboard("board-signed-in");

        Intent shown = nextStarted();
        assertEquals("board-signed-in", shown.getStringExtra(Leaderboards.EXTRA_LEADERBOARD_ID));
        // The expected 70 is the largest of 30, 70 and 50, because the Leaderboards stub only
        // replaces a lower best and the shown intent carries that best as EXTRA_HIGH_SCORE.
        assertEquals(70L, shown.getLongExtra(Leaderboards.EXTRA_HIGH_SCORE, -1));
    }

    @Test
    public void stoppedActivityDropsScoresUntilStartedAgain() {
        plugin.authenticate();
        // The test expects stopping the activity to disconnect the client, so the 90 and the
        // leaderboard request are both dropped and no intent starts.
        controller.pause().stop();
        plugin.submitScore("board-stopped", 90);
        plugin.showLeaderboard("board-stopped");
        assertNull(nextStarted());

        controller.restart().resume();
        plugin.submitScore("board-stopped", 20);
        plugin.showLeaderboard("board-stopped");
        // 20 is shown, not 90, which shows the earlier score never reached the stub; the restart
        // must reconnect before this submitScore.
        assertEquals(20L, nextStarted().getLongExtra(Leaderboards.EXTRA_HIGH_SCORE, -1));
    }

    @Test
    public void rateAppOpensTheStoreOrElseTheWebPage() {
        plugin.rateApp();
        Intent market = nextStarted();
        assertEquals("market://details?id=com.velvevia.nativeplugin", market.getDataString());
        // The flags must equal exactly these two, so any other flag set on the market intent fails
        // this check.
        assertEquals(Intent.FLAG_ACTIVITY_NO_HISTORY | Intent.FLAG_ACTIVITY_MULTIPLE_TASK, market.getFlags());

        // With checkActivities on, startActivity throws ActivityNotFoundException for an intent
        // that no registered activity resolves, so the market URI now fails and only the http
        // browser registered below can take the fallback.
        shadowOf(activity.getApplication()).checkActivities(true);
        ComponentName browser = new ComponentName("org.example.browser", "org.example.browser.Browser");
        ShadowPackageManager packageManager = shadowOf(activity.getPackageManager());
        packageManager.addActivityIfNotPresent(browser);
        IntentFilter web = new IntentFilter(Intent.ACTION_VIEW);
        // An implicit startActivity resolves only to filters with CATEGORY_DEFAULT, so the browser
        // needs it to match.
        web.addCategory(Intent.CATEGORY_DEFAULT);
        web.addDataScheme("http");
        packageManager.addIntentFilterForActivity(browser, web);

        plugin.rateApp();
        assertEquals("http://play.google.com/store/apps/details?id=com.velvevia.nativeplugin",
                nextStarted().getDataString());
    }

    @Test
    public void moreGamesViewsTheUrl() {
        plugin.moreGames("https://example.com/games?from=plugin");
        Intent view = nextStarted();
        assertEquals(Intent.ACTION_VIEW, view.getAction());
        assertEquals("https://example.com/games?from=plugin", view.getDataString());
    }

    @Test
    public void shareSendsACopyOfTheImageOrTheTextAloneAndNothingForAMissingImage() throws Exception {
        byte[] image = new byte[2500];
        for (int i = 0; i < image.length; i++) {
            // Varied bytes over 2500 entries make a truncated or altered copy fail the array
            // comparison below.
            image[i] = (byte) (i * 7 + 1);
        }
        File source = new File(activity.getFilesDir(), "shot.png");
        Files.write(source.toPath(), image);

        plugin.shareImageAndText(source.getPath(), "my score");
        Intent chooser = nextStarted();
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        Intent send = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SEND, send.getAction());
        assertEquals("image/*", send.getType());
        for (String key : new String[] {Intent.EXTRA_TEXT, "Kdescription", "sms_body"}) {
            assertEquals("my score", send.getStringExtra(key));
        }
        Uri stream = send.getParcelableExtra(Intent.EXTRA_STREAM);
        // The shared stream is a separate file named share.jpg, not shot.png itself, yet its bytes
        // must equal the source's.
        assertEquals("share.jpg", stream.getLastPathSegment());
        assertArrayEquals(image, Files.readAllBytes(new File(stream.getPath()).toPath()));

        plugin.shareImageAndText(new File(activity.getFilesDir(), "missing.png").getPath(), "my score");
        // A path to a file that does not exist must start nothing at all, not even a text-only
        // share.
        assertNull(nextStarted());

        // An empty path is the text-only case: the type is text/plain and there is no stream
        // extra.
        plugin.shareImageAndText("", "my score");
        send = nextStarted().getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals("text/plain", send.getType());
        assertNull(send.getParcelableExtra(Intent.EXTRA_STREAM));
    }
}
