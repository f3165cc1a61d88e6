package com.jalmenex.khawateenkymasail.haiz.nifas.istihaza;

import android.content.Context;
import android.widget.ArrayAdapter;

import java.util.ArrayList;

/**
 * One row for each title of the list screen.
 */
public class RoyalContentAdapter extends ArrayAdapter<String> {

  public RoyalContentAdapter(Context context, ArrayList<String> titles) {
    super(context, android.R.layout.simple_list_item_1, titles);
  }
}
