package com.solvolia.dcwa_app.Activity.Fragment

import android.app.Activity
import android.content.Intent
import android.os.Handler
import android.os.Message
import android.util.Log
import android.view.View
import android.widget.ImageView
import com.alibaba.fastjson.JSON
import com.belmero.dcwa_app.api.RestClient
import com.solvolia.dcwa_app.Activity.Activity.Main.Home.ProduceDetailsActivity
import com.solvolia.dcwa_app.Adapter.ADWei2
import com.solvolia.dcwa_app.Adapter.ADWei3
import com.solvolia.dcwa_app.Adapter.ADWei4
import com.solvolia.dcwa_app.Adapter.ADWei5
import com.solvolia.dcwa_app.Adapter.ModelHome
import com.solvolia.dcwa_app.Api.CallBack
import com.solvolia.dcwa_app.Base.BaseFragment
import com.solvolia.dcwa_app.R
import com.solvolia.dcwa_app.SQLite.DataSourceUtils
import com.solvolia.dcwa_app.Utils.Location.LocationManagerGD
import com.solvolia.dcwa_app.Utils.Utils
import com.youth.banner.Banner
import org.json.JSONObject
import retrofit2.Call
import retrofit2.Response

class FragmentHome : BaseFragment(), LocationManagerGD.OnLocationResultListener {

    private var homeView: View? = null
    private var model: ModelHome? = null

    // Any message triggers a refresh of the home data from the server
    private val handler = object : Handler() {
        override fun handleMessage(msg: Message) {
            super.handleMessage(msg)
            getData()
        }
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        if (Utils.REQUEST_CODE_SCAN == requestCode) {
            if (resultCode == Activity.RESULT_OK) {
                if (null == data) {
                    return
                }
                val content = data.getStringExtra("codedContent")
                // A valid code is 44 characters long. Removing the 8-character "PRODUCT@" prefix
                // leaves a 36-character product id.
                if (content.length == 44) {
                    if (content.startsWith("PRODUCT@") && content.contains("PRODUCT@")) {
                        // replace removes every occurrence of the marker, not only the leading
                        // one.
                        val newString = content.replace("PRODUCT@", "")
                        Log.e("sdsd===", "扫描结果为：$newString")
                        startActivity(Intent(activity, ProduceDetailsActivity::class.java)
                                .putExtra("id", newString))
                        return
                    }
                }
                showToast("错误二维码!")

            }
        }
    }

    private fun setViewWH() {
        Utils().toSetWH(activity, homeView!!.findViewById<View>(R.id.banner) as Banner, 3, 2, 0)//首页banner高度
        Utils().toSetWH(activity, homeView!!.findViewById<View>(R.id.iv_platform_check_in) as ImageView, 4, 1, 30)
        val wh = Utils().getWH(activity)
        // Two images share one row. The row width is the screen width minus 34dp, and each image
        // is half of it with a 2:1 width-to-height ratio. For example, with a 1080px screen and
        // 34dp = 102px: w = 489 and h = 244.
        val w = (wh[0] - Utils.dp2px(activity, 34f)) / 2
        val h = w / 2
        Utils().toSetViewWH(activity, homeView!!.findViewById<View>(R.id.iv_quality) as ImageView?, w, h)
        Utils().toSetViewWH(activity, homeView!!.findViewById<View>(R.id.iv_custom) as ImageView?, w, h)
        Utils().toSetViewWH(activity, homeView!!.findViewById<View>(R.id.iv_ad_left) as ImageView?, w, w * 2)
        Utils().toSetViewWH(activity, homeView!!.findViewById<View>(R.id.iv_ad_right) as ImageView?, w, w * 2)

        val width = wh[0]
        val height = Utils.dp2px(activity, 60f)
        // This takes three fifths of the width after 30dp is removed. The integer division happens
        // before multiplying. For example, (1080 - 90) / 5 * 3 = 594, so h2 = 332.
        val w2 = (wh[0] - Utils.dp2px(activity, 30f)) / 5 * 3
        val h2 = (w2.toDouble() * 0.56).toInt()
        Utils().toSetViewWH(activity, homeView!!.findViewById<View>(R.id.iv_team_buy_top) as ImageView?, w2, h2)
        // Each bottom image is half of w2 less 4px, which leaves a gap between the two.
        Utils().toSetViewWH(activity, homeView!!.findViewById<View>(R.id.iv_team_buy_bottom_left) as ImageView?, w2 / 2 - 4, h2)
        Utils().toSetViewWH(activity, homeView!!.findViewById<View>(R.id.iv_team_buy_bottom_right) as ImageView?, w2 / 2 - 4, h2)

        // Four square icons use a third of the width after 80dp is removed, shrunk by 25px. For
        // example, (1080 - 240) / 3 - 25 = 255.
        val w3 = (width - Utils.dp2px(activity, 80f)) / 3
        Utils().toSetViewWH(activity, homeView!!.findViewById<View>(R.id.iv_day_cheap) as ImageView?, w3 - 25, w3 - 25)
        Utils().toSetViewWH(activity, homeView!!.findViewById<View>(R.id.iv_favorite) as ImageView?, w3 - 25, w3 - 25)
        Utils().toSetViewWH(activity, homeView!!.findViewById<View>(R.id.iv_activity) as ImageView?, w3 - 25, w3 - 25)
        Utils().toSetViewWH(activity, homeView!!.findViewById<View>(R.id.iv_panda_buy) as ImageView?, w3 - 25, w3 - 25)
    }

    private fun getLocalData() {
        try {
            val context = activity!!
            val bannerList = DataSourceUtils.selectBanner(context)
            val menuList = DataSourceUtils.selectMenu(context)
            val adWeiList = DataSourceUtils.selectADWei(context)
            val yiBoSZList = DataSourceUtils.selectYiBoSZ(context)
            val huobaoTJList = DataSourceUtils.selectHuobaoTJ(context)
            val tuanGouZQList = DataSourceUtils.selectTuanGouZQ(context)
            val zuiXinDTQList = DataSourceUtils.selectZuiXinDTQ(context)
            val hunqingCPList = DataSourceUtils.selectHunqingCP(context)
            val hunliSPList = DataSourceUtils.selectHunliSP(context)
            val zuiXingALList = DataSourceUtils.selectZuixingAL(context)
            val wenHuaJiDI2List = DataSourceUtils.selectWenHuajidi2(context)
            val xinWenTTList = DataSourceUtils.selectXinWenTT(context)
            val youXiuSPList = DataSourceUtils.selectYouXiuSP(context)
            val jingPingKCList = DataSourceUtils.selectJingPingKC(context)
            val weiKeTangList = DataSourceUtils.selectWeiKeTangs(context)
            val zuiXinDTQV5List = DataSourceUtils.selectZuiXinDTQV5(context)
            val homeYHS = DataSourceUtils.selectMRYH(context)
            // The cache may hold fewer than three entries. Any missing slot becomes null.
            val zhouQI0 = if (homeYHS.size > 0) homeYHS[0] else null
            val zhouQI1 = if (homeYHS.size > 1) homeYHS[1] else null
            val zhouQI2 = if (homeYHS.size > 2) homeYHS[2] else null
            val xueXiZiDuanSPList = DataSourceUtils.selectXueXZiDuanSP(context)
            // With no cached ads, every ad slot is null and the image at index 2 becomes an empty
            // string.
            if (adWeiList.isEmpty()) {
                model = ModelHome(null, null, null, null,
                        null, hunliSPList, hunqingCPList, jingPingKCList, huobaoTJList,
                        menuList, zhouQI0, "", zhouQI1,
                        zhouQI2, bannerList, tuanGouZQList, null,
                        wenHuaJiDI2List, yiBoSZList, zuiXinDTQList, zuiXingALList, xinWenTTList, youXiuSPList, null, weiKeTangList,
                        if (zuiXinDTQV5List.size > 0) zuiXinDTQV5List[0] else "", xueXiZiDuanSPList)

            } else {
                // This branch reads indexes 0, 2 and 5 to 8, so the cached ad list must hold at
                // least nine entries. A shorter list throws, and the catch below then skips both
                // setData and the delayed refresh.
                model = ModelHome(adWeiList[0],
                        ADWei2(adWeiList[5].id, adWeiList[5].img, adWeiList[5].pid, adWeiList[5].url),
                        ADWei3(adWeiList[6].id, adWeiList[6].img, adWeiList[6].pid, adWeiList[6].url),
                        ADWei4(adWeiList[7].id, adWeiList[7].img, adWeiList[7].pid, adWeiList[7].url),
                        ADWei5(adWeiList[8].id, adWeiList[8].img, adWeiList[8].pid, adWeiList[8].url),
                        hunliSPList, hunqingCPList, jingPingKCList, huobaoTJList,
                        menuList, zhouQI0, adWeiList[2].img, zhouQI1,
                        zhouQI2, bannerList, tuanGouZQList, null,
                        wenHuaJiDI2List, yiBoSZList, zuiXinDTQList, zuiXingALList, xinWenTTList, youXiuSPList, null, weiKeTangList,
                        if (zuiXinDTQV5List.size > 0) zuiXinDTQV5List[0] else "", xueXiZiDuanSPList)
            }

            // The cached content is drawn only when menus were cached. Otherwise the screen waits
            // for the server data.
            if (menuList.isNotEmpty()) {
                setData()
            }
            // This schedules the server refresh 2000 ms after the cached content is shown. It is
            // only reached when nothing above threw.
            handler.sendEmptyMessageDelayed(1, 2000)
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    private fun getData() {
        RestClient.getInstance().v8home().enqueue(object : CallBack<String>("v8home") {
            override fun onSuccess(call: Call<String>, response: Response<String>?) {
                val content = response!!.body()
                val person = JSONObject(content)
                val code = person.getInt("code")
                val msg = person.getString("msg")
                // A non-zero code shows the server message and keeps the previous model.
                if (code != 0) {
                    showToast(msg)
                    return
                }
                val data = person.getString("data")
                model = null
                model = JSON.parseObject(data, ModelHome::class.java)
                // A null parse result stops here, so neither setData nor saveData runs.
                if (null == model) {
                    return
                }

                setData()
                saveData()
            }

            // Failures are ignored, and whatever was drawn from the cache stays on screen.
            override fun onError(call: Call<String>) {
            }
        })

    }

    private fun setData() {
        setBanner()
        setMenu()
        setPush()
        setPlatformPush()
        setDayCheap()
        setQuality()
        setCustomized()
        setStriking()
        setTeamBuy()
        setTwoAd()
        setMastActivity()
        setWeddingProducts()
        setCulturalBase()
        setWeddingVideo()
        setMastEg()
        setNews()
        setYouXiuSP()
        setJIngPinKC()
        setZaiXianWeiKeTang()
        setZXDTV5()
        setXueXiDuanSP()
    }
}
