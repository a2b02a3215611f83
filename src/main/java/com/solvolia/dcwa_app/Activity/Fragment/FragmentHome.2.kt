package com.solvolia.dcwa_app.Activity.Fragment

import android.animation.AnimatorSet
import android.animation.ObjectAnimator
import android.content.Intent
import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.os.Bundle
import android.support.v4.widget.NestedScrollView
import android.support.v7.widget.RecyclerView
import android.view.View
import android.widget.AdapterView
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import android.widget.ViewFlipper
import com.solvolia.dcwa_app.Activity.Activity.Main.Home.CaseShow.CasePresentationActivity
import com.solvolia.dcwa_app.Activity.Activity.Main.Home.CaseShow.CaseShowDetailsActivity
import com.solvolia.dcwa_app.Activity.Activity.Main.Home.Customized.CustomizedActivity
import com.solvolia.dcwa_app.Activity.Activity.Main.Home.Flower.FlowerActivity
import com.solvolia.dcwa_app.Activity.Activity.Main.Home.JoinIn.JoinInActivity
import com.solvolia.dcwa_app.Activity.Activity.Main.Home.MainOther.HotRecommendationActivity
import com.solvolia.dcwa_app.Activity.Activity.Main.Home.MainOther.MastEgActivity
import com.solvolia.dcwa_app.Activity.Activity.Main.Home.MainOther.NewsActivity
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
import com.solvolia.dcwa_app.Adapter.WeiKeTangsModel
import com.solvolia.dcwa_app.Adapter.WenHuajidi2
import com.solvolia.dcwa_app.Adapter.YiBoSZ
import com.solvolia.dcwa_app.Adapter.YouXiuSPModel
import com.solvolia.dcwa_app.Adapter.ZuiXinDT
import com.solvolia.dcwa_app.Adapter.ZuixingAL
import com.solvolia.dcwa_app.Base.BaseFragment
import com.solvolia.dcwa_app.R
import com.solvolia.dcwa_app.Utils.LayoutManagerUtils
import com.solvolia.dcwa_app.Utils.Location.LocationManagerGD
import com.solvolia.dcwa_app.Utils.SharePerformanceUtils
import com.solvolia.dcwa_app.Utils.Utils
import com.solvolia.dcwa_app.View.CustomGridView
import com.solvolia.zgyd_app.activity.PopWindows
import com.scwang.smartrefresh.layout.SmartRefreshLayout
import com.scwang.smartrefresh.layout.header.ClassicsHeader
import com.youth.banner.Banner
import com.yzq.zxinglibrary.android.CaptureActivity
import com.yzq.zxinglibrary.bean.ZxingConfig
import org.greenrobot.eventbus.EventBus

/**
 * Home screen: sets up the grid, banner, scroll, refresh and list views,
 * their adapters, and the click handlers that open the other screens.
 */
class FragmentHome : BaseFragment(), LocationManagerGD.OnLocationResultListener {

    /**
     * Every lookup in initOnClick goes through homeView!!, so it must be called only after the
     * view has been inflated into homeView.
     */
    private var homeView: View? = null

    /**
     * This list is read by banner click position, so it must hold the same items in the same order
     * as the banner pages.
     */
    private val bannerModels = ArrayList<TopImg>()

    //组件
    private var adapterActivity: MastActivityItemAdapter? = null
    private var adapterCultual: CulturaBaseItemAdapter? = null
    private var adapterEg: ZuiXinALAdapter? = null
    private var adapterJingPinKC: JIngPinKCAdapter? = null
    private var adapterMenu: MenuAdapter? = null
    private var adapterPush: XinPinTuiJiaAdapter? = null
    private var adapterStriking: StrikingAdapter? = null
    private var adapterVideo: VideoAdapter? = null
    private var adapterWeddingProducts: HunQinCPAdapter? = null
    private var adapterXueXiDuanSP: XueXiDuanSPAdapter? = null
    private var adapterYouXiu: YouXiuShiPinAdapter? = null
    private var adapterZXWKT: ZaiXianWeiKeTangAdapter? = null
    /**
     * This stays null until home data is loaded. Some handlers check for that; the image-ad
     * handlers require it.
     */
    private var model: ModelHome? = null

    private var menuModels: ArrayList<IconMenu> = ArrayList()
    private var pushModels: ArrayList<HuobaoTJ> = ArrayList()
    private var strikingModels: ArrayList<YiBoSZ> = ArrayList()
    private var activityModels: ArrayList<ZuiXinDT> = ArrayList()
    private var weddingProductsModels: ArrayList<HunqingCP> = ArrayList()
    private var culturalModels: ArrayList<WenHuajidi2> = ArrayList()
    private val weddingVideoModels: ArrayList<HunliSP> = ArrayList()
    private var egModels: ArrayList<ZuixingAL> = ArrayList()
    private var youxiuModels: ArrayList<YouXiuSPModel> = ArrayList()
    private var jingPingKCModels: ArrayList<HunqingPX> = ArrayList()
    private val weiKeTangsModels: ArrayList<WeiKeTangsModel> = ArrayList()
    private var xueXiDuanSPModels: ArrayList<StudyVideos> = ArrayList()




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
                // A negative offset, which can occur during overscroll, is ignored so the bar is
                // left as it is.
                scrollY < 0 -> {
                }
                scrollY >= 50 -> homeView!!.findViewById<TextView>(R.id.tv_action_bar).visibility = View.GONE
                else -> homeView!!.findViewById<TextView>(R.id.tv_action_bar).visibility = View.GONE
            }

            // The back-to-top button appears once the scroll offset reaches the second value from
            // getWH(), used here as the screen height. On a 1920 px tall screen it shows from
            // scrollY 1920 and hides again below that.
            if (scrollY >= Utils().getWH(activity)[1]) {
                homeView!!.findViewById<TextView>(R.id.tv_top).visibility = View.VISIBLE
            } else {
                homeView!!.findViewById<TextView>(R.id.tv_top).visibility = View.GONE
            }
        })

        //回到顶部
        homeView!!.findViewById<TextView>(R.id.tv_top).setOnClickListener {
            // scrollX and scrollY are both animated to 0 in one set, so a sideways offset is reset
            // along with the vertical one.
            val animator = ObjectAnimator.ofInt(
                homeView!!.findViewById<NestedScrollView>(R.id.mNestedScrollView),
                "scrollX", 0
            )
            val animator1 = ObjectAnimator.ofInt(
                homeView!!.findViewById<NestedScrollView>(R.id.mNestedScrollView),
                "scrollY", 0
            )
            val set = AnimatorSet()
            // The 1000 ms duration is set on the set, so it applies to both animators.
            set.duration = 1000
            set.playTogether(animator, animator1)
            set.start()
        }


        //刷新
        homeView!!.findViewById<SmartRefreshLayout>(R.id.mSmartRefreshLayout).setRefreshHeader(ClassicsHeader(activity).setDrawableArrowSize(20f))
        // The header closes as soon as getData() returns, not when the screen has been redrawn
        // with new data.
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
            if (SharePerformanceUtils().getShareInfoInt("USER_INFO", "loginFlag") != 1) {
                PopWindows().isNotLogin(activity!!, "1")
            } else {
                showActivity(MyInfoActivity::class.java)
            }
        }


        // Index 0 is used as the width and index 1 as the height.
        val wh = Utils().getWH(activity) //获取宽，高
        //Banner
        val bP = homeView!!.findViewById<Banner>(R.id.banner)
        val layoutParams = bP.layoutParams
        layoutParams.width = wh[0]//宽度
        // The banner is kept at a 3:2 ratio of the screen width. The multiply comes before the
        // integer divide, so 1080 gives 720 and 1081 gives 2162 / 3 = 720, losing only the
        // remainder.
        layoutParams.height = wh[0] * 2 / 3//高度

        // The changed params are assigned back so the new size is applied.
        homeView!!.findViewById<Banner>(R.id.banner).layoutParams = layoutParams
        //设置轮播
        homeView!!.findViewById<Banner>(R.id.banner).setOnBannerListener { it ->
            if (bannerModels[it].mode == 0) {
                startActivity(
                    Intent(activity, WebsActivity::class.java)
                        .putExtra("id", bannerModels[it].wid)
                        .putExtra("title", "活动详情")
                )
            } else {
                startActivity(
                    Intent(activity, ProduceDetailsActivity::class.java)
                        .putExtra("id", bannerModels[it].wid)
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
                    startActivity(
                        Intent(activity, PropActivity::class.java)
                            .putExtra("name", menuModels[position].name)
                            .putExtra("id", menuModels[position].id)
                    )

                }
                //婚礼产品
                1 -> {
                    // The entry with this fixed id opens FlowerActivity with the fixed name and
                    // the "HQCP" flag. These are the same extras the tv_wedding_products header
                    // sends, so both routes should change together.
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
                    // The entry with this fixed id goes to CasePresentationActivity, and every
                    // other mode-4 entry goes to ProgrammeExampleServerActivity. tv_cultural_base
                    // opens the same id but adds IS_GW.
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
                    // This menu entry does not start a screen. It posts a MessageEvent with id
                    // Utils.CHANGE_FLAG and content "2" on the default EventBus. Whatever
                    // subscribes to that flag does the switch, so the content value must match
                    // what the subscriber expects.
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
                    // Mode 99 is the "more" tile and opens the same list as the tv_striking link,
                    // with type "3". The other type values used on this screen are "1" for the
                    // daily offer, "2" for tv_push and "5" for the activity preview.
                    startActivity(Intent(activity, HotRecommendationActivity::class.java).putExtra("type", "3"))
                }
                else -> {
                }
            }
        }


        //查看——新品推荐
        homeView!!.findViewById<TextView>(R.id.tv_push).setOnClickListener {
            startActivity(
                Intent(activity, HotRecommendationActivity::class.java).putExtra("type", "2")
            )
        }

        //打开————平台自提
        homeView!!.findViewById<LinearLayout>(R.id.ll_platform_check_in).setOnClickListener {
            // Nothing opens until model, aDWei1 and its pid are all non-null. A pid that is empty
            // or the literal text "null" means there is no product, so the url is shown in the web
            // view instead. A null pid opens nothing here, unlike the image ads below.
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
            if (model != null) {
                if (model!!.mRYouhui != null) {
                    // Only an id whose text is empty blocks the click. Kotlin's toString() on a
                    // null gives "null", which is not empty.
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
            // The same login rule as the user icon guards this screen.
            if (SharePerformanceUtils().getShareInfoInt("USER_INFO", "loginFlag") != 1) {
                PopWindows().isNotLogin(activity!!, "1")
            } else {
                showActivity(YouBestLikeActivity::class.java)
            }
        }

        //打开————————限时抢购
        homeView!!.findViewById<ImageView>(R.id.iv_panda_buy).setOnClickListener {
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
            // This handler reads model and aDWei2 with !!, so it requires the home data to be
            // loaded before the image is tapped. A pid that is null, empty or the text "null"
            // sends the url to the web view; any other pid opens product details.
            if (model!!.aDWei2!!.pid == null || model!!.aDWei2!!.pid == "" || model!!.aDWei2!!.pid == "null") {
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
            // Same rule as the quality image, for aDWei3: model and aDWei3 must already be set,
            // and a null, empty or "null" pid falls back to the url.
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
            if (model != null) {
                if (model!!.tuanGouZQ != null) {
                    // Each of the four group-buy tiles shows one fixed slot of tuanGouZQ: slot 0
                    // top-left, 1 bottom-left, 2 bottom-right, 3 right. The size check keeps a
                    // short list from indexing past its end, and an entry whose id is "0" opens
                    // nothing.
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
            if (model != null) {
                if (model!!.tuanGouZQ != null) {
                    // The bottom-left tile needs at least two entries and uses index 1.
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
            if (model != null) {
                if (model!!.tuanGouZQ != null) {
                    // The bottom-right tile needs at least three entries and uses index 2.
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
            if (model != null) {
                if (model!!.tuanGouZQ != null) {
                    // The right tile needs at least four entries and uses index 3.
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
            // Same rule for aDWei4: the model must be loaded, and a missing pid falls back to the
            // url.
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
            // Same rule for aDWei5: the model must be loaded, and a missing pid falls back to the
            // url.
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
            startActivity(
                Intent(activity, NewsActivity::class.java)
            )
        }

        //婚礼产品————打开
        homeView!!.findViewById<TextView>(R.id.tv_wedding_products).setOnClickListener {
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
            // position indexes strikingModels, so the adapter must report positions into this same
            // list.
            override fun onClick(position: Int) {
                startActivity(
                    Intent(activity, ProduceDetailsActivity::class.java)
                        .putExtra("id", strikingModels[position].id)
                )
            }
        }
        adapterStriking = StrikingAdapter(activity!!, strikingModels, click)
        homeView!!.findViewById<RecyclerView>(R.id.rv_striking).layoutManager =
            LayoutManagerUtils.LinearLayout(activity!!, RecyclerView.HORIZONTAL)
        homeView!!.findViewById<RecyclerView>(R.id.rv_striking).adapter = adapterStriking
        adapterStriking!!.notifyDataSetChanged()


        /***精品课程***/
        val click1 = object : JIngPinKCAdapter.OnClick {
            // The menu_id sent here is the same fixed id the "more" link for this section opens.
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
        adapterJingPinKC = JIngPinKCAdapter(activity!!, jingPingKCModels, click1)
        homeView!!.findViewById<RecyclerView>(R.id.rv_jinping_course).layoutManager =
            LayoutManagerUtils.LinearLayout(activity!!, RecyclerView.HORIZONTAL)
        homeView!!.findViewById<RecyclerView>(R.id.rv_jinping_course).adapter = adapterJingPinKC
        adapterJingPinKC!!.notifyDataSetChanged()



        /***优秀视频***/
        val click2 = object : YouXiuShiPinAdapter.OnClick {
            // The item's id goes out as text; a null id becomes "null".
            override fun onClick(position: Int) {
                startActivity(
                    Intent(activity, YouXiuVideoListActivity::class.java)
                        .putExtra("id", youxiuModels[position].id.toString())
                )
            }
        }
        adapterYouXiu = YouXiuShiPinAdapter(activity!!, youxiuModels, click2)
        homeView!!.findViewById<RecyclerView>(R.id.rv_youxiu_video).layoutManager =
            LayoutManagerUtils.LinearLayout(activity!!, RecyclerView.HORIZONTAL)
        homeView!!.findViewById<RecyclerView>(R.id.rv_youxiu_video).adapter = adapterYouXiu
        adapterYouXiu!!.notifyDataSetChanged()

        //头条
        homeView!!.findViewById<ViewFlipper>(R.id.vf).setOnClickListener {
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

        //打开扫一扫
        homeView!!.findViewById<ImageView>(R.id.iv_scan).setOnClickListener {
            /*** 开一个二维码扫描 */
            val intent = Intent(activity!!, CaptureActivity::class.java)
            val config = ZxingConfig()
            // The scan plays a beep and vibrates on a hit, and reads barcodes as well as QR codes.
            config.isPlayBeep = true
            config.isShake = true
            config.isDecodeBarCode = true
            // reactColor takes a color resource id, not a color value.
            config.reactColor = R.color.green
            // This turns off full-screen scanning, so only the framed area is read.
            config.isFullScreenScan = false
            intent.putExtra("zxingConfig", config)
            // The result comes back to onActivityResult under Utils.REQUEST_CODE_SCAN, so the
            // request code here and the one checked there must match.
            startActivityForResult(intent, Utils.REQUEST_CODE_SCAN)
        }

        //在线微课堂
        adapterZXWKT = ZaiXianWeiKeTangAdapter(activity!!, weiKeTangsModels)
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
        val click3 = object : XinPinTuiJiaAdapter.OnClick {
            // position indexes pushModels directly.
            override fun onClick(position: Int) {
                startActivity(
                    Intent(activity, ProduceDetailsActivity::class.java)
                        .putExtra("id", pushModels[position].id)
                )
            }
        }
        adapterPush = XinPinTuiJiaAdapter(activity!!, pushModels, click3)
        homeView!!.findViewById<RecyclerView>(R.id.rv_push).layoutManager =
            LayoutManagerUtils.LinearLayout(activity!!, RecyclerView.HORIZONTAL)
        homeView!!.findViewById<RecyclerView>(R.id.rv_push).adapter = adapterPush
        adapterPush!!.notifyDataSetChanged()

        //学习短视频
        val click4 = object : XueXiDuanSPAdapter.OnClick {
            override fun onClick(position: Int) {
                // The "id" key carries webUrl, not an id. toString() turns a null field into the
                // text "null".
                val home_to_study = Bundle()
                home_to_study.putString("title", xueXiDuanSPModels[position].name.toString())
                home_to_study.putString("id", xueXiDuanSPModels[position].webUrl.toString())
                home_to_study.putString("img", xueXiDuanSPModels[position].imgUrl.toString())
                showActivity(StudyDetailsActivity::class.java, home_to_study)
            }
        }
        adapterXueXiDuanSP = XueXiDuanSPAdapter(activity!!, xueXiDuanSPModels, click4)
        homeView!!.findViewById<RecyclerView>(R.id.rv_xuexiduanshipin).layoutManager =
            LayoutManagerUtils.LinearLayout(activity!!, RecyclerView.HORIZONTAL)
        homeView!!.findViewById<RecyclerView>(R.id.rv_xuexiduanshipin).adapter = adapterXueXiDuanSP
        adapterXueXiDuanSP!!.notifyDataSetChanged()

        //查看更多
        homeView!!.findViewById<TextView>(R.id.tv_xuexiduanshipin_resource_more)
            .setOnClickListener { }

        //婚礼产品
        val click5 = object : HunQinCPAdapter.OnClick {
            // position indexes weddingProductsModels directly.
            override fun onClick(position: Int) {
                startActivity(
                    Intent(activity, ProduceDetailsActivity::class.java)
                        .putExtra("id", weddingProductsModels[position].id)
                )
            }
        }
        adapterWeddingProducts = HunQinCPAdapter(activity!!, weddingProductsModels, click5)
        homeView!!.findViewById<RecyclerView>(R.id.rv_wedding_products).layoutManager =
            LayoutManagerUtils.LinearLayout(activity!!, RecyclerView.HORIZONTAL)
        homeView!!.findViewById<RecyclerView>(R.id.rv_wedding_products).adapter = adapterWeddingProducts
        adapterWeddingProducts!!.notifyDataSetChanged()

        //最新案例
        val click6 = object : ZuiXinALAdapter.OnClick {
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
        adapterEg = ZuiXinALAdapter(activity!!, egModels, click6)
        // This list is vertical, unlike the other horizontal lists on this screen.
        homeView!!.findViewById<RecyclerView>(R.id.rv_mast_eg).layoutManager =
            LayoutManagerUtils.LinearLayout(activity!!, RecyclerView.VERTICAL)
        homeView!!.findViewById<RecyclerView>(R.id.rv_mast_eg).adapter = adapterEg
        adapterEg!!.notifyDataSetChanged()





    }

}
