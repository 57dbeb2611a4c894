/*
 * Connects a GoogleApiClient for the Games API on behalf of one activity, reports the sign-in
 * outcome to a GameHelperListener, and passes leaderboard calls on only while connected. setup
 * must run first, because it stores the listener and builds the client, and every other public
 * method uses mGoogleApiClient. onStart and onStop follow the activity's lifecycle by reconnecting
 * and disconnecting that same client. While the client is disconnected, scores are dropped, not
 * queued. The client reports back through this object's onConnected and onConnectionFailed, which
 * hand the outcome to the listener.
 */
package com.velvevia.nativeplugin.basegameutils;

import android.app.Activity;
import android.os.Bundle;
import android.util.Log;

import com.google.android.gms.common.ConnectionResult;
import com.google.android.gms.common.api.GoogleApiClient;
import com.google.android.gms.games.Games;

/**
 * Signs in to Google Play Games services for an activity and passes scores and leaderboard
 * requests on while signed in.
 */
public class GameHelper implements GoogleApiClient.ConnectionCallbacks,
        GoogleApiClient.OnConnectionFailedListener {

    public interface GameHelperListener {
        void onSignInFailed();

        void onSignInSucceeded();
    }

    private static final String TAG = "GameHelper";
    public static final int CLIENT_GAMES = 0x01;
    private static final int RC_UNUSED = 5001;

    private Activity mActivity;
    private final int mRequestedClients;
    private boolean mDebugLog = false;
    private GameHelperListener mListener;
    private GoogleApiClient mGoogleApiClient;

    public GameHelper(Activity activity, int clientsToUse) {
        mActivity = activity;
        mRequestedClients = clientsToUse;
    }

    public void enableDebugLog(boolean enabled) {
        mDebugLog = enabled;
    }

    public void setup(GameHelperListener listener) {
        mListener = listener;
        GoogleApiClient.Builder builder = new GoogleApiClient.Builder(mActivity, this, this);
        // This is a bitmask test, so only the CLIENT_GAMES bit adds the Games API and scope; with
        // clientsToUse of 0, the client is built with no API.
        if ((mRequestedClients & CLIENT_GAMES) != 0) {
            builder.addApi(Games.API).addScope(Games.SCOPE_GAMES);
        }
        mGoogleApiClient = builder.build();
        debugLog("connecting");
        mGoogleApiClient.connect();
    }

    public void onStart(Activity activity) {
        // Replaces the stored activity so that showLeaderboard starts its intent from the current
        // one.
        mActivity = activity;
        if (!mGoogleApiClient.isConnected()) {
            debugLog("onStart: connecting");
            mGoogleApiClient.connect();
        }
    }

    public void onStop() {
        debugLog("onStop: disconnecting");
        mGoogleApiClient.disconnect();
    }

    public void submitScore(String leaderboardId, int score) {
        if (mGoogleApiClient.isConnected()) {
            Games.Leaderboards.submitScore(mGoogleApiClient, leaderboardId, score);
        } else {
            debugLog("submitScore: not signed in, score dropped");
        }
    }

    public void showLeaderboard(String leaderboardId) {
        if (mGoogleApiClient.isConnected()) {
            mActivity.startActivityForResult(
                    Games.Leaderboards.getLeaderboardIntent(mGoogleApiClient, leaderboardId), RC_UNUSED);
        } else {
            debugLog("showLeaderboard: not signed in");
        }
    }

    @Override
    public void onConnected(Bundle connectionHint) {
        debugLog("onConnected: signed in");
        // Runs on every successful connect, so a stop and start cycle reports sign-in to the
        // listener again.
        mListener.onSignInSucceeded();
    }

    @Override
    public void onConnectionSuspended(int cause) {
        // Only logs; the listener hears nothing until the client connects or fails again.
        debugLog("onConnectionSuspended: " + cause);
    }

    @Override
    public void onConnectionFailed(ConnectionResult result) {
        debugLog("onConnectionFailed: " + result);
        mListener.onSignInFailed();
    }

    private void debugLog(String message) {
        // Logging stays off unless enableDebugLog(true) was called.
        if (mDebugLog) {
            Log.d(TAG, message);
        }
    }
}
