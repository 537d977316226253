/*
 * Plain holder for one share entry: icon, title and click handler.
 */
package com.obbevel.aiwan.share;

import android.graphics.Bitmap;
import android.view.View;

public class ShareItem {
    public Bitmap icon;
    public String title;
    public View.OnClickListener clickListener;

}
