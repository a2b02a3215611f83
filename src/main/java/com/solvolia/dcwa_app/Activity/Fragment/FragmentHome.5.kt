package com.solvolia.dcwa_app.Activity.Fragment

import android.graphics.Paint
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import com.solvolia.dcwa_app.Adapter.Adapter.adapterV1V2.MenuAdapter
import com.solvolia.dcwa_app.Adapter.Adapter.adapterV3.StrikingAdapter
import com.solvolia.dcwa_app.Adapter.Adapter.adapterV3.XinPinTuiJiaAdapter
import com.solvolia.dcwa_app.Adapter.HuobaoTJ
import com.solvolia.dcwa_app.Adapter.IconMenu
import com.solvolia.dcwa_app.Adapter.ModelHome
import com.solvolia.dcwa_app.Adapter.YiBoSZ
import com.solvolia.dcwa_app.Base.BaseFragment
import com.solvolia.dcwa_app.R
import com.solvolia.dcwa_app.Utils.Glide.ImageLoaderManager
import com.solvolia.dcwa_app.Utils.Location.LocationManagerGD
import com.solvolia.dcwa_app.Utils.SharePerformanceUtils

/**
 * Home screen. Fills the menu, recommendation and hot-item lists and the image and price sections
 * from one ModelHome.
 */
class FragmentHome : BaseFragment(), LocationManagerGD.OnLocationResultListener {
    /**
     * 首页 view
     */
    private var homeView: View? = null
    /**
     * 实体
     */
    private var model: ModelHome? = null
    /**
     * 菜单适配器
     */
    private var adapterMenu: MenuAdapter? = null
    /**
     * 推荐适配器
     */
    private var adapterPush: XinPinTuiJiaAdapter? = null
    /**
     * 爆款适配器
     */
    private var adapterStriking: StrikingAdapter? = null
    /**
     * 菜单实体
     */
    private var menuModels = ArrayList<IconMenu>()
    /**
     * 推荐实体
     */
    private var pushModels = ArrayList<HuobaoTJ>()
    /**
     * 爆款实体
     */
    private var strikingModels = ArrayList<YiBoSZ>()

    /**
     * 设置 菜单
     */
    private fun setMenu() {
        // The same list instance is emptied and refilled, never reassigned, so repeated calls
        // replace the items instead of appending to them.
        if (menuModels.isNotEmpty()) {
            menuModels.clear()
        }

        if (model!!.iconMenus != null) {
            for (i in 0 until model!!.iconMenus!!.size) {
                // Every element must be non-null. A null entry in iconMenus throws here.
                menuModels.add(model!!.iconMenus!![i]!!)

                //记下 该菜单 的名称
                if ("4380E4F1-89A3-4FC5-99B5-56388D052A92" == model!!.iconMenus!![i]!!.id) {
                    // Stores the name of the menu whose id equals this fixed id under
                    // "MENU_ID"/"menu_id". If several items match, the last one's name is kept. A
                    // null name throws.
                    SharePerformanceUtils().setShareInfoStr("MENU_ID", "menu_id", model!!.iconMenus!![i]!!.name!!)
                }
            }
        }

        // This runs even when iconMenus is null, which leaves the menu empty. adapterMenu must
        // already be set.
        adapterMenu!!.notifyDataSetChanged()
    }

    // 设置 推荐 显示
    private fun setPush() {
        // Refilled in place. A null huobaoTJ leaves the list empty before the refresh.
        if (pushModels.isNotEmpty()) {
            pushModels.clear()
        }

        if (model!!.huobaoTJ != null) {
            for (item in model!!.huobaoTJ!!) {
                pushModels.add(item!!)
            }
        }

        adapterPush!!.notifyDataSetChanged()
    }

    /**
     * 设置 平台 入驻 显示
     */
    private fun setPlatformPush() {
        // With no model a bundled placeholder is shown. A model without aDWei1 passes an empty
        // string to the loader.
        if (model == null) {
            ImageLoaderManager.loadRoundMipmapImage(activity, R.mipmap.pingtairuzhu, homeView!!.findViewById<ImageView>(R.id.iv_platform_check_in), 30)
        } else {
            var img: String? = ""
            if (model!!.aDWei1 != null) {
                img = model!!.aDWei1!!.img
            }
            ImageLoaderManager.loadRoundImage(activity, img, homeView!!.findViewById<ImageView>(R.id.iv_platform_check_in), 30)
        }
    }

    /**
     * 设置 每日 优惠 显示
     */
    private fun setDayCheap() {
        // Without a model nothing here changes. setMenu, setQuality and the other setters use
        // model!! and require a model.
        if (model == null) return

        // 喜欢 图片
        val fav = if (model!!.nZXihuan != null) model!!.nZXihuan.toString() else ""
        // A null nZXihuan loads an empty string.
        ImageLoaderManager.loadImage(activity, fav, homeView!!.findViewById<ImageView>(R.id.iv_favorite))

        //每日优惠
        if (model!!.mRYouhui != null) {
            //图片
            ImageLoaderManager.loadImage(activity, model!!.mRYouhui!!.img.toString(), homeView!!.findViewById<ImageView>(R.id.iv_day_cheap))
            //标题
            homeView!!.findViewById<TextView>(R.id.tv_mryh_title).text = model!!.mRYouhui!!.name.toString()
            //价格
            homeView!!.findViewById<TextView>(R.id.tv_mryh_price).text = "¥" + model!!.mRYouhui!!.amount.toString()
            //原价
            homeView!!.findViewById<TextView>(R.id.tv_mryh_price1).text = "¥" + model!!.mRYouhui!!.amount2.toString()
            //中划线
            homeView!!.findViewById<TextView>(R.id.tv_mryh_price1).paintFlags = Paint.STRIKE_THRU_TEXT_FLAG
        }

        //活动预告
        if (model!!.hDYugao != null) {
            //图片
            ImageLoaderManager.loadImage(activity, model!!.hDYugao!!.img.toString(), homeView!!.findViewById<ImageView>(R.id.iv_activity))
            //标题
            homeView!!.findViewById<TextView>(R.id.tv_hdyg_title).text = model!!.hDYugao!!.name.toString()
            //价格
            homeView!!.findViewById<TextView>(R.id.tv_hdyg_price).text = "¥" + model!!.hDYugao!!.amount.toString()
            //原价
            homeView!!.findViewById<TextView>(R.id.tv_hdyg_price1).text = "¥" + model!!.hDYugao!!.amount2.toString()
            //中划线
            homeView!!.findViewById<TextView>(R.id.tv_hdyg_price1).paintFlags = Paint.STRIKE_THRU_TEXT_FLAG
        }

        //熊猫抢购
        if (model!!.xMQianggou != null) {
            //图片
            ImageLoaderManager.loadImage(activity, model!!.xMQianggou!!.img.toString(), homeView!!.findViewById<ImageView>(R.id.iv_panda_buy))
            //标题
            homeView!!.findViewById<TextView>(R.id.tv_xmqg_title).text = model!!.xMQianggou!!.name.toString()
            //价格
            homeView!!.findViewById<TextView>(R.id.tv_xmqg_price).text = "¥" + model!!.xMQianggou!!.amount.toString()
            //原价
            homeView!!.findViewById<TextView>(R.id.tv_xmqg_price1).text = "¥" + model!!.xMQianggou!!.amount2.toString()
            //中划线
            homeView!!.findViewById<TextView>(R.id.tv_xmqg_price1).paintFlags = Paint.STRIKE_THRU_TEXT_FLAG
        }
    }

    /**
     * 设置 品质 显示
     */
    private fun setQuality() {
        // There is no else branch, so a missing aDWei2 leaves whatever image was already shown.
        if (model!!.aDWei2 != null)
            ImageLoaderManager.loadRoundImage(activity, model!!.aDWei2!!.img, homeView!!.findViewById<ImageView>(R.id.iv_quality), 30)
    }

    /**
     * 设置 定制 显示
     */
    private fun setCustomized() {
        // A missing aDWei3 leaves the previous image in place.
        if (model!!.aDWei3 != null)
            ImageLoaderManager.loadRoundImage(activity, model!!.aDWei3!!.img, homeView!!.findViewById<ImageView>(R.id.iv_custom), 30)
    }

    /**
     * 设置 爆款 显示
     */
    private fun setStriking() {
        // The list is cleared and refilled in place, as in setMenu. Each item must be non-null.
        if (strikingModels.isNotEmpty()) {
            strikingModels.clear()
        }

        if (model!!.yiBoSZ != null) {
            for (item in model!!.yiBoSZ!!) {
                strikingModels.add(item!!)
            }
        }

        adapterStriking!!.notifyDataSetChanged()
    }

}
