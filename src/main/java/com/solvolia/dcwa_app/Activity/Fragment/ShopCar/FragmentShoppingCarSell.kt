/*
 * Shows the shopping cart for sale items and keeps its footer in step: the footer holds the
 * select-all icon, the total price and a button that either checks out or deletes. getCar loads
 * cart groups from the server and flattens every group's items into shoppingCarModels.
 * ShoppingCarAdapter shows that list, and its row callbacks change the same list and the
 * allCount/allPrice fields before asking the adapter to redraw. Quantity changes are sent through
 * changeShoppingCarCount, and the edit toggle on the parent FragmentShoppingCar decides whether
 * the footer button calls toBuy or delShopCar. onCreateView must set up views and adapters before
 * onStart calls getCar, because getCar touches the footer views.
 */
package com.solvolia.dcwa_app.Activity.Fragment.ShopCar

import android.annotation.SuppressLint
import android.content.Intent
import android.os.Bundle
import android.util.Log
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.AdapterView
import android.widget.ListView
import android.widget.TextView

import com.belmero.dcwa_app.Utils.PopUtils
import com.belmero.dcwa_app.api.RestClient
import com.solvolia.dcwa_app.Activity.Activity.Main.Home.Flower.FlowerActivity
import com.solvolia.dcwa_app.Activity.Activity.Main.Home.ProduceDetailsActivity
import com.solvolia.dcwa_app.Activity.Activity.Main.Mime.Collection.CollectionActivity
import com.solvolia.dcwa_app.Activity.Activity.Main.ShoppingCar.ShoppingDetailsActivity
import com.solvolia.dcwa_app.Activity.Fragment.FragmentShoppingCar
import com.solvolia.dcwa_app.Adapter.Adapter.adapterV1V2.PushForYouItemAdapter
import com.solvolia.dcwa_app.Adapter.Adapter.adapterV1V2.ShoppingCarAdapter
import com.solvolia.dcwa_app.Adapter.CustomInterfces
import com.solvolia.dcwa_app.Adapter.Model.FlowerModel
import com.solvolia.dcwa_app.Adapter.Model.ShoppingCarModel
import com.solvolia.dcwa_app.Api.CallBack
import com.solvolia.dcwa_app.Base.BaseFragment
import com.solvolia.dcwa_app.R
import com.solvolia.dcwa_app.Utils.Loadsir.ErrorCallback
import com.solvolia.dcwa_app.Utils.Loadsir.NoLoginCallback
import com.solvolia.dcwa_app.Utils.Loadsir.TimeoutOrNoNetCallback
import com.solvolia.dcwa_app.Utils.SharedPreferencesUtils
import com.solvolia.dcwa_app.Utils.Utils
import com.solvolia.dcwa_app.View.CustomGridView
import com.solvolia.dcwa_app.View.CustomListView
import com.solvolia.dcwa_app.View.CustomToast
import com.kingja.loadsir.core.LoadSir
import com.scwang.smartrefresh.layout.SmartRefreshLayout
import com.scwang.smartrefresh.layout.header.ClassicsHeader

import java.util.ArrayList

import org.json.JSONArray
import org.json.JSONObject

import retrofit2.Call
import retrofit2.Response

/**
 *    desc   : 销售
 */
class FragmentShoppingCarSell : BaseFragment() {

    private var pullRefresh: SmartRefreshLayout? = null
    private var dataList: CustomListView? = null
    private var cgv_push_for_you: CustomGridView? = null

    private var adapterPushForYou: PushForYouItemAdapter? = null
    /**
     * Filled in place, never reassigned, because PushForYouItemAdapter is built with this same
     * list instance; pushForYou clears and refills it and then only needs notifyDataSetChanged.
     */
    private var pushForYouItemModels = ArrayList<FlowerModel>()

    /**
     * Holds only the last row built in getCar; the rows themselves live in shoppingCarModels.
     */
    private var shoppingCarModel: ShoppingCarModel? = null
    var adapter: ShoppingCarAdapter? = null
    /**
     * One entry per cart item across all groups, in server order. The same instance is handed to
     * ShoppingCarAdapter, so every check or quantity change made here shows after a notify, and
     * each callback's position i indexes this list.
     */
    val shoppingCarModels = ArrayList<ShoppingCarModel>()

    var tvAllChoose: TextView? = null
    var tvAllPrice: TextView? = null
    var tvBuy: TextView? = null
    /**
     * allPrice and allCount are totals over checked rows only. Every handler zeroes them and
     * rebuilds them from the whole list instead of adjusting them. For example, checked rows at
     * 12.5 x 2 and 3.0 x 1 give allCount 3 and allPrice 28.0.
     */
    var allPrice = 0.0
    var allCount = 0
    /**
     * Set only by the editSale tap in initOnClick. While it is true, every footer update writes
     * "删除" instead of a count, and the footer button deletes instead of checking out.
     */
    var isEdit = false//是否是可编辑状态
    /**
     * Sent to menuCart and forwarded to ShoppingDetailsActivity; nothing in this class changes it.
     */
    private var saleOrRent = "0"

    private fun findViews(view: View) {
        dataList = view.findViewById(R.id.dataList)
        pullRefresh = view.findViewById(R.id.pullRefresh)

        // The list is put in multiple-choice mode, but the check state this class reads is the
        // isChecked flag on each model.
        dataList!!.choiceMode = ListView.CHOICE_MODE_MULTIPLE

        tvAllChoose = view.findViewById(R.id.tv_all_choose)
        tvAllPrice = view.findViewById(R.id.tv_all_price)
        tvBuy = view.findViewById(R.id.tv_buy)

        cgv_push_for_you = view.findViewById(R.id.cgv_push_for_you)

    }





    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        val view = inflater.inflate(R.layout.fragment_shopping_car_sell_rent, container, false)

        // Order matters: init and initOnClick dereference the views with !!, so findViews must run
        // first. pushForYou also needs the grid adapter that init creates.
        findViews(view)
        init()
        initOnClick()
        pushForYou()
        return view
    }

    override fun onStart() {
        super.onStart()
        // Reloads the cart on every start, so changes made on other screens, such as checkout or
        // details, show when the user returns.
        getCar()
    }

    /**
     * Wires the LoadSir state pages, pull-to-refresh, the cart adapter with all its row callbacks,
     * and the recommendation grid adapter. All of them depend on the views found in findViews.
     */
    @SuppressLint("SetTextI18n")
    private fun init() {
        // State-page taps arrive as codes: 0 and 1 reload the cart, 3 opens FlowerActivity, and 4
        // opens CollectionActivity. customConfigLoadSir below decides which code each page sends.
        customConfigLoadSir(dataList!!, object : BaseFragment.LoadCallBack {
            override fun onLoadBack(flagCallBack: Int) {
                when (flagCallBack) {
                    0 -> {
                        getCar()
                    }
                    1 -> {
                        getCar()
                    }
                    3 -> {
                        // Uses the stored MENU_ID/menu_id preference as the title when it is
                        // non-empty, and falls back to a fixed label otherwise. The preference is
                        // read twice, once to test and once to use.
                        val name = if (SharedPreferencesUtils().getShareInfoStr("MENU_ID", "menu_id") != "") {
                            SharedPreferencesUtils().getShareInfoStr("MENU_ID", "menu_id")
                        } else {
                            "仿真花批发"
                        }
                        startActivity(Intent(activity, FlowerActivity::class.java)
                                .putExtra("name", name)
                                .putExtra("id", "4380E4F1-89A3-4FC5-99B5-56388D052A92"))
                    }
                    4 -> {
                        showActivity(CollectionActivity::class.java)
                    }
                }

            }

        })

        pullRefresh!!.setRefreshHeader(ClassicsHeader(activity).setDrawableArrowSize(20f))
        // The refresh indicator is closed at once, before either request returns. This footer
        // reset runs even when logged out, whereas getCar resets the footer only after its login
        // check passes.
        pullRefresh!!.setOnRefreshListener { refreshlayout ->
            refreshlayout.finishRefresh()
            getCar()
            pushForYou()
            tvAllChoose!!.setBackgroundResource(R.mipmap.icon_un_car)
            tvAllPrice!!.text = "0.0"
            tvBuy!!.text = "结算(0)"
        }


        // Each callback receives i, the tapped row's position in shoppingCarModels. Rows belong
        // together when their models have the same i value.
        adapter = ShoppingCarAdapter(
                activity, shoppingCarModels
                , object : CustomInterfces.OnAllChecked {
            // Group header tap: every row whose i equals the tapped row's flips isAllChecked and
            // copies that into isChecked. Totals are then rebuilt over all rows. For example, an
            // unchecked group of A (10.0 x 2) and B (5.0 x 1) becomes checked, giving allCount 3
            // and allPrice 25.0.
            override fun onAllChecked(i: Int, view: View) {
                allCount = 0
                allPrice = 0.0
                for (j in shoppingCarModels.indices) {
                    if (shoppingCarModels[j].i == shoppingCarModels[i].i) {
                        shoppingCarModels[j].isAllChecked = !shoppingCarModels[j].isAllChecked
                        shoppingCarModels[j].isChecked = shoppingCarModels[j].isAllChecked
                    }
                }
                for (j in shoppingCarModels.indices) {
                    if (shoppingCarModels[j].isChecked) {
                        allCount += shoppingCarModels[j].number
                        // The price is converted to Float and multiplied by the quantity before
                        // being added to the Double total.
                        allPrice += shoppingCarModels[j].price.toFloat() * shoppingCarModels[j].number
                    }
                }
                tvAllPrice!!.text = Utils.getStringTo00(allPrice)
                if (allCount > 0) {
                    tvBuy!!.text = if (isEdit) "删除" else "结算(" + allCount + ")"
                } else {
                    tvBuy!!.text = if (isEdit) "删除" else "结算(0)"
                }

                // Counts checked rows across the whole cart. The select-all icon lights only when
                // that count equals the list size, which also holds for an empty list (0 == 0).
                var flag = 0
                for (j in shoppingCarModels.indices) {
                    if (shoppingCarModels[j].isChecked)
                        flag++
                }
                if (flag == shoppingCarModels.size) {
                    tvAllChoose!!.setBackgroundResource(R.mipmap.icon_c)
                } else {
                    tvAllChoose!!.setBackgroundResource(R.mipmap.icon_un_car)
                }
                adapter!!.notifyDataSetChanged()
            }
        }
                , object : CustomInterfces.OnChecked {
            // Single-row tap: only the row matching both i and id is toggled. In the same pass the
            // loop counts the group's rows (aLLi) and its checked rows (aLLchecked), and rebuilds
            // the totals. checkedP recounts the group's checked rows after the pass. For example,
            // with three rows in a group, two checked, tapping the third gives aLLi 3 and checkedP
            // 3, so every row in that group gets isAllChecked true.
            override fun onChecked(i: Int, view: View) {
                allCount = 0
                allPrice = 0.0
                var aLLi = 0
                var aLLchecked = 0
                for (j in shoppingCarModels.indices) {
                    if (shoppingCarModels[j].i == shoppingCarModels[i].i) {
                        if (shoppingCarModels[j].id == shoppingCarModels[i].id) {
                            shoppingCarModels[j].isChecked = !shoppingCarModels[j].isChecked
                        }
                    }
                    if (shoppingCarModels[j].isChecked) {
                        if (shoppingCarModels[j].i == shoppingCarModels[i].i) {
                            aLLchecked++
                        }
                    }
                    if (shoppingCarModels[j].i == shoppingCarModels[i].i) {
                        aLLi++
                    }
                    if (shoppingCarModels[j].isChecked) {
                        allCount += shoppingCarModels[j].number
                        allPrice += shoppingCarModels[j].price.toFloat() * shoppingCarModels[j].number
                    }
                }

                var checkedP = 0
                for (j in shoppingCarModels.indices) {
                    if (shoppingCarModels[j].i == shoppingCarModels[i].i) {
                        if (shoppingCarModels[j].isChecked) {
                            checkedP++
                        }
                    }
                }
                if (aLLi == checkedP) {
                    for (j in shoppingCarModels.indices) {
                        if (shoppingCarModels[j].i == shoppingCarModels[i].i) {
                            shoppingCarModels[j].isAllChecked = true
                        }
                    }

                } else {
                    for (j in shoppingCarModels.indices) {
                        if (shoppingCarModels[j].i == shoppingCarModels[i].i) {
                            shoppingCarModels[j].isAllChecked = false
                        }
                    }
                }

                // When the in-pass count and the after-pass count disagree, the group header is
                // forced unchecked whatever the block above set.
                if (aLLchecked != checkedP) {
                    for (j in shoppingCarModels.indices) {
                        if (shoppingCarModels[j].i == shoppingCarModels[i].i) {
                            shoppingCarModels[j].isAllChecked = false
                        }
                    }
                }

                tvAllPrice!!.text = Utils.getStringTo00(allPrice)

                // A positive count shows 结算 with the count. Otherwise the select-all icon is
                // cleared here too, although the whole-cart check below sets the icon again.
                if (allCount.toFloat() > 0 && allCount.toString() != ".00") {
                    tvBuy!!.text = if (isEdit) "删除" else "结算(" + allCount + ")"
                } else {
                    tvBuy!!.text = if (isEdit) "删除" else "结算(0)"
                    tvAllChoose!!.setBackgroundResource(R.mipmap.icon_un_car)
                }

                var flag = 0
                for (j in shoppingCarModels.indices) {
                    if (shoppingCarModels[j].isChecked)
                        flag++
                }
                if (flag == shoppingCarModels.size) {
                    tvAllChoose!!.setBackgroundResource(R.mipmap.icon_c)
                } else {
                    tvAllChoose!!.setBackgroundResource(R.mipmap.icon_un_car)
                }

                adapter!!.notifyDataSetChanged()
            }
        }
                , object : CustomInterfces.OnDel {
            override fun OnDel(i: Int, view: View) {
                // Deletion of a single row always goes through the confirmation popup in
                // delShoppingCar, using that row's cart id.
                delShoppingCar(this@FragmentShoppingCarSell, shoppingCarModels[i].id)
            }

        }
                , object : CustomInterfces.OnReduce {
            // The quantity floor is 1. At 1 a toast is shown and the number is left as it is, but
            // totals are still rebuilt and the unchanged number is still sent to the server. For
            // example, going from 3 to 2 on a checked 4.0 row changes its share of the total from
            // 12.0 to 8.0.
            override fun onReduce(i: Int, view: View) {
                allCount = 0
                allPrice = 0.0
                if (shoppingCarModels[i].number <= 1) {
                    CustomToast.showToast(activity, "商品不能再少了哦")
                } else {
                    shoppingCarModels[i].number = shoppingCarModels[i].number - 1
                }
                for (j in shoppingCarModels.indices) {
                    if (shoppingCarModels[j].isChecked) {
                        allCount += shoppingCarModels[j].number
                        allPrice += shoppingCarModels[j].price.toFloat() * shoppingCarModels[j].number
                    }
                }

                tvAllPrice!!.text = Utils.getStringTo00(allPrice)
                if (allCount == 0) {
                    tvBuy!!.text = if (isEdit) "删除" else "结算(0)"
                    tvAllChoose!!.setBackgroundResource(R.mipmap.icon_un_car)
                } else {
                    tvBuy!!.text = if (isEdit) "删除" else "结算($allCount)"
                }
                adapter!!.notifyDataSetChanged()
                // The local number is already changed before the request. changeShoppingCarCount
                // does not touch the model, so whatever the server answers, the list keeps the new
                // value.
                changeShoppingCarCount(shoppingCarModels[i].id, shoppingCarModels[i].number.toString())
            }
        }
                , object : CustomInterfces.OnAdd {
            // No upper limit is applied here; the row's stock value is not read by this callback.
            override fun onAdd(i: Int, view: View) {
                allCount = 0
                allPrice = 0.0
                shoppingCarModels[i].number = shoppingCarModels[i].number + 1

                for (j in shoppingCarModels.indices) {
                    if (shoppingCarModels[j].isChecked) {
                        allCount += shoppingCarModels[j].number
                        allPrice += shoppingCarModels[j].price.toFloat() * shoppingCarModels[j].number
                    }
                }
                tvAllPrice!!.text = Utils.getStringTo00(allPrice)
                if (allCount == 0) {
                    tvBuy!!.text = if (isEdit) "删除" else "结算($allCount)"
                    tvAllChoose!!.setBackgroundResource(R.mipmap.icon_un_car)
                } else {
                    tvBuy!!.text = if (isEdit) "删除" else "结算($allCount)"
                }
                adapter!!.notifyDataSetChanged()
                changeShoppingCarCount(shoppingCarModels[i].id, shoppingCarModels[i].number.toString())
            }
        }
                , object : CustomInterfces.OnDetalis {
            override fun onDetalis(i: Int, view: View) {
                // Opens details with the row's pid, not its cart id.
                startActivity(Intent(activity, ProduceDetailsActivity::class.java)
                        .putExtra("id", shoppingCarModels[i].pid))
            }
        }
                , CountClickListener(this)
        )
        dataList!!.adapter = adapter
        adapter!!.notifyDataSetInvalidated()

        // activity!! requires the fragment to be attached, which holds during onCreateView.
        adapterPushForYou = PushForYouItemAdapter(activity!!, pushForYouItemModels)
        cgv_push_for_you!!.adapter = adapterPushForYou
        adapterPushForYou!!.notifyDataSetChanged()
    }

    private fun initOnClick() {
        // The parent's editSale label carries the mode. A tap on "编辑" enters edit mode and
        // relabels it "完成". A tap on "完成" leaves edit mode, unchecks every row and zeroes the
        // totals. If mFragmentShoppingCar is null, no listener is installed and the fragment stays
        // in checkout mode.
        with(FragmentShoppingCar.mFragmentShoppingCar) {
            this?.editSale?.setOnClickListener(object : View.OnClickListener {
                override fun onClick(view: View) {
                    val s = FragmentShoppingCar.mFragmentShoppingCar?.editSale?.text.toString()
                    // The test reads the label as it was before the tap, so isEdit becomes true
                    // only when leaving the "编辑" state.
                    isEdit = s == "编辑"
                    FragmentShoppingCar.mFragmentShoppingCar?.editSale?.text = if (s == "编辑") "完成" else "编辑"
                    if (isEdit)
                        tvBuy?.text = "删除"
                    else {
                        tvAllChoose!!.setBackgroundResource(R.mipmap.icon_un_car)
                        for (j in shoppingCarModels.indices) {
                            shoppingCarModels[j].isAllChecked = false
                            shoppingCarModels[j].isChecked = false
                        }
                        adapter!!.notifyDataSetChanged()
                        tvAllPrice!!.text = "0.00"
                        tvBuy!!.text = if (isEdit) "删除" else "结算(0)"
                        allCount = 0
                        allPrice = 0.0
                    }
                }
            })
        }
        // This flag is captured by the listener and set on each tap from the rows' current checks,
        // so getCar, edit mode and row taps are taken into account.
        var isAllChoosed = false
        // If any row is unchecked, the tap checks all rows; if every row is already checked, it
        // clears them all. On an empty list any() is false, so the clear branch runs. Here price
        // times number stays in Double, unlike the row callbacks.
        tvAllChoose!!.setOnClickListener(object : View.OnClickListener {
            override fun onClick(view: View) {
                allCount = 0
                allPrice = 0.0
                isAllChoosed = shoppingCarModels.any { !it.isChecked }
                if (isAllChoosed) {
                    tvAllChoose!!.setBackgroundResource(R.mipmap.icon_c)
                    for (i in shoppingCarModels.indices) {
                        shoppingCarModels[i].isAllChecked = true
                        shoppingCarModels[i].isChecked = true
                        allCount += shoppingCarModels[i].number
                        allPrice += shoppingCarModels[i].price * shoppingCarModels[i].number
                    }
                    adapter!!.notifyDataSetChanged()
                    tvAllPrice!!.text = Utils.getStringTo00(allPrice)
                    tvBuy!!.text = if (isEdit) "删除" else "结算($allCount)"
                } else {
                    tvAllChoose!!.setBackgroundResource(R.mipmap.icon_un_car)
                    for (i in shoppingCarModels.indices) {
                        shoppingCarModels[i].isAllChecked = false
                        shoppingCarModels[i].isChecked = false
                    }
                    adapter!!.notifyDataSetChanged()
                    tvAllPrice!!.text = "0.00"
                    tvBuy!!.text = if (isEdit) "删除" else "结算(0)"
                    allCount = 0
                    allPrice = 0.0
                }
            }
        })
//        去结算和删除
        tvBuy!!.setOnClickListener {
            // isEdit alone picks the action: delete the checked rows in edit mode, otherwise check
            // them out.
            if (isEdit) {
                delShopCar()
            } else {
                toBuy()
            }
        }
    }

    //    跳向购买页面
    private fun toBuy() {
        // Turns each checked row into one string of twelve values joined by commas, in the fixed
        // order below. ShoppingDetailsActivity receives these strings together with saleOrRent.
        val datas = ArrayList<String>()
        for (i in shoppingCarModels.indices) {
            if (shoppingCarModels[i].isChecked) {
                datas.add(shoppingCarModels[i].groupname + "," + shoppingCarModels[i].salerent
                        + "," + shoppingCarModels[i].id
                        + "," + shoppingCarModels[i].pid
                        + "," + shoppingCarModels[i].title
                        + "," + shoppingCarModels[i].desc
                        + "," + shoppingCarModels[i].price.toString()
                        + "," + shoppingCarModels[i].number
                        + "," + shoppingCarModels[i].img
                        + "," + shoppingCarModels[i].isShow
                        + "," + shoppingCarModels[i].sid
                        + "," + shoppingCarModels[i].price1
                )
            }
        }
        // With nothing checked, the tap does nothing and shows no message.
        if (datas.isEmpty()) return
        startActivity(Intent(activity, ShoppingDetailsActivity::class.java)
                .putExtra("datas", datas)
                .putExtra("saleOrRent", saleOrRent))
    }


    /**
     * Runs only when the USER_INFO loginFlag equals 1; otherwise it shows the no-login page and
     * sends no request. It resets the footer first because rows rebuilt from the server always
     * come back unchecked.
     */
    private fun getCar() {
        if (SharedPreferencesUtils().getShareInfoInt("USER_INFO", "loginFlag") != 1) {
            mLoadService?.showCallback(NoLoginCallback::class.java)
            return
        }
        tvAllChoose!!.setBackgroundResource(R.mipmap.icon_un_car)
        tvAllPrice!!.text = "0.0"
        tvBuy!!.text = "结算(0)"
        checekNetIsConneted()
        RestClient.getInstance().menuCart(saleOrRent).enqueue(object : CallBack() {
            public override fun onSuccess(call: Call<String>, response: Response<String>?) {
                Log.e("menuCart", "menuCart======" + response!!.body())
                val jsonObject = JSONObject(response.body())
                // Only code "0" changes the list. Any other code leaves the current rows and the
                // current state page as they were.
                if (jsonObject.getString("code") == "0") {
                    // Clearing first keeps repeated loads, such as onStart followed by a
                    // pull-to-refresh, from piling up duplicate rows.
                    if (shoppingCarModels.isNotEmpty())
                        shoppingCarModels.clear()
                    // data and, below, items are read with getString and parsed again. This works
                    // whether the server sends them as nested arrays or as JSON text. An empty
                    // data array shows the empty page, whose tap sends code 3.
                    val jsonArray = JSONArray(jsonObject.getString("data"))
                    if (jsonArray.length() > 0) {
                        mLoadService?.showSuccess()
                    } else {
                        mLoadService?.showCallback(DataEmptyCallback::class.java)
                    }
                    for (i in 0 until jsonArray.length()) {
                        val jsonArray1 = jsonArray.getJSONObject(i)
                        val groupname = jsonArray1.getString("groupname")
                        val salerent = jsonArray1.getInt("salerent")
                        val jsonArray2 = JSONArray(jsonArray1.getString("items"))
                        for (j in 0 until jsonArray2.length()) {
                            val jsonArray3 = jsonArray2.getJSONObject(j)
                            val id = jsonArray3.getString("id")
                            val pid = jsonArray3.getString("pid")
                            val title = jsonArray3.getString("title")
                            val desc = jsonArray3.getString("desc")
                            val price = jsonArray3.getDouble("price")
                            // price1 starts as price and is replaced by the response's price1 only
                            // when that is positive. For example, price 20.0 with price1 0.0 keeps
                            // 20.0, while price1 15.0 gives 15.0. The raw response value is still
                            // passed separately as price11.
                            var price1 = jsonArray3.getDouble("price")
                            val price11 = jsonArray3.getDouble("price1")
                            val stock = jsonArray3.getInt("stock")
                            val lock = jsonArray3.getInt("lock")
                            val img = jsonArray3.getString("img")
                            val number = jsonArray3.getInt("num")
                            val sid = jsonArray3.getString("sid")
                            // show is true only for groups whose salerent is 0.
                            val show = salerent == 0
                            if (price11 > 0) {
                                price1 = price11
                            }
                            // -1.0 is passed when the item has no price2 key.
                            var price2 = -1.0

                            if (jsonArray3.has("price2"))
                                price2 = jsonArray3.getDouble("price2")

                            // Every item passes its group's position i first. The first item of
                            // each group passes true in the slot after img, and the other items
                            // pass false.
                            shoppingCarModel = if (j == 0) {
                                ShoppingCarModel(i, groupname, salerent, id, pid, title, desc, price,
                                        price1, price11, price2, number, stock, lock, img, true, show, isChecked = false, isAllChecked = false, sid = sid)
                            } else {
                                ShoppingCarModel(i, groupname, salerent, id, pid, title, desc, price,
                                        price1, price11, price2, number, stock, lock, img, false,
                                        show, isChecked = false, isAllChecked = false, sid = sid)
                            }
                            shoppingCarModels.add(shoppingCarModel!!)
                        }
                    }
                    // One notify after all groups are added redraws the whole list.
                    adapter!!.notifyDataSetChanged()
                }
            }

            public override fun onError(call: Call<String>) {
                // A failed request shows the error page, and tapping that page reloads the cart.
                Utils().requestError(activity)
                mLoadService?.showCallback(ErrorCallback::class.java)
            }

        })
    }

    /**
     * Sends the new count for one cart id as a string. A non-"0" code only shows the server's msg,
     * and the caller's model is never rolled back.
     */
    fun changeShoppingCarCount(id: String, count: String) {
        RestClient.getInstance().v3cartnumber(id, count).enqueue(object : CallBack("v3cartnumber") {
            override fun onSuccess(call: Call<String>, response: Response<String>?) {
                dismissLoadingDialog()
                val jsonObject = JSONObject(response!!.body())
                if (jsonObject.getString("code") != "0") {
                    showToast(jsonObject.getString("msg"))
                }
            }

            override fun onError(call: Call<String>) {
                dismissLoadingDialog()
            }

        })
    }


    /**
     * Nothing happens unless the user confirms the popup. The fragment is passed in so the loading
     * dialog is shown on it.
     */
    @SuppressLint("MissingPermission")
    private fun delShoppingCar(fragment: BaseFragment, id: String) {
        PopUtils().popupWindowAlertTwoBtn(activity!!, true, "提示",
                "确定删除该商品？", "取消", "确定", object : PopUtils.BtnCallBack {
            override fun cancel() {

            }

            override fun confirm() {
                delShoppingCarF(fragment, id)
            }
        })

    }

    private fun delShoppingCarF(fragment: BaseFragment, id: String) {
        // The loading dialog is shown before the request and dismissed in both outcomes. The cart
        // reloads only on code "0"; other codes fail silently.
        fragment.showLoadingDialog()
        RestClient.getInstance().menuCartDel(id).enqueue(object : CallBack() {
            override fun onSuccess(call: Call<String>, response: Response<String>?) {
                fragment.dismissLoadingDialog()
                Log.e("menuCartDel", "menuCartDel===" + response!!.body())
                val jsonObject = JSONObject(response.body())
                val code = jsonObject.getString("code")
                // The value is discarded, but getString throws if "data" is absent, and that would
                // stop the handler before the reload.
                jsonObject.getString("data")
                if (code == "0") {
                    getCar()
                }
            }

            public override fun onError(call: Call<String>) {
                dismissLoadingDialog()
                Utils().requestError(activity)
            }

        })
    }

    /**
     * Replaces the grid's click listener on every call; a tap opens details for the tapped item.
     * When logged out it stops after setting the listener, and the grid keeps whatever it showed
     * before.
     */
    private fun pushForYou() {

        cgv_push_for_you!!.onItemClickListener = object : AdapterView.OnItemClickListener {
            override fun onItemClick(parent: AdapterView<*>, view: View, position: Int, id: Long) {
                startActivity(Intent(activity, ProduceDetailsActivity::class.java)
                        .putExtra("id", pushForYouItemModels[position].id))

            }

        }

        val mSharedPreferencesUtils = SharedPreferencesUtils()
        if (mSharedPreferencesUtils.getShareInfoInt("USER_INFO", "loginFlag") != 1) {
            return
        }

        RestClient.getInstance().v3nizuixihuan("1")
                .enqueue(object : CallBack("v3nizuixihuan") {
                    override fun onSuccess(call: Call<String>, response: Response<String>?) {
                        val jsonObject = JSONObject(response!!.body())
                        val code = jsonObject.getString("code")
                        val msg = jsonObject.getString("msg")

                        // A non-"0" code shows msg and keeps the previous recommendations.
                        if (code != "0") {
                            CustomToast.showToast(activity, msg)
                            return
                        }

                        if (pushForYouItemModels.isNotEmpty())
                            pushForYouItemModels.clear()

                        val pdata = JSONObject(jsonObject.getString("data"))

                        // pcount is read but not used. The products come from the pdata array,
                        // which is again read as text and parsed.
                        pdata.getInt("pcount")
                        val productDataJSonArray = JSONArray(pdata.getString("pdata"))
                        for (i in 0 until productDataJSonArray.length()) {
                            val json = productDataJSonArray.getJSONObject(i)
                            val id = json.getString("id_product")
                            val title = json.getString("title")
                            val colorSizeStarNum = json.getString("colorsize")
                            val price = json.getDouble("pricesale")
                            val price1 = json.getDouble("pricerent")
                            val address = json.getString("address")
                            val imgUrl = json.getString("img")
                            val like = json.getInt("numorder")
                            // Each product maps to a FlowerModel with -1.0 passed between the sale
                            // price and the rent price.
                            val productModel = FlowerModel(id, title, colorSizeStarNum, price, -1.0, price1, address, imgUrl, like)
                            pushForYouItemModels.add(productModel)
                        }
                        adapterPushForYou!!.notifyDataSetChanged()
                    }

                    // Failures are ignored, so the grid keeps its previous contents.
                    override fun onError(call: Call<String>) {
                    }
                })
    }

    // 为各状态页绑定点击回调
    fun customConfigLoadSir(targetView: View, loadCallBack: BaseFragment.LoadCallBack?) {
        // Registers LoadSir on the given view and stores the service in mLoadService, replacing
        // any earlier one. A tap on the timeout page sends TIMEOUT_INDEX, on the error page
        // ERROR_INDEX, and on the empty page 3. The no-login page gets no tap handler.
        mLoadService = LoadSir.getDefault().register(targetView)
        mLoadService?.setCallBack(TimeoutOrNoNetCallback::class.java) { _, view ->
            view.setOnClickListener { loadCallBack?.onLoadBack(TIMEOUT_INDEX) }
        }
        mLoadService?.setCallBack(ErrorCallback::class.java) { _, view ->
            view.setOnClickListener { loadCallBack?.onLoadBack(ERROR_INDEX) }
        }
        mLoadService?.setCallBack(DataEmptyCallback::class.java) { _, view ->
            view.setOnClickListener { loadCallBack?.onLoadBack(3) }
        }
        mLoadService?.setCallBack(NoLoginCallback::class.java) { _, _ -> }
    }

    /**
     * Adds a comma before each checked row's id, so rows a and b give ",a,b". With none checked
     * the string has no comma and the method returns before any popup. substring(1) later strips
     * the leading comma, leaving "a,b".
     */
    private fun delShopCar() {
        var ids = ""
        for (i in shoppingCarModels.indices) {
            if (shoppingCarModels[i].isChecked) {
                ids = ids + "," + shoppingCarModels[i].id
            }
        }
        if (!ids.contains(",")) return
        PopUtils().popupWindowAlertTwoBtn(activity!!, true, "提示",
                "确定要删除这些商品?", "取消", "确定", object : PopUtils.BtnCallBack {
            override fun confirm() {
                confirmDel(ids.substring(1))
            }

            override fun cancel() {

            }
        })
    }

    /**
     * Sends all selected ids in one request. Any successful response, whatever its code, reloads
     * both lists and resets the footer. Edit mode stays on, and errors are ignored.
     */
    private fun confirmDel(ids: String) {
        RestClient.getInstance().v6_menu_cart_del(ids)
                .enqueue(object : CallBack("v6_menu_cart_del", null) {
                    override fun onSuccess(call: Call<String>, response: Response<String>?) {
                        getCar()
                        pushForYou()
                        tvAllChoose!!.setBackgroundResource(R.mipmap.icon_un_car)
                        tvAllPrice!!.text = "0.0"
                        tvBuy!!.text = "结算(0)"
                    }

                    override fun onError(call: Call<String>) {
                    }
                })
    }

}
