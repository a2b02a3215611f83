package com.solvolia.dcwa_app.Activity.Fragment

import android.os.Bundle
import android.os.Handler
import android.os.Message
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import com.solvolia.dcwa_app.Adapter.Adapter.adapterV1V2.CulturaBaseItemAdapter
import com.solvolia.dcwa_app.Adapter.Adapter.adapterV1V2.MastActivityItemAdapter
import com.solvolia.dcwa_app.Adapter.Adapter.adapterV1V2.MenuAdapter
import com.solvolia.dcwa_app.Adapter.Adapter.adapterV1V2.VideoAdapter
import com.solvolia.dcwa_app.Adapter.Adapter.adapterV3.JIngPinKCAdapter
import com.solvolia.dcwa_app.Adapter.Adapter.adapterV3.StrikingAdapter
import com.solvolia.dcwa_app.Adapter.Adapter.adapterV3.XinPinTuiJiaAdapter
import com.solvolia.dcwa_app.Adapter.Adapter.adapterV3.YouXiuShiPinAdapter
import com.solvolia.dcwa_app.Adapter.Adapter.adapterV4.ZaiXianWeiKeTangAdapter
import com.solvolia.dcwa_app.Adapter.Adapter.adapterV6.HunQinCPAdapter
import com.solvolia.dcwa_app.Adapter.Adapter.adapterV6.XueXiDuanSPAdapter
import com.solvolia.dcwa_app.Adapter.Adapter.adapterV6.ZuiXinALAdapter
import com.solvolia.dcwa_app.Adapter.HunliSP
import com.solvolia.dcwa_app.Adapter.HunqingCP
import com.solvolia.dcwa_app.Adapter.HunqingPX
import com.solvolia.dcwa_app.Adapter.HuobaoTJ
import com.solvolia.dcwa_app.Adapter.IconMenu
import com.solvolia.dcwa_app.Adapter.ModelHome
import com.solvolia.dcwa_app.Adapter.StudyVideos
import com.solvolia.dcwa_app.Adapter.TopImg
import com.solvolia.dcwa_app.Adapter.WeiKeTangsModel
import com.solvolia.dcwa_app.Adapter.WenHuajidi2
import com.solvolia.dcwa_app.Adapter.XinWenTTModel
import com.solvolia.dcwa_app.Adapter.YiBoSZ
import com.solvolia.dcwa_app.Adapter.YouXiuSPModel
import com.solvolia.dcwa_app.Adapter.ZuiXinDT
import com.solvolia.dcwa_app.Adapter.ZuixingAL
import com.solvolia.dcwa_app.Base.BaseFragment
import com.solvolia.dcwa_app.R
import com.solvolia.dcwa_app.Utils.Location.LocationManagerGD
import java.util.ArrayList

/**
 * Implements the location result listener, so this fragment itself can be handed to
 * LocationManagerGD as the receiver of its results.
 */
class FragmentHome : BaseFragment(), LocationManagerGD.OnLocationResultListener {

    /**
     * Stays null until onCreateView inflates the layout; the same instance is then returned to the
     * framework.
     */
    private var homeView: View? = null

    //定位监听
    private var mLocationManagerGD: LocationManagerGD? = null
    //是否定位完成
    private var mIsLocationFinish: Boolean = false
    /**
     * Stays null until a home model is assigned.
     */
    private var model: ModelHome? = null

    /** data */
    private var bannerList: ArrayList<String> = arrayListOf()
    /**
     * Declared val, so this list instance is never replaced; any holder of it sees in-place
     * changes. The same holds for weddingVideoModels and weiKeTangsModels.
     */
    private val bannerModels = arrayListOf<TopImg>()

    private var menuModels: ArrayList<IconMenu> = arrayListOf()
    /**
     * Each adapter is null until assigned, so callers must handle null before use.
     */
    private var adapterMenu: MenuAdapter? = null

    private var pushModels: ArrayList<HuobaoTJ> = arrayListOf()
    private var adapterPush: XinPinTuiJiaAdapter? = null

    private var strikingModels: ArrayList<YiBoSZ> = arrayListOf()
    private var adapterStriking: StrikingAdapter? = null

    private var activityModels: ArrayList<ZuiXinDT> = arrayListOf()
    private var adapterActivity: MastActivityItemAdapter? = null

    private var weddingProductsModels: ArrayList<HunqingCP> = arrayListOf()
    private var adapterWeddingProducts: HunQinCPAdapter? = null

    private var culturalModels: ArrayList<WenHuajidi2> = arrayListOf()
    private var adapterCultual: CulturaBaseItemAdapter? = null

    private val weddingVideoModels: ArrayList<HunliSP> = arrayListOf()
    private var adapterVideo: VideoAdapter? = null

    private var egModels: ArrayList<ZuixingAL> = arrayListOf()
    private var adapterEg: ZuiXinALAdapter? = null

    private var xinwenTTModels: ArrayList<XinWenTTModel> = arrayListOf()
    private var youxiuModels: ArrayList<YouXiuSPModel> = arrayListOf()
    private var adapterYouXiu: YouXiuShiPinAdapter? = null

    private var jingPingKCModels: ArrayList<HunqingPX> = ArrayList<HunqingPX>()
    private var adapterJingPinKC: JIngPinKCAdapter? = null

    private val weiKeTangsModels: ArrayList<WeiKeTangsModel> = ArrayList<WeiKeTangsModel>()
    private var adapterZXWKT: ZaiXianWeiKeTangAdapter? = null
    private var zxdtv5Url = ""

    //学习短视频
    private var xueXiDuanSPModels = arrayListOf<StudyVideos>()
    private var adapterXueXiDuanSP: XueXiDuanSPAdapter? = null


    /**
     * life cycle
     */
    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        // Inflate the layout for this fragment
        homeView = inflater.inflate(R.layout.fragment_home, container, false)

        // These steps run only after homeView is assigned above, so the inflated layout already
        // exists when they execute.
        initOnClick()
        setViewWH()
        initLocation()
        getLocalData()

        return homeView
    }


    /**
     * method
     */
    // Any message triggers a reload of the home data
    private val handler = object : Handler() {
        // Handler() binds to the looper of the thread that builds this fragment, so getData runs
        // there; msg.what and any payload are ignored.
        override fun handleMessage(msg: Message) {
            super.handleMessage(msg)
            getData()
        }

    }

}
