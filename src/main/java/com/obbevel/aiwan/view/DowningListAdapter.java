/*
 * Binds the view's in-progress downloads to list rows. Each row shows name, icon, size and a
 * progress line, with a pause/resume button and a cancel button. The row's label, taken from the
 * item's handler and stored state, decides which way the resume listener acts when pressed.
 */
package com.obbevel.aiwan.view;

import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.obbevel.aiwan.R;
import com.obbevel.aiwan.db.DisplayInfo;
import com.obbevel.aiwan.utils.AppUtils;

// 正在下载的Adapter
class DowningListAdapter extends BaseAdapter {

    final DownLoadView view;

    DowningListAdapter(DownLoadView view) {
        this.view = view;
    }

    @Override
    public int getCount() {
        return view.Downing_GameList.size();
    }

    @Override
    public Object getItem(int position) {
        // Rows are read directly from Downing_GameList by position, so getItem returns no object.
        return null;
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        final DisplayInfo info = view.Downing_GameList.get(position);
        ViewHolder holder;
        if (convertView == null) {
            convertView = LayoutInflater.from(view.context).inflate(
                    R.layout.downing_list_item, null, true);
            holder = new ViewHolder();

            holder.nameView = (TextView) convertView.findViewById(R.id.list_item_name);
            holder.iconView = (ImageView) convertView.findViewById(R.id.list_item_icon);
            holder.sizeView = (TextView) convertView.findViewById(R.id.list_item_size);
            holder.stateView = (TextView) convertView.findViewById(R.id.tv_progress);
            holder.resumeButton = (Button) convertView.findViewById(R.id.btn_pasure_resume);
            holder.cancelButton = (Button) convertView.findViewById(R.id.btn_cancel);

            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        // Rows alternate shades: even positions such as 0 get #F4F4F4, and odd ones get #FBFBFB.
        if (position % 2 == 0) {
            convertView.setBackgroundColor(Color.parseColor("#F4F4F4"));
        } else {
            convertView.setBackgroundColor(Color.parseColor("#FBFBFB"));
        }
        // The state view is tagged with the game id, which is the same id the status poller sends
        // as msg.what.
        holder.stateView.setTag(info.getGame_id());
        holder.nameView.setText(info.getGame_name());
        AppUtils.displayImage(holder.iconView, info.getIcon_url());
        holder.sizeView.setText(info.getSize());

        // 设置断点续传
        if (info.getHandler() != null && !("继续").equals(info.getTextViewState())) {
            holder.resumeButton.setText("暂停");
            holder.cancelButton.setText("取消");
            holder.stateView.setText(view.context.getResources().getString(
                    R.string.game_progress_text)
                    + info.getTextViewState());
        } else {// 获取不到数据和暂停时
            holder.resumeButton.setText("继续");
            holder.cancelButton.setText("取消");
            holder.stateView.setText(view.context.getResources().getString(
                    R.string.game_progress_text)
                    + "暂停");
        }

        // 继续和暂停点击事件
        holder.resumeButton.setOnClickListener(new DowningResumeClickListener(this, holder, info));
        // 取消点击事件
        holder.cancelButton.setOnClickListener(new DowningCancelClickListener(this, info));
        return convertView;
    }
}
