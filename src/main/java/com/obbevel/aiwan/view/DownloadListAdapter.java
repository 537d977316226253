/*
 * Fills a list with the entries of the download view's Downed_GameList, one row per entry, and
 * reuses rows through a ViewHolder kept in each row's tag. Each bind sets a background shade, then
 * button texts and tags from the entry's state, then an icon, name, size and version, and attaches
 * new click listeners. The resume button's listener reads the tag set here, so tag "1" makes a
 * press launch the app, while the cancel button gets a delete listener for the same entry.
 */
package com.obbevel.aiwan.view;

import android.content.pm.PackageInfo;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.obbevel.aiwan.R;
import com.obbevel.aiwan.db.DisplayInfo;
import com.obbevel.aiwan.utils.ApkUtils;
import com.obbevel.aiwan.utils.AppUtils;

class DownloadListAdapter extends BaseAdapter {
    final DownLoadView downLoadView;

    DownloadListAdapter(DownLoadView downLoadView) {
        this.downLoadView = downLoadView;
    }

    public int getCount() {
        // The count is read live from Downed_GameList, and getView indexes that same list, so the
        // two stay in step only if the adapter is told whenever the list changes.
        return downLoadView.Downed_GameList.size();
    }

    public Object getItem(int i) {
        // Every position returns null; rows read their entry from Downed_GameList by index
        // instead.
        return null;
    }

    public long getItemId(int i) {
        return i;
    }

    public View getView(int i, View view, ViewGroup viewGroup) {
        ViewHolder viewHolder;
        View view2;
        DisplayInfo displayInfo = downLoadView.Downed_GameList.get(i);
        if (view == null) {
            // A new row is inflated and its child views are looked up once; storing the holder in
            // the row's tag lets a recycled row skip these lookups.
            view2 = LayoutInflater.from(downLoadView.context).inflate(R.layout.downed_list_item, null, true);
            viewHolder = new ViewHolder();
            viewHolder.nameView = (TextView) view2.findViewById(R.id.txt_name);
            viewHolder.iconView = (ImageView) view2.findViewById(R.id.im_icon);
            viewHolder.sizeView = (TextView) view2.findViewById(R.id.txt_downloadsize);
            viewHolder.stateView = (TextView) view2.findViewById(R.id.lv_downedtxt_state);
            viewHolder.resumeButton = (Button) view2.findViewById(R.id.tv_downed_togame);
            viewHolder.cancelButton = (Button) view2.findViewById(R.id.tv_downed_delete);
            view2.setTag(viewHolder);
        } else {
            viewHolder = (ViewHolder) view.getTag();
            view2 = view;
        }
        // Even positions get the darker shade and odd ones the lighter, so row 0 is #F4F4F4 and
        // row 1 is #FBFBFB; it is set on every bind because a recycled row keeps its old colour.
        if (i % 2 == 0) {
            view2.setBackgroundColor(Color.parseColor("#F4F4F4"));
        } else {
            view2.setBackgroundColor(Color.parseColor("#FBFBFB"));
        }
        // State 2: the game is installed, so offer open/uninstall
        if (displayInfo.getState() == 2) {
            viewHolder.resumeButton.setText("打开");
            viewHolder.cancelButton.setText("卸载");
            viewHolder.resumeButton.setTag("1");
            viewHolder.cancelButton.setTag("1");
        } else {
            // Any state other than 2 shows the downloading text with delete, and tag "2" keeps the
            // resume listener away from the launch branch.
            viewHolder.resumeButton.setText(downLoadView.context.getResources().getString(R.string.cont_downing_file));
            viewHolder.cancelButton.setText("删除");
            viewHolder.resumeButton.setTag("2");
            viewHolder.cancelButton.setTag("2");
        }
        viewHolder.nameView.setText(displayInfo.getGame_name());
        // Prefer the installed package's own icon. The remote icon URL is used only when the
        // package is missing or has no icon. A missing package without a URL gets the loader's
        // empty-URI image, so a recycled row keeps no other game's icon.
        PackageInfo packageInfo = ApkUtils.getPackageInfo(downLoadView.context, displayInfo.getPacket_name());
        if (packageInfo != null) {
            Drawable loadIcon = packageInfo.applicationInfo.loadIcon(downLoadView.context.getPackageManager());
            if (loadIcon != null) {
                viewHolder.iconView.setImageDrawable(loadIcon);
            } else if (!TextUtils.isEmpty(displayInfo.getIcon_url())) {
                AppUtils.displayImage(viewHolder.iconView, displayInfo.getIcon_url());
            }
        } else {
            AppUtils.displayImage(viewHolder.iconView, displayInfo.getIcon_url());
        }
        viewHolder.sizeView.setText(displayInfo.getSize());
        viewHolder.stateView.setText("版本：" + displayInfo.getVersion());
        // New listeners are made on each bind so they hold this row's entry and holder, not the
        // ones a recycled row showed before.
        viewHolder.resumeButton.setOnClickListener(new DownloadButtonListener(this, displayInfo, viewHolder));
        viewHolder.cancelButton.setOnClickListener(new DownedDeleteClickListener(this, displayInfo));
        return view2;
    }
}
