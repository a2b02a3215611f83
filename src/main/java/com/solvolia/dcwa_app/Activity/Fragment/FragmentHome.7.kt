package com.solvolia.dcwa_app.Activity.Fragment

import android.util.Log
import android.util.TypedValue
import android.view.View
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import android.widget.ViewFlipper
import com.solvolia.dcwa_app.Adapter.Adapter.adapterV1V2.CulturaBaseItemAdapter
import com.solvolia.dcwa_app.Adapter.Adapter.adapterV1V2.VideoAdapter
import com.solvolia.dcwa_app.Adapter.Adapter.adapterV3.JIngPinKCAdapter
import com.solvolia.dcwa_app.Adapter.Adapter.adapterV3.YouXiuShiPinAdapter
import com.solvolia.dcwa_app.Adapter.Adapter.adapterV4.ZaiXianWeiKeTangAdapter
import com.solvolia.dcwa_app.Adapter.Adapter.adapterV6.HunQinCPAdapter
import com.solvolia.dcwa_app.Adapter.Adapter.adapterV6.XueXiDuanSPAdapter
import com.solvolia.dcwa_app.Adapter.Adapter.adapterV6.ZuiXinALAdapter
import com.solvolia.dcwa_app.Adapter.HunliSP
import com.solvolia.dcwa_app.Adapter.HunqingCP
import com.solvolia.dcwa_app.Adapter.HunqingPX
import com.solvolia.dcwa_app.Adapter.ModelHome
import com.solvolia.dcwa_app.Adapter.StudyVideos
import com.solvolia.dcwa_app.Adapter.WeiKeTangsModel
import com.solvolia.dcwa_app.Adapter.WenHuajidi2
import com.solvolia.dcwa_app.Adapter.XinWenTTModel
import com.solvolia.dcwa_app.Adapter.YouXiuSPModel
import com.solvolia.dcwa_app.Adapter.ZuixingAL
import com.solvolia.dcwa_app.Base.BaseFragment
import com.solvolia.dcwa_app.R
import com.solvolia.dcwa_app.Utils.Glide.ImageLoaderManager
import com.solvolia.dcwa_app.Utils.Location.LocationManagerGD
import com.solvolia.dcwa_app.Utils.Location.MapLocation

class FragmentHome : BaseFragment(), LocationManagerGD.OnLocationResultListener {
    //婚清产品
    private var weddingProductsModels: ArrayList<HunqingCP> = ArrayList()
    //文化基地
    private var culturalModels: ArrayList<WenHuajidi2> = ArrayList()
    //婚礼视频
    private val weddingVideoModels: ArrayList<HunliSP> = ArrayList()
    private var egModels: ArrayList<ZuixingAL> = ArrayList()
    //资讯
    private var xinwenTTModels: ArrayList<XinWenTTModel> = ArrayList()
    //优秀视频
    private var youxiuModels :ArrayList<YouXiuSPModel> = ArrayList()
    //精品课程
    private var jingPingKCModels :ArrayList<HunqingPX> = ArrayList()
    //在线微课
    private val weiKeTangsModels :ArrayList<WeiKeTangsModel> = ArrayList()
    //最新动态
    private var zxdtv5Url :String=""
    //学习短视频
    private var xueXiDuanSPModels :ArrayList<StudyVideos> = ArrayList()
    private var homeView :View?=null

    /**
     * Each setter refills its list in place and then notifies its adapter. Here model, the adapter
     * and every list element must be non-null, or the !! throws.
     */
    private fun setWeddingProducts() {
        if (!weddingProductsModels.isEmpty()) {
            weddingProductsModels.clear()
        }
        if (model!!.hunqingCP != null) {
            for (model1 in model!!.hunqingCP!!) {
                weddingProductsModels.add(model1!!)
            }
        }
        adapterWeddingProducts!!.notifyDataSetChanged()
    }

    private fun setCulturalBase() {
        if (!culturalModels.isEmpty()) {
            culturalModels.clear()
        }
        if (model!!.wenHuajidi2 != null) {
            for (model1 in model!!.wenHuajidi2!!) {
                culturalModels.add(model1!!)
            }
        }

        adapterCultual!!.notifyDataSetChanged()
    }

    private fun setWeddingVideo() {
        if (!weddingVideoModels.isEmpty()) {
            weddingVideoModels.clear()
        }
        // With no model the list stays empty, and the adapter is still notified so it shows
        // nothing.
        if (model != null) {
            if (model!!.hunliSPv4 != null) {
                for (model1 in model!!.hunliSPv4!!) {
                    weddingVideoModels.add(model1!!)
                }
            }
            }
        adapterVideo!!.notifyDataSetChanged()
    }

    private fun setMastEg() {
        if (!egModels.isEmpty()) {
            egModels.clear()
        }
        // A null model returns before adapterEg is notified.
        if (model == null) return
        if (model!!.zuixingAL != null) {
            for (model1 in model!!.zuixingAL!!) {
                egModels.add(model1!!)
            }
        }
        adapterEg!!.notifyDataSetChanged()
    }

    private fun setNews() {
        xinwenTTModels.clear()
        if (model!!.xinWenTT != null) {
            // Old flipper children are removed first so repeated calls don't stack duplicate
            // headlines. When xinWenTT is null the previous children stay, but the bar below is
            // hidden.
            homeView!!.findViewById<ViewFlipper>(R.id.vf).removeAllViews()
            for ((i,m) in model!!.xinWenTT!!.withIndex()) {
                xinwenTTModels.add(m!!)
                val view: View = getTextView(m.title.toString())
                // Each child's view id equals its index in xinwenTTModels, so the displayed child
                // maps back to its news item.
                view.id =i
                homeView!!.findViewById<ViewFlipper>(R.id.vf).addView(view)

            }
        }
        // The news bar shows only when at least one headline was added. A null or empty list hides
        // it.
        if(xinwenTTModels.isNotEmpty()){
            homeView!!.findViewById<LinearLayout>(R.id.ll_vf).visibility=View.VISIBLE
        }else{
            homeView!!.findViewById<LinearLayout>(R.id.ll_vf).visibility=View.GONE

        }
    }
    private fun getTextView(news: String): View {
        var tv = TextView(activity)
        tv.layoutParams = LinearLayout.LayoutParams(
            LinearLayout.LayoutParams.MATCH_PARENT,
            LinearLayout.LayoutParams.WRAP_CONTENT, 1.0f)
        tv.setTextColor(resources.getColor(R.color.font_color))
        tv.setTextSize(TypedValue.COMPLEX_UNIT_SP,16f)
        tv.maxLines=1
        tv.text= news
        return tv
    }

    private fun setYouXiuSP() {
        youxiuModels.clear()
        if (model == null) return
        if (model!!.youXiuSP != null) {
            for ((i,m) in model!!.youXiuSP!!.withIndex()) {
                youxiuModels.add(m!!)
            }
        }
        // The safe call lets this run before adapterYouXiu is created, unlike the other setters.
        adapterYouXiu?.notifyDataSetChanged()
    }
    private fun setJIngPinKC() {
        if (!jingPingKCModels.isEmpty()) {
            jingPingKCModels.clear()
        }
        if (model!!.hunqingPX != null) {
            for ((i,m) in model!!.hunqingPX!!.withIndex()) {
                jingPingKCModels.add(m!!)
            }
        }
        adapterJingPinKC!!.notifyDataSetChanged()
    }
    private fun setZaiXianWeiKeTang() {
        if (!weiKeTangsModels.isEmpty()) {
            weiKeTangsModels.clear()
        }
        if (model != null) {
            if (model!!.weiKeTangs != null) {
                for ((i,m) in model!!.weiKeTangs!!.withIndex()) {
                    weiKeTangsModels.add(m!!)
                }
            }
        }
        adapterZXWKT!!.notifyDataSetChanged()
    }
    private fun setZXDTV5(){
        if (model !=null){
            // When ZXdongtai is null the URL from the previous call is kept, so the image reloads
            // the last value, or an empty string before any data arrives.
            if (model!!.ZXdongtai !=null)
                zxdtv5Url = "${model!!.ZXdongtai}"
        }
        ImageLoaderManager.loadImage(activity!!,zxdtv5Url,homeView!!.findViewById<ImageView>(R.id.iv_mast))

    }
    private fun setXueXiDuanSP() {
        xueXiDuanSPModels.clear()
        if (model!!.studyVideos != null) {
            for ((i,m) in model!!.studyVideos!!.withIndex()) {
                xueXiDuanSPModels.add(m!!)
            }
        }
        adapterXueXiDuanSP!!.notifyDataSetChanged()
    }
    private var mLocationManagerGD: LocationManagerGD? = null
    private var mIsLocationFinish: Boolean = false
    /**
     * 开始定位
     */
    private fun initLocation() {
        // The fragment registers itself as the listener here, so onDestroy must unregister it
        // along with stopping the request.
        if (!mIsLocationFinish) {
            mLocationManagerGD = LocationManagerGD.getInstance(activity!!)
            mLocationManagerGD!!.registerLocationResultListener(this)
            mLocationManagerGD!!.startRequestLocation()
        }
    }
    override fun onLocationResult(status: Int, map: MapLocation) {
        // Only status 1 marks location as done, which stops initLocation from starting another
        // request. Other statuses leave it open to retry.
        if (status == 1) {
            mIsLocationFinish = true//成功
        }
        // A zero latitude or longitude counts as a failed fix whatever the status, so a success
        // status can still show the error toast and leave the city text unchanged.
        if (map.latitude == 0.0 || map.longitude == 0.0) {
            showToast("定位失败，请检查GPS和网络连接！")
        } else {
            Log.e("locatidadsd", "location========$map")
            homeView!!.findViewById<TextView>(R.id.tv_location).text=map.city
        }
    }

    /**
     * Cleanup only runs if initLocation created the manager.
     */
    override fun onDestroy() {
        super.onDestroy()
        if (mLocationManagerGD != null) {
            mLocationManagerGD!!.stopRequestLocation()
            mLocationManagerGD!!.unRegisterLocationResultListener(this)
        }
    }
 private var adapterWeddingProducts: HunQinCPAdapter? = null
    private var adapterCultual: CulturaBaseItemAdapter? = null
    private var adapterVideo: VideoAdapter? = null
    private var adapterEg : ZuiXinALAdapter? = null

    private var adapterJingPinKC :JIngPinKCAdapter? =null

    private var adapterYouXiu :YouXiuShiPinAdapter? =null
    private var adapterZXWKT :ZaiXianWeiKeTangAdapter? =null
    private var adapterXueXiDuanSP :XueXiDuanSPAdapter? =null
    private var model: ModelHome? = null
}
