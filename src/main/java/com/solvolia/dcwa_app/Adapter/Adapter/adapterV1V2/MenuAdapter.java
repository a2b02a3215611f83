/*
 * Fills an icon grid with IconMenu items, each shown as an item_menu cell with an icon and a name.
 * getView reuses the MenuViewCache tagged on a recycled cell. It then either sets a local mipmap
 * resource or loads the icon URL as a rounded image, and finally sets the name.
 */
package com.solvolia.dcwa_app.Adapter.Adapter.adapterV1V2;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.solvolia.dcwa_app.Adapter.IconMenu;
import com.solvolia.dcwa_app.Adapter.ViewCache.MenuViewCache;
import com.solvolia.dcwa_app.R;
import com.solvolia.dcwa_app.Utils.Glide.ImageLoaderManager;

import java.util.List;

/**
 * 九宫格应用
 */
public class MenuAdapter extends ArrayAdapter<IconMenu> {

    private TextView menu_title;
    private ImageView menu_img;


    public MenuAdapter(Activity activity, List<IconMenu> datas) {
        super(activity, 0, datas);
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        final Activity ac = (Activity) getContext();
        MenuViewCache viewCache;
        if (convertView == null) {
            convertView = ac.getLayoutInflater().inflate(R.layout.item_menu, null);
            viewCache = new MenuViewCache(convertView);
            convertView.setTag(viewCache);
        } else {
            viewCache = (MenuViewCache) convertView.getTag();
        }
        IconMenu model = getItem(position);

        menu_img = viewCache.getMenu_img();
        menu_title = viewCache.getMenu_title();
        // The null check comes first, so equals is never called on a null icon. Null, an empty
        // string and the text "null" all take the local resource; anything else goes to
        // loadRoundImage with 5 as its rounding argument.
        if (model.getIcon() == null || model.getIcon().equals("") || model.getIcon().equals("null")) {
            menu_img.setImageResource(R.mipmap.a);
        } else {
            ImageLoaderManager.loadRoundImage(ac, model.getIcon(), menu_img, 5);
        }
        menu_title.setText(model.getName());
        return convertView;
    }

}
