/*
 * Lazily looks up the parts of one user comment item view: a Fresco SimpleDraweeView avatar, text
 * fields for user name, time, content and version, and a CustomGridView list. Each getter searches
 * the root with findViewById only while its field is null and then returns the kept reference, so
 * each child that is found is searched for once per instance.
 */
package com.solvolia.dcwa_app.Adapter.ViewCache;

import android.view.View;
import android.widget.TextView;

import com.facebook.drawee.view.SimpleDraweeView;
import com.solvolia.dcwa_app.R;
import com.solvolia.dcwa_app.View.CustomGridView;

public class UserCommentViewCache {

    private View baseView;
    private SimpleDraweeView avatar;
    private TextView tvUsername;
    private TextView tvTime;
    private TextView tvContent;
    private CustomGridView dataList;
    private TextView tvVersion;

    public UserCommentViewCache(View baseView) {
        this.baseView = baseView;
    }

    public SimpleDraweeView getAvatar() {
        if (avatar == null) {
            avatar = (SimpleDraweeView) baseView.findViewById(R.id.avatar);
        }
        return avatar;
    }

    public TextView getTvUsername() {
        if (tvUsername == null) {
            tvUsername = (TextView) baseView.findViewById(R.id.tv_userName);
        }
        return tvUsername;
    }

    public TextView getTvTime() {
        if (tvTime == null) {
            tvTime = (TextView) baseView.findViewById(R.id.tv_time);
        }
        return tvTime;
    }

    public TextView getTvContent() {
        if (tvContent == null) {
            tvContent = (TextView) baseView.findViewById(R.id.tv_content);
        }
        return tvContent;
    }

    public CustomGridView getDataList() {
        if (dataList == null) {
            // The cast to CustomGridView fails with ClassCastException if the layout puts a
            // different view type under this id.
            dataList = (CustomGridView) baseView.findViewById(R.id.data_list);
        }
        return dataList;
    }

    public TextView getTvVersion() {
        if (tvVersion == null) {
            tvVersion = (TextView) baseView.findViewById(R.id.tv_version);
        }
        return tvVersion;
    }
}
