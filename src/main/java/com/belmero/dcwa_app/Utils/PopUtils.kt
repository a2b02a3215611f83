/*
 * Builds the app's modal popups over an Activity: alerts, payment-method pickers, share sheets,
 * list pickers, a number input, a paged product grid, and purchase and withdrawal dialogs. Each
 * builder inflates a layout and wraps it in a focusable PopupWindow, most of them sized from
 * Utils().getWH. It shows the window, calls Utils().BackgroudAlpha with a value below 1, and has a
 * dismiss listener call it again with 1f. It then wires the views to one of the nested callback
 * interfaces. Most state is local to one call and kept in Ref holders when click lambdas must
 * change it. The paged grid instead keeps its page number, items, adapter and refresh layout in
 * instance fields that djList reads and writes.
 */
package com.belmero.dcwa_app.Utils

import android.annotation.SuppressLint
import android.app.Activity
import android.content.ClipData
import android.content.ClipboardManager
import android.content.Context
import android.content.Intent
import android.graphics.drawable.ColorDrawable
import android.support.v4.app.FragmentActivity
import android.support.v7.widget.GridLayoutManager
import android.support.v7.widget.RecyclerView
import android.view.Gravity
import android.view.View
import android.widget.Button
import android.widget.EditText
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.ListView
import android.widget.PopupWindow
import android.widget.TextView

import cn.sharesdk.onekeyshare.OnekeyShare
import cn.sharesdk.tencent.qq.QQ
import cn.sharesdk.tencent.qzone.QZone
import cn.sharesdk.wechat.friends.Wechat
import cn.sharesdk.wechat.moments.WechatMoments

import com.belmero.dcwa_app.api.RestClient
import com.solvolia.dcwa_app.Activity.Activity.Main.Home.ProduceDetailsActivity
import com.solvolia.dcwa_app.Adapter.Adapter.adapterV1V2.HotRecommendationAdapter
import com.solvolia.dcwa_app.Adapter.Adapter.adapterV1V2.LeftMenuAdapter
import com.solvolia.dcwa_app.Adapter.Adapter.adapterV5.VideoTypeListAdapter
import com.solvolia.dcwa_app.Adapter.Adapter.adapterV6.LiveAllProductListAdapter
import com.solvolia.dcwa_app.Adapter.Adapter.adapterV6.LiveCheckedProductListAdapter
import com.solvolia.dcwa_app.Adapter.LiveProductListModel
import com.solvolia.dcwa_app.Adapter.Model.FlowerModel
import com.solvolia.dcwa_app.Adapter.Model.LeftMenuModel
import com.solvolia.dcwa_app.Adapter.VideoTypeItemModel
import com.solvolia.dcwa_app.Api.CallBack
import com.solvolia.dcwa_app.Base.BaseActivity
import com.solvolia.dcwa_app.R
import com.solvolia.dcwa_app.Utils.LayoutManagerUtils
import com.solvolia.dcwa_app.Utils.Utils
import com.solvolia.dcwa_app.View.CustomToast
import com.scwang.smartrefresh.layout.SmartRefreshLayout
import com.scwang.smartrefresh.layout.footer.ClassicsFooter
import com.scwang.smartrefresh.layout.header.ClassicsHeader

import kotlin.jvm.internal.Ref

import org.json.JSONArray
import org.json.JSONObject

import retrofit2.Call
import retrofit2.Response

class PopUtils {
    @SuppressLint("SetTextI18n", "InflateParams")
    fun popupWindowAlertTwoBtn(ac: Activity, isShowTitle: Boolean, title: String, message: String, btnMsgL: String, btnMsgR: String, callBack: BtnCallBack) {
        // Runs before the popup window exists, so it acts on whatever the activity currently has
        // focused, not on the dialog's own fields.
        Utils().closeKeyBoard(ac)
        val popWindow = ac.layoutInflater.inflate(R.layout.pop_custom_dialog_title_view, null)
        // Passing true makes the window focusable, so it takes key input and the back press. The
        // MATCH_PARENT width given here is replaced two lines down.
        val popupWindow = PopupWindow(popWindow, LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT, true)
        // A background drawable must be set so the focusable window can close on an outside touch
        // on older platform versions. This int has a zero alpha byte, so nothing visible is drawn.
        popupWindow.setBackgroundDrawable(ColorDrawable(0xffffff))
        // The width is 70% of the first value getWH returns, truncated: for example, 1080 gives
        // (1080 * 0.7).toInt() = 756.
        popupWindow.width = (Utils().getWH(ac)[0] * 0.7).toInt()
        popupWindow.showAtLocation(popWindow, Gravity.CENTER, 0, 0)
        // The 0.5f call on show is paired with the 1f call in the dismiss listener below, so every
        // way of closing the popup runs the restore.
        Utils().BackgroudAlpha(0.5f, ac)
        popupWindow.setOnDismissListener { Utils().BackgroudAlpha(1f, ac) }
        // Returning false consumes nothing, so touches still reach the buttons inside the layout.
        popWindow.setOnTouchListener { _, _ -> false }

        val hint_title = popWindow.findViewById<TextView>(R.id.hint_title)
        hint_title.text = title
        val hint_content = popWindow.findViewById<TextView>(R.id.hint_content)
        hint_content.text = message
        // The then-branch is empty: the title stays visible only when isShowTitle is true.
        // Otherwise it becomes GONE, so it takes no space even though its text was already set.
        if (isShowTitle) {
        } else {
            popWindow.findViewById<TextView>(R.id.hint_title).visibility = View.GONE
        }

        // The right-hand text btnMsgR labels the confirm button and the left-hand btnMsgL labels
        // cancel, so callers pass the labels in screen order.
        val confirm = popWindow.findViewById<Button>(R.id.confirm)
        confirm.text = btnMsgR
        val cancel = popWindow.findViewById<Button>(R.id.cancel)
        cancel.text = btnMsgL

        // dismiss runs first, so the dismiss listener's 1f restore happens before the callback. A
        // follow-up popup opened by the callback can then dim the screen without being undone.
        popWindow.findViewById<Button>(R.id.confirm).setOnClickListener {
            popupWindow.dismiss()
            callBack.confirm()
        }
        popWindow.findViewById<Button>(R.id.cancel).setOnClickListener {
            popupWindow.dismiss()
            callBack.cancel()
        }
    }

    @SuppressLint("SetTextI18n", "InflateParams")
    fun popupWindowAlertOneBtn(ac: Activity, isShowTitle: Boolean, title: String, message: String, callBack: BtnCallBack) {
        Utils().closeKeyBoard(ac)
        val popWindow = ac.layoutInflater.inflate(R.layout.pop_custom_dialog_title_view, null)
        val tile = popWindow.findViewById<TextView>(R.id.hint_title)
        val content = popWindow.findViewById<TextView>(R.id.hint_content)
        val v = popWindow.findViewById<View>(R.id.v)
        val confirm = popWindow.findViewById<Button>(R.id.confirm)
        val cancel = popWindow.findViewById<Button>(R.id.cancel)

        val popupWindow = PopupWindow(popWindow, LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT, true)
        popupWindow.setBackgroundDrawable(ColorDrawable(0xffffff))
        popupWindow.width = (Utils().getWH(ac)[0] * 0.7).toInt()
        popupWindow.showAtLocation(popWindow, Gravity.CENTER, 0, 0)
        Utils().BackgroudAlpha(0.5f, ac)
        popupWindow.setOnDismissListener { Utils().BackgroudAlpha(1f, ac) }
        popWindow.setOnTouchListener { _, _ -> false }

        // Hiding the title does not stop the text assignment below; the view is simply GONE while
        // it holds the text.
        if (isShowTitle) {
        } else {
            tile.visibility = View.GONE
        }
        tile.text = title
        content.text = message
        // The divider v and the confirm button are both removed, which leaves the cancel button as
        // the only button.
        v.visibility = View.GONE
        confirm.visibility = View.GONE
        // The remaining button reports confirm(), not cancel(), so callers of this alert never
        // receive cancel().
        cancel.setOnClickListener {
            popupWindow.dismiss()
            callBack.confirm()
        }
    }

    /**
     * confirm() is reached from the right button of the two-button alert and from the single
     * button of the one-button alert; cancel() only from the left button of the two-button alert.
     */
    interface BtnCallBack {
        fun confirm()
        fun cancel()
    }

    interface TimeCallBack {
        fun confrim(time: String)
    }

    interface ImageCallBack {
        fun Album()
        fun Camera()
    }

    interface SexCallBack {
        fun sex(sex: String)
    }

    interface DishCallBack {
        fun onAddShoppingCar(id: Array<Long>, rice: String, count: Int)
        fun onBuyNow(id: Array<Long>, rice: String, count: Int)
    }

    interface DishCallBack1 {
        fun onConfirm(rice: String, count: Int)
    }

    @SuppressLint("SetTextI18n")
    fun initPopupWindowPay(ac: Activity, balance: String, callBack: Pay) {
        Utils().closeKeyBoard(ac)
        val popWindow = ac.layoutInflater.inflate(R.layout.pop_window_to_pay, null)
        val popupWindow = PopupWindow(popWindow, LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT, true)
        popupWindow.setBackgroundDrawable(ColorDrawable(0xffffff))
        // The width is set to the full first value from getWH, with no scaling, so the sheet spans
        // that measure.
        popupWindow.width = Utils().getWH(ac)[0]
        popupWindow.animationStyle = R.style.AnimationFromButtom
        popupWindow.showAtLocation(popWindow, Gravity.BOTTOM, 0, 0)
        Utils().BackgroudAlpha(0.5f, ac)
        popupWindow.setOnDismissListener { Utils().BackgroudAlpha(1f, ac) }
        popWindow.setOnTouchListener { _, _ -> false }

        val tvBalance = popWindow.findViewById<TextView>(R.id.tv_balance)
        val llBalance = popWindow.findViewById<LinearLayout>(R.id.tv0)
        val llWxPay = popWindow.findViewById<LinearLayout>(R.id.tv1)
        val llAliPay = popWindow.findViewById<LinearLayout>(R.id.tv2)
        // The balance string is shown as given, after a currency sign; no number formatting or
        // validation happens here.
        tvBalance.text = "¥$balance"
        // Each row dismisses first and then calls its Pay method, so only one choice can be
        // reported per popup.
        llBalance.setOnClickListener {
            popupWindow.dismiss()
            callBack.onBalance()
        }
        llWxPay.setOnClickListener {
            popupWindow.dismiss()
            callBack.onWXPay()
        }
        llAliPay.setOnClickListener {
            popupWindow.dismiss()
            callBack.onAliPay()
        }
    }

    interface Pay {
        fun onAliPay()
        fun onBalance()
        fun onWXPay()
    }

    /**
     * Shows a bottom sheet with two share targets that always share the fixed content built in the
     * private helpers, and then notifies callBack.
     */
    fun initPopupWindowShare(ac: Activity, callBack: Share) {
        val popWindow = ac.layoutInflater.inflate(R.layout.pop_window_choose_share, null)
        val popupWindow = PopupWindow(popWindow, LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT, true)
        popupWindow.setBackgroundDrawable(ColorDrawable(0xffffff))
        // The WRAP_CONTENT width from the constructor is replaced by the full first value from
        // getWH.
        popupWindow.width = Utils().getWH(ac)[0]
        popupWindow.animationStyle = R.style.AnimationFromButtom
        popupWindow.showAtLocation(popWindow, Gravity.BOTTOM, 0, 0)
        Utils().BackgroudAlpha(0.5f, ac)
        popupWindow.setOnDismissListener { Utils().BackgroudAlpha(1f, ac) }
        popWindow.setOnTouchListener { _, _ -> false }

        val wechat = popWindow.findViewById<TextView>(R.id.wechat)
        val wechatMoment = popWindow.findViewById<TextView>(R.id.wechat_moment)

        wechat.setOnClickListener(object : View.OnClickListener {
            override fun onClick(v: View) {
                // The alpha is restored by hand and then again by the dismiss listener. The share
                // screen opens only after the popup is gone.
                Utils().BackgroudAlpha(1f, ac)
                popupWindow.dismiss()
                shareFixedToWechat(ac)
                // onShare fires right after the share call returns, so it marks that sharing was
                // started, not that it completed.
                callBack.onShare()
            }
        })
        wechatMoment.setOnClickListener(object : View.OnClickListener {
            override fun onClick(v: View) {
                Utils().BackgroudAlpha(1f, ac)
                popupWindow.dismiss()
                shareFixedToMoments(ac)
                callBack.onShare()
            }
        })
    }

    /**
     * Builds a OnekeyShare with a fixed title, link, text and image, and targets the Wechat
     * platform directly. With a platform set, show goes to that target instead of listing choices.
     */
    private fun shareFixedToWechat(ac: Activity) {
        val oks = OnekeyShare()
        oks.disableSSOWhenAuthorize()
        oks.setTitle("带饭")
        oks.setUrl("http://203.0.113.10:6090/admin-api/api/priceManager/aboutUs")
        oks.setText("熊猫道具")
        oks.setImageUrl("http://203.0.113.10:6080/kuaicanhe/images/app/logo.jpg")
        oks.setPlatform(Wechat.NAME)
        oks.show(ac)
    }

    /**
     * Same fixed content as shareFixedToWechat, sent to WeChat Moments.
     */
    private fun shareFixedToMoments(ac: Activity) {
        val oks = OnekeyShare()
        oks.disableSSOWhenAuthorize()
        oks.setTitle("带饭")
        oks.setUrl("http://203.0.113.10:6090/admin-api/api/priceManager/aboutUs")
        oks.setText("熊猫道具")
        oks.setImageUrl("http://203.0.113.10:6080/kuaicanhe/images/app/logo.jpg")
        oks.setPlatform(WechatMoments.NAME)
        oks.show(ac)
    }

    interface Share {
        fun onShare()
    }

    /**
     * Shows a five-target share sheet whose links come from the caller. It dims the screen to
     * 0.3f, which is stronger than the 0.5f of the alerts. callBack may be null and is passed
     * through to each target listener.
     */
    fun newShare(ac: BaseActivity, title: String, content: String, url: String, logoUrl: String, callBack: Share? = null) {
        val popWindow = ac.layoutInflater.inflate(R.layout.pop_course_share, null)
        val popupWindow = PopupWindow(popWindow, LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT, true)
        popupWindow.setBackgroundDrawable(ColorDrawable(0xffffff))
        popupWindow.width = Utils().getWH(ac)[0]
        popupWindow.animationStyle = R.style.AnimationFromButtom
        popupWindow.showAtLocation(popWindow, Gravity.BOTTOM, 0, 0)
        Utils().BackgroudAlpha(0.3f, ac)
        popupWindow.setOnDismissListener { Utils().BackgroudAlpha(1f, ac) }
        popWindow.setOnTouchListener { _, _ -> false }

        val qq = popWindow.findViewById<TextView>(R.id.qq)
        val qzone = popWindow.findViewById<TextView>(R.id.qzone)
        val wechat = popWindow.findViewById<TextView>(R.id.wechat)
        val wechatMoment = popWindow.findViewById<TextView>(R.id.wechat_moment)
        val web = popWindow.findViewById<TextView>(R.id.web)
        // tv_undo only closes the sheet; it does not notify callBack.
        popWindow.findViewById<TextView>(R.id.tv_undo).setOnClickListener { popupWindow.dismiss() }
        // Each target gets its own listener object built from the same url, logoUrl and title. The
        // listener also holds the popup so it can close it.
        qq.setOnClickListener(QqShareClickListener(ac, popupWindow, url, logoUrl, title, "", callBack))
        qzone.setOnClickListener(QzoneShareClickListener(ac, popupWindow, url, logoUrl, title, "", callBack))
        wechat.setOnClickListener(WechatShareClickListener(ac, popupWindow, url, logoUrl, title, "", callBack))
        wechatMoment.setOnClickListener(WechatMomentsShareClickListener(ac, popupWindow, url, logoUrl, title, "", callBack))
        web.setOnClickListener(CopyLinkShareClickListener(ac, popupWindow, url, logoUrl, title, "", callBack))
    }

    @SuppressLint("SetTextI18n")
    fun initPopupWindowInputCount(ac: Activity, countContent: String, callBack: InputCountCallBack) {
        val popWindow = ac.layoutInflater.inflate(R.layout.pop_window_input_count, null)
        val popupWindow = PopupWindow(popWindow, LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT, true)
        popupWindow.setBackgroundDrawable(ColorDrawable(0xffffff))
        val widthHeight = Utils().getWH(ac)
        val width = widthHeight[0]
        val height = widthHeight[1]
        // The width is 80% of the first getWH value, for example 1080 gives 864. The height stays
        // WRAP_CONTENT, so the second value is read but not applied.
        popupWindow.width = (width * 0.8).toInt()
        popupWindow.animationStyle = R.style.AnimationFromCenter//从中间弹出
        popupWindow.showAtLocation(popWindow, Gravity.CENTER, 0, 0)
        Utils().BackgroudAlpha(0.5f, ac)
        popupWindow.setOnDismissListener { Utils().BackgroudAlpha(1f, ac) }
        // Any touch on the dialog body closes the keyboard and then returns false, so the touch
        // still reaches the views.
        popWindow.setOnTouchListener { _, _ ->
            Utils().closeKeyBoard(ac)
            false
        }
        val et_count = popWindow.findViewById<EditText>(R.id.et_count)
        val tv_cancel = popWindow.findViewById<TextView>(R.id.tv_cancel)
        val tv_confirm = popWindow.findViewById<TextView>(R.id.tv_confirm)
        et_count.setText(countContent)
        // Cancel closes the keyboard before dismissing, so no keyboard stays open over the
        // activity after the dialog is gone.
        tv_cancel.setOnClickListener {
            Utils().closeKeyBoard(ac)
            popupWindow.dismiss()
        }
        // The confirm listener gets the live EditText together with the original countContent, so
        // it can compare the edited text with the starting value.
        tv_confirm.setOnClickListener(InputCountConfirmListener(et_count, ac, countContent, popupWindow, callBack))
    }

    interface InputCountCallBack {
        fun onCount(count: Int)
    }

    @SuppressLint("SetTextI18n")
    fun initPopupWindowStyle(ac: Activity, list: ArrayList<LeftMenuModel>, callBack: StyleCallBack) {
        val popWindow = ac.layoutInflater.inflate(R.layout.pop_window_style, null)
        val popupWindow = PopupWindow(popWindow, LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT, true)
        popupWindow.setBackgroundDrawable(ColorDrawable(0xffffff))
        val widthHeight = Utils().getWH(ac)
        val width = widthHeight[0]
        val height = widthHeight[1]
        // The height is 70% of the second getWH value, for example 1920 gives 1344, while the
        // width stays MATCH_PARENT from the constructor.
        popupWindow.height = (height * 0.7).toInt()
        popupWindow.animationStyle = R.style.AnimationFromButtom
        popupWindow.showAtLocation(popWindow, Gravity.BOTTOM, 0, 0)
        Utils().BackgroudAlpha(0.5f, ac)
        popupWindow.setOnDismissListener { Utils().BackgroudAlpha(1f, ac) }
        popWindow.setOnTouchListener { _, _ ->
            Utils().closeKeyBoard(ac)
            false
        }
        val lv_data_list = popWindow.findViewById<ListView>(R.id.lv_data_list)
        val tv_cancel = popWindow.findViewById<TextView>(R.id.tv_cancel)
        val dataListAdapter = LeftMenuAdapter(ac, list)
        lv_data_list.adapter = dataListAdapter
        dataListAdapter.notifyDataSetChanged()
        tv_cancel.setOnClickListener {
            Utils().BackgroudAlpha(1f, ac)
            popupWindow.dismiss()
        }
        // The adapter is built on the same list, so the clicked position indexes list directly.
        // The callback runs before dismiss here, the opposite order from the alerts.
        lv_data_list.setOnItemClickListener { _, _, position, _ ->
            callBack.onStyle(list[position])
            Utils().BackgroudAlpha(1f, ac)
            popupWindow.dismiss()
        }
    }

    interface StyleCallBack {
        fun onStyle(model: LeftMenuModel)
    }

    @SuppressLint("SetTextI18n")
    fun initPopupWindowFenLei(ac: Activity, list: ArrayList<LeftMenuModel>, callBack: StyleCallBack) {
        val popWindow = ac.layoutInflater.inflate(R.layout.pop_window_fenlei_style, null)
        val popupWindow = PopupWindow(popWindow, LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT, true)
        popupWindow.setBackgroundDrawable(ColorDrawable(0xffffff))
        val widthHeight = Utils().getWH(ac)
        val width = widthHeight[0]
        val height = widthHeight[1]
        popupWindow.height = (height * 0.7).toInt()
        popupWindow.animationStyle = R.style.AnimationFromButtom
        popupWindow.showAtLocation(popWindow, Gravity.BOTTOM, 0, 0)
        Utils().BackgroudAlpha(0.5f, ac)
        popupWindow.setOnDismissListener { Utils().BackgroudAlpha(1f, ac) }
        popWindow.setOnTouchListener { _, _ ->
            Utils().closeKeyBoard(ac)
            false
        }
        val lv_data_list = popWindow.findViewById<ListView>(R.id.lv_data_list)
        val tv_cancel = popWindow.findViewById<TextView>(R.id.tv_cancel)
        val dataListAdapter = LeftMenuAdapter(ac, list)
        lv_data_list.adapter = dataListAdapter
        dataListAdapter.notifyDataSetChanged()
        tv_cancel.setOnClickListener {
            Utils().BackgroudAlpha(1f, ac)
            popupWindow.dismiss()
        }
        lv_data_list.setOnItemClickListener { _, _, position, _ ->
            callBack.onStyle(list[position])
            Utils().BackgroudAlpha(1f, ac)
            popupWindow.dismiss()
        }
    }

    /**
     * Holds every page loaded so far for the grid popup. It is cleared only when a page-1 response
     * succeeds and is passed to the adapter by reference.
     */
    private var DJItemModels = ArrayList<FlowerModel>()
    /**
     * The 1-based page number sent by djList. Refresh resets it to 1, load-more increments it, and
     * a failed request steps it back.
     */
    private var pnum = 1
    private var adapterDJ: HotRecommendationAdapter? = null
    /**
     * Shared by the grid popup and the video-type popup; whichever opened last owns it when djList
     * later reads it.
     */
    private var mSmartRefreshLayout: SmartRefreshLayout? = null

    @SuppressLint("SetTextI18n")
    fun initPopupWindowDJList(ac: BaseActivity, aid: String) {
        djList(ac, aid)
        val popWindow = ac.layoutInflater.inflate(R.layout.pop_window_dj_list, null)
        val popupWindow = PopupWindow(popWindow, LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT, true)
        popupWindow.setBackgroundDrawable(ColorDrawable(0xffffff))
        val widthHeight = Utils().getWH(ac)
        val width = widthHeight[0]
        val height = widthHeight[1]
        // The sheet takes 90% of the second getWH value, for example 1920 gives 1728.
        popupWindow.height = (height * 0.9).toInt()
        popupWindow.animationStyle = R.style.AnimationFromButtom
        popupWindow.showAtLocation(popWindow, Gravity.BOTTOM, 0, 0)
        Utils().BackgroudAlpha(0.5f, ac)
        popupWindow.setOnDismissListener { Utils().BackgroudAlpha(1f, ac) }
        popWindow.setOnTouchListener { _, _ ->
            Utils().closeKeyBoard(ac)
            false
        }
        val rv_dj = popWindow.findViewById<RecyclerView>(R.id.rv_dj)
        val tv_cancel = popWindow.findViewById<TextView>(R.id.tv_cancel)
        mSmartRefreshLayout = popWindow.findViewById<SmartRefreshLayout>(R.id.refreshLayout)

        val context: Context = ac
        val gridLayoutManager = GridLayoutManager(context, 2)
        gridLayoutManager.orientation = LinearLayout.VERTICAL
        // The adapter holds DJItemModels itself, so items djList appends appear after
        // notifyDataSetChanged. A tap opens ProduceDetailsActivity with that item's id as a string
        // extra.
        adapterDJ = HotRecommendationAdapter(ac, DJItemModels, object : HotRecommendationAdapter.OnClick {
            override fun onClick(position: Int) {
                ac.startActivity(Intent(ac, ProduceDetailsActivity::class.java).putExtra("id", DJItemModels[position].id.toString()))
            }
        })
        rv_dj.layoutManager = gridLayoutManager
        rv_dj.adapter = adapterDJ
        adapterDJ!!.notifyDataSetChanged()

        // Both indicators use a 20f arrow size. The header serves pull-to-refresh and the footer
        // serves load-more.
        mSmartRefreshLayout!!.setRefreshHeader(ClassicsHeader(context).setDrawableArrowSize(20f))
        mSmartRefreshLayout!!.setRefreshFooter(ClassicsFooter(context).setDrawableArrowSize(20f))
        //刷新 监听器
        mSmartRefreshLayout!!.setOnRefreshListener { refreshLayout ->
            pnum = 1
            djList(ac, aid)
            refreshLayout.finishRefresh(1000)
        }
        //加载 监听器
        mSmartRefreshLayout!!.setOnLoadMoreListener { refreshLayout ->
            pnum++
            djList(ac, aid)
            refreshLayout.finishLoadMore(1000)
        }
        tv_cancel.setOnClickListener {
            Utils().BackgroudAlpha(1f, ac)
            popupWindow.dismiss()
        }
    }

    /**
     * Only initPopupWindowVideoTypeList assigns this adapter, and it is replaced on every call.
     */
    private var videoTypeAdapter: VideoTypeListAdapter? = null

    /**
     * Requests page pnum of the list for aid and merges the result into DJItemModels. Page 1
     * replaces the list and later pages append to it.
     */
    private fun djList(ac: BaseActivity, aid: String) {
        RestClient.getInstance().v3anlidaoju(pnum.toString(), aid).enqueue(object : CallBack("v3anlidaoju") {
            override fun onError(call: Call<String>) {
                // Rolling back keeps a failed load-more retryable: if page 3 fails, pnum returns
                // to 2, so the next load-more asks for 3 again. A failed page 1 leaves pnum at 1.
                if (pnum > 1) {
                    pnum--
                }
            }

            override fun onSuccess(call: Call<String>, response: Response<String>?) {
                /**
                返回参数：code-编码，msg-信息，data-数据
                string id_product//工具id
                string title//工具名称
                string colorsize//颜色大小标识
                double pricesale//售价
                double pricerent//租金
                string address//发货地
                string img//产品图片
                int numorder//已下单数量
                 */
                val bodyR = response!!.body()
                var obj = JSONObject(bodyR)
                val code = obj.getString("code")
                val msg = obj.getString("msg")
                // Only the string code "0" counts as success. Any other code shows msg in a toast
                // and returns before the list is touched.
                if (code == "0") {
                } else {
                    CustomToast.showToast(ac, msg)
                    return
                }
                // Clearing happens only after a page-1 response succeeds, so a failed refresh
                // keeps the items already shown.
                if (DJItemModels.isNotEmpty() && pnum == 1) {
                    DJItemModels.clear()
                }
                val data = obj.getString("data")
                obj = JSONObject(data)
                // pcount is read from the data object and used only for the finished check at the
                // end.
                val pcount = obj.getInt("pcount")
                val pdata = obj.getString("pdata")
                val array = JSONArray(pdata)
                for (i in 0 until array.length()) {
                    val o = array.getJSONObject(i)
                    val idProduct = o.getString("id_product")
                    val title = o.getString("title")
                    val colorsize = o.getString("colorsize")
                    val pricesale = o.getDouble("pricesale")
                    val pricerent = o.getDouble("pricerent")
                    val address = o.getString("address")
                    val img = o.getString("img")
                    val numorder = o.getInt("numorder")
                    // Each product becomes a FlowerModel built from the parsed fields. The fifth
                    // constructor argument is always -1.0 here.
                    DJItemModels.add(FlowerModel(idProduct, title, colorsize, pricesale, -1.0, pricerent, address, img, numorder))
                }
                adapterDJ!!.notifyDataSetChanged()
                // The flag is array.length() < pcount: for example, 5 items with pcount 10 pass
                // true, and 10 items with pcount 10 pass false.
                mSmartRefreshLayout!!.setLoadmoreFinished(array.length() < pcount)
            }
        })
    }

    /**
     * Shows a two-column grid of video types. A tap reports the model and closes the grid, and ac
     * must not be null because of the !! below.
     */
    fun initPopupWindowVideoTypeList(ac: FragmentActivity?, videotTypeItemList: List<VideoTypeItemModel>, callBack: VideoTypeCallBack) {
        val popWindow = ac!!.layoutInflater.inflate(R.layout.pop_window_video_type_list, null)
        val popupWindow = PopupWindow(popWindow, LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT, true)
        popupWindow.setBackgroundDrawable(ColorDrawable(0xffffff))
        val widthHeight = Utils().getWH(ac)
        val width = widthHeight[0]
        val height = widthHeight[1]
        // The sheet height is 60% of the second getWH value, for example 1920 gives 1152.
        popupWindow.height = (height * 0.6).toInt()
        popupWindow.animationStyle = R.style.AnimationFromButtom
        popupWindow.showAtLocation(popWindow, Gravity.BOTTOM, 0, 0)
        Utils().BackgroudAlpha(0.5f, ac)
        popupWindow.setOnDismissListener { Utils().BackgroudAlpha(1f, ac) }
        popWindow.setOnTouchListener { _, _ ->
            Utils().closeKeyBoard(ac)
            false
        }
        val rv_vedio_type = popWindow.findViewById<RecyclerView>(R.id.rv_vedio_type)
        val tv_cancel = popWindow.findViewById<TextView>(R.id.tv_cancel)
        // Overwrites the shared refresh-layout field, so a djList response that arrives later uses
        // this layout.
        mSmartRefreshLayout = popWindow.findViewById<SmartRefreshLayout>(R.id.refreshLayout)

        val context: Context = ac
        val gridLayoutManager = GridLayoutManager(context, 2)
        gridLayoutManager.orientation = LinearLayout.VERTICAL
        videoTypeAdapter = VideoTypeListAdapter(ac, videotTypeItemList, object : VideoTypeListAdapter.OnClick {
            override fun onClick(position: Int) {
                // The callback runs before dismiss, using the list passed in, so position indexes
                // the same list the adapter shows.
                callBack.onType(videotTypeItemList[position])
                popupWindow.dismiss()
            }
        })
        rv_vedio_type.layoutManager = gridLayoutManager
        rv_vedio_type.adapter = videoTypeAdapter
        videoTypeAdapter!!.notifyDataSetChanged()

        tv_cancel.setOnClickListener {
            Utils().BackgroudAlpha(1f, ac)
            popupWindow.dismiss()
        }
    }

    interface VideoTypeCallBack {
        fun onType(model: VideoTypeItemModel)
    }

    /**
     * Has the same layout, sizing and dim level as newShare. Each target gets the product variant
     * of its share listener instead.
     */
    fun newShareProduct(ac: BaseActivity, title: String, content: String, url: String, logoUrl: String, callBack: Share? = null) {
        val popWindow = ac.layoutInflater.inflate(R.layout.pop_course_share, null)
        val popupWindow = PopupWindow(popWindow, LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT, true)
        popupWindow.setBackgroundDrawable(ColorDrawable(0xffffff))
        popupWindow.width = Utils().getWH(ac)[0]
        popupWindow.animationStyle = R.style.AnimationFromButtom
        popupWindow.showAtLocation(popWindow, Gravity.BOTTOM, 0, 0)
        Utils().BackgroudAlpha(0.3f, ac)
        popupWindow.setOnDismissListener { Utils().BackgroudAlpha(1f, ac) }
        popWindow.setOnTouchListener { _, _ -> false }

        val qq = popWindow.findViewById<TextView>(R.id.qq)
        val qzone = popWindow.findViewById<TextView>(R.id.qzone)
        val wechat = popWindow.findViewById<TextView>(R.id.wechat)
        val wechatMoment = popWindow.findViewById<TextView>(R.id.wechat_moment)
        val web = popWindow.findViewById<TextView>(R.id.web)
        popWindow.findViewById<TextView>(R.id.tv_undo).setOnClickListener { popupWindow.dismiss() }
        qq.setOnClickListener(QqProductShareClickListener(ac, popupWindow, url, logoUrl, title, "", callBack))
        qzone.setOnClickListener(QzoneProductShareClickListener(ac, popupWindow, url, logoUrl, title, "", callBack))
        wechat.setOnClickListener(WechatProductShareClickListener(ac, popupWindow, url, logoUrl, title, "", callBack))
        wechatMoment.setOnClickListener(WechatMomentsProductShareClickListener(ac, popupWindow, url, logoUrl, title, "", callBack))
        web.setOnClickListener(CopyLinkProductShareClickListener(ac, popupWindow, url, logoUrl, title, "", callBack))
    }

    @SuppressLint("SetTextI18n")
    fun popPlayCourseBuy(ac: BaseActivity, i: Int, money: String, callBack: PlayCourseBuyCallBack? = null) {
        // IntRef holders let the click lambdas below change the selected tab and method, and let
        // the confirm listener read them at click time.
        val index = Ref.IntRef()
        index.element = i
        val popWindow = ac.layoutInflater.inflate(R.layout.pop_play_course_buy, null)
        val popupWindow = PopupWindow(popWindow, LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT, true)
        popupWindow.setBackgroundDrawable(ColorDrawable(0xffffff))
        popupWindow.width = Utils().getWH(ac)[0]
        popupWindow.animationStyle = R.style.AnimationFromCenter
        popupWindow.showAtLocation(popWindow, Gravity.CENTER_VERTICAL, 0, 0)
        Utils().BackgroudAlpha(0.3f, ac)
        popupWindow.setOnDismissListener { Utils().BackgroudAlpha(1f, ac) }
        popWindow.setOnTouchListener { _, _ -> false }
        val ll_pay = popWindow.findViewById<LinearLayout>(R.id.ll_pay)
        val tv_pay = popWindow.findViewById<TextView>(R.id.tv_pay)
        val v_pay = popWindow.findViewById<View>(R.id.v_pay)
        val ll_try_code = popWindow.findViewById<LinearLayout>(R.id.ll_try_code)
        val tv_try_code = popWindow.findViewById<TextView>(R.id.tv_try_code)
        val v_try_code = popWindow.findViewById<View>(R.id.v_try_code)
        val ll_pay_content = popWindow.findViewById<LinearLayout>(R.id.ll_pay_content)
        val ll_zfb = popWindow.findViewById<LinearLayout>(R.id.ll_zfb)
        val iv_zfb = popWindow.findViewById<ImageView>(R.id.iv_zfb)
        val ll_wx = popWindow.findViewById<LinearLayout>(R.id.ll_wx)
        val iv_wx = popWindow.findViewById<ImageView>(R.id.iv_wx)
        val ll_try_code_content = popWindow.findViewById<LinearLayout>(R.id.ll_try_code_content)
        val et_code = popWindow.findViewById<EditText>(R.id.et_code)
        val tv_confirm = popWindow.findViewById<TextView>(R.id.tv_confirm)
        val tv_cancel = popWindow.findViewById<ImageView>(R.id.iv_cancel)
        // i sets the starting tab: 0 opens the pay tab with the amount on the button, and any
        // other value opens the code tab.
        if (index.element == 0) {
            tv_pay.setTextColor(ac.resources.getColor(R.color.color_login))
            v_pay.visibility = View.VISIBLE
            tv_try_code.setTextColor(ac.resources.getColor(R.color.font_color))
            v_try_code.visibility = View.INVISIBLE
            ll_pay_content.visibility = View.VISIBLE
            ll_try_code_content.visibility = View.GONE
            tv_confirm.text = "立即支付¥${money}"
        } else {
            tv_pay.setTextColor(ac.resources.getColor(R.color.font_color))
            v_pay.visibility = View.INVISIBLE
            tv_try_code.setTextColor(ac.resources.getColor(R.color.color_login))
            v_try_code.visibility = View.VISIBLE
            ll_pay_content.visibility = View.GONE
            ll_try_code_content.visibility = View.VISIBLE
            tv_confirm.text = "立即使用"
        }
        // Switching tabs updates the holder and repeats the same view changes as the initial
        // setup, so both paths must be changed together.
        ll_pay.setOnClickListener {
            index.element = 0
            tv_pay.setTextColor(ac.resources.getColor(R.color.color_login))
            v_pay.visibility = View.VISIBLE
            tv_try_code.setTextColor(ac.resources.getColor(R.color.font_color))
            v_try_code.visibility = View.INVISIBLE
            ll_pay_content.visibility = View.VISIBLE
            ll_try_code_content.visibility = View.GONE
            tv_confirm.text = "立即支付¥${money}"
        }
        ll_try_code.setOnClickListener {
            index.element = 1
            tv_pay.setTextColor(ac.resources.getColor(R.color.font_color))
            v_pay.visibility = View.INVISIBLE
            tv_try_code.setTextColor(ac.resources.getColor(R.color.color_login))
            v_try_code.visibility = View.VISIBLE
            ll_pay_content.visibility = View.GONE
            ll_try_code_content.visibility = View.VISIBLE
            tv_confirm.text = "立即使用"
        }
        // The method holder starts at 0, which matches ll_zfb; ll_wx sets it to 1. The icons are
        // not set until the first tap.
        val wx_zfb = Ref.IntRef()
        wx_zfb.element = 0
        ll_zfb.setOnClickListener {
            wx_zfb.element = 0
            iv_zfb.setImageResource(R.mipmap.icon_live_checked)
            iv_wx.setImageResource(R.mipmap.icon_live_check)
        }
        ll_wx.setOnClickListener {
            wx_zfb.element = 1
            iv_zfb.setImageResource(R.mipmap.icon_live_check)
            iv_wx.setImageResource(R.mipmap.icon_live_checked)
        }
        // A new confirm listener is built on each tap with the live holders, so it sees the latest
        // tab, method and EditText contents.
        tv_confirm.setOnClickListener {
            Utils().closeKeyBoard(ac)
            CourseBuyConfirmListener(index, et_code, ac, callBack, wx_zfb, popupWindow).onClick(it)
        }
        tv_cancel.setOnClickListener { popupWindow.dismiss() }
    }

    interface PlayCourseBuyCallBack {
        fun onCallBack(index: Int, wxOrAli: Int, code: String)
    }

    @SuppressLint("SetTextI18n")
    fun popWithdrawal(ac: BaseActivity, money: String, callBack: WithdrawalCallBack? = null) {
        val popWindow = ac.layoutInflater.inflate(R.layout.pop_withdrawal, null)
        val popupWindow = PopupWindow(popWindow, LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT, true)
        popupWindow.setBackgroundDrawable(ColorDrawable(0xffffff))
        popupWindow.width = Utils().getWH(ac)[0]
        popupWindow.animationStyle = R.style.AnimationFromCenter
        popupWindow.showAtLocation(popWindow, Gravity.CENTER_VERTICAL, 0, 0)
        Utils().BackgroudAlpha(0.3f, ac)
        popupWindow.setOnDismissListener { Utils().BackgroudAlpha(1f, ac) }
        popWindow.setOnTouchListener { _, _ -> false }
        val et_money = popWindow.findViewById<EditText>(R.id.et_money)
        val tv_confirm = popWindow.findViewById<TextView>(R.id.tv_confirm)
        val tv_cancel = popWindow.findViewById<TextView>(R.id.tv_cancel)
        // The keyboard is closed before validation runs, whatever the listener then decides.
        tv_confirm.setOnClickListener {
            Utils().closeKeyBoard(ac)
            PopWithdrawalConfirmListener(et_money, ac, money, callBack, popupWindow).onClick(it)
        }
        tv_cancel.setOnClickListener { popupWindow.dismiss() }
    }

    interface WithdrawalCallBack {
        fun onCallBack(money: String)
    }

    /**
     * Shows a bottom sheet with two payment rows and a cancel row. No width is set, so it keeps
     * the MATCH_PARENT width from the constructor.
     */
    fun popToPaySVIP(ac: BaseActivity, callBack: PayWayCallBack? = null) {
        val popWindow = ac.layoutInflater.inflate(R.layout.pop_window_to_pay_s_vip, null)
        val popupWindow = PopupWindow(popWindow, LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT, true)
        popupWindow.setBackgroundDrawable(ColorDrawable(0xffffff))
        popupWindow.animationStyle = R.style.AnimationFromButtom
        // The anchor is a newly inflated activity_resource view rather than the popup's own
        // content view.
        popupWindow.showAtLocation(ac.layoutInflater.inflate(R.layout.activity_resource, null), Gravity.BOTTOM, 0, 0)
        Utils().BackgroudAlpha(0.3f, ac)
        popupWindow.setOnDismissListener { Utils().BackgroudAlpha(1f, ac) }
        popWindow.setOnTouchListener { _, _ -> false }
        val llWxPay = popWindow.findViewById<LinearLayout>(R.id.tv1)
        val llAliPay = popWindow.findViewById<LinearLayout>(R.id.tv2)
        val tvCancel = popWindow.findViewById<TextView>(R.id.tv3)
        // llWxPay reports 0 and llAliPay reports 1 through PayWayCallBack; tvCancel only closes.
        llWxPay.setOnClickListener {
            popupWindow.dismiss()
            callBack?.onCallBack(0)
        }
        llAliPay.setOnClickListener {
            popupWindow.dismiss()
            callBack?.onCallBack(1)
        }
        tvCancel.setOnClickListener { popupWindow.dismiss() }
    }

    interface PayWayCallBack {
        fun onCallBack(wxOrAli: Int)
    }

    interface LiveProductCallBack {
        fun onCallBack(list: ArrayList<LiveProductListModel>)
        fun onItemCLick(model: LiveProductListModel)
    }

    private var liveAllAdapter: LiveAllProductListAdapter? = null

    /**
     * Shows a product list in one of two modes. Type 0 lets the user toggle choiceFlag per item or
     * for all items and confirm. Any other type is read-only, and a tap reports one item.
     */
    fun popProduct(ac: BaseActivity, type: Int, list: ArrayList<LiveProductListModel>, callBack: LiveProductCallBack? = null) {
        val popWindow = ac.layoutInflater.inflate(R.layout.pop_window_all_product, null)
        val popupWindow = PopupWindow(popWindow, LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT, true)
        popupWindow.setBackgroundDrawable(ColorDrawable(0xffffff))
        // The height is 70% of the second getWH value, for example 1920 gives 1344.
        popupWindow.height = (Utils().getWH(ac)[1] * 0.7).toInt()
        popupWindow.animationStyle = R.style.AnimationFromButtom
        popupWindow.showAtLocation(ac.layoutInflater.inflate(R.layout.activity_resource, null), Gravity.BOTTOM, 0, 0)
        Utils().BackgroudAlpha(0.3f, ac)
        popupWindow.setOnDismissListener { Utils().BackgroudAlpha(1f, ac) }
        popWindow.setOnTouchListener { _, _ -> false }
        // Only the list is copied; the models are shared. Toggling choiceFlag changes the caller's
        // objects too; closing with iv_cancel puts the original flags back.
        val productList = ArrayList<LiveProductListModel>()
        productList.addAll(list)
        val savedFlags = list.map { it.choiceFlag }
        val iv_cancel = popWindow.findViewById<ImageView>(R.id.iv_cancel)
        val rv_all_product = popWindow.findViewById<RecyclerView>(R.id.rv_data_list)
        val ll_confirm = popWindow.findViewById<LinearLayout>(R.id.ll_confirm)
        val ll_check = popWindow.findViewById<LinearLayout>(R.id.ll_check)
        val iv_check = popWindow.findViewById<ImageView>(R.id.iv_check)
        val tv_confirm = popWindow.findViewById<TextView>(R.id.tv_confirm)
        val isCheckAll = Ref.BooleanRef()
        isCheckAll.element = false
        // Only type 0 shows the confirm bar and assigns the liveAllAdapter field. ll_check and its
        // icon are wired in both modes.
        if (type == 0) {
            ll_confirm.visibility = View.VISIBLE
            liveAllAdapter = LiveAllProductListAdapter(ac, productList, object : LiveAllProductListAdapter.OnClick {
                override fun onClick(position: Int) {
                    // The toggle maps "0" to "1" and any other value to "0". For example, a flag
                    // of "1" or of "2" both become "0".
                    if (productList[position].choiceFlag == "0") productList[position].choiceFlag = "1" else productList[position].choiceFlag = "0"
                    liveAllAdapter?.notifyDataSetChanged()
                    var checked = 0
                    // After each toggle it recounts: with 3 items and 2 flagged "1", isCheckAll
                    // becomes false. Once all 3 are flagged, the check-all icon switches to
                    // checked.
                    for (i in productList) if (i.choiceFlag == "1") checked += 1
                    isCheckAll.element = checked == productList.size
                    iv_check.setImageResource(if (isCheckAll.element) R.mipmap.icon_live_checked else R.mipmap.icon_live_check)
                }
            })
            val linearLayoutManager = LayoutManagerUtils.LinearLayout(ac, 1)
            rv_all_product.layoutManager = linearLayoutManager
            rv_all_product.adapter = liveAllAdapter
            liveAllAdapter?.notifyDataSetChanged()
        } else {
            ll_confirm.visibility = View.GONE
            val checkedAdapter = LiveCheckedProductListAdapter(ac, productList, object : LiveCheckedProductListAdapter.OnClick {
                override fun onClick(position: Int) {
                    // The read-only mode reports the tapped model before it closes, and it does
                    // not touch any flags.
                    callBack?.onItemCLick(productList[position])
                    popupWindow.dismiss()
                }
            })
            val linearLayoutManager = LayoutManagerUtils.LinearLayout(ac, 1)
            rv_all_product.layoutManager = linearLayoutManager
            rv_all_product.adapter = checkedAdapter
            checkedAdapter.notifyDataSetChanged()
        }
        iv_cancel.setOnClickListener {
            list.forEachIndexed { i, m -> m.choiceFlag = savedFlags[i] }
            popupWindow.dismiss()
        }
        // The confirm listener gets the working copy whose models may have been toggled, not the
        // untouched savedFlags.
        tv_confirm.setOnClickListener(PopProductConfirmListener(productList, ac, popupWindow, callBack))
        // Computes the starting check-all state from the flags as passed in. An empty list counts
        // 0 == 0, so it starts as all checked.
        var checked = 0
        for (i in productList) if (i.choiceFlag == "1") checked += 1
        isCheckAll.element = checked == productList.size
        iv_check.setImageResource(if (isCheckAll.element) R.mipmap.icon_live_checked else R.mipmap.icon_live_check)
        ll_check.setOnClickListener {
            // Flips the all-checked state and writes "1" or "0" into every item. It then refreshes
            // liveAllAdapter, which only the type 0 branch assigns.
            isCheckAll.element = !isCheckAll.element
            if (isCheckAll.element) {
                for (i in productList) i.choiceFlag = "1"
                iv_check.setImageResource(R.mipmap.icon_live_checked)
            } else {
                for (i in productList) i.choiceFlag = "0"
                iv_check.setImageResource(R.mipmap.icon_live_check)
            }
            liveAllAdapter?.notifyDataSetChanged()
        }
    }

    @SuppressLint("SetTextI18n")
    fun popPlayLiveBuy(ac: BaseActivity, money: String, callBack: PlayLiveBuyCallBack? = null) {
        val popWindow = ac.layoutInflater.inflate(R.layout.pop_play_live_buy, null)
        val popupWindow = PopupWindow(popWindow, LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT, true)
        popupWindow.setBackgroundDrawable(ColorDrawable(0xffffff))
        popupWindow.width = Utils().getWH(ac)[0]
        popupWindow.animationStyle = R.style.AnimationFromCenter
        popupWindow.showAtLocation(popWindow, Gravity.CENTER_VERTICAL, 0, 0)
        Utils().BackgroudAlpha(0.3f, ac)
        popupWindow.setOnDismissListener { Utils().BackgroudAlpha(1f, ac) }
        popWindow.setOnTouchListener { _, _ -> false }
        val ll_zfb = popWindow.findViewById<LinearLayout>(R.id.ll_zfb)
        val iv_zfb = popWindow.findViewById<ImageView>(R.id.iv_zfb)
        val ll_wx = popWindow.findViewById<LinearLayout>(R.id.ll_wx)
        val iv_wx = popWindow.findViewById<ImageView>(R.id.iv_wx)
        val tv_confirm = popWindow.findViewById<TextView>(R.id.tv_confirm)
        val tv_cancel = popWindow.findViewById<ImageView>(R.id.iv_cancel)

        tv_confirm.text = "立即支付¥${money}"
        // Defaults to 0, the ll_zfb choice, so confirming without tapping a method reports 0.
        val wxAli = Ref.IntRef()
        wxAli.element = 0
        ll_zfb.setOnClickListener {
            wxAli.element = 0
            iv_zfb.setImageResource(R.mipmap.icon_live_checked)
            iv_wx.setImageResource(R.mipmap.icon_live_check)
        }
        ll_wx.setOnClickListener {
            wxAli.element = 1
            iv_zfb.setImageResource(R.mipmap.icon_live_check)
            iv_wx.setImageResource(R.mipmap.icon_live_checked)
        }
        tv_confirm.setOnClickListener {
            // The popup closes before the callback, so the 1f restore runs first. A null callBack
            // just closes the dialog.
            popupWindow.dismiss()
            callBack?.onCallBack(wxAli.element)
        }
        tv_cancel.setOnClickListener { popupWindow.dismiss() }
    }

    interface PlayLiveBuyCallBack {
        fun onCallBack(wxOrAli: Int)
    }
}
