/*
 * Bridges a host to Android platform features through one shared instance: game sign-in, score
 * submission and leaderboards through a GameHelper, store rating, opening URLs and sharing.
 * setContext must be given an Activity first, since every method casts mContext to Activity.
 * authenticate builds the helper on the UI thread. submitScore and showLeaderboard also post to
 * the UI thread and use that helper, so they depend on authenticate having run. PluginActivity
 * forwards its start and stop events into onStart and onStop.
 */
package com.velvevia.nativeplugin;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.util.Log;

import com.velvevia.nativeplugin.basegameutils.GameHelper;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;

public class NativePlugin implements GameHelper.GameHelperListener {

    private Context mContext;
    /**
     * Stays null until the runnable posted by authenticate runs, so onStart and onStop do nothing
     * before then.
     */
    private GameHelper mHelper;
    
    private static NativePlugin instance;
    /**
     * Creates the shared instance on the first call and returns the same one afterwards.
     */
    public static NativePlugin instance() {
        if (instance == null) {
            instance = new NativePlugin();
        }
        return instance;
    }
    
    private NativePlugin() {
        
    }
    
    public void setContext(Context c) {
        mContext = c;
    }
    
    public void onStart() {
        if (mHelper != null) {
            mHelper.onStart((Activity) mContext);
        }
    }
    
    public void onStop() {
        if (mHelper != null) {
            mHelper.onStop();
        }
    }
    
    /**
     * Returns before the helper exists, since construction is posted to the UI thread; each call
     * replaces any previous helper.
     */
    public void authenticate() {
        ((Activity) mContext).runOnUiThread(new Runnable() {

            @Override
            public void run() {
                mHelper = new GameHelper((Activity) mContext, GameHelper.CLIENT_GAMES);
                mHelper.enableDebugLog(false);
                // The singleton is the listener, so sign-in results reach the two empty callbacks
                // below.
                mHelper.setup(NativePlugin.instance);
            }
            
        });
        
    }

    @Override
    public void onSignInFailed() {
        
    }

    @Override
    public void onSignInSucceeded() {
        
    }

    public void submitScore(final String leaderboardId, final int score) {
        ((Activity) mContext).runOnUiThread(new Runnable() {

            @Override
            public void run() {
                // mHelper is read when the runnable runs, so it must have been set by authenticate
                // by then.
                mHelper.submitScore(leaderboardId, score);
            }
            
        });
    }

    public void showLeaderboard(final String leaderboardId) {
        ((Activity) mContext).runOnUiThread(new Runnable() {

            @Override
            public void run() {
                mHelper.showLeaderboard(leaderboardId);
            }
            
        });
    }

    public void rateApp() {
        Uri uri = Uri.parse("market://details?id=" + mContext.getPackageName());
        Intent goToMarket = new Intent(Intent.ACTION_VIEW, uri);
        goToMarket.addFlags(Intent.FLAG_ACTIVITY_NO_HISTORY |
                Intent.FLAG_ACTIVITY_MULTIPLE_TASK);
        // When no app handles the market scheme, the same package's store page is opened over HTTP
        // instead.
        try {
            ((Activity) mContext).startActivity(goToMarket);
        } catch (ActivityNotFoundException e) {
            ((Activity) mContext).startActivity(new Intent(Intent.ACTION_VIEW,
                    Uri.parse("http://play.google.com/store/apps/details?id=" + mContext.getPackageName())));
        }
    }

    public void moreGames(String url) {
        Log.d("NativePlugin", "java launch url " + url);
        ((Activity) mContext).startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(url)));
    }

    /**
     * An empty imgPath shares text only. Otherwise the image is copied to a fixed cache file, so
     * each share overwrites the last. When the image can't be copied, nothing is shared.
     */
    public void shareImageAndText(String imgPath, String text) {
        Uri uri = null;
        if(!imgPath.isEmpty() ){
            Activity activity = ((Activity)mContext);
            try(//读取sd中的文件
                FileInputStream in = new FileInputStream(imgPath);
                //存储到应用的缓存目录
                FileOutputStream out = new FileOutputStream(activity.getExternalCacheDir() + "/" + "share.jpg")){
                //缓存
                byte bt[] = new byte[1024];
                int c;
                // read returns -1 at end of file, so only the bytes read on each pass, at most
                // 1024, are written.
                while((c = in.read(bt)) > 0){
                    out.write(bt,0,c);
                }
                File file = new File(activity.getExternalCacheDir()+"/"+"share.jpg");
                uri = Uri.fromFile(file);
            }catch(Exception e){
                Log.e("NativePlugin", "could not copy the image to share " + imgPath, e);
                return;
            }
        }
        
        Intent shareIntent = new Intent();
        shareIntent.setAction(Intent.ACTION_SEND);
        shareIntent.putExtra(Intent.EXTRA_TEXT, text);
        // The same text goes under three keys so that receivers reading any one of them get it.
        shareIntent.putExtra("Kdescription", text);
        shareIntent.putExtra("sms_body", text);
        if(!imgPath.isEmpty() ){
            // uri is set here, since a failed copy returned before this point.
            shareIntent.putExtra(Intent.EXTRA_STREAM, uri);
            shareIntent.setType("image/*");
        }else{
            shareIntent.setType("text/plain");
        }
        //支持临时访问这个 uri
        shareIntent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
        ((Activity) mContext).startActivity(Intent.createChooser(shareIntent, "Share"));
    }

}
