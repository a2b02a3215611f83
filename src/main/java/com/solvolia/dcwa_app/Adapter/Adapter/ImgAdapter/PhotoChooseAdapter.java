/*
 * Fills a grid of photo thumbnails from id/URL pairs. Each cell has a delete icon that reports its
 * position to a listener supplied by the caller. A cell view is inflated only when none is offered
 * for reuse. A PhotoChooseViewCache kept in the view's tag then carries its image lookups across
 * reuses.
 */
package com.solvolia.dcwa_app.Adapter.Adapter.ImgAdapter;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.GridView;
import android.widget.ImageView;

import com.solvolia.dcwa_app.R;
import com.solvolia.dcwa_app.Utils.Glide.ImageLoaderManager;

import java.util.List;

public class PhotoChooseAdapter extends ArrayAdapter<PhotoChooseModel> {

    private GridView gridView;
    /**
     * These hold the views of the most recent bind and are overwritten on every getView call, so
     * they say nothing about other cells.
     */
    private ImageView photo;
    private ImageView delete_image;
    private CustomInterfaces.DeletePhotoClickListener deletePhotoClickListener;

    public PhotoChooseAdapter(Activity activity, List<PhotoChooseModel> objects, GridView gridView, CustomInterfaces.DeletePhotoClickListener deletePhotoClickListener) {
        super(activity, 0, objects);
        this.gridView = gridView;
        this.deletePhotoClickListener = deletePhotoClickListener;
    }
    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        // The adapter must be built with an Activity, because this cast and the inflater it
        // supplies depend on it.
        final Activity activity = (Activity) getContext();
        PhotoChooseViewCache viewCache;
        if (convertView == null) {
            convertView = activity.getLayoutInflater().inflate(R.layout.photo_choose, null);
            viewCache = new PhotoChooseViewCache(convertView);
            convertView.setTag(viewCache);
        } else {
            viewCache = (PhotoChooseViewCache) convertView.getTag();
        }
        PhotoChooseModel item = getItem(position);
        photo = viewCache.getPhoto();
        String photoUrl = item.getPhotoUrl();
        // Null, empty and the literal text "null" all mean there is no photo. Clearing the
        // drawable stops a reused cell from still showing the image of the item it held before.
        if (photoUrl != null && !photoUrl.equals("") && !photoUrl.equals("null")) {
            ImageLoaderManager.loadImage(activity, photoUrl, photo);
        } else {
            photo.setImageDrawable(null);
        }
        delete_image = viewCache.getDelete_image();
        // "-@" marks an entry that cannot be deleted
        if(item.getIds().equals("-@")){
            // A hidden icon keeps whatever click listener it had, but a gone view cannot be
            // tapped.
            delete_image.setVisibility(View.GONE);
        }else{
            delete_image.setVisibility(View.VISIBLE);
            // The listener is set again on every bind, so the captured position matches the
            // current item rather than the one this reused view held before.
            delete_image.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    if (deletePhotoClickListener != null) {
                        deletePhotoClickListener.onDeletePhotoClick(view, position);
                    }
                }
            });
        }


        return convertView;
    }

}
