/*
 * Builds the course tab, a pull-to-refresh page with four sections: a banner carousel, a category
 * grid, a list of top live sessions and a list of top courses. onCreateView inflates the layout,
 * sizes the status-bar spacer, wires the click handlers and binds each RecyclerView to its adapter
 * and backing list. onStart and pull-to-refresh call initData, which fires four independent
 * network requests. Each success callback refills its section's list and tells that section to
 * redraw. Clicks on banner, live and course items first check the stored loginFlag, then pick a
 * target screen from fields of the tapped item.
 */
package com.solvolia.dcwa_app.Activity.Fragment

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import android.widget.TextView

import com.alibaba.fastjson.JSON
import com.belmero.dcwa_app.api.RestClientNew
import com.solvolia.dcwa_app.Activity.Activity.NewVersion6.Course.PlayCourseDetailActivity
import com.solvolia.dcwa_app.Activity.Activity.NewVersion6.Course.PlayCourseListActivity
import com.solvolia.dcwa_app.Activity.Activity.NewVersion6.Live.PlayLiveDetailActivity
import com.solvolia.dcwa_app.Activity.Activity.NewVersion6.Live.PlayLiveListActivity
import com.solvolia.dcwa_app.Activity.Activity.NewVersion6.Live.PlayLivePlayActivity
import com.solvolia.dcwa_app.Activity.Activity.NewVersion6.Live.PlayLiveVideoPlayActivity
import com.solvolia.dcwa_app.Activity.Activity.NewVersion6.PlaySearchListActivity
import com.solvolia.dcwa_app.Adapter.Adapter.adapterV6.PlayCourseListAdapter
import com.solvolia.dcwa_app.Adapter.Adapter.adapterV6.PlayLiveBestListAdapter
import com.solvolia.dcwa_app.Adapter.Adapter.adapterV6.PlayTypeListAdapter
import com.solvolia.dcwa_app.Adapter.PlayBannerModel
import com.solvolia.dcwa_app.Adapter.PlayCourseModel
import com.solvolia.dcwa_app.Adapter.PlayLiveBestModel
import com.solvolia.dcwa_app.Adapter.PlayTypeModel
import com.solvolia.dcwa_app.Api.CallBackNew
import com.solvolia.dcwa_app.Base.BaseFragment
import com.solvolia.dcwa_app.R
import com.solvolia.dcwa_app.Utils.GildeOld.GlideTopImageLoader
import com.solvolia.dcwa_app.Utils.LayoutManagerUtils
import com.solvolia.dcwa_app.Utils.SharedPreferencesUtils
import com.solvolia.dcwa_app.Utils.Utils
import com.solvolia.zgyd_app.activity.PopWindows
import com.scwang.smartrefresh.layout.api.RefreshLayout
import com.scwang.smartrefresh.layout.header.ClassicsHeader
import com.scwang.smartrefresh.layout.listener.OnRefreshListener
import com.youth.banner.listener.OnBannerListener
import kotlinx.android.synthetic.main.fragment_play.view.*

import java.util.ArrayList

/*******************************
 * FragmentPlay
 *
 * UI页面2：  课程页面
 *******************************/
class FragmentPlay : BaseFragment() {

    /**
     * Inflated root view; null until onCreateView runs, so most later access goes through ?. and
     * quietly does nothing without it.
     */
    private var playView: View? = null
    /**
     * Filled in the same loop as the banner's image list, so a banner click position indexes the
     * matching model here.
     */
    private val bannerModelList = ArrayList<PlayBannerModel>()
    /**
     * Each section list below is handed to its adapter in init and is cleared and refilled in
     * place by the request callbacks, which then notify the adapter.
     */
    private val playTypeModelList = ArrayList<PlayTypeModel>()
    private var playTypeListAdapter: PlayTypeListAdapter? = null
    private val playLiveBestModelList = ArrayList<PlayLiveBestModel>()
    private var playLiveBestListAdapter: PlayLiveBestListAdapter? = null
    private val playCourseModelList = ArrayList<PlayCourseModel>()
    private var playCourseListAdapter: PlayCourseListAdapter? = null

    /**
     * Sets the spacer TextView's height to the status bar height so the page content starts below
     * the status bar. The cast requires tv_action_bar's parent to be a LinearLayout.
     */
    private fun toSetHigh() {
        val statusBarHeight = Utils.getStatusBarHeightInFragment(this)
        val layoutParams = playView!!.findViewById<TextView>(R.id.tv_action_bar).layoutParams as LinearLayout.LayoutParams
        layoutParams.height = statusBarHeight
        playView!!.findViewById<TextView>(R.id.tv_action_bar).layoutParams = layoutParams
    }

    /**
     * Order matters: toSetHigh dereferences playView with !!, so inflation must come first. The
     * handlers and adapters need the view too, and init must bind adapters before any data
     * arrives.
     */
    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        playView = inflater.inflate(R.layout.fragment_play, container, false)
        toSetHigh()
        initOnClick()
        init()
        return playView
    }

    /**
     * Reloads all four sections each time the fragment starts, not just once, so returning from a
     * detail screen refreshes the page.
     */
    override fun onStart() {
        super.onStart()
        initData()
    }

    private fun initOnClick() {
        // The 20f is passed to ClassicsHeader as the size of its drawn arrow.
        playView?.mSmartRefreshLayout?.setRefreshHeader(
            ClassicsHeader(activity).setDrawableArrowSize(20f)
        )
        playView?.mSmartRefreshLayout?.setOnRefreshListener(object : OnRefreshListener {
            override fun onRefresh(refreshLayout: RefreshLayout) {
                // The refresh spinner is ended at once, before the requests are sent, so it does
                // not track whether the data actually loaded.
                refreshLayout.finishRefresh()
                initData()
            }
        })
        playView?.ll_search?.setOnClickListener(object : View.OnClickListener {
            override fun onClick(p0: View?) {
                showActivity(PlaySearchListActivity::class.java)
            }
        })
        playView?.banner?.setOnBannerListener(object : OnBannerListener {
            override fun OnBannerClick(position: Int) {
                // Guards against a click whose position falls outside the current list, such as a
                // list cleared by a later reload.
                if (position !in bannerModelList.indices) {
                    return
                }
                if (bannerModelList[position].id.toString() == "") {
                    return
                }
                // Clicking a banner needs a stored loginFlag of 1; otherwise the not-logged-in
                // popup is shown and nothing opens.
                if (SharedPreferencesUtils().getShareInfoInt(
                        "USER_INFO",
                        "loginFlag"
                    ) != 1
                ) { //没登录提示登录
                    val windows = PopWindows()
                    windows.isNotLogin(activity!!, "1")
                    return
                }
                // Routing example: bannerType 1 with liveStatus "1" opens the live player with the
                // stream URL. With liveStatus "2" and needPay "0" it opens the replay player. With
                // needPay "1" it falls back to the live detail screen. The id passed is jumpId,
                // not the banner's own id.
                when (bannerModelList[position].bannerType) {
                    1 -> {
                        val id = bannerModelList[position].jumpId.toString()
                        when (bannerModelList[position].liveStatus) {
                            "0" -> {
                                showActivity(PlayLiveDetailActivity::class.java, Bundle().apply {
                                    putString("id", id)
                                    putString("liveStatus", bannerModelList[position].liveStatus)
                                })
                            }
                            "1" -> {
                                showActivity(PlayLivePlayActivity::class.java, Bundle().apply {
                                    putString("id", id)
                                    putString("pullStreamUrl", bannerModelList[position].pullStreamUrl.toString())
                                })
                            }
                            else -> {
                                // Only needPay exactly "0" plays the replay directly; any other
                                // value, null included, goes to the detail screen.
                                if (bannerModelList[position].needPay == "0") {
                                    showActivity(PlayLiveVideoPlayActivity::class.java, Bundle().apply {
                                        putString("id", id)
                                        putString("liveName", bannerModelList[position].liveName.toString())
                                        putString("replayUrl", bannerModelList[position].replayUrl.toString())
                                        putString("liveImg", bannerModelList[position].imageUrl.toString())
                                    })
                                } else {
                                    showActivity(PlayLiveDetailActivity::class.java, Bundle().apply {
                                        putString("id", id)
                                        putString("liveStatus", bannerModelList[position].liveStatus)
                                    })
                                }
                            }
                        }
                    }
                    else -> {
                        // Every bannerType other than 1 is treated as a course and opens course
                        // detail with the jumpId.
                        val id = bannerModelList[position].jumpId.toString()
                        showActivity(PlayCourseDetailActivity::class.java, Bundle().apply {
                            putString("id", id)
                        })
                    }
                }
            }
        })
        playView?.tv_play_more?.setOnClickListener(object : View.OnClickListener {
            override fun onClick(p0: View?) {
                showActivity(PlayLiveListActivity::class.java)
            }
        })
        playView?.tv_course_more?.setOnClickListener(object : View.OnClickListener {
            override fun onClick(p0: View?) {
                // Opens the course list with an empty id and a fixed title. The category grid
                // opens the same screen with a real category id and name.
                showActivity(PlayCourseListActivity::class.java, Bundle().apply {
                    putString("id", "")
                    putString("title", "课程列表")
                })
            }
        })
    }

    private fun init() {
        // A tapped category opens the course list with that category's id, as a string, and its
        // categoryName as the title.
        val playTypeListCallBack = object : PlayTypeListAdapter.OnClick {
            override fun onClick(position: Int) {
                val id = playTypeModelList[position].id
                val title = playTypeModelList[position].categoryName
                showActivity(PlayCourseListActivity::class.java, Bundle().apply {
                    putString("id", id.toString())
                    putString("title", title)
                })
            }
        }
        playTypeListAdapter = PlayTypeListAdapter(activity!!, playTypeModelList, playTypeListCallBack)
        // Category grid layout manager; the arguments are passed to LayoutManagerUtils as they
        // are.
        playView?.rv_type_list?.layoutManager = LayoutManagerUtils.GirdLayout(activity!!, 1, 4)
        playView?.rv_type_list?.adapter = playTypeListAdapter

        // Same login gate as the banner. The live item's own id is passed on, and liveStatus picks
        // the screen.
        val playLiveBestListAdapterCallBack = object : PlayLiveBestListAdapter.OnClick {
            override fun onClick(position: Int) {
                if (SharedPreferencesUtils().getShareInfoInt("USER_INFO", "loginFlag") != 1) { //没登录提示登录
                    val windows = PopWindows()
                    windows.isNotLogin(activity!!, "1")
                    return
                }
                val id = playLiveBestModelList[position].id.toString()
                when (playLiveBestModelList[position].liveStatus) {
                    "0" -> { //直播详情
                        showActivity(PlayLiveDetailActivity::class.java, Bundle().apply {
                            putString("id", id)
                            putString("liveStatus", playLiveBestModelList[position].liveStatus)
                        })
                    }
                    "1" -> { //直播中
                        showActivity(PlayLivePlayActivity::class.java, Bundle().apply {
                            putString("id", id)
                            putString("pullStreamUrl", playLiveBestModelList[position].pullStreamUrl.toString())
                        })
                    }
                    else -> {
                        // A finished live session with an empty replayUrl shows a toast and opens
                        // nothing, since there is no recording to play yet.
                        if (playLiveBestModelList[position].replayUrl.toString() == "") {
                            showToast("录播刚刚结束，请稍后查看回播哦")
                            return
                        }
                        // For a finished session, "0" means free, so the replay plays directly.
                        // Any other value opens the live detail screen.
                        if (playLiveBestModelList[position].needPay == "0") { //免费直接播放
                            showActivity(PlayLiveVideoPlayActivity::class.java, Bundle().apply {
                                putString("id", id)
                                putString("liveName", playLiveBestModelList[position].liveName.toString())
                                putString("replayUrl", playLiveBestModelList[position].replayUrl.toString())
                                putString("liveImg", playLiveBestModelList[position].imageUrl.toString())
                            })
                        } else { //直播详情
                            showActivity(PlayLiveDetailActivity::class.java, Bundle().apply {
                                putString("id", id)
                                putString("liveStatus", playLiveBestModelList[position].liveStatus)
                            })
                        }
                    }
                }

            }
        }
        playLiveBestListAdapter = PlayLiveBestListAdapter(activity!!, playLiveBestModelList, playLiveBestListAdapterCallBack)
        playView?.rv_play_list?.layoutManager = LayoutManagerUtils.LinearLayout(activity!!, 1)
        playView?.rv_play_list?.adapter = playLiveBestListAdapter

        // Course items need login too, then open course detail with the course's id.
        val playCourseListAdapterCallBack = object : PlayCourseListAdapter.OnClick {
            override fun onClick(position: Int) {
                if (SharedPreferencesUtils().getShareInfoInt("USER_INFO", "loginFlag") != 1) { //没登录提示登录
                    val windows = PopWindows()
                    windows.isNotLogin(activity!!, "1")
                    return
                }
                val id = playCourseModelList[position].id.toString()
                showActivity(PlayCourseDetailActivity::class.java, Bundle().apply {
                    putString("id", id)
                })
            }
        }
        playCourseListAdapter = PlayCourseListAdapter(activity!!, playCourseModelList, playCourseListAdapterCallBack)
        playView?.rv_course_list?.layoutManager = LayoutManagerUtils.LinearLayout(activity!!, 1)
        playView?.rv_course_list?.adapter = playCourseListAdapter
    }

    /**
     * The four requests are independent and their callbacks may return in any order; each updates
     * only its own section.
     */
    private fun initData() {
        getBanner()
        getPlayTypeList()
        getPlayBestList()
        getPlayCourseBestList()
    }

    private fun getBanner() {
        RestClientNew.getInstance().listBanner().enqueue(object : CallBackNew() { //渲染轮播图
            override fun onSuccess(data: String, msg: String) {

                // The old banner models are dropped first so positions restart at 0 and stay
                // aligned with the new bannerImages list.
                bannerModelList.clear()
                val bannerImages = ArrayList<String>()
                // If parsing yields null, the model list stays empty and the banner is not
                // reconfigured or restarted.
                val bannerResponseModel = JSON.parseArray(data, PlayBannerModel::class.java)
                if (bannerResponseModel != null) {
                    // map is used only for its side effect. Each item adds its model and its image
                    // URL at the same index.
                    bannerResponseModel.map {
                        bannerModelList.add(it)
                        bannerImages.add(it.imageUrl.toString())
                    }
                    playView?.banner?.setImageLoader(GlideTopImageLoader())
                    playView?.banner?.setImages(bannerImages)
                    // Each banner slide waits 8000 before the carousel moves on.
                    playView?.banner?.setDelayTime(8000)
                    // Starts the carousel only while the host activity exists and is neither
                    // finishing nor destroyed, because the response can arrive after the screen is
                    // closed.
                    if (activity != null && (!activity!!.isDestroyed && !activity!!.isFinishing)) {
                        playView?.banner?.start()
                    }
                }
            }
            // Failures are ignored: the banner keeps whatever it showed before, and no message is
            // shown.
            override fun onError(msg: String) {
            }
        })
    }

    private fun getPlayTypeList() {
        RestClientNew.getInstance().listCategory().enqueue(object : CallBackNew() { //渲染专题类型
            override fun onSuccess(data: String, msg: String) {
                // Clearing and notifying before parsing means a null parse result leaves an empty
                // grid rather than stale categories.
                playTypeModelList.clear()
                playTypeListAdapter?.notifyDataSetChanged()
                // Parsed into PlayTypeModel items; each supplies an id and a categoryName for the
                // grid's click handler.
                val playTypeModel = JSON.parseArray(data, PlayTypeModel::class.java)
                if (playTypeModel != null) {
                    playTypeModelList.addAll(playTypeModel)
                    playTypeListAdapter?.notifyDataSetChanged()
                }
            }
            // On failure the previous categories stay on screen unchanged.
            override fun onError(msg: String) {
            }
        })
    }

    /**
     * Same clear, notify, parse, refill pattern as the category list, applied to the top live
     * sessions.
     */
    private fun getPlayBestList() {
        RestClientNew.getInstance().listTopLive().enqueue(object : CallBackNew() { //渲染热门直播专题
            override fun onSuccess(data: String, msg: String) {
                playLiveBestModelList.clear()
                playLiveBestListAdapter?.notifyDataSetChanged()
                val playLiveBestModel = JSON.parseArray(data, PlayLiveBestModel::class.java)
                if (playLiveBestModel != null) {
                    playLiveBestModelList.addAll(playLiveBestModel)
                    playLiveBestListAdapter?.notifyDataSetChanged()
                }
            }
            // A failed request leaves the live list as it was.
            override fun onError(msg: String) {
            }
        })
    }

    /**
     * Same pattern again for the top courses list; a null parse result leaves the section empty.
     */
    private fun getPlayCourseBestList() {
        RestClientNew.getInstance().listTopCourse().enqueue(object : CallBackNew() { //渲染热门课程专题
            override fun onSuccess(data: String, msg: String) {
                playCourseModelList.clear()
                playCourseListAdapter?.notifyDataSetChanged()
                val playCourseModel = JSON.parseArray(data, PlayCourseModel::class.java)
                if (playCourseModel != null) {
                    playCourseModelList.addAll(playCourseModel)
                    playCourseListAdapter?.notifyDataSetChanged()
                }
            }
            // A failed request leaves the course list as it was.
            override fun onError(msg: String) {
            }
        })
    }

}
