// Stand-in for the jaiky image picker (com.jaiky.imagespickers): the caller's image loader, kept in the
// (serialized) ImageConfig. The stand-in uses the system picker, which draws its own thumbnails.
package com.jaiky.imagespickers;

import android.content.Context;
import android.widget.ImageView;

import java.io.Serializable;

public interface ImageLoader extends Serializable {
    void displayImage(Context context, String path, ImageView imageView);
}
