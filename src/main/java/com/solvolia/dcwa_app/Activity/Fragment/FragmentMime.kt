/*
 * Builds an account screen: a profile header, an ad banner, membership labels and rows that open
 * other screens. onCreateView inflates the layout and only then runs init and initClick, because
 * both read views through mimeView. onStart and pull-to-refresh start the same four asynchronous
 * requests, initData, getTGY, getCourseVIP and getIsTeacher, whose callbacks write straight into
 * the views. initData also fills adUrl and pid, which the banner click reads later. Every loader
 * and most click handlers first check the stored loginFlag, and treat any value other than 1 as
 * logged out.
 */
package com.solvolia.dcwa_app.Activity.Fragment

import android.annotation.SuppressLint
import android.content.Intent
import android.os.Bundle
import android.support.v4.widget.NestedScrollView
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView

import com.alibaba.fastjson.JSON
import com.belmero.dcwa_app.Utils.PopUtils
import com.belmero.dcwa_app.api.RestClient
import com.belmero.dcwa_app.api.RestClientNew
import com.solvolia.dcwa_app.Activity.Activity.Account.LoginActivity
import com.solvolia.dcwa_app.Activity.Activity.Main.Home.ProduceDetailsActivity
import com.solvolia.dcwa_app.Activity.Activity.Main.Mime.Address.AddressActivity
import com.solvolia.dcwa_app.Activity.Activity.Main.Mime.Collection.CollectionActivity
import com.solvolia.dcwa_app.Activity.Activity.Main.Mime.Distribution.RecommendedAwardsActivity
import com.solvolia.dcwa_app.Activity.Activity.Main.Mime.FinancialRecord.FinancialRecordsActivity
import com.solvolia.dcwa_app.Activity.Activity.Main.Mime.MyCoupon.MyCouponActivity
import com.solvolia.dcwa_app.Activity.Activity.Main.Mime.MyInfo.MyInfoActivity
import com.solvolia.dcwa_app.Activity.Activity.Main.Mime.Order.MyOderActivity
import com.solvolia.dcwa_app.Activity.Activity.Main.Mime.OrderRecord.OrderRecordActivity
import com.solvolia.dcwa_app.Activity.Activity.Main.Mime.RechargeActivity
import com.solvolia.dcwa_app.Activity.Activity.Main.Mime.SettingActivity
import com.solvolia.dcwa_app.Activity.Activity.NewVersion6.Mine.MyCourseListActivity
import com.solvolia.dcwa_app.Activity.Activity.NewVersion6.Mine.MyLiveListActivity
import com.solvolia.dcwa_app.Activity.Activity.NewVersion6.Mine.MyPromoterActivity
import com.solvolia.dcwa_app.Activity.Activity.NewVersion6.Mine.MyReplayLiveListActivity
import com.solvolia.dcwa_app.Activity.Activity.NewVersion6.Mine.MySVIPActivity
import com.solvolia.dcwa_app.Activity.Activity.Webs.WebsActivity
import com.solvolia.dcwa_app.Api.CallBack
import com.solvolia.dcwa_app.Api.CallBackNew
import com.solvolia.dcwa_app.Base.BaseFragment
import com.solvolia.dcwa_app.R
import com.solvolia.dcwa_app.Utils.Glide.ImageLoaderManager
import com.solvolia.dcwa_app.Utils.SPUtils
import com.solvolia.dcwa_app.Utils.SharedPreferencesUtils
import com.solvolia.dcwa_app.Utils.Utils
import com.solvolia.zgyd_app.activity.PopWindows
import com.scwang.smartrefresh.layout.SmartRefreshLayout
import com.scwang.smartrefresh.layout.api.RefreshLayout
import com.scwang.smartrefresh.layout.header.ClassicsHeader
import com.scwang.smartrefresh.layout.listener.OnRefreshListener

import org.json.JSONObject

import retrofit2.Call
import retrofit2.Response

/**
 * Holds one inflated view plus two strings from the profile response; no other state is kept
 * between requests.
 */
class FragmentMime : BaseFragment() {

    /**
     * Set once in onCreateView; init, initClick and initData dereference it with !!, so they must
     * run after inflation.
     */
    private var mimeView: View? = null
    /**
     * Web address for the banner, copied from the profile response's adurl field; it is used only
     * when pid gives no product.
     */
    private var adUrl: String = ""
    /**
     * Product id for the banner; it holds the literal text "null" when the server sends JSON null,
     * because JSONObject.getString turns null into that text.
     */
    private var pid: String = ""

    /**
     * Inflation has to come before init and initClick, since both look up child views on mimeView.
     */
    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        mimeView = inflater.inflate(R.layout.fragment_mime, container, false)
        init()
        initClick()
        return mimeView
    }


    /**
     * Runs every time the fragment becomes visible to the user, so returning from any opened
     * screen reloads the profile, promoter, membership and teacher state.
     */
    override fun onStart() {
        super.onStart()
        initData()
        getTGY()
        getCourseVIP()
        getIsTeacher()
    }

    /**
     * Runs for both hiding and showing, and reloads only the membership label and the live row,
     * not the profile or the promoter rows.
     */
    override fun onHiddenChanged(hidden: Boolean) {
        super.onHiddenChanged(hidden)
        getCourseVIP()
        getIsTeacher()
    }

    private fun init() {

        // The action-bar title shows only after the content has scrolled a few pixels past the
        // top.
        val scrollView = mimeView!!.findViewById<NestedScrollView>(R.id.scrollView)!!
        scrollView.setOnScrollChangeListener(object : NestedScrollView.OnScrollChangeListener {
            override fun onScrollChange(p0: NestedScrollView?, scrollX: Int, scrollY: Int, oldScrollX: Int, oldScrollY: Int) {
                // scrollY from 0 to 5 inclusive hides the bar; for example, 5 keeps it GONE and 6
                // makes it VISIBLE.
                when (scrollY) {
                    in 0..5 -> {
                        mimeView!!.findViewById<TextView>(R.id.tv_action_bar)!!.visibility = View.GONE
                    }
                    else -> {
                        // Only values of 6 or more reach this branch, so the check always passes
                        // here.
                        if (scrollY >= 5) {
                            mimeView!!.findViewById<TextView>(R.id.tv_action_bar)!!.visibility = View.VISIBLE
                        }
                    }
                }
            }
        })

        mimeView!!.findViewById<SmartRefreshLayout>(R.id.mSmartRefreshLayout)!!
                .setRefreshHeader(ClassicsHeader(activity).setDrawableArrowSize(20f))
        // A pull runs the same four loaders as onStart.
        mimeView!!.findViewById<SmartRefreshLayout>(R.id.mSmartRefreshLayout)!!
                .setOnRefreshListener(object : OnRefreshListener {
                    override fun onRefresh(refreshLayout: RefreshLayout) {
                        initData()
                        getTGY()
                        getCourseVIP()
                        getIsTeacher()
                        // The loaders only enqueue requests, so the header closes right away
                        // instead of waiting for the responses.
                        refreshLayout.finishRefresh()
                    }
                })

        // The banner spans the first value from getWH, less 20dp of margin on each side. If that
        // value is 1080 and 20dp is 60px, the width is 960.
        val imgWidth = Utils().getWH(activity)[0] - Utils.dp2px(activity, 20f) * 2
        // Integer division gives a 3:1 banner; a width of 960 gives a height of 320.
        val imgHeight = imgWidth / 3
        val lp = mimeView!!.findViewById<ImageView>(R.id.iv_ad).layoutParams
        lp.width = imgWidth
        lp.height = imgHeight
        mimeView!!.findViewById<ImageView>(R.id.iv_ad).layoutParams = lp

    }

    private fun initClick() {

        // Needs no login, unlike most other rows; it opens the web screen with a fixed address and
        // an empty title.
        mimeView!!.findViewById<LinearLayout>(R.id.ll_marry)!!.setOnClickListener {
            activity!!.startActivity(Intent(activity, WebsActivity::class.java)
                    .putExtra("id", "http://erp.panel.example/sj_login.html").putExtra("title", ""))
        }

        // The avatar, the name and the arrow all lead to MyInfoActivity once logged in; when
        // logged out, the avatar shows the not-logged-in popup.
        mimeView!!.findViewById<ImageView>(R.id.iv_head)!!.setOnClickListener {
            if (SharedPreferencesUtils().getShareInfoInt("USER_INFO", "loginFlag") != 1) {
                PopWindows().isNotLogin(activity!!, "1")
            } else {
                activity!!.startActivity(Intent(activity, MyInfoActivity::class.java))
            }
        }
        // When logged out, the name opens LoginActivity directly instead of the popup that the
        // other entries use.
        mimeView!!.findViewById<TextView>(R.id.tv_username)!!.setOnClickListener {
            if (SharedPreferencesUtils().getShareInfoInt("USER_INFO", "loginFlag") != 1) {
                activity!!.startActivity(Intent(activity, LoginActivity::class.java))
            } else {
                activity!!.startActivity(Intent(activity, MyInfoActivity::class.java))
            }
        }
        mimeView!!.findViewById<ImageView>(R.id.iv_more)!!.setOnClickListener {
            if (SharedPreferencesUtils().getShareInfoInt("USER_INFO", "loginFlag") != 1) {
                PopWindows().isNotLogin(activity!!, "1")
            } else {
                activity!!.startActivity(Intent(activity, MyInfoActivity::class.java))
            }
        }
        mimeView!!.findViewById<LinearLayout>(R.id.ll_money)!!.setOnClickListener {
            if (SharedPreferencesUtils().getShareInfoInt("USER_INFO", "loginFlag") != 1) {
                PopWindows().isNotLogin(activity!!, "1")
            } else {
                activity!!.startActivity(Intent(activity, FinancialRecordsActivity::class.java))
            }
        }
        mimeView!!.findViewById<TextView>(R.id.my_collection)!!.setOnClickListener {
            if (SharedPreferencesUtils().getShareInfoInt("USER_INFO", "loginFlag") != 1) {
                PopWindows().isNotLogin(activity!!, "1")
            } else {
                activity?.startActivity(Intent(activity, CollectionActivity::class.java))
            }
        }
        mimeView!!.findViewById<LinearLayout>(R.id.ll_recharge)!!.setOnClickListener {
            if (SharedPreferencesUtils().getShareInfoInt("USER_INFO", "loginFlag") != 1) {
                PopWindows().isNotLogin(activity!!, "1")
            } else {
                activity?.startActivity(Intent(activity, RechargeActivity::class.java))
            }
        }
        mimeView!!.findViewById<LinearLayout>(R.id.ll_address)!!.setOnClickListener {
            if (SharedPreferencesUtils().getShareInfoInt("USER_INFO", "loginFlag") != 1) {
                PopWindows().isNotLogin(activity!!, "1")
            } else {
                startActivity(Intent(activity, AddressActivity::class.java))
            }


        }
        // All three order entries open the same screen, and the location extra picks the starting
        // tab: 0 here, 3 for my orders and 2 for the other shortcut.
        mimeView!!.findViewById<TextView>(R.id.tv_dfk)!!.setOnClickListener {
            if (SharedPreferencesUtils().getShareInfoInt("USER_INFO", "loginFlag") != 1) {
                PopWindows().isNotLogin(activity!!, "1")
            } else {
                activity?.startActivity(Intent(activity, MyOderActivity::class.java).putExtra("location", 0))
            }
        }

        mimeView!!.findViewById<LinearLayout>(R.id.ll_my_order)!!.setOnClickListener {
            if (SharedPreferencesUtils().getShareInfoInt("USER_INFO", "loginFlag") != 1) {
                PopWindows().isNotLogin(activity!!, "1")
            } else {
                activity?.startActivity(Intent(activity, MyOderActivity::class.java).putExtra("location", 3))
            }
        }

        mimeView!!.findViewById<TextView>(R.id.tv_dhh)!!.setOnClickListener {
            if (SharedPreferencesUtils().getShareInfoInt("USER_INFO", "loginFlag") != 1) {
                PopWindows().isNotLogin(activity!!, "1")
            } else {
                activity?.startActivity(Intent(activity, MyOderActivity::class.java).putExtra("location", 2))
            }
        }

        mimeView!!.findViewById<LinearLayout>(R.id.ll_yuyue)!!.setOnClickListener {
            if (SharedPreferencesUtils().getShareInfoInt("USER_INFO", "loginFlag") != 1) {
                PopWindows().isNotLogin(activity!!, "1")
            } else {
                activity?.startActivity(Intent(activity, OrderRecordActivity::class.java))
            }
        }

        // Settings are reachable without a login check.
        mimeView!!.findViewById<ImageView>(R.id.iv_setting)!!.setOnClickListener {
            activity?.startActivity(Intent(activity, SettingActivity::class.java))
        }

        mimeView!!.findViewById<TextView>(R.id.tv__center_share)!!.setOnClickListener {
            if (SharedPreferencesUtils().getShareInfoInt("USER_INFO", "loginFlag") != 1) {
                PopWindows().isNotLogin(activity!!, "1")
            } else {
                activity?.startActivity(Intent(activity, RecommendedAwardsActivity::class.java))
            }
        }

        mimeView!!.findViewById<TextView>(R.id.tv_coupon).setOnClickListener {
            if (SharedPreferencesUtils().getShareInfoInt("USER_INFO", "loginFlag") != 1) {
                PopWindows().isNotLogin(activity!!, "1")
            } else {
                activity!!.startActivity(Intent(activity, MyCouponActivity::class.java))
            }
        }

        // Uses whichever of pid and adUrl the last successful profile response stored; before any
        // response both are empty, so the else branch is taken.
        mimeView!!.findViewById<ImageView>(R.id.iv_ad).setOnClickListener {
            // A real product id opens product details; an empty value or the text "null" falls
            // back to the ad web page.
            if (pid != "" && pid != "null") {
                startActivity(Intent(activity, ProduceDetailsActivity::class.java).putExtra("id", pid).putExtra("title", ""))
            } else {
                startActivity(Intent(activity, WebsActivity::class.java).putExtra("id", adUrl).putExtra("title", "广告详情"))
            }
        }

        //我的课程
        mimeView?.findViewById<LinearLayout>(R.id.ll_my_course)?.setOnClickListener {
            if (SharedPreferencesUtils().getShareInfoInt("USER_INFO", "loginFlag") != 1) {
                PopWindows().isNotLogin(activity!!, "1")
            } else {
                showActivity(MyCourseListActivity::class.java)
            }
        }
        //我的直播回放
        mimeView?.findViewById<LinearLayout>(R.id.ll_my_play)?.setOnClickListener {
            if (SharedPreferencesUtils().getShareInfoInt("USER_INFO", "loginFlag") != 1) {
                PopWindows().isNotLogin(activity!!, "1")
            } else {
                showActivity(MyReplayLiveListActivity::class.java)
            }
        }

        //申请推广员
        mimeView?.findViewById<LinearLayout>(R.id.ll_request)?.setOnClickListener {
            if (SharedPreferencesUtils().getShareInfoInt("USER_INFO", "loginFlag") != 1) {
                PopWindows().isNotLogin(activity!!, "1")
            } else {
                // Applying needs a confirmation; only confirm calls setTGY, and cancel does
                // nothing.
                PopUtils().popupWindowAlertTwoBtn(activity!!, true, "温馨提示", "确定申请成为推广员？", "取消", "确定", object : PopUtils.BtnCallBack {
                    override fun confirm() {
                        setTGY()
                    }

                    override fun cancel() {
                    }

                })
            }
        }

        //课程分享
        mimeView?.findViewById<LinearLayout>(R.id.ll_course_share)?.setOnClickListener {
            if (SharedPreferencesUtils().getShareInfoInt("USER_INFO", "loginFlag") != 1) {
                PopWindows().isNotLogin(activity!!, "1")
            } else {
                showActivity(MyPromoterActivity::class.java)
            }
        }

        mimeView?.findViewById<LinearLayout>(R.id.ll_live)?.setOnClickListener {
            if (SharedPreferencesUtils().getShareInfoInt("USER_INFO", "loginFlag") != 1) {
                PopWindows().isNotLogin(activity!!, "1")
            } else {
                showActivity(MyLiveListActivity::class.java)
            }
        }

        //未开通时进入SVIP课程开通页
        mimeView?.findViewById<TextView>(R.id.tv_course_vip)?.setOnClickListener {
            if (SharedPreferencesUtils().getShareInfoInt("USER_INFO", "loginFlag") != 1) {
                PopWindows().isNotLogin(activity!!, "1")
            } else {
                // Navigates only when the label holds the text that getCourseVIP sets for
                // non-members, so a tap on a member's label does nothing.
                if(mimeView?.findViewById<TextView>(R.id.tv_course_vip)?.text.toString() == "SVIP课程开通"){
                    showActivity(MySVIPActivity::class.java)
                }
            }
        }
    }

    /**
     * When logged out, it fills the header with the app logo and placeholder texts and sends no
     * request.
     */
    @SuppressLint("SetTextI18n")
    private fun initData() {
        if (SharedPreferencesUtils().getShareInfoInt("USER_INFO", "loginFlag") != 1) {
            ImageLoaderManager.loadCircleMipmapImage(activity, R.mipmap.logo, mimeView!!.findViewById(R.id.iv_head))
            mimeView!!.findViewById<TextView>(R.id.tv_username)!!.text = "点击登录"
            mimeView!!.findViewById<TextView>(R.id.tv_more).text = "登录后体验更多功能"
        } else {
            // Runs asynchronously; the views change only if the response code is "0", and onError
            // leaves the previous values on screen.
            RestClient.getInstance().myInfo().enqueue(object : CallBack("myInfo") {
                override fun onSuccess(call: Call<String>, response: Response<String>?) {
                    // The body is parsed as JSON with required fields: headimg, name, grade,
                    // adimg, lastDays, adurl and pid.
                    if (response == null) {
                        throw NullPointerException()
                    } else {
                        val body = response.body()
                        val root = JSONObject(body)
                        val code = root.getString("code")
                        val data = root.getString("data")
                        root.getString("msg")
                        // Any code other than "0" skips all updates, including adUrl and pid.
                        if (code == "0") {
                            val root2 = JSONObject(data)
                            val headImg = root2.getString("headimg")
                            val name = root2.getString("name")
                            val grade = root2.getString("grade")
                            val adImg = root2.getString("adimg")
                            val lastDays = root2.getInt("lastDays")
                            // These fields are stored before the activity check, so the banner
                            // targets update even if the fragment is detached when the response
                            // arrives.
                            adUrl = root2.getString("adurl")
                            pid = root2.getString("pid")
                            // Stops before any view or image work when the fragment has no
                            // activity.
                            if (activity == null) return
                            ImageLoaderManager.loadCircleImage(activity, headImg, mimeView!!.findViewById(R.id.iv_head))
                            mimeView!!.findViewById<TextView>(R.id.tv_username)!!.text = name
                            mimeView!!.findViewById<TextView>(R.id.tv_more).text = grade
                            ImageLoaderManager.loadRoundImage(activity!!, adImg, mimeView!!.findViewById(R.id.iv_ad), 20)

                            // The expiry warning applies only when 1, 2 or 3 days remain; 0 or 4
                            // shows nothing.
                            if (lastDays in 1..3) {
                                // Once set, this flag suppresses the warning on every later load.
                                if (SPUtils.getShareBoolean("VIPHintIsShow")) {
                                    return
                                }
                                PopUtils().popupWindowAlertOneBtn(activity!!, true, "温馨提示", "您的视频会员将过期，请续费哦", object : PopUtils.BtnCallBack {
                                    override fun confirm() {
                                        // The flag is written only in the confirm callback, so
                                        // until confirm runs the warning can appear again on each
                                        // profile load.
                                        SPUtils.setShareBoolean("VIPHintIsShow", true)
                                    }

                                    override fun cancel() {
                                    }

                                })
                            }

                        }
                    }
                }

                // Failures are ignored; the header keeps whatever it showed before.
                override fun onError(call: Call<String>) {

                }

            })
        }
    }

    //查询推广员状态
    private fun getTGY() {
        // When logged out, it returns without touching the rows, so they keep their layout or
        // earlier visibility.
        if (SharedPreferencesUtils().getShareInfoInt("USER_INFO", "loginFlag") != 1) {
            return
        }
        RestClientNew.getInstance().getPromoterStatus().enqueue(object : CallBackNew() {
            override fun onSuccess(data: String, msg: String) {
                //推广员 1  ； 非推广员 0
                mimeView?.findViewById<LinearLayout>(R.id.ll_request)?.visibility = if (data == "1") View.GONE else View.VISIBLE
                // The request row and the share row always take opposite visibility: data "1"
                // shows share and hides request, and any other value does the reverse.
                mimeView?.findViewById<LinearLayout>(R.id.ll_course_share)?.visibility = if (data == "1") View.VISIBLE else View.GONE
            }

            override fun onError(msg: String) {
            }

        })
    }

    //申请推广员
    internal fun setTGY() {
        // Called from the confirmation dialog in initClick; it repeats the login check because it
        // is internal and could be called from elsewhere.
        if (SharedPreferencesUtils().getShareInfoInt("USER_INFO", "loginFlag") != 1) {
            return
        }
        // The loading dialog is dismissed in both callbacks, so it cannot stay open after the
        // request ends.
        showLoadingDialog()
        RestClientNew.getInstance().toBePromoter().enqueue(object : CallBackNew() {
            override fun onError(msg: String) {
                dismissLoadingDialog()
                showToast(msg)
            }

            override fun onSuccess(data: String, msg: String) {
                dismissLoadingDialog()
                showToast("申请成功")
                // Queries the status again so the two promoter rows switch to reflect the new
                // state.
                getTGY()
            }

        })
    }

    //获取课程会员信息
    private fun getCourseVIP() {
        // When logged out, it clears the label and hides the expiry time, so the click handler's
        // label comparison fails and the label opens nothing.
        if (SharedPreferencesUtils().getShareInfoInt("USER_INFO", "loginFlag") != 1) {
            mimeView?.findViewById<TextView>(R.id.tv_course_vip)?.text = ""
            mimeView?.findViewById<TextView>(R.id.tv_s_vip_time)?.visibility = View.GONE
            return
        }
        RestClientNew.getInstance().getMemberInfo().enqueue(object : CallBackNew() {
            override fun onSuccess(data: String, msg: String) {
                // A missing key gives null, and the template turns it into "null". A numeric 1 and
                // the string "1" both become "1", so {"isVip":1} counts as a member.
                val isVip = "${JSON.parseObject(data).get("isVip")}"
                val endTime = "${JSON.parseObject(data).get("endTime")}"
                // Any isVip value other than "1", including "null", shows the label that makes the
                // click handler open MySVIPActivity.
                mimeView?.findViewById<TextView>(R.id.tv_course_vip)?.text = if (isVip == "1") "SVIP课程会员" else "SVIP课程开通"
                mimeView?.findViewById<TextView>(R.id.tv_s_vip_time)?.visibility = if (isVip == "1") View.VISIBLE else View.GONE
                // The expiry text is written even for non-members; it is hidden only by the
                // visibility set just above.
                mimeView?.findViewById<TextView>(R.id.tv_s_vip_time)?.text = "课程会员到期时间：$endTime"
            }

            // Errors leave the label and the time as they were.
            override fun onError(msg: String) {
            }

        })
    }

    //是否老师
    private fun getIsTeacher() {
        // When logged out, the live row is hidden without a request.
        if (SharedPreferencesUtils().getShareInfoInt("USER_INFO", "loginFlag") != 1) {
            mimeView?.findViewById<LinearLayout>(R.id.ll_live)?.visibility = View.GONE
            return
        }
        // Only data "1" shows the live row; any other value, or an error that leaves it untouched,
        // keeps it as it was or hides it.
        RestClientNew.getInstance().getTeacherStatus().enqueue(object : CallBackNew() {
            override fun onSuccess(data: String, msg: String) {
                //老师 1  ； 非老师 0
                mimeView?.findViewById<LinearLayout>(R.id.ll_live)?.visibility = if (data == "1") View.VISIBLE else View.GONE

            }

            override fun onError(msg: String) {
            }

        })
    }
}
