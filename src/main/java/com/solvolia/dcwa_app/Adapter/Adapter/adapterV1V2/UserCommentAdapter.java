/*
 * Binds each comment model to a recycled list row: avatar, user name, a shortened timestamp and
 * text, plus a nested grid built from the model's image JSON whose taps open a zoom viewer. Row
 * widgets are found once and kept in a UserCommentViewCache stored as the view tag, so reused rows
 * skip the lookup.
 */
package com.solvolia.dcwa_app.Adapter.Adapter.adapterV1V2;

import android.app.Activity;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.TextView;

import com.facebook.drawee.view.SimpleDraweeView;
import com.solvolia.dcwa_app.Adapter.Model.ImageModel;
import com.solvolia.dcwa_app.Adapter.Model.UserCommentModel;
import com.solvolia.dcwa_app.Adapter.ViewCache.UserCommentViewCache;
import com.solvolia.dcwa_app.R;
import com.solvolia.dcwa_app.Utils.ImageShow.ImageZoom;
import com.solvolia.dcwa_app.View.CustomGridView;
import com.solvolia.dcwa_app.View.CustomListView;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class UserCommentAdapter extends ArrayAdapter<UserCommentModel> {
    /**
     * These fields are overwritten on each getView, so they refer only to the row bound last.
     */
    private SimpleDraweeView avatar;

    private TextView tvUsername;
    private TextView tvTime;
    private TextView tvContent;
    private CustomGridView dataList;
    private TextView tvVersion;
    private CustomListView listView;

    /**
     * Resource id 0 is passed because getView inflates its own layout.
     */
    public UserCommentAdapter(Activity ac, List<UserCommentModel> datas, CustomListView listView) {
        super(ac, 0, datas);
        this.listView = listView;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        final Activity activity = (Activity) getContext();
        UserCommentViewCache viewCache;
        // The layout is inflated only when no recycled view exists; on reuse the cache attached as
        // the tag is read back.
        if (convertView == null) {
            convertView = activity.getLayoutInflater().inflate(R.layout.item_user_comment, null);
            viewCache = new UserCommentViewCache(convertView);
            convertView.setTag(viewCache);
        } else {
            viewCache = (UserCommentViewCache) convertView.getTag();
        }

        UserCommentModel model = getItem(position);

        avatar = viewCache.getAvatar();
        tvUsername = viewCache.getTvUsername();
        tvTime = viewCache.getTvTime();
        tvContent = viewCache.getTvContent();
        dataList = viewCache.getDataList();
        tvVersion = viewCache.getTvVersion();
        Log.e("dddd","===="+model.getImgs());
        // An empty string or the literal text "null" shows the bundled placeholder; any other
        // value is loaded as an image URI.
        if (model.getAvatar().equals("") || model.getAvatar().equals("null")) {
            avatar.setImageResource(R.mipmap.icon4);
        } else {
            avatar.setImageURI(model.getAvatar());
        }
        tvUsername.setText(model.getTvUsername());
        // "date T hh:mm:ss" -> "date hh:mm"
        String[] str = model.getTvTime().split("T");
        // The time needs a 'T' with a ':' after it, or an index is out of bounds; "aaaTbb:cc:dd"
        // becomes "aaa bb:cc".
        String[] str2 = str[1].split(":");
        String str3 = str[0] + " " + str2[0] + ":" + str2[1];
        tvTime.setText(str3);
        tvContent.setText(model.getTvContent());


        // Each object's "Img" value becomes an ImageModel whose id is its array index as text.
        final List<ImageModel> mDatas = new ArrayList<>();
        try {
            JSONArray jsonArray = new JSONArray(model.getImgs());
            for (int i = 0; i < jsonArray.length(); i++) {
                JSONObject jsonObject = jsonArray.getJSONObject(i);
                String imgUrl = jsonObject.getString("Img");
                ImageModel mItemModel = new ImageModel(i + "", imgUrl);
                Log.e("dddd", "=Img===" + imgUrl);
                mDatas.add(mItemModel);
            }
            final ItemImageGridAdapter mImageAdatper = new ItemImageGridAdapter(activity, mDatas, dataList);
            dataList.setAdapter(mImageAdatper);
            mImageAdatper.notifyDataSetChanged();
        } catch (JSONException e) {
            e.printStackTrace();
            dataList.setAdapter(new ItemImageGridAdapter(activity, mDatas, dataList));
        }

        dataList.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View itemView, int i, long l) {
                // URLs are copied in grid order, so the tapped position i picks the same image in
                // the zoom viewer.
                List<String> mDatas1 = new ArrayList<String>();
                for(int j=0;j<mDatas.size();j++){
                    mDatas1.add(mDatas.get(j).getImgUrl());
                }
                ImageZoom.show(activity, i, mDatas1);;; //点击后调用
            }
        });

        return convertView;
    }
}
