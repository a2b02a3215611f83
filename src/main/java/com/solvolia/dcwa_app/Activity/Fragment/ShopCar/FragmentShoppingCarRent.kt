/*
 * Shows a shopping cart whose rows come from the server in groups, with a grid of recommended
 * products below it. Users can check single rows or whole groups, change quantities, delete rows,
 * or check out. Each selection or quantity handler changes the shared shoppingCarModels list in
 * place, then recomputes allCount and allPrice from scratch over the checked rows. It then
 * rewrites the footer views (tvAllPrice, tvBuy, tvAllChoose) and notifies the adapter. isEdit
 * switches the footer button between checkout and bulk delete, and server replies change the list
 * only when their JSON code is "0".
 */
package com.solvolia.dcwa_app.Activity.Fragment.ShopCar

import android.annotation.SuppressLint
import android.content.Intent
import android.os.Bundle
import android.util.Log
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.AbsListView
import android.widget.TextView

import com.belmero.dcwa_app.Utils.PopUtils
import com.belmero.dcwa_app.api.RestClient
import com.solvolia.dcwa_app.Activity.Activity.Main.Home.Flower.FlowerActivity
import com.solvolia.dcwa_app.Activity.Activity.Main.Home.ProduceDetailsActivity
import com.solvolia.dcwa_app.Activity.Activity.Main.Mime.Collection.CollectionActivity
import com.solvolia.dcwa_app.Activity.Activity.Main.Mime.MyInfo.MyInfoActivity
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
import com.solvolia.zgyd_app.activity.PopWindows
import com.kingja.loadsir.core.LoadSir
import com.scwang.smartrefresh.layout.SmartRefreshLayout
import com.scwang.smartrefresh.layout.header.ClassicsHeader

import java.util.ArrayList

import org.json.JSONArray
import org.json.JSONObject

import retrofit2.Call
import retrofit2.Response

class FragmentShoppingCarRent : BaseFragment() {

  private var cgv_push_for_you: CustomGridView? = null

  private var adapterPushForYou: PushForYouItemAdapter? = null
  private var dataList: CustomListView? = null
  /**
   * Built once in init over shoppingCarModels. Handlers change that list and call
   * notifyDataSetChanged instead of building a new adapter.
   */
  var adapter: ShoppingCarAdapter? = null
  /**
   * Quantity sum and price sum of checked rows only. Every handler resets both to zero and adds
   * them up again, so no total carries over between taps.
   */
  var allCount: Int = 0
  var allPrice: Double = 0.toDouble()
  /**
   * Scratch holder reused for each row built in getCar's success callback.
   */
  private var shoppingCarModel: ShoppingCarModel? = null
  var tvAllChoose: TextView? = null
  var tvAllPrice: TextView? = null
  var tvBuy: TextView? = null
  private var pullRefresh: SmartRefreshLayout? = null
  /**
   * Sent as the menuCart argument and forwarded to ShoppingDetailsActivity, so the cart request
   * and checkout use the same value.
   */
  private var saleOrRent = "1"
  // 我的购物车
  val shoppingCarModels = ArrayList<ShoppingCarModel>()
  // 猜您喜欢
  private var pushForYouItemModels = ArrayList<FlowerModel>()

  private fun findViews(view: View) {
    dataList = view.findViewById(R.id.dataList)
    pullRefresh = view.findViewById(R.id.pullRefresh)
    // Multiple choice mode lets several rows stay selected at once in the list.
    dataList!!.setChoiceMode(AbsListView.CHOICE_MODE_MULTIPLE)
    tvAllChoose = view.findViewById(R.id.tv_all_choose)
    tvAllPrice = view.findViewById(R.id.tv_all_price)
    tvBuy = view.findViewById(R.id.tv_buy)
    cgv_push_for_you = view.findViewById(R.id.cgv_push_for_you)
  }
  override fun onCreateView(
      inflater: LayoutInflater, container: ViewGroup?,
      savedInstanceState: Bundle?
  ): View? {
    val view = inflater.inflate(R.layout.fragment_shopping_car_sell_rent, container, false)
    // findViews must run first, because init and initOnClick dereference the found views with !!.
    findViews(view)
    init();
    initOnClick();
    // pushForYou also runs in onStart, so on first display the recommendation request is sent
    // twice.
    pushForYou()
    return view
  }

  override fun onStart() {
    super.onStart()
    pushForYou()
    // Reloading here refreshes the cart each time the fragment starts again, such as after coming
    // back from another activity.
    getCar()
  }
  //是否在编辑
  var isEdit:Boolean = false
  @SuppressLint("SetTextI18n")
  private fun init() {
    // Index values arrive from the transports registered in customConfigLoadSir. 0 or 1 reloads
    // both lists, 3 and 4 open other screens, and any other value does nothing.
    customConfigLoadSir(dataList!!, object : BaseFragment.LoadCallBack {
      override fun onLoadBack(index: Int) {
        when (index) {
          0, 1 -> {
            getCar()
            pushForYou()
          }
          3 -> {
            // Reads the MENU_ID preference twice. An empty stored value falls back to the fixed
            // category label.
            val name = if (SharedPreferencesUtils().getShareInfoStr("MENU_ID", "menu_id") != "") SharedPreferencesUtils().getShareInfoStr("MENU_ID", "menu_id") else "仿真花批发"
            startActivity(Intent(activity, FlowerActivity::class.java).putExtra("name", name)
            .putExtra("id", "4380E4F1-89A3-4FC5-99B5-56388D052A92"))
          }
          4 -> showActivity(CollectionActivity::class.java)
        }
      }
    })

    pullRefresh!!.setRefreshHeader(ClassicsHeader(activity).setDrawableArrowSize(20f))
    //顶部刷新
    pullRefresh!!.setOnRefreshListener { refreshLayout ->
      refreshLayout.finishRefresh()
      // finishRefresh is called before the requests start, so the header closes at once. The
      // footer reset repeats what getCar does when logged in, and also covers the logged-out case
      // where getCar returns early.
      getCar()
      pushForYou()
      tvAllChoose!!.setBackgroundResource(R.mipmap.icon_un_car)
      tvAllPrice!!.text = "0.0"
      tvBuy!!.text = "结算(0)"
    }

    // Group toggle: every row sharing the clicked row's i value flips its own isAllChecked and
    // copies it into isChecked. OnChecked keeps isAllChecked equal across such rows, so the whole
    // group moves together.
    adapter = ShoppingCarAdapter(activity, shoppingCarModels, CustomInterfces.OnAllChecked { position, _ ->
      allCount = 0
      allPrice = 0.0
      for (i in shoppingCarModels.indices) {
        if (shoppingCarModels[i].i == shoppingCarModels[position].i) {
          shoppingCarModels[i].isAllChecked = !shoppingCarModels[i].isAllChecked
          shoppingCarModels[i].isChecked = shoppingCarModels[i].isAllChecked
        }
      }
      // Example: checked rows at price 12.5 × 2 and 3.0 × 1 give allCount 3 and allPrice 28.0.
      for (i in shoppingCarModels.indices) {
        if (shoppingCarModels[i].isChecked) {
          allCount += shoppingCarModels[i].number
          allPrice += (shoppingCarModels[i].price.toFloat() * shoppingCarModels[i].number).toDouble()
        }
      }
      tvAllPrice!!.text = Utils.getStringTo00(allPrice)
      if (allCount <= 0) {
        tvBuy!!.text = if(!isEdit) "结算(0)" else "删除"
      } else {
        tvBuy!!.text = if(!isEdit) "结算($allCount)" else "删除"
      }
      var sumOfChecked = 0

      for (i in shoppingCarModels.indices) {
        if (shoppingCarModels[i].isChecked) {
          sumOfChecked++
        }
      }
      // The select-all icon shows as checked only when every row in the whole list is checked, not
      // just this group.
      if (sumOfChecked == shoppingCarModels.size) {
        tvAllChoose!!.setBackgroundResource(R.mipmap.icon_c)
      } else {
        tvAllChoose!!.setBackgroundResource(R.mipmap.icon_un_car)
      }

      adapter!!.notifyDataSetChanged()
    }, CustomInterfces.OnChecked { position, _ ->
      allCount = 0
      allPrice = 0.0
      var sumOfToAllChecked = 0
      var totalSameGoods = 0

      // Toggles only the row matching both i and id. The same pass counts the group's rows and
      // checked rows and rebuilds the totals, and the toggle happens before the counters read that
      // index, so they see the new state.
      for (i in shoppingCarModels.indices) {
        if (shoppingCarModels[i].i == shoppingCarModels[position].i && shoppingCarModels[i].id == shoppingCarModels[position].id) {
          shoppingCarModels[i].isChecked = !shoppingCarModels[i].isChecked
        }

        if (shoppingCarModels[i].isChecked) {
          if (shoppingCarModels[i].i == shoppingCarModels[position].i) {
            sumOfToAllChecked++
          }
        }

        if (shoppingCarModels[i].i == shoppingCarModels[position].i) {
          totalSameGoods++
        }

        if (shoppingCarModels[i].isChecked) {
          allCount += shoppingCarModels[i].number
          allPrice += (shoppingCarModels[i].price.toFloat() * shoppingCarModels[i].number).toDouble()
        }
      }

      if (sumOfToAllChecked == 0) {
        for (i in shoppingCarModels.indices) {
          if (shoppingCarModels[i].i == shoppingCarModels[position].i) {
            shoppingCarModels[i].isAllChecked = false
          }
        }
      }
      var a = 0
      for (i in shoppingCarModels.indices) {
        if (shoppingCarModels[i].i == shoppingCarModels[position].i) {
          if (shoppingCarModels[i].isChecked) {
            a++
          }
        }
      }

      // Example: a group of 3 rows with 2 checked gives a = 2 ≠ 3, so all three get isAllChecked
      // false. Checking the third row sets all of them true.
      if (totalSameGoods == a) {
        for (i in shoppingCarModels.indices) {
          if (shoppingCarModels[i].i == shoppingCarModels[position].i) {
            shoppingCarModels[i].isAllChecked = true
          }
        }
      } else {
        for (i in shoppingCarModels.indices) {
          if (shoppingCarModels[i].i == shoppingCarModels[position].i) {
            shoppingCarModels[i].isAllChecked = false
          }
        }
      }
      tvAllPrice!!.text = Utils.getStringTo00(allPrice)
      if (allCount == 0) {
        tvBuy!!.text = if (!isEdit) "结算(0)" else "删除"
      } else {
        tvBuy!!.text = if (!isEdit) "结算($allCount)" else "删除"
      }
      // Despite its name, sumOfNotChecked counts checked rows. Matching the list size drives the
      // select-all icon, as in the group handler.
      var sumOfNotChecked = 0

      for (i in shoppingCarModels.indices) {
        if (shoppingCarModels[i].isChecked) {
          sumOfNotChecked++
        }
      }
      if (sumOfNotChecked == shoppingCarModels.size) {
        tvAllChoose!!.setBackgroundResource(R.mipmap.icon_c)
      } else {
        tvAllChoose!!.setBackgroundResource(R.mipmap.icon_un_car)
      }
      adapter!!.notifyDataSetChanged()
    }, CustomInterfces.OnDel { position, _ -> delShoppingCar(this@FragmentShoppingCarRent,shoppingCarModels[position].id)}, CustomInterfces.OnReduce { position, _ ->
      allCount = 0
      allPrice = 0.0
      if (shoppingCarModels[position].number <= 1) {
        CustomToast.showToast(activity, "商品不能再少了哦")
      } else {
        val number = shoppingCarModels[position].number - 1
        shoppingCarModels[position].number = number
      }

      for (i in shoppingCarModels.indices) {
        if (shoppingCarModels[i].isChecked) {
          allCount += shoppingCarModels[i].number
          allPrice += (shoppingCarModels[i].price.toFloat() * shoppingCarModels[i].number).toDouble()
        }
      }
      adapter!!.notifyDataSetChanged()
      tvAllPrice!!.text = Utils.getStringTo00(allPrice)
      if (allCount == 0) {
        tvBuy!!.text = if (!isEdit) "结算(0)" else "删除"
        tvAllChoose!!.setBackgroundResource(R.mipmap.icon_un_car)
      } else {
        tvBuy!!.text = if (!isEdit) "结算($allCount)" else "删除"
      }
      // The count is sent even when the floor blocked the decrement, and then the unchanged number
      // is submitted.
      changeShoppingCarCount(shoppingCarModels[position].id,shoppingCarModels[position].number.toString())
    }, CustomInterfces.OnAdd { position, _ ->
      allCount = 0
      allPrice = 0.0
      // Increments locally first, recomputes totals, then sends the new count to the server.
      val number = shoppingCarModels[position].number + 1
      shoppingCarModels[position].number = number

      for (i in shoppingCarModels.indices) {
        if (shoppingCarModels[i].isChecked) {
          allCount += shoppingCarModels[i].number
          allPrice += (shoppingCarModels[i].price.toFloat() * shoppingCarModels[i].number).toDouble()
        }
      }
      tvAllPrice!!.text = Utils.getStringTo00(allPrice)
      if (allCount == 0) {
        tvBuy!!.text = if(!isEdit) "结算(0)" else "删除"
        tvAllChoose!!.setBackgroundResource(R.mipmap.icon_un_car)
      } else {
        tvBuy!!.text = if(!isEdit) "结算($allCount)" else "删除"
      }
      adapter!!.notifyDataSetChanged()
      changeShoppingCarCount(shoppingCarModels[position].id,shoppingCarModels[position].number.toString())
    }, CustomInterfces.OnDetalis { position, v ->
      startActivity(Intent(activity, ProduceDetailsActivity::class.java).putExtra("id",shoppingCarModels[position].pid))
    }, OnCountClickHandler(this))

    dataList!!.setAdapter(adapter)
    // Setting the adapter and then invalidating makes the list draw from shoppingCarModels, which
    // is still empty until getCar returns.
    adapter!!.notifyDataSetInvalidated()

    // activity!! requires the fragment to be attached when init runs from onCreateView.
    adapterPushForYou = PushForYouItemAdapter(activity!!, pushForYouItemModels)

    cgv_push_for_you!!.setAdapter(adapterPushForYou)

    // pushForYou sets its own item listener before each logged-in request, so this one applies
    // only until that happens.
    cgv_push_for_you!!.setOnItemClickListener { _, _, position, _ ->
      startActivity(Intent(activity, ProduceDetailsActivity::class.java).putExtra("id",pushForYouItemModels[position].id))
      if (SharedPreferencesUtils().getShareInfoInt("USER_INFO", "loginFlag") != 1) {
        PopWindows().isNotLogin(activity!!, "1")
      }else{
        activity!!.startActivity(Intent(activity,MyInfoActivity::class.java))
      }
    }
    adapterPushForYou!!.notifyDataSetChanged()
  }
  private fun initOnClick() {
    // Reaches the parent's editRent view through the static mFragmentShoppingCar reference. If
    // that reference is null here, no listener is attached.
    FragmentShoppingCar.mFragmentShoppingCar?.editRent?.setOnClickListener{
      val s = FragmentShoppingCar.mFragmentShoppingCar?.editRent?.text.toString()
      // isEdit is read from the label before it flips: tapping while it reads 编辑 enters edit mode
      // and relabels the button 完成.
      isEdit = s == "编辑"
      FragmentShoppingCar.mFragmentShoppingCar?.editRent?.apply{
        text = if(s == "编辑") "完成" else "编辑"
      }
      if(isEdit){
        tvBuy?.text = "删除"
      }else{
        // Leaving edit mode clears every selection and zeroes the totals, so the footer starts
        // from nothing selected.
        tvAllChoose!!.setBackgroundResource(R.mipmap.icon_un_car)
        for (i in shoppingCarModels.indices) {
          shoppingCarModels[i].isAllChecked = false
          shoppingCarModels[i].isChecked = false
        }
        adapter!!.notifyDataSetChanged()
        tvAllPrice!!.text = "0.00"
        tvBuy!!.text = "结算(0)"
        allCount = 0
        allPrice = 0.0
      }
    }
    // This toggle lives only in this closure. Each tap sets it from the rows' current check state,
    // so it selects all unless every row is already checked.
    var isAllChoosed = false
    tvAllChoose!!.setOnClickListener{
      allCount = 0
      allPrice = 0.0
      isAllChoosed = shoppingCarModels.any { !it.isChecked }
      if (isAllChoosed) {
        tvAllChoose!!.setBackgroundResource(R.mipmap.icon_c)
        for (i in shoppingCarModels.indices) {
          shoppingCarModels[i].isAllChecked = true
          shoppingCarModels[i].isChecked = true
          allCount += shoppingCarModels[i].number
          allPrice += shoppingCarModels[i].price.toDouble() * shoppingCarModels[i].number
        }
        adapter!!.notifyDataSetChanged()
        tvAllPrice!!.text = Utils.getStringTo00(allPrice)
        tvBuy!!.text = if(!isEdit) "结算($allCount)" else "删除"
      } else {
        tvAllChoose!!.setBackgroundResource(R.mipmap.icon_un_car)
        for (i in shoppingCarModels.indices) {
          shoppingCarModels[i].isAllChecked = false
          shoppingCarModels[i].isChecked = false
        }
        adapter!!.notifyDataSetChanged()
        tvAllPrice!!.text = "0.00"
        tvBuy!!.text =if(!isEdit) "结算(0)" else "删除"
        allCount = 0
        allPrice = 0.0
      }
    }

    // One button with two actions, chosen by isEdit at tap time.
    tvBuy!!.setOnClickListener{
      if(isEdit){
        delShopCar()
      }else{
        toBuy()
      }
    }
  }
  private fun toBuy() {
    // Each checked row becomes one string of 12 comma-joined fields in a fixed order, ending with
    // sid and price1.
    val buyGoodsList = ArrayList<String>()
    for (i in shoppingCarModels.indices) {
      if (shoppingCarModels[i].isChecked) {
        buyGoodsList.add(
          shoppingCarModels[i].groupname+","+shoppingCarModels[i].salerent+","+shoppingCarModels[i].id+","+shoppingCarModels[i].pid+","+ shoppingCarModels[i].title+","
              +shoppingCarModels[i].desc+","+shoppingCarModels[i].price.toString()+","+shoppingCarModels[i].number+","
              +shoppingCarModels[i].img+","+shoppingCarModels[i].isShow+","+shoppingCarModels[i].sid+","+shoppingCarModels[i].price1
        )
      }
    }
    // With no checked row, nothing is opened.
    if(buyGoodsList.isEmpty()){
      return;
    }
    startActivity(Intent(activity, ShoppingDetailsActivity::class.java).putExtra("datas", buyGoodsList)
        .putExtra("saleOrRent",saleOrRent))
  }

  //获取购物车
  private fun getCar() {
    // A logged-out user gets the NoLoginCallback page over dataList, and no request is sent.
    val loginFlag = SharedPreferencesUtils().getShareInfoInt("USER_INFO", "loginFlag")
    if (loginFlag != 1) {
      mLoadService?.showCallback(NoLoginCallback::class.java)
      return
    }
    // The footer is reset before the request, because the rows rebuilt on success start from the
    // server state.
    tvAllChoose!!.setBackgroundResource(R.mipmap.icon_un_car)
    tvAllPrice!!.text = "0.0"
    tvBuy!!.text = "结算(0)"
    checekNetIsConneted()
    RestClient.getInstance().menuCart(saleOrRent).enqueue(object : CallBack() {
      override fun onSuccess(call: Call<String>, response: Response<String>?) {
        val s = response!!.body()
        Log.e("menuCart", "menuCart======$s")
        val jsonObject = JSONObject(s)
        val code = jsonObject.getString("code")
        // A code other than "0" leaves the current rows and load page untouched.
        if (code != "0") {
          return
        }

        // Cleared and refilled in place, because shoppingCarModels is a val that was handed to the
        // adapter in init.
        if (!shoppingCarModels.isEmpty())
          shoppingCarModels.clear()

        val data = jsonObject.getString("data")
        val jsonArray = JSONArray(data)
        // An empty data array shows the empty page; the loop below then adds nothing.
        if(jsonArray.length() > 0){
          // 加载成功
          mLoadService?.showSuccess()
        } else{
          // 数据为空
          mLoadService?.showCallback(DataEmptyCallback::class.java)
        }
        // Each group object carries groupname, salerent and an items array. Every item becomes one
        // row built with the group's index i as its first argument.
        for(i in 0 until jsonArray.length()){
          val jo = jsonArray.getJSONObject(i)
          val groupname = jo.getString("groupname")
          val salerent = jo.getInt("salerent")
          val items = jo.getString("items")
          val jArray = JSONArray(items)
          for(j in 0 until jArray.length()){
            val jObject = jArray.getJSONObject(j)
            val cid = jObject.getString("id")
            val pid = jObject.getString("pid")
            val title = jObject.getString("title")
            val desc = jObject.getString("desc")
            var price= jObject.getDouble("price")
            val price1= jObject.getDouble("price")
            val price2= jObject.getDouble("price1")
            val stock= jObject.getInt("stock")
            val lock= jObject.getInt("lock")
            val img= jObject.getString("img")
            val num= jObject.getInt("num")
            val sid= jObject.getString("sid")
            val salerent_new = salerent == 0
            // price1 holds the JSON price and price2 holds the JSON price1. A positive price2
            // replaces price: JSON price 30 with price1 25 gives price 25, while price1 0 keeps
            // 30.
            if(price2 > 0){
              price = price2
            }
            // Only the first item of each group gets true in that constructor slot; the later
            // items get false.
            if(j == 0){
              shoppingCarModel = ShoppingCarModel(i,groupname,salerent,cid,pid,title,desc,price1,price,price2,-1.0,num,stock,lock,img,true,salerent_new,false,false,sid)
            }else{
              shoppingCarModel = ShoppingCarModel(i,groupname,salerent,cid,pid,title,desc,price1,price,price2,-1.0,num,stock,lock,img,false,salerent_new,false,false,sid)
            }
            shoppingCarModels.add(shoppingCarModel!!)
          }
        }

        // Notified once after all groups are parsed, not per row.
        adapter!!.notifyDataSetChanged()
      }

      override fun onError(call: Call<String>) {
        //failed
        Utils().requestError(activity)
      }
    })
  }

  fun changeShoppingCarCount(id:String ,count:String){

    // Sends the row's new quantity. On a non-"0" code the server's msg is shown as a toast, and
    // dismissLoadingDialog runs on both success and error.
    RestClient.getInstance().v3cartnumber(id,count).enqueue(object : CallBack("v3cartnumber") {
      override fun onSuccess(call: Call<String>, response: Response<String>?) {
        dismissLoadingDialog()
        val s = response!!.body()
        val jsonObject = JSONObject(s)
        val code = jsonObject.getString("code")
        if (code != "0") {
          val msg = jsonObject.getString("msg")
          showToast(msg)
          return
        }
      }

      override fun onError(call: Call<String>) {
        //failed
        dismissLoadingDialog()
      }
    })
  }
  //删除购物车
  @SuppressLint("MissingPermission")
  private fun delShoppingCar(fragment: BaseFragment, carId:String) {
    // The delete request is sent only from confirm; cancel closes the popup and does nothing else.
    PopUtils().popupWindowAlertTwoBtn(activity!!,true,"提示","确定删除该商品？","取消","确定",object : PopUtils.BtnCallBack{
      override fun confirm() {
        delShoppingCarF(fragment,carId)
      }

      override fun cancel() {
      }
    })
  }
  private fun delShoppingCarF(fragment: BaseFragment,id:String) {
    //loading
    fragment.showLoadingDialog()
    val call = RestClient.getInstance().menuCartDel(id)
    call.enqueue(object : CallBack() {
      override fun onSuccess(call: Call<String>, response: Response<String>?) {
        fragment.dismissLoadingDialog()
        val s = response!!.body()
        Log.e("menuCartDel", "menuCartDel===$s")
        val jsonObject = JSONObject(s)
        val code = jsonObject.getString("code")
        jsonObject.getString("data")
        // Only a "0" code reloads the cart, which rebuilds the rows and resets the footer.
        if (code == "0") {
          getCar()
        }
      }

      override fun onError(call: Call<String>) {
        //failed
        fragment.dismissLoadingDialog()
        Utils().requestError(activity)
      }
    })
  }

  //猜您喜欢
  private fun pushForYou() {
    // Skipped when not logged in, which leaves the grid's earlier items and init's item listener
    // in place.
    val loginFlag = SharedPreferencesUtils().getShareInfoInt("USER_INFO", "loginFlag");
    if (loginFlag != 1){
      return
    }
    // Replaces init's item listener, so taps by a logged-in user only open product details.
    cgv_push_for_you!!.setOnItemClickListener { _, _, position, _ ->
        startActivity(Intent(activity, ProduceDetailsActivity::class.java).putExtra("id", pushForYouItemModels[position].id))
    }

    RestClient.getInstance().v3nizuixihuan("1").enqueue(object : CallBack("v3nizuixihuan") {
      override fun onSuccess(call: Call<String>, response: Response<String>?) {
        val s = response!!.body()
        val jsonObject = JSONObject(s)

        val code = jsonObject.getString("code")
        val msg = jsonObject.getString("msg")
        if (code != "0") {
          CustomToast.showToast(activity, msg)
          return
        }

        // Cleared in place, because pushForYouItemModels is the same list handed to
        // adapterPushForYou in init.
        if (!pushForYouItemModels.isEmpty()) {
          pushForYouItemModels.clear()
        }

        val data = jsonObject.getString("data")
        // data is an object whose pdata array holds the recommended products.
        val `object` = JSONObject(data)
        `object`.getInt("pcount")
        val pdata = `object`.getString("pdata")
        val array = JSONArray(pdata)
        for (i in 0 until array.length()) {
          val `object1` = array.getJSONObject(i)
          // Fields map into FlowerModel by position: id_product, title, colorsize, pricesale,
          // -1.0, pricerent, address, img, numorder.
          val id = `object1`.getString("id_product")
          val title = `object1`.getString("title")
          val titles = `object1`.getString("colorsize")
          val price = `object1`.getDouble("pricesale")
          val createtime = `object1`.getDouble("pricerent")
          val typename = `object1`.getString("address")
          val desc = `object1`.getString("img")
          val num = `object1`.getInt("numorder")

          val model = FlowerModel(
              id, title, titles, price,
              -1.0, createtime, typename, desc,num

          )
          pushForYouItemModels.add(model)
        }
        adapterPushForYou!!.notifyDataSetChanged()
      }

      override fun onError(call: Call<String>) {

      }
    })
  }



  /**
   * 自定义配置LoadSir
   */
  fun customConfigLoadSir(targetView: View, loadCallBack: BaseFragment.LoadCallBack?) {
    //自定义配置LoadSir
    mLoadService = LoadSir.getDefault().register(targetView)
    // Each LoadSir page type gets its transport. Three receive loadCallBack, so their taps reach
    // onLoadBack, while NoLoginTransport is given none.
    mLoadService?.setCallBack(TimeoutOrNoNetCallback::class.java, TimeoutOrNoNetTransport(this,loadCallBack))
    mLoadService?.setCallBack(ErrorCallback::class.java, ErrorTransport(this,loadCallBack))
    mLoadService?.setCallBack(DataEmptyCallback::class.java, DataEmptyTransport(loadCallBack))
    mLoadService?.setCallBack(NoLoginCallback::class.java, NoLoginTransport)
  }
  //删除选中的商品
  private fun delShopCar() {
    // Each checked id is prefixed by a comma, so any selection leaves a comma, and substring(1)
    // drops only the leading one. Rows a and b give ",a,b" and send "a,b".
    var ids = ""
    for(i in 0 until shoppingCarModels.size){
      if(shoppingCarModels[i].isChecked){
        ids += ","+shoppingCarModels[i].id
      }
    }

    //判断是否有被选中的
    if (!ids.contains(",")){
      return
    }else{
      PopUtils().popupWindowAlertTwoBtn(activity!!,true,"提示","确定要删除这些商品?","取消","确定",object : PopUtils.BtnCallBack{
        override fun confirm() {
          confirmDel(ids.substring(1))
        }

        override fun cancel() {

        }
      })
    }
  }
  //删除购物车
  private fun confirmDel(ids:String) {
    // onSuccess reloads both lists without reading the body, whatever code came back. The footer
    // reset keeps the delete label while in edit mode.
    val call = RestClient.getInstance().v6_menu_cart_del(ids)
    call.enqueue(object : CallBack("v6_menu_cart_del", null) {
      override fun onSuccess(call: Call<String>, response: Response<String>?) {
        getCar()
        pushForYou()
        tvAllChoose!!.setBackgroundResource(R.mipmap.icon_un_car)
        tvAllPrice!!.text = "0.0"
        tvBuy!!.text = if(!isEdit) "结算(0)" else "删除"
      }

      override fun onError(call: Call<String>) {
      }
    })
  }
}
