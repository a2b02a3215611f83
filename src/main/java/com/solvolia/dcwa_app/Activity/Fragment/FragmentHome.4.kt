package com.solvolia.dcwa_app.Activity.Fragment

import android.view.View
import com.solvolia.dcwa_app.Adapter.ADWei1
import com.solvolia.dcwa_app.Adapter.HunliSP
import com.solvolia.dcwa_app.Adapter.HunqingCP
import com.solvolia.dcwa_app.Adapter.HunqingPX
import com.solvolia.dcwa_app.Adapter.HuobaoTJ
import com.solvolia.dcwa_app.Adapter.IconMenu
import com.solvolia.dcwa_app.Adapter.ModelHome
import com.solvolia.dcwa_app.Adapter.StudyVideos
import com.solvolia.dcwa_app.Adapter.TopImg
import com.solvolia.dcwa_app.Adapter.TuanGouZQ
import com.solvolia.dcwa_app.Adapter.WeiKeTangsModel
import com.solvolia.dcwa_app.Adapter.WenHuajidi2
import com.solvolia.dcwa_app.Adapter.XinWenTTModel
import com.solvolia.dcwa_app.Adapter.YiBoSZ
import com.solvolia.dcwa_app.Adapter.YouXiuSPModel
import com.solvolia.dcwa_app.Adapter.ZuiXinDT
import com.solvolia.dcwa_app.Adapter.ZuixingAL
import com.solvolia.dcwa_app.Base.BaseFragment
import com.solvolia.dcwa_app.R
import com.solvolia.dcwa_app.SQLite.DataSourceUtils
import com.solvolia.dcwa_app.Utils.GildeOld.GlideTopImageLoader
import com.solvolia.dcwa_app.Utils.Location.LocationManagerGD
import com.youth.banner.Banner

class FragmentHome : BaseFragment(), LocationManagerGD.OnLocationResultListener {

    private var homeView: View? = null
    private var model: ModelHome? = null
    private var bannerList: ArrayList<String> = arrayListOf()
    private val bannerModels: ArrayList<TopImg> = arrayListOf()
    private var menuModels: ArrayList<IconMenu> = arrayListOf()
    private var pushModels: ArrayList<HuobaoTJ> = arrayListOf()
    private var strikingModels: ArrayList<YiBoSZ> = arrayListOf()
    private var activityModels: ArrayList<ZuiXinDT> = arrayListOf()
    private var weddingProductsModels: ArrayList<HunqingCP> = arrayListOf()
    private var culturalModels: ArrayList<WenHuajidi2> = arrayListOf()
    private val weddingVideoModels: ArrayList<HunliSP> = arrayListOf()
    private var egModels: ArrayList<ZuixingAL> = arrayListOf()
    private var xinwenTTModels: ArrayList<XinWenTTModel> = arrayListOf()
    private var youxiuModels: ArrayList<YouXiuSPModel> = arrayListOf()
    private var jingPingKCModels: ArrayList<HunqingPX> = arrayListOf()
    private val weiKeTangsModels: ArrayList<WeiKeTangsModel> = arrayListOf()
    private var zxdtv5Url: String = ""
    private var xueXiDuanSPModels: ArrayList<StudyVideos> = arrayListOf()

    /**
     * 执行添加数据库的方法
     */
    private fun saveData() {
        // Every activity!! and model!! throws if the fragment is detached or the model has not
        // been loaded, so call this only after the model is set.
        DataSourceUtils.insertBanner(activity!!, bannerModels)
        DataSourceUtils.insertMenu(activity!!, menuModels)
        DataSourceUtils.insertHuobaoTJ(activity!!, pushModels)
        DataSourceUtils.insertYiBoSZ(activity!!, strikingModels)
        DataSourceUtils.insertTEAMBUY(activity!!, model?.tuanGouZQ!!)
        DataSourceUtils.insertZUIXINDONGTAI(activity!!, activityModels)
        DataSourceUtils.insertHUNQINGCP(activity!!, weddingProductsModels)
        DataSourceUtils.insertWenHuajidi2(activity!!, culturalModels)
        DataSourceUtils.insertHunliSP(activity!!, weddingVideoModels)
        DataSourceUtils.insertZuixingAL(activity!!, egModels)
        DataSourceUtils.insertXinWenTT(activity!!, xinwenTTModels)

        DataSourceUtils.insertYouXiuSP(activity!!, youxiuModels)
        DataSourceUtils.insertJingPingKC(activity!!, jingPingKCModels)
        DataSourceUtils.insertWeiKeTangs(activity!!, weiKeTangsModels)
        DataSourceUtils.insertZUIXINDONGTAIV5(activity!!, zxdtv5Url)
        val adWei = arrayListOf<ADWei1>()
        // The order of this list is its meaning: slot 0 is aDWei1, 1 to 4 are the images of
        // mRYouhui, nZXihuan, hDYugao and xMQianggou, and 5 to 8 are aDWei2 to aDWei5, nine
        // entries in all. Keep this order when adding or removing a slot.
        adWei.add(model?.aDWei1!!)
        // If mRYouhui is null, Kotlin's toString on a null receiver stores the text "null" here,
        // not an empty value. The same holds for hDYugao and xMQianggou below.
        adWei.add(ADWei1("", model!!.mRYouhui?.img.toString(), ""))
        adWei.add(ADWei1("", model!!.nZXihuan, ""))
        adWei.add(ADWei1("", model!!.hDYugao?.img.toString(), ""))
        adWei.add(ADWei1("", model!!.xMQianggou?.img.toString(), ""))
        adWei.add(ADWei1(model?.aDWei2!!.id, model?.aDWei2!!.img, model?.aDWei2!!.pid, model?.aDWei2!!.url))
        adWei.add(ADWei1(model?.aDWei3!!.id, model?.aDWei3!!.img, model?.aDWei3!!.pid, model?.aDWei3!!.url))
        adWei.add(ADWei1(model?.aDWei4!!.id, model?.aDWei4!!.img, model?.aDWei4!!.pid, model?.aDWei4!!.url))
        adWei.add(ADWei1(model?.aDWei5!!.id, model?.aDWei5!!.img, model?.aDWei5!!.pid, model?.aDWei5!!.url))

        DataSourceUtils.insertADWei(activity!!, adWei)
        val mrYH = arrayListOf<TuanGouZQ>()
        // These three entries follow the same order as their images in slots 1, 3 and 4 above.
        mrYH.add(model?.mRYouhui!!)
        mrYH.add(model?.hDYugao!!)
        mrYH.add(model?.xMQianggou!!)

        DataSourceUtils.insertMRYH(activity!!, mrYH)

        DataSourceUtils.insertXueXZiDuanSP(activity!!, xueXiDuanSPModels)
    }

    private fun setBanner() {
        // Clearing both lists first stops a repeated call from appending duplicates. bannerList
        // and bannerModels stay index-aligned, so item i in one matches item i in the other.
        if (bannerModels.isNotEmpty()) {
            bannerModels.clear()
        }
        if (bannerList.isNotEmpty()) {
            bannerList.clear()
        }
        if (model!!.topImgs != null) {
            for (i in 0 until model!!.topImgs!!.size) {
                // A null entry or a null img throws here.
                bannerList.add(model!!.topImgs!![i]!!.img!!)
                bannerModels.add(model!!.topImgs!![i]!!)
            }
        }

        if (bannerList.isNotEmpty()) {
            homeView!!.findViewById<Banner>(R.id.banner)?.setImageLoader(GlideTopImageLoader())//设置图片加载器
            homeView!!.findViewById<Banner>(R.id.banner)?.setImages(bannerList)//设置图片url集合
            // Each slide shows for 8000 ms.
            homeView!!.findViewById<Banner>(R.id.banner)?.setDelayTime(8000)
            if (activity != null) {
                // Playback starts only while the host activity is alive.
                if (!activity!!.isDestroyed && !activity!!.isFinishing) {
                    homeView!!.findViewById<Banner>(R.id.banner)?.start()
                }
            }

        }
    }

}
