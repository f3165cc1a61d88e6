package com.jalmenex.khawateenkymasail.haiz.nifas.istihaza;

import android.content.Context;
import android.net.Uri;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.load.resource.drawable.DrawableTransitionOptions;
import com.bumptech.glide.signature.ObjectKey;

import java.io.File;

public class GlideHelper {
    public static final String ASSET_PREFIX = "assets://";
    public static final String DRAWABLE_PREFIX = "drawable://";

    public static void loadImageWithGlide(Context mContext, ImageView imageView, String imagePath){
        // Null and one-character paths load nothing and leave the view as it was.
        if(imagePath!=null && imagePath.length()>1){
            if(imagePath.startsWith("http://") || imagePath.startsWith("https://")){
                Glide.with(mContext).load(imagePath).diskCacheStrategy(DiskCacheStrategy.AUTOMATIC).transition(DrawableTransitionOptions.withCrossFade()).into(imageView);
            }  else  if(imagePath.startsWith(DRAWABLE_PREFIX)){
                try{
                    // The text after the prefix must be an integer resource id. A bad number is
                    // printed and nothing loads.
                    int resourceId=Integer.parseInt(imagePath.substring(DRAWABLE_PREFIX.length()));
                    Glide.with(mContext).load(resourceId).transition(DrawableTransitionOptions.withCrossFade()).into(imageView);
                }catch (Exception ex){
                    ex.printStackTrace();
                }
            }  else if(imagePath.startsWith(ASSET_PREFIX)){
                String path=imagePath.substring(ASSET_PREFIX.length());
                String assetPath="file:///android_asset/"+path;
                // The signature is the current time, so each load uses a new cache key and no
                // cached copy is reused.
                Glide.with(mContext).load(Uri.parse(assetPath)).transition(DrawableTransitionOptions.withCrossFade()).signature(new ObjectKey(String.valueOf(System.currentTimeMillis()))).into(imageView);
            } else {
                Glide.with(mContext).load(new File(imagePath)).transition(DrawableTransitionOptions.withCrossFade()).into(imageView);
            }
        }
    }

    public static Object getGlideUri(String imagePath){
        if(imagePath!=null && imagePath.length()>1){
            if(imagePath.startsWith("http://") || imagePath.startsWith("https://")){
                return imagePath;
            }  else  if(imagePath.startsWith(DRAWABLE_PREFIX)){
                // Unlike loadImageWithGlide, a non-numeric id here throws NumberFormatException to
                // the caller.
                return Integer.parseInt(imagePath.substring(DRAWABLE_PREFIX.length()));
            }  else if(imagePath.startsWith(ASSET_PREFIX)){
                String path=imagePath.substring(ASSET_PREFIX.length());
                String assetPath="file:///android_asset/"+path;
                return Uri.parse(assetPath);
            } else {
                return new File(imagePath);
            }
        }
        // Null and one-character strings are returned unchanged.
        return imagePath;
    }
}
