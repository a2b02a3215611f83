/*
 * Shows two lists of saved favourites on one screen, products and courses, switched by two tabs
 * that share one pull-to-refresh container. Each list has its own ArrayList, adapter and page
 * counter, and isGoods decides which loader the refresh and load-more gestures call. A loader
 * fetches one page, clears its list when on page 1, appends the parsed items and notifies the
 * adapter; a failed load steps the page counter back. A long press opens a confirm popup through
 * delCollection, which sends a product or course delete request and then reloads that list from
 * page 1.
 */
package com.solvolia.dcwa_app.Activity.Activity.Main.Mime.Collection

import android.content.Intent
import android.os.Bundle
import android.util.Log
import android.view.View
import android.widget.AdapterView

import com.alibaba.fastjson.JSON
import com.belmero.dcwa_app.Utils.PopUtils
import com.belmero.dcwa_app.api.RestClient
import com.belmero.dcwa_app.api.RestClientNew
import com.solvolia.dcwa_app.Activity.Activity.Main.Home.ProduceDetailsActivity
import com.solvolia.dcwa_app.Activity.Activity.NewVersion6.Course.PlayCourseDetailActivity
import com.solvolia.dcwa_app.Adapter.Adapter.adapterV1V2.CollectionAdapter
import com.solvolia.dcwa_app.Adapter.Adapter.adapterV6.CourseCollectionAdapter
import com.solvolia.dcwa_app.Adapter.CourseCollectionModel
import com.solvolia.dcwa_app.Adapter.Model.CollectionModel
import com.solvolia.dcwa_app.Api.CallBack
import com.solvolia.dcwa_app.Api.CallBackNew
import com.solvolia.dcwa_app.Base.Back
import com.solvolia.dcwa_app.Base.BaseActivity
import com.solvolia.dcwa_app.R
import com.solvolia.dcwa_app.Utils.Utils
import com.solvolia.dcwa_app.View.CustomToast
import com.scwang.smartrefresh.layout.footer.ClassicsFooter
import com.scwang.smartrefresh.layout.header.ClassicsHeader

import kotlinx.android.synthetic.main.activity_collection.*

import org.json.JSONArray
import org.json.JSONObject

import retrofit2.Call
import retrofit2.Response

class CollectionActivity : BaseActivity() {


    private var adapterModel: CollectionAdapter? = null
    private var dataModel: CollectionModel? = null
    /**
     * Current page of the product list, starting at 1. Load-more raises it; tab switch, refresh
     * and delete reset it to 1; a failed request lowers it again so the next load-more asks for
     * the same page.
     */
    private var Page = 1
    private var datasModel:ArrayList<CollectionModel> = ArrayList()


    private var courseAdapterModel: CourseCollectionAdapter? = null
    /**
     * Current page of the course list, which is requested in pages of 10 and follows the same
     * reset and rollback rules as Page.
     */
    private var cPage = 1
    private var courseDatasModels:ArrayList<CourseCollectionModel> = ArrayList()


    /**
     * True while the product tab is active. The refresh and load-more listeners read it to choose
     * a loader, and it starts true so onCreate loads products first.
     */
    private var isGoods = true


    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_collection)
        Back().backBtn(this, "收藏")

        // init must run before initData, because the success callback dereferences adapterModel
        // with !! to notify the list.
        initOnClick()
        initRefresh()

        init()
        initData()
    }

    private fun initOnClick(){

        // Old items stay visible until the page-1 response clears them in initData.
        tv_goods_collection.setOnClickListener(object :View.OnClickListener{
            override fun onClick(v: View) {
                isGoods = true
                data_list.visibility = View.VISIBLE
                data_list_course.visibility = View.GONE
                tv_goods_collection.setTextColor(resources.getColor(R.color.redBorder))
                tv_course_collection.setTextColor(resources.getColor(R.color.font_color))
                Page = 1
                initData()
            }

        })
        // The course list is first fetched only when this tab is tapped.
        tv_course_collection.setOnClickListener(object :View.OnClickListener{
            override fun onClick(v: View) {
                isGoods = false
                data_list.visibility = View.GONE
                data_list_course.visibility = View.VISIBLE
                tv_goods_collection.setTextColor(resources.getColor(R.color.font_color))
                tv_course_collection.setTextColor(resources.getColor(R.color.redBorder))
                cPage = 1
                initCourseData()
            }

        })
    }

    private fun initRefresh(){
        pullRefresh.setRefreshHeader(ClassicsHeader(this).setDrawableArrowSize(20f))
        pullRefresh.setRefreshFooter(ClassicsFooter(this).setDrawableArrowSize(20f))

        // Restarts the active list at page 1. finishRefresh(1000) closes the header after a delay
        // whether or not the request has finished.
        pullRefresh.setOnRefreshListener { it ->
            if(isGoods) {
                Page = 1
                initData()
            }else{
                cPage = 1
                initCourseData()
            }
            it.finishRefresh(1000)
        }
        // The page is raised before the request is sent, and the error paths step it back, e.g.
        // Page 3 fails and returns to 2.
        pullRefresh.setOnLoadMoreListener {
            if(isGoods) {
                Page++
                initData()
            }else{
                cPage++
                initCourseData()
            }
            it.finishLoadMore(1000)
        }
    }

    private fun init(){
        // Each adapter holds the same ArrayList the loaders change, so loaders only mutate the
        // list and call notifyDataSetChanged.
        adapterModel = CollectionAdapter(this, datasModel)
        data_list.adapter = adapterModel
        adapterModel?.notifyDataSetChanged()
        data_list.setOnItemClickListener(object :AdapterView.OnItemClickListener{
            override fun onItemClick(parent: AdapterView<*>?, view: View?, position: Int, id: Long) {
                // A tap opens the detail screen with the record's pid, while a long press deletes
                // by its id.
                startActivity(Intent(this@CollectionActivity, ProduceDetailsActivity::class.java)
                        .putExtra("id", datasModel[position].getPid())
                )
            }

        })

        data_list.setOnItemLongClickListener(object :AdapterView.OnItemLongClickListener{
            override fun onItemLongClick(parent: AdapterView<*>?, view: View?, position: Int, id: Long): Boolean {
                // Type 1 routes to the product delete; returning true consumes the long press so
                // the item click does not also fire.
                delCollection(1, datasModel[position].getId())
                return true
            }
        })



        courseAdapterModel = CourseCollectionAdapter(this, courseDatasModels)
        data_list_course.adapter = courseAdapterModel
        courseAdapterModel?.notifyDataSetChanged()
        data_list_course.setOnItemClickListener(object :AdapterView.OnItemClickListener{
            override fun onItemClick(parent: AdapterView<*>?, view: View?, position: Int, id: Long) {
                var bundle = Bundle()
                bundle.putString("id", courseDatasModels[position].id.toString())
                showActivity(PlayCourseDetailActivity::class.java, bundle)
            }

        })

        data_list_course.setOnItemLongClickListener(object :AdapterView.OnItemLongClickListener{
            override fun onItemLongClick(parent: AdapterView<*>?, view: View?, position: Int, id: Long): Boolean {
                // Type 2 routes to the course delete, passing the course id as a string.
                delCollection(2, courseDatasModels[position].id.toString())
                return true
            }
        })
    }


    /**
     * Shows the blocking loading dialog only for page 1, so load-more does not cover the screen.
     */
    private fun initData(){
        if (Page == 1){
            showLoadingDialog()
        }

        RestClient.getInstance().myCollectList(Page.toString(), "0").enqueue(object : CallBack(){
            override fun onError(call: Call<String>) {
                if (Page == 1) {
                    dismissLoadingDialog()
                }
                if (Page > 1)
                    Page--
            }

            override fun onSuccess(call: Call<String>, response: Response<String>?) {
                if (Page == 1){
                    dismissLoadingDialog()
                }
                // The body is parsed as JSON; a code other than "0" shows msg and rolls the page
                // back without touching the list.
                var json= JSONObject(response!!.body())
                val encode = json.getString("code")
                val message= json.getString("msg")
                if(encode!="0"){
                    CustomToast.showToast(this@CollectionActivity, message)
                    if (Page > 1) Page--
                    return
                }
                // Page 1 replaces the list and later pages append to it. Clearing happens only
                // after a successful response, so a failed refresh keeps the old items.
                if(datasModel.isNotEmpty() && Page == 1)
                    datasModel.clear()
                // data holds a JSON-encoded object whose pcount field is read as the total and
                // whose pdata array gives one CollectionModel per entry.
                val jsonObject= JSONObject(json.getString("data"))
                //总条数
                val zCount= jsonObject.getInt("pcount")
                //记录数
                var Jarray= JSONArray(jsonObject.getString("pdata"))
                var jLength = Jarray.length()
                for (i in 0 until jLength){
                    val userJson= Jarray.getJSONObject(i)
                    val id=userJson.getString("id")
                    val pid=userJson.getString("pid")
                    val img=userJson.getString("img")
                    val title=userJson.getString("title")
                    val date=userJson.getString("datetime")
                    val collcetnum=userJson.getString("collcetnum")
                    dataModel= CollectionModel(id,pid,img,title,date,collcetnum)
                    datasModel.add(dataModel!!)

                }
                adapterModel!!.notifyDataSetChanged()
                pullRefresh.isLoadmoreFinished = Jarray.length() < zCount
            }
        })
    }


    /**
     * The request carries pageNum and a fixed pageSize of 10.
     */
    private fun initCourseData(){
        if (cPage == 1){
            showLoadingDialog()
        }
        var map = LinkedHashMap<String, String>()
        map["pageNum"] = cPage.toString()
        map["pageSize"] = "10"
        RestClientNew.getInstance().listStarCourse(map).enqueue(object :CallBackNew(){
            override fun onError(msg: String) {
                if(cPage == 1){
                    dismissLoadingDialog()
                }
                if(cPage > 1) cPage--
            }

            override fun onSuccess(data: String, msg: String) {
                if (cPage == 1){
                    dismissLoadingDialog()
                }
                // On page 1 the list is emptied and the adapter told at once, before the new items
                // are parsed.
                if(courseDatasModels.isNotEmpty() && cPage == 1){
                    courseDatasModels.clear()
                    courseAdapterModel?.notifyDataSetChanged()
                }
                // fastjson maps the data array onto CourseCollectionModel; a null result leaves
                // the list and the load-more flag unchanged.
                var responseModel = JSON.parseArray(data, CourseCollectionModel::class.java)
                if (responseModel != null) {
                    courseDatasModels.addAll(responseModel)
                    courseAdapterModel?.notifyDataSetChanged()
                    // Fewer than 10 items marks the last page, e.g. 7 items on page 3 turns
                    // load-more off.
                    pullRefresh.isLoadmoreFinished = responseModel.size < 10
                }
            }
        })
    }


    /**
     * Deletion runs only from the popup's confirm button; cancel does nothing. Type 1 means
     * product, and any other value goes to the course delete.
     */
    fun delCollection(type:Int, id: String) {
        PopUtils().popupWindowAlertTwoBtn(
            this, true,
            "提示", "确定删除该收藏?",
            "取消", "确定",object : PopUtils.BtnCallBack{
                override fun confirm() {
                    if(type == 1) {
                        delCollectionInfo(id)
                    }else{
                        delCourseCollectionInfo(id)
                    }
                }

                override fun cancel() {
                }
            })
    }

    /**
     * After any HTTP response it shows the server msg and reloads products from page 1; a network
     * failure shows the shared request error from Utils instead.
     */
    private fun delCollectionInfo(id:String){
        showLoadingDialog()
        RestClient.getInstance()
            .myCollectDel(id)
            .enqueue(object : retrofit2.Callback<String> {
                override fun onResponse(call: retrofit2.Call<String>?, response: retrofit2.Response<String>?) {
                    dismissLoadingDialog()
                    val json = response!!.body()
                    Log.e("myCollectAdd", "myCollectAdd===$json")
                    val checkJson = JSONObject(json)
                    checkJson.getString("code")
                    val message = checkJson.getString("msg")
                    showToast(message)
                    Page = 1
                    initData()
                }

                override fun onFailure(call: retrofit2.Call<String>?, t: Throwable?) {
                    dismissLoadingDialog()
                    Utils().requestError(this@CollectionActivity)
                }
            })
    }

    private fun delCourseCollectionInfo(id:String){
        showLoadingDialog()
        var map = LinkedHashMap<String, String>()
        map["courseId"] = id
        // Sends the course id as courseId to updateStar; success reloads the course list from page
        // 1 and an error shows the returned message.
        RestClientNew.getInstance().updateStar(map).enqueue(object :CallBackNew(){
            override fun onError(msg: String) {
                dismissLoadingDialog()
                showToast(msg)
            }

            override fun onSuccess(data: String, msg: String) {
                dismissLoadingDialog()
                cPage = 1
                initCourseData()
            }
        })
    }


}
