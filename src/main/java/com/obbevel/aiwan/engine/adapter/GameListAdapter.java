/*
 * Lists the DisplayInfo rows whose state is 2, followed by one extra add-game tile. Rows are read
 * through GameDisplayDao.findInstalled at construction and on refresh. Each game row shows the
 * device package's own icon when ApkUtils finds the package, and otherwise the stored icon URL. A
 * game row gets a LaunchAppClickListener, and the extra tile gets a ComPetitiveClickListener.
 */
package com.obbevel.aiwan.engine.adapter;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.database.DataSetObserver;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.obbevel.aiwan.R;
import com.obbevel.aiwan.db.DisplayInfo;
import com.obbevel.aiwan.db.dao.GameDisplayDao;
import com.obbevel.aiwan.utils.ApkUtils;
import com.obbevel.aiwan.utils.AppUtils;

import java.util.List;

public class GameListAdapter extends BaseAdapter {
    private List<DisplayInfo> items;

    Context context;
    private GameDisplayDao dao;

    public GameListAdapter(Context context) {
        this.context = context;
        dao = new GameDisplayDao(context);
        items = dao.findInstalled();
    }

    /**
     * Only reloads the list; callers still need notifyDataSetChanged for the list view to redraw.
     */
    public void refresh() {
        items = dao.findInstalled();
    }

    @Override
    public int getCount() {
        // One more than the stored rows for the trailing tile. Three games give a count of 4, and
        // an empty list still gives 1, so the add tile always shows.
        return items.size() + 1;
    }

    @Override
    public Object getItem(int position) {
        return null;
    }

    @Override
    public long getItemId(int position) {
        return 0;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {

        ImageTextViewHolder holder;
        // Recycled rows carry their holder as the tag, so the findViewById lookups run only when a
        // row is first inflated.
        if (convertView != null) {
            holder = (ImageTextViewHolder) convertView.getTag();
        } else {
            holder = new ImageTextViewHolder();
            convertView = View.inflate(context, R.layout.item_personal_game, null);
            holder.icon = (ImageView) convertView.findViewById(R.id.iv_personal_game_icon);
            holder.text = (TextView) convertView.findViewById(R.id.tv_personal_game_name);
            convertView.setTag(holder);
        }
        // the extra last item is the "add game" entry
        if (position == items.size()) {
            holder.icon.setImageResource(R.drawable.ic_add);
            holder.text.setText("添加游戏");
            // The click listener is set on every bind because a recycled view may still hold a
            // game row's LaunchAppClickListener.
            convertView.setOnClickListener(new ComPetitiveClickListener(this));
        } else {
            DisplayInfo info = items.get(position);
            holder.text.setText(info.getGame_name());
            PackageInfo packageInfo = ApkUtils.getPackageInfo(context, info.getPacket_name());
            // A package found on the device supplies its own icon. Only when it is absent is the
            // stored URL loaded. An empty URL, or a null drawable, leaves whatever image the
            // recycled view already had.
            if (packageInfo != null) {
                Drawable drawable = packageInfo.applicationInfo.loadIcon(context.getPackageManager());
                if (drawable != null) {
                    holder.icon.setImageDrawable(drawable);
                }
            } else {
                if (!TextUtils.isEmpty(info.getIcon_url())) {
                    AppUtils.displayImage(holder.icon, info.getIcon_url());
                }
            }
            convertView.setOnClickListener(new LaunchAppClickListener(this, info));
        }
        return convertView;
    }

    @Override
    public void unregisterDataSetObserver(DataSetObserver observer) {
        if (observer != null) {
            super.unregisterDataSetObserver(observer);
        }
    }

}
