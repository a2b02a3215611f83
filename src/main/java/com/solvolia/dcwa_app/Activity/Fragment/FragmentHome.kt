/*
 * Builds the home screen as a fragment. It inflates one layout, wires the click handlers and list
 * adapters, sizes image slots from the screen width, starts a location request, and fills the page
 * from the local database cache and then from a network call. onCreateView fixes the call order:
 * initOnClick creates the adapters that the set* methods later notify, setViewWH sizes views,
 * initLocation starts location updates, and getLocalData loads cached rows. getLocalData builds a
 * ModelHome from the cache, shows it through setData when cached menus exist, and posts a delayed
 * message whose handler calls getData. getData replaces model with the parsed server reply,
 * setData copies each section into its field list and views, and saveData writes those lists back
 * to the cache.
 */
package com.solvolia.dcwa_app.Activity.Fragment

import android.animation.AnimatorSet
import android.animation.ObjectAnimator
import android.annotation.SuppressLint
import android.app.Activity
import android.content.Intent
import android.graphics.Color
import android.graphics.Paint
import android.graphics.drawable.ColorDrawable
import android.os.Bundle
import android.os.Handler
import android.os.Message
import android.support.v4.widget.NestedScrollView
import android.support.v7.widget.RecyclerView
import android.util.Log
import android.util.TypedValue
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.AdapterView
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import android.widget.ViewFlipper
import com.alibaba.fastjson.JSON
import com.belmero.dcwa_app.api.RestClient
import com.scwang.smartrefresh.layout.SmartRefreshLayout
import com.scwang.smartrefresh.layout.header.ClassicsHeader
import com.solvolia.dcwa_app.Activity.Activity.Main.Home.CaseShow.CasePresentationActivity
import com.solvolia.dcwa_app.Activity.Activity.Main.Home.CaseShow.CaseShowDetailsActivity
import com.solvolia.dcwa_app.Activity.Activity.Main.Home.Customized.CustomizedActivity
import com.solvolia.dcwa_app.Activity.Activity.Main.Home.Flower.FlowerActivity
import com.solvolia.dcwa_app.Activity.Activity.Main.Home.JoinIn.JoinInActivity
import com.solvolia.dcwa_app.Activity.Activity.Main.Home.MainOther.HotRecommendationActivity
import com.solvolia.dcwa_app.Activity.Activity.Main.Home.MainOther.MastEgActivity
import com.solvolia.dcwa_app.Activity.Activity.Main.Home.MainOther.NewsActivity
import com.solvolia.dcwa_app.Activity.Activity.Main.Home.MainOther.SearchActivity
import com.solvolia.dcwa_app.Activity.Activity.Main.Home.MainOther.WeddingVideoActivity
import com.solvolia.dcwa_app.Activity.Activity.Main.Home.MainOther.YouBestLikeActivity
import com.solvolia.dcwa_app.Activity.Activity.Main.Home.ProduceDetailsActivity
import com.solvolia.dcwa_app.Activity.Activity.Main.Home.Programme.CourseDetailsActivity
import com.solvolia.dcwa_app.Activity.Activity.Main.Home.Programme.ProgrammeExampleServerActivity
import com.solvolia.dcwa_app.Activity.Activity.Main.Home.Prop.PropActivity
import com.solvolia.dcwa_app.Activity.Activity.Main.Home.Recycle.RecycleActivity
import com.solvolia.dcwa_app.Activity.Activity.Main.Home.Resource.ResourceActivity
import com.solvolia.dcwa_app.Activity.Activity.Main.Home.Train.TrainTeamProductActivity
import com.solvolia.dcwa_app.Activity.Activity.Main.Mime.MyInfo.MyInfoActivity
import com.solvolia.dcwa_app.Activity.Activity.Main.Study.StudyDetailsActivity
import com.solvolia.dcwa_app.Activity.Activity.NewVersion3.NewsTouTiaoActivity
import com.solvolia.dcwa_app.Activity.Activity.NewVersion3.TuanGouDetailsActivity
import com.solvolia.dcwa_app.Activity.Activity.NewVersion3.TuanGouZhuanQuActivity
import com.solvolia.dcwa_app.Activity.Activity.NewVersion3.YouXiuVideoListActivity
import com.solvolia.dcwa_app.Activity.Activity.NewVersion4.OnlineCourseDetailsActivity
import com.solvolia.dcwa_app.Activity.Activity.NewVersion4.OnlineCourseListActivity
import com.solvolia.dcwa_app.Activity.Activity.Webs.WebsActivity
import com.solvolia.dcwa_app.Adapter.ADWei1
import com.solvolia.dcwa_app.Adapter.ADWei2
import com.solvolia.dcwa_app.Adapter.ADWei3
import com.solvolia.dcwa_app.Adapter.ADWei4
import com.solvolia.dcwa_app.Adapter.ADWei5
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
import com.solvolia.dcwa_app.Adapter.MessageEvent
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
import com.solvolia.dcwa_app.Api.CallBack
import com.solvolia.dcwa_app.Base.BaseFragment
import com.solvolia.dcwa_app.R
import com.solvolia.dcwa_app.SQLite.DataSourceUtils
import com.solvolia.dcwa_app.Utils.GildeOld.GlideTopImageLoader
import com.solvolia.dcwa_app.Utils.Glide.ImageLoaderManager
import com.solvolia.dcwa_app.Utils.LayoutManagerUtils
import com.solvolia.dcwa_app.Utils.Location.LocationManagerGD
import com.solvolia.dcwa_app.Utils.Location.MapLocation
import com.solvolia.dcwa_app.Utils.SharedPreferencesUtils
import com.solvolia.dcwa_app.Utils.Utils
import com.solvolia.dcwa_app.View.CustomGridView
import com.solvolia.zgyd_app.activity.PopWindows
import com.youth.banner.Banner
import com.yzq.zxinglibrary.android.CaptureActivity
import com.yzq.zxinglibrary.bean.ZxingConfig
import java.util.ArrayList
import org.greenrobot.eventbus.EventBus
import org.json.JSONObject
import retrofit2.Call
import retrofit2.Response

/**
 * Home fragment that is also a location listener. It registers itself with LocationManagerGD in
 * initLocation and unregisters in onDestroy, so the registration is tied to the fragment's life.
 */
class FragmentHome : BaseFragment(), LocationManagerGD.OnLocationResultListener {

    /**
     * Root view assigned in onCreateView. Every view lookup in this class goes through it with !!,
     * so no method that touches views may run before onCreateView has inflated the layout.
     */
    private var homeView: View? = null

    //定位监听
    private var mLocationManagerGD: LocationManagerGD? = null
    //是否定位完成
    private var mIsLocationFinish: Boolean = false
    /**
     * Page data shared by setData, saveData and several click handlers. getLocalData sets it from
     * cached rows and getData replaces it with the parsed server reply. Handlers that check it do
     * nothing while it is null or while the section they need is missing.
     */
    private var model: ModelHome? = null

    /** data */
    private var bannerList: ArrayList<String> = arrayListOf()
    /**
     * bannerList holds the image urls and bannerModels the full entries. setBanner fills both side
     * by side, so slide index i matches bannerModels[i]. The banner click listener checks the
     * index against bannerModels before reading it.
     */
    private val bannerModels = arrayListOf<TopImg>()

    /**
     * Entries for the cgv_menu grid. The grid click handler switches on menuModels[position].mode,
     * so its positions must match the order in which setMenu filled this list.
     */
    private var menuModels: ArrayList<IconMenu> = arrayListOf()
    private var adapterMenu: MenuAdapter? = null

    /**
     * Each section below pairs a field list with its adapter. initOnClick builds the adapter over
     * the list, together with a click callback that reads the list by position. A set* method then
     * clears the list, refills it from model and notifies the adapter. saveData writes these same
     * lists to the cache, so the cache gets whatever the last setData call left in them.
     */
    private var pushModels: ArrayList<HuobaoTJ> = arrayListOf()
    private var adapterPush: XinPinTuiJiaAdapter? = null

    /**
     * Filled by setStriking from model.yiBoSZ for rv_striking. A tap opens product details with
     * the entry's id, and saveData stores the list as YiBoSZ rows.
     */
    private var strikingModels: ArrayList<YiBoSZ> = arrayListOf()
    private var adapterStriking: StrikingAdapter? = null

    /**
     * Filled by setMastActivity from model.zuiXinDT for the cgv_mast_activity grid. A tap opens
     * the web view with the entry's url, title and id.
     */
    private var activityModels: ArrayList<ZuiXinDT> = arrayListOf()
    private var adapterActivity: MastActivityItemAdapter? = null

    /**
     * Filled by setWeddingProducts from model.hunqingCP. A tap opens product details with the
     * entry's id.
     */
    private var weddingProductsModels: ArrayList<HunqingCP> = arrayListOf()
    private var adapterWeddingProducts: HunQinCPAdapter? = null

    /**
     * Filled by setCulturalBase from model.wenHuajidi2. A tap passes the entry's url as id and its
     * id as aid to CaseShowDetailsActivity.
     */
    private var culturalModels: ArrayList<WenHuajidi2> = arrayListOf()
    private var adapterCultual: CulturaBaseItemAdapter? = null

    /**
     * Filled by setWeddingVideo from model.hunliSPv4. A tap sends the entry's id, as text, to
     * WeddingVideoActivity.
     */
    private val weddingVideoModels: ArrayList<HunliSP> = arrayListOf()
    private var adapterVideo: VideoAdapter? = null

    /**
     * Filled by setMastEg from model.zuixingAL for the only vertical list on the page.
     */
    private var egModels: ArrayList<ZuixingAL> = arrayListOf()
    private var adapterEg: ZuiXinALAdapter? = null

    /**
     * Headline entries from model.xinWenTT. They have no adapter: setNews turns each title into a
     * TextView inside the ViewFlipper, and the list is kept so that saveData can cache it.
     */
    private var xinwenTTModels: ArrayList<XinWenTTModel> = arrayListOf()
    private var youxiuModels: ArrayList<YouXiuSPModel> = arrayListOf()
    private var adapterYouXiu: YouXiuShiPinAdapter? = null

    /**
     * Filled by setJIngPinKC from model.hunqingPX. A tap opens CourseDetailsActivity with image,
     * ids, both prices and name.
     */
    private var jingPingKCModels: ArrayList<HunqingPX> = ArrayList<HunqingPX>()
    private var adapterJingPinKC: JIngPinKCAdapter? = null

    /**
     * Filled by setZaiXianWeiKeTang from model.weiKeTangs. A grid tap passes fileId and videoUrl
     * to OnlineCourseDetailsActivity.
     */
    private val weiKeTangsModels: ArrayList<WeiKeTangsModel> = ArrayList<WeiKeTangsModel>()
    private var adapterZXWKT: ZaiXianWeiKeTangAdapter? = null
    /**
     * Image url for iv_mast, taken from model.ZXdongtai. It starts empty, and setZXDTV5 changes it
     * only when ZXdongtai is non-null, so a reply without that field keeps the previous url.
     * saveData caches it as a single value.
     */
    private var zxdtv5Url = ""

    //学习短视频
    private var xueXiDuanSPModels = arrayListOf<StudyVideos>()
    /**
     * Adapter for rv_xuexiduanshipin. Its callback reads xueXiDuanSPModels, which setXueXiDuanSP
     * refills from model.studyVideos.
     */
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

        // initOnClick must come first. It creates every adapter that setData later notifies
        // through !!, and getLocalData may call setData before this method returns.
        initOnClick()
        // setViewWH runs after initOnClick, so its toSetWH call on the banner comes after the
        // full-width, two-thirds-height size set there.
        setViewWH()
        // initLocation only needs activity and the listener. A city result later writes into
        // tv_location through homeView, which is already assigned at this point.
        initLocation()
        // Shows cached content at once when the cache has menus, then schedules the network load
        // through handler.
        getLocalData()

        return homeView
    }


    /**
     * method
     */
    // Any message triggers a reload of the home data
    private val handler = object : Handler() {
        // The no-argument Handler binds to the looper of the thread that constructs the fragment.
        // getLocalData posts message 1 here with a 2000 ms delay. handleMessage ignores what the
        // message holds and reloads from the network.
        override fun handleMessage(msg: Message) {
            super.handleMessage(msg)
            getData()
        }

    }


    /**
     * 初始化点击
     */
    private fun initOnClick() {

        //去掉点击背景
        homeView!!.findViewById<CustomGridView>(R.id.cgv_menu).selector = ColorDrawable(Color.TRANSPARENT)
        homeView!!.findViewById<CustomGridView>(R.id.cgv_mast_activity).selector = ColorDrawable(Color.TRANSPARENT)
        homeView!!.findViewById<CustomGridView>(R.id.cgv_cultural_base).selector = ColorDrawable(Color.TRANSPARENT)

        //滚动事件
        homeView!!.findViewById<NestedScrollView>(R.id.mNestedScrollView).setOnScrollChangeListener(
            NestedScrollView.OnScrollChangeListener { _, _, scrollY, _, _ ->
            when {
                // A negative offset changes nothing. From 0 to 49 px tv_action_bar is shown, and
                // from 50 px on it is hidden, so the bar comes back only near the top.
                scrollY < 0 -> {
                }
                scrollY >= 50 -> homeView!!.findViewById<TextView>(R.id.tv_action_bar).visibility = View.GONE
                else -> homeView!!.findViewById<TextView>(R.id.tv_action_bar).visibility = View.VISIBLE
            }

            // tv_top, the back-to-top link, appears once the scroll offset reaches index 1 of
            // getWH, which is read again on every scroll event. For example, with that value at
            // 1920, scrollY 1919 keeps it hidden and 1920 shows it.
            if (scrollY >= Utils().getWH(activity)[1]) {
                homeView!!.findViewById<TextView>(R.id.tv_top).visibility = View.VISIBLE
            } else {
                homeView!!.findViewById<TextView>(R.id.tv_top).visibility = View.GONE
            }
        })

        //回到顶部
        homeView!!.findViewById<TextView>(R.id.tv_top).setOnClickListener {
            // Animates the NestedScrollView's scrollX and scrollY to 0 together over 1000 ms. As
            // scrollY falls below the threshold above, the scroll listener hides tv_top again and
            // shows tv_action_bar under 50 px.
            val animator = ObjectAnimator.ofInt(
                homeView!!.findViewById<NestedScrollView>(R.id.mNestedScrollView),
                "scrollX", 0
            )
            val animator1 = ObjectAnimator.ofInt(
                homeView!!.findViewById<NestedScrollView>(R.id.mNestedScrollView),
                "scrollY", 0
            )
            val set = AnimatorSet()
            set.duration = 1000
            set.playTogether(animator, animator1)
            set.start()
        }


        //刷新
        homeView!!.findViewById<SmartRefreshLayout>(R.id.mSmartRefreshLayout).setRefreshHeader(ClassicsHeader(activity).setDrawableArrowSize(20f))
        // getData only enqueues the request, so finishRefresh closes the pull-to-refresh header at
        // once, before the reply arrives. The page changes later, when onSuccess calls setData.
        homeView!!.findViewById<SmartRefreshLayout>(R.id.mSmartRefreshLayout).setOnRefreshListener {
            getData()
            it.finishRefresh()
        }

        //菜单
        adapterMenu = MenuAdapter(activity, menuModels)
        homeView!!.findViewById<CustomGridView>(R.id.cgv_menu).adapter = adapterMenu
        adapterMenu!!.notifyDataSetChanged()

        //最新动态
        adapterActivity = MastActivityItemAdapter(activity!!, activityModels)
        homeView!!.findViewById<CustomGridView>(R.id.cgv_mast_activity).adapter = adapterActivity
        adapterActivity!!.notifyDataSetChanged()

        //文化基地
        adapterCultual = CulturaBaseItemAdapter(activity!!, culturalModels)
        homeView!!.findViewById<CustomGridView>(R.id.cgv_cultural_base).adapter = adapterCultual
        adapterCultual!!.notifyDataSetChanged()

        //婚礼视频
        adapterVideo = VideoAdapter(activity!!, weddingVideoModels)
        homeView!!.findViewById<CustomGridView>(R.id.b_wedding_video).adapter = adapterVideo
        adapterVideo!!.notifyDataSetChanged()

        //选择个人中心还是登录界面
        homeView!!.findViewById<ImageView>(R.id.iv_user).setOnClickListener {
            //判断登录
            if (SharedPreferencesUtils().getShareInfoInt("USER_INFO", "loginFlag") != 1) {
                // A loginFlag of 1 under USER_INFO counts as logged in and opens MyInfoActivity.
                // Any other value shows the not-logged-in popup with argument "1", the same check
                // the ll_youbestlike link uses.
                PopWindows().isNotLogin(activity!!, "1")
            } else {
                showActivity(MyInfoActivity::class.java)
            }
        }


        // wh[0] is used as the screen width. The banner gets the full width and a 3:2 shape: width
        // 1080 gives height 1080 * 2 / 3 = 720, and the integer math truncates, so width 1000
        // gives 666.
        val wh = Utils().getWH(activity) //获取宽，高
        //Banner
        val bP = homeView!!.findViewById<Banner>(R.id.banner)
        val layoutParams = bP.layoutParams
        layoutParams.width = wh[0]//宽度
        layoutParams.height = wh[0] * 2 / 3//高度

        // The changed params object is set back on the banner so the new size is applied.
        homeView!!.findViewById<Banner>(R.id.banner).layoutParams = layoutParams
        //设置轮播
        homeView!!.findViewById<Banner>(R.id.banner).setOnBannerListener { it ->
            if (it !in bannerModels.indices) return@setOnBannerListener
            // Mode 0 opens the web view with wid as id. Every other mode, not only 1, opens
            // product details with pid, each with a fixed title.
            if (bannerModels[it].mode == 0) {
                startActivity(
                    Intent(activity, WebsActivity::class.java)
                        .putExtra("id", bannerModels[it].wid)
                        .putExtra("title", "活动详情")
                )
            } else {
                startActivity(
                    Intent(activity, ProduceDetailsActivity::class.java)
                        .putExtra("id", bannerModels[it].pid)
                        .putExtra("title", "详情")
                )
            }
        }


        //------------------------------------------点击事件------------------------------------------
        //跳转到模块
        homeView!!.findViewById<CustomGridView>(R.id.cgv_menu)
            .onItemClickListener = AdapterView.OnItemClickListener { _, _, position, _ ->
            when (menuModels[position].mode) {
                //道具
                0 -> {
                    // The menu switches on mode, and within some modes one fixed id gets its own
                    // handling below. Modes other than 0 to 7 and 99 do nothing. Mode 0 passes the
                    // entry's own name and id to PropActivity.
                    startActivity(
                        Intent(activity, PropActivity::class.java)
                            .putExtra("name", menuModels[position].name)
                            .putExtra("id", menuModels[position].id)
                    )

                }
                //婚礼产品
                1 -> {
                    // For this one fixed id, the name becomes a fixed title and the flag HQCP is
                    // added, the same extras the tv_wedding_products link sends. Other mode-1
                    // entries pass their own name and id without a flag.
                    if (menuModels[position].id == "D361A10F-7283-4B01-8234-062A8DCFA7C4") {
                        startActivity(
                            Intent(activity, FlowerActivity::class.java)
                                .putExtra("name", "婚庆产品")
                                .putExtra("id", "D361A10F-7283-4B01-8234-062A8DCFA7C4")
                                .putExtra("flag", "HQCP")
                        )
                    } else {
                        startActivity(
                            Intent(activity, FlowerActivity::class.java)
                                .putExtra("name", menuModels[position].name)
                                .putExtra("id", menuModels[position].id)
                        )
                    }
                }
                //文化传媒/加盟
                2 -> {
                    // Unlike the other branches, name and id go through toString(), so both extras
                    // are sent as String values.
                    startActivity(
                        Intent(activity, JoinInActivity::class.java)
                            .putExtra("name", menuModels[position].name.toString())
                            .putExtra("id", menuModels[position].id.toString())
                    )
                }
                //实操培训/团队/产品
                3 -> {
                    startActivity(
                        Intent(activity, TrainTeamProductActivity::class.java)
                            .putExtra("name", menuModels[position].name)
                            .putExtra("id", menuModels[position].id)
                    )
                }
                //成功案例展示
                4 -> {
                    // Only this fixed id goes to CasePresentationActivity, the screen that
                    // tv_cultural_base also opens with this id. Other mode-4 entries open
                    // ProgrammeExampleServerActivity.
                    if (menuModels[position].id == "48142D7D-AF1C-4228-A3DC-BDA36C43BFB4") {
                        startActivity(
                            Intent(activity, CasePresentationActivity::class.java)
                                .putExtra("name", menuModels[position].name)
                                .putExtra("id", menuModels[position].id)
                        )
                    } else {
                        startActivity(
                            Intent(activity, ProgrammeExampleServerActivity::class.java)
                                .putExtra("name", menuModels[position].name)
                                .putExtra("id", menuModels[position].id)
                        )
                    }
                }
                //资源，或切换到在线课程
                5 -> {
                    // For this fixed id no screen is started here. A MessageEvent with msgId
                    // Utils.CHANGE_FLAG and content "2" is posted on the default EventBus, and
                    // acting on it is left to its subscribers. Other mode-5 entries open
                    // ResourceActivity.
                    if ("0A0B8314-74C6-4931-9140-9BC01534CC6F" == menuModels[position].id) {
                        val messageEvent = MessageEvent()
                        messageEvent.msgTitle = "切换到在线课程"
                        messageEvent.msgId = Utils.CHANGE_FLAG
                        messageEvent.msgContent = "2"
                        EventBus.getDefault().post(messageEvent)
                    } else {
                        startActivity(
                            Intent(activity, ResourceActivity::class.java)
                                .putExtra("name", menuModels[position].name)
                                .putExtra("id", menuModels[position].id)
                        )
                    }
                }
                // Modes 6 and 7 send the entry's name and id unchanged, to CustomizedActivity and
                // RecycleActivity.
                6 -> {
                    startActivity(
                        Intent(activity, CustomizedActivity::class.java)
                            .putExtra("name", menuModels[position].name)
                            .putExtra("id", menuModels[position].id)
                    )
                }
                7 -> {
                    startActivity(
                        Intent(activity, RecycleActivity::class.java)
                            .putExtra("name", menuModels[position].name)
                            .putExtra("id", menuModels[position].id)
                    )
                }
                //查看更多
                99 -> {
                    // Mode 99 ignores the entry's id and opens the list with type "3", the same
                    // target as the tv_striking link.
                    startActivity(Intent(activity, HotRecommendationActivity::class.java).putExtra("type", "3"))
                }
                else -> {
                }
            }
        }


        //查看——新品推荐
        homeView!!.findViewById<TextView>(R.id.tv_push).setOnClickListener {
            // HotRecommendationActivity is opened with one type string per entry point: "1" for
            // the mRYouhui box, "2" here, "3" for tv_striking and menu mode 99, and "5" for the
            // hDYugao box.
            startActivity(
                Intent(activity, HotRecommendationActivity::class.java).putExtra("type", "2")
            )
        }

        //打开————平台自提
        homeView!!.findViewById<LinearLayout>(R.id.ll_platform_check_in).setOnClickListener {
            // Something happens only when model, aDWei1 and its pid are all non-null. An empty pid
            // or the text "null" opens aDWei1's url in the web view, and any other pid opens
            // product details. Unlike the aDWei2 to aDWei5 handlers below, a null pid does nothing
            // here.
            if (model != null) {
                if (model!!.aDWei1 != null) {
                    if (model!!.aDWei1!!.pid != null) {
                        if (model!!.aDWei1!!.pid == "" || model!!.aDWei1!!.pid == "null") {
                            startActivity(
                                Intent(activity, WebsActivity::class.java)
                                    .putExtra("id", model!!.aDWei1!!.url)
                                    .putExtra("title", "")
                            )
                        } else {
                            startActivity(
                                Intent(activity, ProduceDetailsActivity::class.java)
                                    .putExtra("id", model!!.aDWei1!!.pid)
                                    .putExtra("title", "")
                            )
                        }
                    }
                }

            }
        }

        //打开——————————每日优惠
        homeView!!.findViewById<LinearLayout>(R.id.ll_meiriyouhui).setOnClickListener {
            // Opens type "1" once model.mRYouhui is loaded. The id is compared as text after
            // toString(), so only an id whose text is empty blocks the tap.
            if (model != null) {
                if (model!!.mRYouhui != null) {
                    if (model!!.mRYouhui!!.id.toString() != "") {
                        startActivity(
                            Intent(activity, HotRecommendationActivity::class.java).putExtra("type", "1")
                        )
                    }
                }
            }
        }

        //打开————活动预告
        homeView!!.findViewById<LinearLayout>(R.id.ll_activity).setOnClickListener {
            // Same check as the mRYouhui box, applied to hDYugao, opening type "5".
            if (model != null) {
                if (model!!.hDYugao != null) {
                    if (model!!.hDYugao!!.id.toString() != "") {
                        startActivity(
                            Intent(activity, HotRecommendationActivity::class.java).putExtra("type", "5")
                        )
                    }
                }
            }
        }

        //打开————————优选好物
        homeView!!.findViewById<LinearLayout>(R.id.ll_youbestlike).setOnClickListener {
            // Uses the same loginFlag check as iv_user. A logged-in user reaches
            // YouBestLikeActivity with no extras.
            if (SharedPreferencesUtils().getShareInfoInt("USER_INFO", "loginFlag") != 1) {
                PopWindows().isNotLogin(activity!!, "1")
            } else {
                showActivity(YouBestLikeActivity::class.java)
            }
        }

        //打开————————限时抢购
        homeView!!.findViewById<ImageView>(R.id.iv_panda_buy).setOnClickListener {
            // Same id check on xMQianggou. It opens the screen that ll_youbestlike opens, adds
            // isBuy true, and skips the login check.
            if (model != null) {
                if (model!!.xMQianggou != null) {
                    if (model!!.xMQianggou!!.id.toString() != "") {
                        startActivity(
                            Intent(activity, YouBestLikeActivity::class.java).putExtra("isBuy", true)
                        )
                    }
                }
            }
        }

        //打开————————精品放心
        homeView!!.findViewById<ImageView>(R.id.iv_quality).setOnClickListener {
            // This handler does nothing until model and aDWei2 are loaded. A pid that is null,
            // empty or the text "null" sends the url to the web view; any other pid opens
            // product details.
            if (model?.aDWei2 == null) return@setOnClickListener
            if (model!!.aDWei2!!.pid == null || model!!.aDWei2!!.pid == "" || model!!.aDWei2!!.pid == "null") {
                // url and pid go through toString(), so the extra is a String even when the field
                // is null. The aDWei3 to aDWei5 handlers pass the fields as they are.
                startActivity(
                    Intent(activity, WebsActivity::class.java)
                        .putExtra("id", model?.aDWei2?.url.toString())
                        .putExtra("title", "")
                )
            } else {
                startActivity(
                    Intent(activity, ProduceDetailsActivity::class.java)
                        .putExtra("id", model?.aDWei2?.pid.toString())
                        .putExtra("title", "")
                )
            }
        }

        //打开定制
        homeView!!.findViewById<ImageView>(R.id.iv_custom).setOnClickListener {
            // Same rule as the quality image, for aDWei3: nothing happens until model and aDWei3
            // are set, and a null, empty or "null" pid falls back to the url.
            if (model?.aDWei3 == null) return@setOnClickListener
            if (model!!.aDWei3!!.pid == null || model!!.aDWei3!!.pid == "" || model!!.aDWei3!!.pid == "null") {
                startActivity(
                    Intent(activity, WebsActivity::class.java)
                        .putExtra("id", model!!.aDWei3!!.url)
                        .putExtra("title", "")
                )
            } else {
                startActivity(
                    Intent(activity, ProduceDetailsActivity::class.java)
                        .putExtra("id", model!!.aDWei3!!.pid)
                        .putExtra("title", "")
                )
            }
        }


        //打开团购专区
        homeView!!.findViewById<TextView>(R.id.tv_team_buy_more).setOnClickListener {
            startActivity(Intent(activity, TuanGouZhuanQuActivity::class.java))
        }

        //打开团购——上左
        homeView!!.findViewById<LinearLayout>(R.id.ll_team_buy_top_left).setOnClickListener {
            // Each of the four team-buy boxes opens entry 0 to 3 of tuanGouZQ. A box needs the
            // list to hold at least its index + 1 entries, and its entry id must differ from "0".
            // setTeamBuy fills the box views only when all four entries exist, so with fewer
            // entries a box can be tapped while it still shows the layout's own content.
            if (model != null) {
                if (model!!.tuanGouZQ != null) {
                    if (model!!.tuanGouZQ!!.size >= 1) {
                        if (model!!.tuanGouZQ!![0]!!.id != "0") {
                            val intent = Intent(activity, TuanGouDetailsActivity::class.java)
                            startActivity(
                                intent.putExtra("id", model!!.tuanGouZQ!![0]!!.id)
                                    .putExtra("title", "详情")
                            )
                        }
                    }
                }
            }
        }
        //打开团购——下左
        homeView!!.findViewById<LinearLayout>(R.id.ll_team_buy_bottom_left).setOnClickListener {
            // Second box, entry 1: it needs at least two entries.
            if (model != null) {
                if (model!!.tuanGouZQ != null) {
                    if (model!!.tuanGouZQ!!.size >= 2) {
                        if (model!!.tuanGouZQ!![1]!!.id != "0") {
                            val intent = Intent(activity, TuanGouDetailsActivity::class.java)
                            startActivity(
                                intent.putExtra("id", model!!.tuanGouZQ!![1]!!.id)
                                    .putExtra("title", "详情")
                            )
                        }
                    }
                }
            }
        }

        //打开团购——下右
        homeView!!.findViewById<LinearLayout>(R.id.ll_team_buy_bottom_right).setOnClickListener {
            // Third box, entry 2: it needs at least three entries.
            if (model != null) {
                if (model!!.tuanGouZQ != null) {
                    if (model!!.tuanGouZQ!!.size >= 3) {
                        if (model!!.tuanGouZQ!![2]!!.id != "0") {
                            val intent = Intent(activity, TuanGouDetailsActivity::class.java)
                            startActivity(
                                intent.putExtra("id", model!!.tuanGouZQ!![2]!!.id)
                                    .putExtra("title", "详情")
                            )
                        }
                    }
                }
            }
        }
        //打开团购——Right
        homeView!!.findViewById<LinearLayout>(R.id.ll_team_buy_right).setOnClickListener {
            // Fourth box, entry 3: it needs the full four entries that setTeamBuy also requires.
            if (model != null) {
                if (model!!.tuanGouZQ != null) {
                    if (model!!.tuanGouZQ!!.size >= 4) {
                        if (model!!.tuanGouZQ!![3]!!.id != "0") {
                            val intent = Intent(activity, TuanGouDetailsActivity::class.java)
                            startActivity(
                                intent.putExtra("id", model!!.tuanGouZQ!![3]!!.id)
                                    .putExtra("title", "详情")
                            )
                        }
                    }
                }
            }
        }

        //打开——————广告左
        homeView!!.findViewById<ImageView>(R.id.iv_ad_left).setOnClickListener {
            // Same rule for aDWei4: nothing happens until it is loaded, and a missing pid falls
            // back to the url.
            if (model?.aDWei4 == null) return@setOnClickListener
            if (model!!.aDWei4!!.pid == null || model!!.aDWei4!!.pid == "" || model!!.aDWei4!!.pid == "null") {
                startActivity(
                    Intent(activity, WebsActivity::class.java)
                        .putExtra("id", model!!.aDWei4!!.url)
                        .putExtra("title", "")
                )
            } else {
                startActivity(
                    Intent(activity, ProduceDetailsActivity::class.java)
                        .putExtra("id", model!!.aDWei4!!.pid)
                        .putExtra("title", "")
                )
            }
        }

        //打开——————广告右
        homeView!!.findViewById<ImageView>(R.id.iv_ad_right).setOnClickListener {
            // Same rule for aDWei5: nothing happens until it is loaded, and a missing pid falls
            // back to the url.
            if (model?.aDWei5 == null) return@setOnClickListener
            if (model!!.aDWei5!!.pid == null || model!!.aDWei5!!.pid == "" || model!!.aDWei5!!.pid == "null") {
                startActivity(
                    Intent(activity, WebsActivity::class.java)
                        .putExtra("id", model!!.aDWei5!!.url)
                        .putExtra("title", "")
                )
            } else {
                startActivity(
                    Intent(activity, ProduceDetailsActivity::class.java)
                        .putExtra("id", model!!.aDWei5!!.pid)
                        .putExtra("title", "")
                )
            }
        }

        //最新动态点击事件
        homeView!!.findViewById<CustomGridView>(R.id.cgv_mast_activity)
            .onItemClickListener = AdapterView.OnItemClickListener { _, _, position, _ ->
            startActivity(
                Intent(activity, WebsActivity::class.java)
                    .putExtra("id", activityModels[position].url)
                    .putExtra("title", activityModels[position].title)
                    .putExtra("dzid", activityModels[position].id)
                    .putExtra("isShowDZ", true)
            )
        }

        //栏头————最新动态
        homeView!!.findViewById<LinearLayout>(R.id.ll_mast_activity).setOnClickListener {
            // The section header opens the full news list, while taps on grid items above open
            // single entries in the web view with a like id (dzid) and isShowDZ true.
            startActivity(
                Intent(activity, NewsActivity::class.java)
            )
        }

        //婚礼产品————打开
        homeView!!.findViewById<TextView>(R.id.tv_wedding_products).setOnClickListener {
            // Sends the same fixed name, id and HQCP flag as the menu's special mode-1 entry, so
            // both paths open the same product screen.
            startActivity(
                Intent(activity, FlowerActivity::class.java)
                    .putExtra("name", "婚庆产品")
                    .putExtra("id", "D361A10F-7283-4B01-8234-062A8DCFA7C4")
                    .putExtra("flag", "HQCP")
            )
        }

        //点击——————文化基地
        homeView!!.findViewById<CustomGridView>(R.id.cgv_cultural_base)
            .onItemClickListener = AdapterView.OnItemClickListener { _, _, position, _ ->
            startActivity(
                Intent(activity, CaseShowDetailsActivity::class.java)
                    .putExtra("img", culturalModels[position].img)
                    .putExtra("id", culturalModels[position].url)
                    .putExtra("aid", culturalModels[position].id)
                    .putExtra("title", culturalModels[position].title)
            )
        }
        //文化基地——打开
        homeView!!.findViewById<TextView>(R.id.tv_cultural_base).setOnClickListener {
            // IS_GW true is sent only from this link. The menu's mode-4 path opens the same screen
            // and id without it.
            startActivity(
                Intent(activity, CasePresentationActivity::class.java)
                    .putExtra("name", "案例展示")
                    .putExtra("id", "48142D7D-AF1C-4228-A3DC-BDA36C43BFB4")
                    .putExtra("IS_GW", true)
            )
        }

        //打开婚礼视频
        homeView!!.findViewById<CustomGridView>(R.id.b_wedding_video)
            .onItemClickListener = AdapterView.OnItemClickListener { _, _, position, _ ->
            startActivity(
                Intent(activity, WeddingVideoActivity::class.java)
                    .putExtra("id", weddingVideoModels[position].id.toString())
            )
        }
        //婚礼视频——打开
        homeView!!.findViewById<TextView>(R.id.tv_wedding_video).setOnClickListener {
            // An empty id opens the video screen for no particular entry, while grid taps pass
            // their own id as text.
            startActivity(
                Intent(activity, WeddingVideoActivity::class.java)
                    .putExtra("id", "")
            )
        }


        //最新案例——打开
        homeView!!.findViewById<TextView>(R.id.tv_mast_eg).setOnClickListener {
            startActivity(Intent(activity, MastEgActivity::class.java))
        }

        //新品推荐
        val click = object : StrikingAdapter.OnClick {
            // Positions come from StrikingAdapter, and the id is read from strikingModels at that
            // position.
            override fun onClick(position: Int) {
                startActivity(
                    Intent(activity, ProduceDetailsActivity::class.java)
                        .putExtra("id", strikingModels[position].id)
                )
            }
        }
        // The same pattern repeats for each list here: build the callback, build the adapter over
        // the field list, set a linear layout manager and notify. The lists are still empty at
        // this point, so rows appear only once setData refills them.
        adapterStriking = StrikingAdapter(activity!!, strikingModels, click)
        homeView!!.findViewById<RecyclerView>(R.id.rv_striking).layoutManager =
            LayoutManagerUtils.LinearLayout(activity!!, RecyclerView.HORIZONTAL)
        homeView!!.findViewById<RecyclerView>(R.id.rv_striking).adapter = adapterStriking
        adapterStriking!!.notifyDataSetChanged()


        /***精品课程***/
        val courseClick = object : JIngPinKCAdapter.OnClick {
            // The course screen gets two ids, wid as id and the entry's id as cid, plus amount,
            // amount1, the name as title and a fixed menu_id. That menu_id is the same id the
            // "more" link below passes to ProgrammeExampleServerActivity.
            override fun onClick(i: Int) {
                startActivity(
                    Intent(activity, CourseDetailsActivity::class.java)
                        .putExtra("img", jingPingKCModels[i].image)
                        .putExtra("id", jingPingKCModels[i].wid)
                        .putExtra("cid", jingPingKCModels[i].id)
                        .putExtra("amount", jingPingKCModels[i].amount)
                        .putExtra("amount1", jingPingKCModels[i].amount1)
                        .putExtra("title", jingPingKCModels[i].name)
                        .putExtra("menu_id", "D4D65152-E06A-4272-86B5-16B704839D35")
                )
            }
        }
        adapterJingPinKC = JIngPinKCAdapter(activity!!, jingPingKCModels, courseClick)
        homeView!!.findViewById<RecyclerView>(R.id.rv_jinping_course).layoutManager =
            LayoutManagerUtils.LinearLayout(activity!!, RecyclerView.HORIZONTAL)
        homeView!!.findViewById<RecyclerView>(R.id.rv_jinping_course).adapter = adapterJingPinKC
        adapterJingPinKC!!.notifyDataSetChanged()


        /***优秀视频***/
        val excellentVideoClick = object : YouXiuShiPinAdapter.OnClick {
            // Opens the video list at the tapped entry's id as text, while the tv_youxiu_video
            // "more" link opens it with an empty id.
            override fun onClick(position: Int) {
                startActivity(
                    Intent(activity, YouXiuVideoListActivity::class.java)
                        .putExtra("id", youxiuModels[position].id.toString())
                )
            }
        }
        adapterYouXiu = YouXiuShiPinAdapter(activity!!, youxiuModels, excellentVideoClick)
        homeView!!.findViewById<RecyclerView>(R.id.rv_youxiu_video).layoutManager =
            LayoutManagerUtils.LinearLayout(activity!!, RecyclerView.HORIZONTAL)
        homeView!!.findViewById<RecyclerView>(R.id.rv_youxiu_video).adapter = adapterYouXiu
        adapterYouXiu!!.notifyDataSetChanged()

        //头条
        homeView!!.findViewById<ViewFlipper>(R.id.vf).setOnClickListener {
            // Any tap on the flipper opens the headline list, whichever title is showing at that
            // moment.
            startActivity(
                Intent(activity, NewsTouTiaoActivity::class.java)
            )
        }

        //新品推荐——————查看更多
        homeView!!.findViewById<TextView>(R.id.tv_striking).setOnClickListener {
            startActivity(
                Intent(activity, HotRecommendationActivity::class.java).putExtra("type", "3")
            )
        }
        //精品课程——查看更多
        homeView!!.findViewById<TextView>(R.id.rv_jinping_course_more).setOnClickListener {
            /* 菜单相关内容 查看更多 */
            startActivity(
                Intent(activity, ProgrammeExampleServerActivity::class.java)
                    .putExtra("name", "婚庆培训")
                    .putExtra("id", "D4D65152-E06A-4272-86B5-16B704839D35")
            )
        }

        //优秀视频——查看更多
        homeView!!.findViewById<TextView>(R.id.tv_youxiu_video).setOnClickListener {
            startActivity(
                Intent(activity, YouXiuVideoListActivity::class.java)
                    .putExtra("id", "")
            )
        }

        //搜索
        homeView!!.findViewById<ImageView>(R.id.iv_search).setOnClickListener {
            // Search always starts with the same fixed id that the menu's special mode-1 entry
            // uses.
            startActivity(Intent(activity, SearchActivity::class.java).putExtra("id", "D361A10F-7283-4B01-8234-062A8DCFA7C4"))
        }

        //打开扫一扫
        homeView!!.findViewById<ImageView>(R.id.iv_scan).setOnClickListener {
            /*** 开一个二维码扫描 */
            val intent = Intent(activity!!, CaptureActivity::class.java)
            // Scanner settings: isPlayBeep, isShake and isDecodeBarCode on, reactColor from the
            // green color resource, and isFullScreenScan off. The result comes back through
            // onActivityResult under Utils.REQUEST_CODE_SCAN.
            val config = ZxingConfig()
            config.isPlayBeep = true
            config.isShake = true
            config.isDecodeBarCode = true
            config.reactColor = R.color.green
            config.isFullScreenScan = false
            intent.putExtra("zxingConfig", config)
            startActivityForResult(intent, Utils.REQUEST_CODE_SCAN)
        }

        //在线微课堂
        adapterZXWKT = ZaiXianWeiKeTangAdapter(activity!!, weiKeTangsModels)
        // This grid is filled later by setZaiXianWeiKeTang. Item taps read fileId and videoUrl at
        // the same position.
        homeView!!.findViewById<CustomGridView>(R.id.b_online_course).adapter = adapterZXWKT
        adapterZXWKT!!.notifyDataSetChanged()


        //在线微课堂———课程点击
        homeView!!.findViewById<CustomGridView>(R.id.b_online_course)
            .onItemClickListener = AdapterView.OnItemClickListener { _, _, position, _ ->
            startActivity(
                Intent(activity!!, OnlineCourseDetailsActivity::class.java)
                    .putExtra("FileId", weiKeTangsModels[position].fileId)
                    .putExtra("VideoUrl", weiKeTangsModels[position].videoUrl)
            )
        }
        //在线微课堂———查看更多
        homeView!!.findViewById<TextView>(R.id.tv_online_course_more).setOnClickListener {
            this@FragmentHome.showActivity(OnlineCourseListActivity::class.java)
        }

        //新品推荐打开
        val newProductClick = object : XinPinTuiJiaAdapter.OnClick {
            // Opens product details with the tapped pushModels entry's id and no title extra.
            override fun onClick(position: Int) {
                startActivity(
                    Intent(activity, ProduceDetailsActivity::class.java)
                        .putExtra("id", pushModels[position].id)
                )
            }
        }
        adapterPush = XinPinTuiJiaAdapter(activity!!, pushModels, newProductClick)
        homeView!!.findViewById<RecyclerView>(R.id.rv_push).layoutManager =
            LayoutManagerUtils.LinearLayout(activity!!, RecyclerView.HORIZONTAL)
        homeView!!.findViewById<RecyclerView>(R.id.rv_push).adapter = adapterPush
        adapterPush!!.notifyDataSetChanged()

        //学习短视频
        val studyVideoClick = object : XueXiDuanSPAdapter.OnClick {
            override fun onClick(position: Int) {
                // The study screen gets its data through a Bundle handed to showActivity, not
                // Intent extras: name as title, webUrl as id, imgUrl as img. toString() turns a
                // null field into the text "null".
                val home_to_study = Bundle()
                home_to_study.putString("title", xueXiDuanSPModels[position].name.toString())
                home_to_study.putString("id", xueXiDuanSPModels[position].webUrl.toString())
                home_to_study.putString("img", xueXiDuanSPModels[position].imgUrl.toString())
                showActivity(StudyDetailsActivity::class.java, home_to_study)
            }
        }
        adapterXueXiDuanSP = XueXiDuanSPAdapter(activity!!, xueXiDuanSPModels, studyVideoClick)
        homeView!!.findViewById<RecyclerView>(R.id.rv_xuexiduanshipin).layoutManager =
            LayoutManagerUtils.LinearLayout(activity!!, RecyclerView.HORIZONTAL)
        homeView!!.findViewById<RecyclerView>(R.id.rv_xuexiduanshipin).adapter = adapterXueXiDuanSP
        adapterXueXiDuanSP!!.notifyDataSetChanged()

        //查看更多
        homeView!!.findViewById<TextView>(R.id.tv_xuexiduanshipin_resource_more)
            .setOnClickListener(StudyVideosMoreClickListener)

        //婚礼产品
        val weddingProductClick = object : HunQinCPAdapter.OnClick {
            // Opens product details with the id of the tapped weddingProductsModels entry.
            override fun onClick(position: Int) {
                startActivity(
                    Intent(activity, ProduceDetailsActivity::class.java)
                        .putExtra("id", weddingProductsModels[position].id)
                )
            }
        }
        adapterWeddingProducts = HunQinCPAdapter(activity!!, weddingProductsModels, weddingProductClick)
        homeView!!.findViewById<RecyclerView>(R.id.rv_wedding_products).layoutManager =
            LayoutManagerUtils.LinearLayout(activity!!, RecyclerView.HORIZONTAL)
        homeView!!.findViewById<RecyclerView>(R.id.rv_wedding_products).adapter = adapterWeddingProducts
        adapterWeddingProducts!!.notifyDataSetChanged()

        //最新案例
        val latestCaseClick = object : ZuiXinALAdapter.OnClick {
            // Sends the same extra keys as a cultural-base tap, but id carries wid here, where the
            // cultural grid puts url in id.
            override fun onClick(i: Int) {
                startActivity(
                    Intent(activity, CaseShowDetailsActivity::class.java)
                        .putExtra("img", egModels[i].img)
                        .putExtra("id", egModels[i].wid)
                        .putExtra("aid", egModels[i].id)
                        .putExtra("title", egModels[i].title)
                )
            }
        }
        // rv_mast_eg is the one list set up with a VERTICAL layout.
        adapterEg = ZuiXinALAdapter(activity!!, egModels, latestCaseClick)
        homeView!!.findViewById<RecyclerView>(R.id.rv_mast_eg).layoutManager =
            LayoutManagerUtils.LinearLayout(activity!!, RecyclerView.VERTICAL)
        homeView!!.findViewById<RecyclerView>(R.id.rv_mast_eg).adapter = adapterEg
        adapterEg!!.notifyDataSetChanged()


    }


    /**
     * Handles only the scan request code. A cancelled scan or a null data Intent does nothing.
     * With RESULT_OK, the text counts as a product code only when it is exactly 44 characters long
     * and starts with PRODUCT@. Any other text shows the error toast.
     */
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        if (Utils.REQUEST_CODE_SCAN == requestCode) {
            if (resultCode == Activity.RESULT_OK) {
                if (null == data) {
                    return
                }
                val content = data.getStringExtra("codedContent")
                if (content.length == 44) {
                    if (content.startsWith("PRODUCT@") && content.contains("PRODUCT@")) {
                        // replace removes every PRODUCT@ in the text, not only the leading one.
                        // For a code with a single prefix, 44 - 8 = 36 characters are left and
                        // sent as the product id.
                        val newString = content.replace("PRODUCT@", "")
                        Log.e("sdsd===", "扫描结果为：$newString")
                        startActivity(Intent(activity, ProduceDetailsActivity::class.java)
                                .putExtra("id", newString))
                        // return skips the error toast. A result of the wrong length or without
                        // the prefix falls through to it.
                        return
                    }
                }
                showToast("错误二维码!")

            }
        }
    }

    /**
     * Sizes fixed image slots from the screen width wh[0] before any image loads, so each box
     * keeps its shape while empty. Half-width boxes use w = (width - dp2px(34)) / 2 and h = w / 2.
     * If width is 1080 and dp2px returns 102, then w is 489, iv_quality and iv_custom get 489 x
     * 244, and the two ads get 489 x 978.
     */
    private fun setViewWH() {
        Utils().toSetWH(activity, homeView!!.findViewById<View>(R.id.banner) as Banner, 3, 2, 0)//首页banner高度
        Utils().toSetWH(activity, homeView!!.findViewById<View>(R.id.iv_platform_check_in) as ImageView, 4, 1, 30)
        val wh = Utils().getWH(activity)
        val w = (wh[0] - Utils.dp2px(activity, 34f)) / 2
        val h = w / 2
        Utils().toSetViewWH(activity, homeView!!.findViewById<View>(R.id.iv_quality) as ImageView?, w, h)
        Utils().toSetViewWH(activity, homeView!!.findViewById<View>(R.id.iv_custom) as ImageView?, w, h)
        Utils().toSetViewWH(activity, homeView!!.findViewById<View>(R.id.iv_ad_left) as ImageView?, w, w * 2)
        Utils().toSetViewWH(activity, homeView!!.findViewById<View>(R.id.iv_ad_right) as ImageView?, w, w * 2)

        val width = wh[0]
        val height = Utils.dp2px(activity, 60f)
        // w2 divides by 5 before multiplying by 3, so the truncation happens first. Width 1080
        // with dp2px(30) = 90 gives 990 / 5 = 198, times 3 = 594. Then h2 = 594 * 0.56 = 332.64,
        // truncated to 332. Each bottom team-buy box gets w2 / 2 - 4, here 293 x 332.
        val w2 = (wh[0] - Utils.dp2px(activity, 30f)) / 5 * 3
        val h2 = (w2.toDouble() * 0.56).toInt()
        Utils().toSetViewWH(activity, homeView!!.findViewById<View>(R.id.iv_team_buy_top) as ImageView?, w2, h2)
        Utils().toSetViewWH(activity, homeView!!.findViewById<View>(R.id.iv_team_buy_bottom_left) as ImageView?, w2 / 2 - 4, h2)
        Utils().toSetViewWH(activity, homeView!!.findViewById<View>(R.id.iv_team_buy_bottom_right) as ImageView?, w2 / 2 - 4, h2)

        // Four small square icons share one row: w3 = (width - dp2px(80)) / 3, and each side is w3
        // - 25. With width 1080 and dp2px returning 240, w3 is 280 and each icon is 255 x 255.
        val w3 = (width - Utils.dp2px(activity, 80f)) / 3
        Utils().toSetViewWH(activity, homeView!!.findViewById<View>(R.id.iv_day_cheap) as ImageView?, w3 - 25, w3 - 25)
        Utils().toSetViewWH(activity, homeView!!.findViewById<View>(R.id.iv_favorite) as ImageView?, w3 - 25, w3 - 25)
        Utils().toSetViewWH(activity, homeView!!.findViewById<View>(R.id.iv_activity) as ImageView?, w3 - 25, w3 - 25)
        Utils().toSetViewWH(activity, homeView!!.findViewById<View>(R.id.iv_panda_buy) as ImageView?, w3 - 25, w3 - 25)
    }

    /**
     * Rebuilds model from cached tables so the page can show content before the network answers.
     * Every select call goes through activity!!, so the fragment must be attached. Exceptions are
     * printed and swallowed, and because the delayed message is sent inside the try, a failure
     * anywhere here also skips the scheduled getData.
     */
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
            // Up to three cached daily entries fill zhouQI0 to zhouQI2 in order, and missing ones
            // stay null. A cache with one row sets only zhouQI0. saveData writes them as mRYouhui,
            // hDYugao and xMQianggou, and only as a full set of three.
            val zhouQI0 = if (homeYHS.size > 0) homeYHS[0] else null
            val zhouQI1 = if (homeYHS.size > 1) homeYHS[1] else null
            val zhouQI2 = if (homeYHS.size > 2) homeYHS[2] else null
            val xueXiZiDuanSPList = DataSourceUtils.selectXueXZiDuanSP(context)
            // With no cached ad rows, every ad slot is null and an empty string takes the place of
            // index 2's img. Otherwise the rows are read at the positions saveData writes: index 0
            // is the aDWei1 row, index 2 carries the nZXihuan text as its img, and indexes 5 to 8
            // become ADWei2 to ADWei5 again. Indexes 1, 3 and 4 are not read back.
            if (adWeiList.isEmpty()) {
                model = ModelHome(null, null, null, null,
                        null, hunliSPList, hunqingCPList, jingPingKCList, huobaoTJList,
                        menuList, zhouQI0, "", zhouQI1,
                        zhouQI2, bannerList, tuanGouZQList, null,
                        wenHuaJiDI2List, yiBoSZList, zuiXinDTQList, zuiXingALList, xinWenTTList, youXiuSPList, null, weiKeTangList,
                        if (zuiXinDTQV5List.size > 0) zuiXinDTQV5List[0] else "", xueXiZiDuanSPList)

            } else {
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

            // Cached data is shown only when the menu table has rows. setData is what copies model
            // into the field lists and views, so without it the page stays empty until getData
            // succeeds.
            if (menuList.isNotEmpty()) {
                setData()
            }
            // Message 1 reaches handler after 2000 ms, and handleMessage calls getData. The fetch
            // is scheduled whether or not cached content was shown.
            handler.sendEmptyMessageDelayed(1, 2000)
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    /**
     * Fetches the home payload through RestClient's v8home call. The callback runs later, after
     * the user may have left the screen. The reply body is a JSON object with code, msg and data:
     * a non-zero code shows msg and stops, and otherwise data is parsed by fastjson into a new
     * ModelHome.
     */
    private fun getData() {
        RestClient.getInstance().v8home().enqueue(object : CallBack("v8home") {
            override fun onSuccess(call: Call<String>, response: Response<String>?) {
                val content = response!!.body()
                // org.json's JSONObject throws on text that is not a JSON object, and getInt and
                // getString throw when code or msg is absent.
                val person = JSONObject(content)
                val code = person.getInt("code")
                val msg = person.getString("msg")
                if (code != 0) {
                    showToast(msg)
                    return
                }
                val data = person.getString("data")
                // model is cleared before parsing. If parseObject yields null, model stays null
                // and the method returns, and the views keep their earlier content until the next
                // load.
                model = null
                model = JSON.parseObject(data, ModelHome::class.java)
                if (null == model) {
                    return
                }
                // A detached fragment has no activity. Returning here keeps setData and saveData,
                // which both use activity, from running, though model has already been replaced.
                if (activity == null) {
                    return
                }

                // setData must come before saveData, because saveData writes the field lists that
                // setData has just refilled, plus values read straight from model.
                setData()
                saveData()
            }

            // Failures are ignored, and the page keeps whatever the cache or an earlier success
            // showed.
            override fun onError(call: Call<String>) {
            }
        })

    }

    /**
     * Pushes every section of model into views and field lists in a fixed sequence. Both callers
     * set model first, and several steps read model!! without a check. Each list step clears its
     * list before refilling, so repeated calls do not pile up entries.
     */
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


    /**
     * 执行添加数据库的方法
     */
    private fun saveData() {
        // Writes the current page state to the local tables that getLocalData reads. Most tables
        // take the field lists filled by setData. Team-buy entries come straight from
        // model.tuanGouZQ when present, and the ad rows and the three daily entries are built
        // below. It is called only from getData, after setData, with model set and activity
        // attached.
        DataSourceUtils.insertBanner(activity!!, bannerModels)
        DataSourceUtils.insertMenu(activity!!, menuModels)
        DataSourceUtils.insertHuobaoTJ(activity!!, pushModels)
        DataSourceUtils.insertYiBoSZ(activity!!, strikingModels)
        // Team-buy rows are written only when the reply carries tuanGouZQ. Otherwise the cached
        // rows from an earlier save are left as they are.
        model?.tuanGouZQ?.let { DataSourceUtils.insertTEAMBUY(activity!!, it) }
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
        // Nine ADWei1 rows in fixed positions. Position 0 is aDWei1. Positions 1 to 4 carry only
        // an img, from mRYouhui, nZXihuan, hDYugao and xMQianggou. Positions 5 to 8 copy id, img,
        // pid and url of aDWei2 to aDWei5. getLocalData reads index 0, index 2 and indexes 5 to 8
        // in this same order.
        val adWei = arrayListOf<ADWei1>()
        adWei.add(model?.aDWei1!!)
        // img.toString() writes the text "null" when the section or its img is missing, so all
        // four img-only positions are always filled.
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
        // The three daily entries are written only as a complete set, in the order mRYouhui,
        // hDYugao, xMQianggou, which getLocalData reads back as zhouQI0 to zhouQI2. If any of the
        // three is missing, insertMRYH is not called.
        if (model?.mRYouhui != null && model?.hDYugao != null && model?.xMQianggou != null) {
            mrYH.add(model?.mRYouhui!!)
            mrYH.add(model?.hDYugao!!)
            mrYH.add(model?.xMQianggou!!)

            DataSourceUtils.insertMRYH(activity!!, mrYH)
        }

        // Study videos are saved last, from the list setXueXiDuanSP filled.
        DataSourceUtils.insertXueXZiDuanSP(activity!!, xueXiDuanSPModels)
    }

    /**
     * Rebuilds the two parallel banner lists from model.topImgs, one url and one entry per image.
     * The banner is configured and started only when at least one image exists, with an 8000 ms
     * slide delay. start is skipped while the activity is finishing or destroyed. With no images
     * both lists are emptied, but the banner keeps what it showed before.
     */
    private fun setBanner() {
        if (bannerModels.isNotEmpty()) {
            bannerModels.clear()
        }
        if (bannerList.isNotEmpty()) {
            bannerList.clear()
        }
        if (model!!.topImgs != null) {
            for (i in 0 until model!!.topImgs!!.size) {
                // Both lists grow in the same loop, which keeps their indexes aligned for the
                // banner click listener.
                bannerList.add(model!!.topImgs!![i]!!.img!!)
                bannerModels.add(model!!.topImgs!![i]!!)
            }
        }

        if (bannerList.isNotEmpty()) {
            homeView!!.findViewById<Banner>(R.id.banner)?.setImageLoader(GlideTopImageLoader())//设置图片加载器
            homeView!!.findViewById<Banner>(R.id.banner)?.setImages(bannerList)//设置图片url集合
            homeView!!.findViewById<Banner>(R.id.banner)?.setDelayTime(8000)
            if (activity != null) {
                if (!activity!!.isDestroyed && !activity!!.isFinishing) {
                    homeView!!.findViewById<Banner>(R.id.banner)?.start()
                }
            }

        }
    }


    /**
     * 设置 菜单
     */
    private fun setMenu() {
        // Copies model.iconMenus into menuModels and notifies the grid. While copying, it stores
        // under MENU_ID / menu_id the name of the entry whose id equals one fixed id. If no entry
        // matches, nothing is written and any earlier value stays.
        if (menuModels.isNotEmpty()) {
            menuModels.clear()
        }

        if (model!!.iconMenus != null) {
            for (i in 0 until model!!.iconMenus!!.size) {
                menuModels.add(model!!.iconMenus!![i]!!)

                //记下 该菜单 的名称
                if ("4380E4F1-89A3-4FC5-99B5-56388D052A92" == model!!.iconMenus!![i]!!.id) {
                    SharedPreferencesUtils().setShareInfoStr("MENU_ID", "menu_id", model!!.iconMenus!![i]!!.name!!)
                }
            }
        }

        adapterMenu!!.notifyDataSetChanged()
    }

    // 设置 推荐 显示
    private fun setPush() {
        // Copies model.huobaoTJ into pushModels for rv_push. A missing section leaves the list
        // empty, so the row shows no items after the notify.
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
        // With a model, the platform image loads aDWei1's img with corner value 30, or an empty
        // url when aDWei1 is missing. The bundled mipmap image is used when there is no model.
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
        // Fills the nZXihuan image and the three deal boxes for mRYouhui, hDYugao and xMQianggou.
        // Each box is filled only when its entry exists, so a missing entry keeps that box's
        // earlier text and image. Prices show as ¥ plus amount, with ¥ plus amount2 struck through
        // beside it. OR-ing the flag keeps the other paint flags and leaves it set on repeated
        // calls.
        if (model == null) return

        // 喜欢 图片
        val fav = if (model!!.nZXihuan != null) model!!.nZXihuan.toString() else ""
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
            homeView!!.findViewById<TextView>(R.id.tv_mryh_price1).apply { paintFlags = paintFlags or Paint.STRIKE_THRU_TEXT_FLAG }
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
            homeView!!.findViewById<TextView>(R.id.tv_hdyg_price1).apply { paintFlags = paintFlags or Paint.STRIKE_THRU_TEXT_FLAG }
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
            homeView!!.findViewById<TextView>(R.id.tv_xmqg_price1).apply { paintFlags = paintFlags or Paint.STRIKE_THRU_TEXT_FLAG }
        }
    }

    /**
     * 设置 品质 显示
     */
    private fun setQuality() {
        // Loads aDWei2's img into iv_quality with corner value 30 only when aDWei2 exists.
        // Otherwise the view keeps its current image.
        if (model!!.aDWei2 != null)
            ImageLoaderManager.loadRoundImage(activity, model!!.aDWei2!!.img, homeView!!.findViewById<ImageView>(R.id.iv_quality), 30)
    }

    /**
     * 设置 定制 显示
     */
    private fun setCustomized() {
        // Same rule for aDWei3 and iv_custom, also with corner value 30.
        if (model!!.aDWei3 != null)
            ImageLoaderManager.loadRoundImage(activity, model!!.aDWei3!!.img, homeView!!.findViewById<ImageView>(R.id.iv_custom), 30)
    }

    /**
     * 设置 爆款 显示
     */
    private fun setStriking() {
        // Copies model.yiBoSZ into strikingModels. The StrikingAdapter callback then reads ids by
        // the same positions.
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


    //设置团购框
    @SuppressLint("SetTextI18n")
    private fun setTeamBuy() {
        // Fills the four team-buy boxes only when tuanGouZQ has at least four entries. Entries 0
        // to 3 go to top, bottom left, bottom right and right, each with image, name, price and
        // struck original price. With fewer entries every box is left untouched, and entries past
        // the fourth are not shown here.
        if (model!!.tuanGouZQ != null && model!!.tuanGouZQ!!.size >= 4) {
            ImageLoaderManager.loadRoundImage(activity,
                    model!!.tuanGouZQ!![0]!!.img,
                    homeView!!.findViewById(R.id.iv_team_buy_top), 1);
            homeView!!.findViewById<TextView>(R.id.tv_team_buy_top_title).text = model!!.tuanGouZQ!![0]!!.name
            homeView!!.findViewById<TextView>(R.id.tv_team_buy_top_price).text = "¥" + model!!.tuanGouZQ!![0]!!.amount
            homeView!!.findViewById<TextView>(R.id.tv_team_buy_top_price1).text = "¥" + model!!.tuanGouZQ!![0]!!.amount2
            // Strike-through is added to this view's other paint flags. It marks
            // amount2 as the crossed-out original price next to amount.
            homeView!!.findViewById<TextView>(R.id.tv_team_buy_top_price1).apply { paintFlags = paintFlags or Paint.STRIKE_THRU_TEXT_FLAG }

            ImageLoaderManager.loadRoundImage(activity,
                    model!!.tuanGouZQ!![1]!!.img,
                    homeView!!.findViewById(R.id.iv_team_buy_bottom_left), 1);
            homeView!!.findViewById<TextView>(R.id.tv_team_buy_bottom_left_title).text = model!!.tuanGouZQ!![1]!!.name
            homeView!!.findViewById<TextView>(R.id.tv_team_buy_bottom_left_price).text = "¥" + model!!.tuanGouZQ!![1]!!.amount
            homeView!!.findViewById<TextView>(R.id.tv_team_buy_bottom_left_price1).text = "¥" + model!!.tuanGouZQ!![1]!!.amount2
            homeView!!.findViewById<TextView>(R.id.tv_team_buy_bottom_left_price1).apply { paintFlags = paintFlags or Paint.STRIKE_THRU_TEXT_FLAG }

            ImageLoaderManager.loadRoundImage(activity,
                    model!!.tuanGouZQ!![2]!!.img,
                    homeView!!.findViewById(R.id.iv_team_buy_bottom_right), 1);
            homeView!!.findViewById<TextView>(R.id.tv_team_buy_bottom_right_title).text = model!!.tuanGouZQ!![2]!!.name
            homeView!!.findViewById<TextView>(R.id.tv_team_buy_bottom_right_price).text = "¥" + model!!.tuanGouZQ!![2]!!.amount
            homeView!!.findViewById<TextView>(R.id.tv_team_buy_bottom_right_price1).text = "¥" + model!!.tuanGouZQ!![2]!!.amount2
            homeView!!.findViewById<TextView>(R.id.tv_team_buy_bottom_right_price1).apply { paintFlags = paintFlags or Paint.STRIKE_THRU_TEXT_FLAG }

            ImageLoaderManager.loadRoundImage(activity,
                    model!!.tuanGouZQ!![3]!!.img,
                    homeView!!.findViewById(R.id.iv_team_buy_right), 1);
            homeView!!.findViewById<TextView>(R.id.tv_team_buy_right_title).text = model!!.tuanGouZQ!![3]!!.name
            homeView!!.findViewById<TextView>(R.id.tv_team_buy_right_price).text = "¥" + model!!.tuanGouZQ!![3]!!.amount
            homeView!!.findViewById<TextView>(R.id.tv_team_buy_right_price1).text = "¥" + model!!.tuanGouZQ!![3]!!.amount2
            homeView!!.findViewById<TextView>(R.id.tv_team_buy_right_price1).apply { paintFlags = paintFlags or Paint.STRIKE_THRU_TEXT_FLAG }
        }

    }

    //设置两个广告框
    private fun setTwoAd() {
        // Without a model, the two ad slots get bundled mipmap images. With one, each slot loads
        // the img of aDWei4 or aDWei5 with corner value 20, or an empty url when that entry is
        // missing.
        if (model == null) {
            ImageLoaderManager.loadMipmapImage(activity, R.mipmap.guangao1, homeView!!.findViewById(R.id.iv_ad_left));
            ImageLoaderManager.loadMipmapImage(activity, R.mipmap.guangao2, homeView!!.findViewById(R.id.iv_ad_right));
            return
        }
        val leftUrl = if (model!!.aDWei4 != null) {
            model!!.aDWei4!!.img
        } else {
            ""
        }
        ImageLoaderManager.loadRoundImage(activity, leftUrl, homeView!!.findViewById(R.id.iv_ad_left), 20)

        val rightUrl = if (model!!.aDWei5 != null) {
            model!!.aDWei5!!.img
        } else {
            ""
        }
        ImageLoaderManager.loadRoundImage(activity, rightUrl, homeView!!.findViewById(R.id.iv_ad_right), 20)
    }

    //设置最新动态列表
    private fun setMastActivity() {
        // Copies model.zuiXinDT into activityModels for the cgv_mast_activity grid, whose taps
        // read url, title and id at the same positions.
        if (activityModels.isNotEmpty()) {
            activityModels.clear();
        }
        if (model!!.zuiXinDT != null) {
            for (dt in model!!.zuiXinDT!!) {
                activityModels.add(dt!!);
            }
        }
        adapterActivity!!.notifyDataSetChanged();
    }


    /**
     * Copies model.hunqingCP into weddingProductsModels for rv_wedding_products.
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

    /**
     * Copies model.wenHuajidi2 into culturalModels for the cgv_cultural_base grid.
     */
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

    /**
     * Reads model.hunliSPv4 and checks model for null first, so without a model the list is just
     * emptied and the grid notified.
     */
    private fun setWeddingVideo() {
        if (!weddingVideoModels.isEmpty()) {
            weddingVideoModels.clear()
        }
        if (model != null) {
            if (model!!.hunliSPv4 != null) {
                for (model1 in model!!.hunliSPv4!!) {
                    weddingVideoModels.add(model1!!)
                }
            }
            }
        adapterVideo!!.notifyDataSetChanged()
    }

    /**
     * Copies model.zuixingAL into egModels for the vertical rv_mast_eg list. Taps read img, wid,
     * id and title at the same positions.
     */
    private fun setMastEg() {
        if (!egModels.isEmpty()) {
            egModels.clear()
        }
        if (model == null) return
        if (model!!.zuixingAL != null) {
            for (model1 in model!!.zuixingAL!!) {
                egModels.add(model1!!)
            }
        }
        adapterEg!!.notifyDataSetChanged()
    }

    /**
     * Turns each headline title into a one-line TextView added to the ViewFlipper, with view id
     * set to its index 0, 1, 2 and so on. Old views are removed only when xinWenTT is non-null.
     * The ll_vf row is shown when at least one headline was added and hidden otherwise, so a
     * missing section hides the row.
     */
    private fun setNews() {
        xinwenTTModels.clear()
        if (model!!.xinWenTT != null) {
            homeView!!.findViewById<ViewFlipper>(R.id.vf).removeAllViews()
            for ((i,m) in model!!.xinWenTT!!.withIndex()) {
                xinwenTTModels.add(m!!)
                val view: View = getTextView(m.title.toString())
                view.id =i
                homeView!!.findViewById<ViewFlipper>(R.id.vf).addView(view)

            }
        }
        if(xinwenTTModels.isNotEmpty()){
            homeView!!.findViewById<LinearLayout>(R.id.ll_vf).visibility=View.VISIBLE
        }else{
            homeView!!.findViewById<LinearLayout>(R.id.ll_vf).visibility=View.GONE

        }
    }
    /**
     * Builds one flipper row: full width, wrap-content height, layout weight 1, the font_color
     * resource, 16 sp text and at most one line, so a long title never wraps.
     */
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

    /**
     * Copies model.youXiuSP into youxiuModels. The list is emptied first, so a null model leaves
     * the row empty. The adapter is notified through a safe call.
     */
    private fun setYouXiuSP() {
        youxiuModels.clear()
        if (model == null) return
        if (model!!.youXiuSP != null) {
            for ((i,m) in model!!.youXiuSP!!.withIndex()) {
                youxiuModels.add(m!!)
            }
        }
        adapterYouXiu?.notifyDataSetChanged()
    }
    /**
     * Copies model.hunqingPX into jingPingKCModels. The course click callback reads image, ids and
     * prices by the same positions.
     */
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
    /**
     * Copies model.weiKeTangs into weiKeTangsModels. The model null check lets this step empty the
     * grid when there is no model.
     */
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
    /**
     * ZXdongtai is turned into text with a string template. The image loads from zxdtv5Url even
     * when it is still the initial empty value.
     */
    private fun setZXDTV5(){
        if (model !=null){
            if (model!!.ZXdongtai !=null)
                zxdtv5Url = "${model!!.ZXdongtai}"
        }
        ImageLoaderManager.loadImage(activity!!,zxdtv5Url,homeView!!.findViewById<ImageView>(R.id.iv_mast))

    }
    /**
     * Copies model.studyVideos into xueXiDuanSPModels, which the study-video callback reads for
     * name, webUrl and imgUrl.
     */
    private fun setXueXiDuanSP() {
        xueXiDuanSPModels.clear()
        if (model!!.studyVideos != null) {
            for ((i,m) in model!!.studyVideos!!.withIndex()) {
                xueXiDuanSPModels.add(m!!)
            }
        }
        adapterXueXiDuanSP!!.notifyDataSetChanged()
    }
    /**
     * 开始定位
     */
    private fun initLocation() {
        // Starts a request only until a STATUS_OK result has been seen. The manager comes from
        // LocationManagerGD.getInstance, and this fragment is registered as listener before
        // startRequestLocation, so a result from that request has a receiver.
        if (!mIsLocationFinish) {
            mLocationManagerGD = LocationManagerGD.getInstance(activity!!)
            mLocationManagerGD!!.registerLocationResultListener(this)
            mLocationManagerGD!!.startRequestLocation()
        }
    }
    override fun onLocationResult(status: Int, map: MapLocation) {
        // Only STATUS_OK marks location as done, which stops initLocation from starting another
        // request. Other statuses leave it open to retry.
        if (status == LocationManagerGD.STATUS_OK) {
            mIsLocationFinish = true//成功
        }
        // A latitude or longitude of exactly 0.0 is treated as a failed fix and shows a toast,
        // whatever the status. Any other pair writes map.city into tv_location.
        if (map.latitude == 0.0 || map.longitude == 0.0) {
            showToast("定位失败，请检查GPS和网络连接！")
        } else {
            Log.e("locatidadsd", "location========$map")
            homeView!!.findViewById<TextView>(R.id.tv_location).text=map.city
        }
    }

    /**
     * Stops the request and unregisters this listener. mLocationManagerGD is set only when
     * initLocation started a request, and the null check covers the case where it never did.
     */
    override fun onDestroy() {
        super.onDestroy()
        if (mLocationManagerGD != null) {
            mLocationManagerGD!!.stopRequestLocation()
            mLocationManagerGD!!.unRegisterLocationResultListener(this)
        }
    }

}
