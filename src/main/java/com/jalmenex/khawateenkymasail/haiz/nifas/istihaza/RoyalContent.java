/*
 * Shows a splash over a list with one title per line of an asset text file. A tapped row opens
 * RoyalContentData through the ad handler, so an interstitial can appear on the way.
 */
package com.jalmenex.khawateenkymasail.haiz.nifas.istihaza;

import android.content.Intent;
import android.graphics.Typeface;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AdapterView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import java.io.BufferedReader;
import java.io.InputStreamReader;
import java.util.ArrayList;

public class RoyalContent extends JalmeNexApps implements AdapterView.OnItemClickListener {

  @Override
  protected void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);

    // showSplash also runs init, which resets the ad counter so the first load call requests an
    // ad.
    facebookHandler.showSplash(R.layout.royal_splash);

    setContentView(R.layout.royal_content);

    setCustomActionBar();

    ListView lvContent = findViewById(R.id.lvContent);
    ArrayList<String> titles = readFile("khawateen.txt");
    lvContent.setAdapter(new RoyalContentAdapter(this, titles));
    lvContent.setOnItemClickListener(this);

    LinearLayout adContainer = findViewById(R.id.adLayout);

    // Must come before any load call, since the handler requests nothing without an interstitial
    // object.
    facebookHandler.initInterstitialAd(getString(R.string.fb_interstitial));



  }

  private void setCustomActionBar() {
    View view = LayoutInflater.from(this).inflate(R.layout.header,null);
    getSupportActionBar().setCustomView(view);
    getSupportActionBar().setDisplayShowCustomEnabled(true);
    TextView tvTitle = findViewById(R.id.tvTitle);
    // The font is read from assets each time the header is built.
    Typeface typeface = Typeface.createFromAsset(getAssets(), "fonts/Fajer.ttf");
    tvTitle.setTypeface(typeface);
    tvTitle.setText("خواتین کے خصوصی مسائل");
  }

  private ArrayList<String> readFile(String f) {
    ArrayList<String> titles = new ArrayList<>();
    // Lines are trimmed but blank ones are kept, so a row's position equals its line number, which
    // RoyalContentData uses as pos. On a read error the lines read so far are returned.
    try (BufferedReader br = new BufferedReader(new InputStreamReader(getAssets().open(f)))) {

      String line;

      while ((line = br.readLine()) != null) {
        titles.add(line.trim());
      }
      return titles;

    } catch (Exception e) {
      Log.e("Exception", e.toString());
    }

    return titles;
  }

  @Override
  public void onItemClick(AdapterView<?> parent, View v, int position, long id) {
    String title = (String) parent.getItemAtPosition(position);
    Intent intent = new Intent(this, RoyalContentData.class);
    intent.putExtra("title", title);
    // The row position, not the title, picks the page in RoyalContentData.
    intent.putExtra("pos", position);
    // Starts the page activity and then shows an interstitial if an attempt has finished.
    facebookHandler.startActivity(intent);
  }

  @Override
  public void onBackPressed() {
    showAppExitDialog();
  }


}
