package com.jalmenex.khawateenkymasail.haiz.nifas.istihaza;

import android.content.DialogInterface;
import android.os.Bundle;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatActivity;

/**
 * The app's base activity. It hands each screen the shared FacebookHandler and forwards the
 * activity's lifecycle to it.
 */
public class JalmeNexApps extends AppCompatActivity {

  protected FacebookHandler facebookHandler;

  @Override protected void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    facebookHandler = FacebookHandler.getInstance(this);
  }

  @Override protected void onResume() {
    super.onResume();
    facebookHandler = FacebookHandler.getInstance(this);
    facebookHandler.resume();
  }

  @Override protected void onPause() {
    facebookHandler.pause();
    super.onPause();
  }

  /**
   * The shared handler is bound to the activity that last took it, so only that one releases it.
   */
  @Override protected void onDestroy() {
    if (facebookHandler.getActivity() == this) {
      facebookHandler.destroy();
    }
    super.onDestroy();
  }

  @Override public void onBackPressed() {
    facebookHandler.onBackPressed();
    super.onBackPressed();
  }

  protected void hideActionBar() {
    getSupportActionBar().hide();
  }

  /**
   * Yes leaves the app through the handler, which shows the interstitial first; no stays.
   */
  protected void showAppExitDialog() {
    new AlertDialog.Builder(this)
        .setMessage("Do you want to exit?")
        .setPositiveButton("Yes", new DialogInterface.OnClickListener() {
          @Override public void onClick(DialogInterface dialog, int which) {
            facebookHandler.finish();
          }
        })
        .setNegativeButton("No", null)
        .show();
  }
}
