/*
 * Wraps an ads SDK for one activity at a time, handling banners, an interstitial that is requested
 * only on some load calls, a loading dialog and a timed splash dialog. Callers reach it through
 * getInstance and call initInterstitialAd before loadInterstitial. They later call
 * showInterstitial, or one of the navigation helpers that call it. The SDK callbacks, the progress
 * dialog and the show path share the adRequested flag, and they report outcomes to a one-shot
 * InterstitialActionListener as codes 0 to 4. A running count kept in SharedPreferences decides
 * which load calls actually request an ad.
 */
package com.jalmenex.khawateenkymasail.haiz.nifas.istihaza;

import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Bundle;
import android.os.Handler;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;

import com.facebook.ads.Ad;
import com.facebook.ads.AdError;
import com.facebook.ads.AdListener;
import com.facebook.ads.AdSize;
import com.facebook.ads.AdView;
import com.facebook.ads.AudienceNetworkAds;
import com.facebook.ads.InterstitialAd;
import com.facebook.ads.InterstitialAdListener;

public class FacebookHandler {
    public static String  TAG="FacebookHandler";
    private AppCompatActivity mActivity;
    private AdView mAdView;
    private InterstitialAd mInterstitialAd;
    private static FacebookHandler facebookHandler;
    /**
     * Milliseconds the splash dialog stays up before showSplash's delayed task dismisses it.
     */
    private static final int SPLASH_DURATION = 5000;
    private ProgressDialog progressDialog;
    private Dialog splashDialog;
    /**
     * Limit for the running count in isLoadable. With 4, four load calls are skipped between two
     * real requests. The constructor replaces this default with any value saved by
     * setInterstitialCounter.
     */
    private int interstitialCounter =4;
    /**
     * When false, loadInterstitial builds no progress dialog. showSplash clears it for the splash
     * time and its timer sets it back.
     */
    private boolean showAdLoading=true;
    /**
     * Becomes true once a load attempt has ended (loaded, failed or dialog cancelled) and is
     * cleared when a show attempt uses it. Until then showInterstitial does nothing.
     */
    private boolean adRequested=false;
    private SharedPreferences preferences;
    private boolean testAds=false;
    private InterstitialActionListener interstitialActionListener;
    /**
     * The banner listener only logs errors and placement ids, so banner outcomes never reach the
     * action listener.
     */
    private AdListener adListener=new AdListener() {
        @Override
        public void onError(Ad ad, AdError adError) {
         showLogMessage(adError.getErrorMessage());
        }

        @Override
        public void onAdLoaded(Ad ad) {
            showLogMessage(ad.getPlacementId());

        }

        @Override
        public void onAdClicked(Ad ad) {

        }

        @Override
        public void onLoggingImpression(Ad ad) {

        }
    };

    private InterstitialAdListener interstitialAdListener=new InterstitialAdListener() {
        @Override
        public void onInterstitialDisplayed(Ad ad) {
        }

        @Override
        public void onInterstitialDismissed(Ad ad) {
            // Code 4 tells the caller the shown interstitial was closed, but only if a listener
            // was registered again after the load notified it.
            notifyActionListener(4);
        }

        @Override
        public void onError(Ad ad, AdError adError) {
            if(progressDialog!=null){
                // The dialog is dismissed rather than cancelled, so its cancel listener and code 2
                // do not fire here.
                progressDialog.dismiss();
            }
            // Marked as requested even on error, so the next showInterstitial reports code 1
            // instead of skipping silently.
            adRequested=true;
            notifyActionListener(1);
            showLogMessage(adError.getErrorMessage());
        }

        @Override
        public void onAdLoaded(Ad ad) {
            if(progressDialog!=null){
                progressDialog.dismiss();
            }
            adRequested=true;
            // Code 0 means the ad is ready. The listener is dropped after this, so a later show
            // needs a new listener to hear code 1 or 4.
            notifyActionListener(0);
            showLogMessage(ad.getPlacementId());
        }

        @Override
        public void onAdClicked(Ad ad) {

        }

        @Override
        public void onLoggingImpression(Ad ad) {

        }
    };

    /**
     * Preference key of the running count that isLoadable compares with interstitialCounter.
     */
    private String AD_COUNTER="facebook_interstial_ad_counter_value";

    public FacebookHandler(AppCompatActivity activity){
        this.mActivity=activity;
        preferences=mActivity.getSharedPreferences("facebook_ad", Context.MODE_PRIVATE);
        // The limit saved by setInterstitialCounter survives restarts. Until one is saved, 4 is
        // used.
        interstitialCounter = preferences.getInt("interstitial_counter_value",interstitialCounter);
        setTestAds(false);

    }

    /**
     * Only the first call creates the handler. Each call binds it to the activity that it passes,
     * so dialogs and views are built on that activity.
     */
    public static FacebookHandler getInstance(AppCompatActivity activity){
        if (facebookHandler==null){
            facebookHandler=new FacebookHandler(activity);
        }
        facebookHandler.mActivity=activity;

        return facebookHandler;
    }

    public AppCompatActivity getActivity() {
        return mActivity;
    }

    public void init(){

        // Sets the running count equal to the limit, so the first isLoadable after init returns
        // true and a request is made.
        resetCounter();

        AudienceNetworkAds.initialize(mActivity);
    }

    public void setTestAds(boolean testingMode) {
        this.testAds = testingMode;
    }

    public void setInterstitialCounter(int interstitialCounter) {
        // Changes the limit and stores it for later handlers without touching the running count.
        // If that count now exceeds the limit, isLoadable wraps it to 0.
        this.interstitialCounter = interstitialCounter;
        SharedPreferences.Editor editor = preferences.edit();
        editor.putInt("interstitial_counter_value",interstitialCounter);
        editor.apply();
        editor.commit();
    }

    public void destroy(){
        if(splashDialog!=null){
            splashDialog.dismiss();
        }
        // The next activity gets a new handler, and this one lets go of its activity.
        facebookHandler=null;
        if(mAdView!=null){
            mAdView.destroy();
        }

        if(mInterstitialAd!=null){
            mInterstitialAd.destroy();
        }
    }
    public void pause(){

    }

    public void resume(){
        // Every resume goes through isLoadable, which shares its running count with all other load
        // calls.
        loadInterstitial();
    }

    public void onBackPressed(){
        showInterstitial();
    }

    public void showBanner(ViewGroup adContainer, String bannerId){
        loadAdView(adContainer,bannerId,AdSize.BANNER_HEIGHT_50);
    }
    public void showLargeBanner(ViewGroup adContainer, String bannerId){
        loadAdView(adContainer,bannerId,AdSize.BANNER_HEIGHT_90);
    }
    public void showRectangle(ViewGroup adContainer, String bannerId){
        loadAdView(adContainer,bannerId,AdSize.RECTANGLE_HEIGHT_250);

    }
    private void loadAdView(ViewGroup adContainer, String bannerId, AdSize adSize) {
        // In test mode the placement id gets a test ad type prefix.
        if(testAds){
            bannerId="IMG_16_9_APP_INSTALL#"+bannerId;
        }
        // Each call builds a new AdView and keeps only the latest in mAdView, so destroy releases
        // just the last banner.
        mAdView = new AdView(mActivity, bannerId, adSize);
        adContainer.addView(mAdView);
        mAdView.loadAd(mAdView.buildLoadAdConfig().withAdListener(adListener).build());

    }

    public void initInterstitialAd(String adId){
        if(testAds){
            adId="IMG_16_9_APP_INSTALL#"+adId;
        }

        // The ad object is built once per handler, and a later call with another id is ignored.
        // After destroy drops the singleton, the next getInstance builds it afresh.
        if(mInterstitialAd==null){
            mInterstitialAd = new InterstitialAd(mActivity, adId);
        }
    }
    public void loadInterstitial() {
        // An ad that is already loaded and still valid is kept. In that case no code is sent and
        // the listener stays registered.
        if(isInterstitialLoaded()){
            return;
        }

        // The old dialog is dismissed before a new one is built, so the handler never keeps two.
        if(showAdLoading){
            if(progressDialog!=null){
                progressDialog.dismiss();
            }
            initProgressDialog();
        }

        // isLoadable runs first and advances the count even when the network check then fails.
        // Code 3 tells the caller that no request was made.
        if(isLoadable() && isNetworkAvailable()){
            requestNewInterstitialAd();
        }  else {
            adRequested=false;
            notifyActionListener(3);
        }

    }
    public void setShowAdLoading(boolean show){
        showAdLoading=show;
    }

    private void initProgressDialog() {
        progressDialog = new ProgressDialog(mActivity);
        progressDialog.setMessage("loading...");
        // Cancelling by touching outside or pressing back counts as a finished attempt:
        // adRequested becomes true and code 2 is sent, even though the load request is still in
        // progress.
        progressDialog.setCanceledOnTouchOutside(true);
        progressDialog.setOnCancelListener(new DialogInterface.OnCancelListener() {
            @Override
            public void onCancel(DialogInterface dialog) {
                adRequested=true;
                notifyActionListener(2);
            }
        });
        progressDialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
            @Override
            public void onDismiss(DialogInterface dialog) {
            }
        });
    }


    private void showToastMessage(String msg){
        Toast.makeText(mActivity, msg, Toast.LENGTH_SHORT).show();
    }
    private void showLogMessage(String msg){
        Log.d(TAG, msg);
    }

    public void loadInterstitial(InterstitialActionListener interstitialActionListener) {
        // The listener is replaced, not queued, so an earlier listener that was never notified is
        // dropped.
        this.interstitialActionListener=interstitialActionListener;
        loadInterstitial();
    }
    private void requestNewInterstitialAd() {
        // Without initInterstitialAd nothing is requested, the dialog stays hidden and no listener
        // code follows.
        if(mInterstitialAd!=null){
            if(progressDialog!=null){
                progressDialog.show();
            }
            mInterstitialAd.loadAd(mInterstitialAd.buildLoadAdConfig().withAdListener(interstitialAdListener).build());
        }
    }
    public void showInterstitial(){
        showLogMessage("Ad requested "+adRequested);
        // Before any attempt has finished this is a no-op, so the navigation helpers go on without
        // an ad.
        if(adRequested){
            if(isInterstitialLoaded()){
                mInterstitialAd.show();
                // Clearing the flag means one finished load leads to at most one show.
                adRequested=false;
            } else {
                onAdFailedToDisplay();
            }

        }
    }
    private void onAdFailedToDisplay(){
        // Code 1 means an attempt finished but no ad could be shown.
        notifyActionListener(1);
        adRequested=false;

    }
    public void showInterstitial(InterstitialActionListener interstitialActionListener) {
        this.interstitialActionListener=interstitialActionListener;
        showInterstitial();

    }

    private boolean isInterstitialLoaded(){
        // An ad counts as ready only while it is loaded and not invalidated by the SDK.
        return mInterstitialAd!=null && mInterstitialAd.isAdLoaded() && !mInterstitialAd.isAdInvalidated();
    }

    public void showStartAppAd() {
        // Only advances the stored count, and the result is discarded.
        isLoadable();
    }

    public void showSplash(int layout) {
        init();
        // Suppresses the loading dialog while the splash is up. The delayed task turns it back on.
        showAdLoading=false;
        final View vi = LayoutInflater.from(mActivity).inflate(layout,null);
        final Dialog dialog = new Dialog(mActivity, android.R.style.Theme_Translucent_NoTitleBar);
        WindowManager.LayoutParams params = dialog.getWindow().getAttributes();
        params.gravity = Gravity.CENTER;
        // Clears the dim flag so the activity behind the translucent dialog is not darkened.
        params.flags &= ~WindowManager.LayoutParams.FLAG_DIM_BEHIND;
        params.width = WindowManager.LayoutParams.MATCH_PARENT;
        params.height = WindowManager.LayoutParams.MATCH_PARENT;
        params.windowAnimations = android.R.style.Animation_Toast;
        dialog.setContentView(vi);
        // Not cancelable, so the splash stays until the timer fires or destroy dismisses
        // splashDialog.
        dialog.setCancelable(false);
        dialog.show();
        splashDialog=dialog;


        // new Handler() binds to the calling thread's looper, so showSplash must run on a thread
        // that has one, normally the main thread.
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                dialog.dismiss();
                splashDialog=null;
                showAdLoading=true;
            }
        }, SPLASH_DURATION);
    }

    public void showStartAppSplash(Bundle bundle, int layout) {
        // Runs init and turns the loading dialog off. showAdLoading stays false until
        // setShowAdLoading(true) or a showSplash timer restores it.
        init();
        showAdLoading=false;
    }

    public void finish() {
        // The ad is shown before the activity finishes.
        showInterstitial();
        mActivity.finish();
    }

    public void startActivity(Intent intent) {
        // The next activity starts first, and the interstitial, if an attempt has finished, is
        // shown afterwards.
        mActivity.startActivity(intent);
        showInterstitial();
    }
    public void startActivityForResult(Intent intent,int requestCode) {
        mActivity.startActivityForResult(intent,requestCode);
        showInterstitial();
    }

    public void processInterstitialWithAction(InterstitialActionListener interstitialActionListener) {
        this.interstitialActionListener=interstitialActionListener;
        // If no attempt has finished, code 1 is sent at once so the caller can proceed without an
        // ad.
        if(adRequested){
            showInterstitial();
        } else {
            notifyActionListener(1);
        }
    }

    public void onActivityResult() {
        showInterstitial();
    }

    private boolean isNetworkAvailable(){
        boolean connected=false;
        // Any exception while querying connectivity is printed and counts as offline.
        try {
            ConnectivityManager conMgr = (ConnectivityManager) mActivity
                    .getSystemService(Context.CONNECTIVITY_SERVICE);
            NetworkInfo activeNetwork = conMgr.getActiveNetworkInfo();
            //	     Returns true if network is available
            if(activeNetwork != null && activeNetwork.isConnectedOrConnecting()) {
                connected=true;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

        return connected;
    }

    private boolean isLoadable(){
        // With limit 4 after init, the stored 4 makes this return true and store 0. Then 0→1, 1→2,
        // 2→3 and 3→4 return false, and the sixth call sees 4 and returns true, so every fifth
        // call requests. Without an ad object the count is not advanced. A stored count above the
        // limit, such as 7 with limit 4, returns false and wraps to 0.
        int counter=preferences.getInt(AD_COUNTER,interstitialCounter);
        boolean showAd=counter==interstitialCounter;
        SharedPreferences.Editor editor = preferences.edit();
        if(mInterstitialAd!=null){
            counter=showAd ? 0 : counter+1;
            if(counter>interstitialCounter){
                counter=0;
            }
            editor.putInt(AD_COUNTER,counter);
            editor.apply();
            editor.commit();
        }
        showLogMessage(counter+"-"+showAd);
        return showAd;
    }



    private void updateCounter() {
        // Counts the same way as isLoadable but advances even when no ad object exists.
        int counter=preferences.getInt(AD_COUNTER,interstitialCounter);
        boolean showAd=counter==interstitialCounter;
        SharedPreferences.Editor editor = preferences.edit();
        counter=showAd ? 0 : counter+1;
        if(counter>interstitialCounter){
            counter=0;
        }
        showLogMessage(counter+"-"+showAd);
        editor.putInt(AD_COUNTER,counter);
        editor.apply();
        editor.commit();
    }

    public void resetCounter(){
        SharedPreferences.Editor editor = preferences.edit();
        editor.putInt(AD_COUNTER, interstitialCounter);
        editor.apply();
        editor.commit();
    }

    public boolean isFacebookAd() {
        // Returns the stored value and stores its opposite. Starting from nothing, calls return
        // false, true, false and so on.
        boolean toggle = preferences.getBoolean("facebook_toggle_ad_network",false);
        SharedPreferences.Editor editor = preferences.edit();
        editor.putBoolean("facebook_toggle_ad_network",!toggle);
        editor.apply();
        editor.commit();
        return toggle;
    }

    public void setInterstitialActionListener(InterstitialActionListener listener) {
        this.interstitialActionListener=listener;
    }

    public boolean isAdRequested() {
        return adRequested;
    }

    /**
     * Receives one code per registration: 0 loaded, 1 not shown or failed, 2 loading cancelled, 3
     * no request made, 4 ad closed.
     */
    public interface InterstitialActionListener{
        void performAction(int action);
    }

    private void notifyActionListener(int action){
        // The listener is cleared after one call, so each registration hears at most one code.
        if(interstitialActionListener!=null){
            interstitialActionListener.performAction(action);
            interstitialActionListener=null;
        }
    }
}
