/*
 * Builds a province, city and district picker from three bundled JSON files and shows it as a
 * bottom popup with three wheels. getProvince parses the files into a ProvinceModel tree.
 * updateProvinceData, updateCities and updateAreas each copy one level of that tree into a Data
 * list that backs a wheel. Wheel selection listeners pass a province change down to cities and
 * districts. Confirming writes the chosen city id and the joined names to the "PCA" preferences
 * and to the given TextView. popupWindowChoosePCA must run first, since the update methods
 * dereference the wheels it looks up.
 */
package com.solvolia.dcwa_app.Area.GetPCA

import android.annotation.SuppressLint
import android.app.Activity
import android.content.Context
import android.graphics.drawable.ColorDrawable
import android.util.Log
import android.view.Gravity
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.PopupWindow
import android.widget.TextView

import com.solvolia.dcwa_app.R
import com.solvolia.dcwa_app.Utils.Utils
import com.itheima.wheelpicker.WheelPicker

import org.json.JSONArray
import org.json.JSONException
import org.json.JSONObject

@SuppressLint("Registered")
class InitPCA {

    /**
     * Province, city and district wheels. They stay null until popupWindowChoosePCA finds them in
     * the inflated layout.
     */
    private var mViewP: WheelPicker? = null
    private var mViewC: WheelPicker? = null
    private var mViewA: WheelPicker? = null


    /**
     * Names shown by the three wheels. Each list is cleared and refilled in place when its level
     * is rebuilt, so index i matches wheel position i.
     */
    private var Data1: ArrayList<String> = ArrayList()
    private var Data2: ArrayList<String> = ArrayList()
    private var Data3: ArrayList<String> = ArrayList()
    /**
     * Filled together with Data2 in updateCities, so Data4[i] is the id of the city named by
     * Data2[i].
     */
    private var Data4: ArrayList<String> = ArrayList() //以省得四级代码


    /**
     * Replaced on each popupWindowChoosePCA call; the button handlers dismiss whichever popup is
     * current.
     */
    private var popupWindow1: PopupWindow? = null
    private var sure: Button? = null
    private var cancel: Button? = null

    //读取json 封装数据
    @Throws(JSONException::class)
    fun getProvince(context: Context): ArrayList<ProvinceModel> {
        val  data1 =  Utils().getJson(context, "province.json")//读取json文件数据

        val  data2 =  Utils().getJson(context, "city.json")//读取json文件数据

        val  data3 =  Utils().getJson(context, "area.json")//读取json文件数据

        val  jsonA = JSONArray(data1)


        val  jsonC = JSONArray(data2)

        // The keys are city ids. Each value is read as a string and parsed as a district array
        // further down, and a city with no key is left out.
        val  jsonAr = JSONObject(data3)


        val  pList = ArrayList<ProvinceModel>() // 声明装省得容器

        //======================   省核心代码  ====================================


        for (i1 in 0 until jsonA.length()) {

            val  jsonO: JSONObject = jsonA.getJSONObject(i1)


            val  pid: String = jsonO.getString("id")


            val  pname: String = jsonO.getString("name")


            // A city belongs to a province when the first two characters of both ids match. For
            // example, province "450000" and city "450100" both give "45". An id shorter than two
            // characters makes substring throw.
            val  mId: String = pid.substring(0, 2)


            //======================   市核心代码  ====================================
            val  clist = ArrayList<CityModel>()  // 声明装城市的容器




            // Every province scans the whole city array, so the work grows with provinces times
            // cities.
            for (i2 in 0 until jsonC.length()) {

                val  cJson: JSONObject = jsonC.getJSONObject(i2)


                val  cId: String = cJson.getString("id")


                val  cName: String = cJson.getString("name")


                val  cId_s = cId.substring(0, 2)

                if (cId_s == mId) {

                    //======================   区县核心代码  ====================================
                    val  dlist = ArrayList<DistrictModel>() // 装区县的容器



                    // 只收录有区县数据的城市
                    if (jsonAr.has(cId)) {
                        val  Are = JSONArray(jsonAr.getString(cId))
                        for (i3 in 0 until Are.length()) {

                            val  aJson: JSONObject = Are.getJSONObject(i3)


                            val  aId: String = aJson.getString("id")


                            val  aName: String = aJson.getString("name")

                            // 跳过“市辖区”
                            if(aName != "市辖区"){
                                dlist.add(DistrictModel(aId, aName))
                            }


                        }

                        // A city is still added when all its districts were skipped, leaving an
                        // empty list; the sure handler copes with that through getOrElse.
                        clist.add(CityModel(cId, cName, dlist))
                    }
                }
            }

            // Provinces with no matching cities are still added, so the list keeps the province
            // file's order.
            pList.add(ProvinceModel(pid, pname, clist))
        }


        return pList
    }

    /**
     * The tree the wheels index into. updateProvinceData replaces it with a fresh parse on every
     * popup, which discards anything passed to setPModelList.
     */
    private var pModelList: ArrayList<ProvinceModel> = ArrayList()

    fun getPModelList(): ArrayList<ProvinceModel>{
        return  pModelList
    }

    fun setPModelList( pModelList_new: ArrayList<ProvinceModel>) {
        pModelList = pModelList_new
    }

    @Throws(JSONException::class)
    fun popupWindowChoosePCA(ac: Activity, text_area: TextView) {



        val sharedPreferences = ac.getSharedPreferences("PCA",
            Context.MODE_PRIVATE)


        val  tokenEditor = sharedPreferences.edit() //编辑器



        val  inflater = ac.layoutInflater

        val  layout = inflater.inflate(R.layout.pop_window_choose_area, null)

        // -1 is MATCH_PARENT, and the width is later replaced by the first value of Utils().getWH.
        // The final true makes the popup focusable.
        popupWindow1 =  PopupWindow(layout, -1, ViewGroup.LayoutParams.WRAP_CONTENT, true)




        popupWindow1!!.setBackgroundDrawable(ColorDrawable(0x00ffffff))
        val  wid: Int = Utils().getWH(ac)[0]

        popupWindow1!!.width=(wid)

        popupWindow1!!.setAnimationStyle(R.style.AnimationUpPopup) // 设置动画

        popupWindow1!!.showAtLocation (ac.layoutInflater.inflate(R.layout.activity_resource,null),
            Gravity.BOTTOM or Gravity.CENTER_HORIZONTAL,0,0);

        // Dims the activity while the popup is open. The dismiss listener below restores full
        // alpha, so cancel, sure and any other dismissal all undo it.
        Utils().BackgroudAlpha(0.3f,ac)


        popupWindow1!!.setOnDismissListener(PopupWindow.OnDismissListener {
            //弹窗消失时 对背景进行变亮
            Utils().BackgroudAlpha(1.0f,ac)
        })



        // Returning false consumes nothing, so the layout's normal touch handling still runs.
        layout.setOnTouchListener(View.OnTouchListener { _, _ ->
            false
        })


//      =================================加载完毕=============================================
        mViewP = layout.findViewById<View>(R.id.year) as WheelPicker
        mViewC = layout.findViewById<View>(R.id.month) as WheelPicker
        mViewA = layout.findViewById<View>(R.id.day) as WheelPicker
        cancel = layout.findViewById<View>(R.id.cancel) as Button
        sure = layout.findViewById<View>(R.id.sure) as Button

        // Cancel leaves the preferences and the text unchanged; only the dismiss listener runs.
        cancel!!.setOnClickListener(View.OnClickListener {
            kotlin.run {
                popupWindow1!!.dismiss()
            }
        })

        sure!!.setOnClickListener(View.OnClickListener {
            kotlin.run {
                popupWindow1!!.dismiss()
                // Each Data list mirrors its wheel's current items. A city with an empty district
                // list leaves Data3 empty, and no district text is then added.
                val  v1 =     Data1.get(mViewP!!.getCurrentItemPosition())                             //===>省
                val  v2 =    Data2.get(mViewC!!.getCurrentItemPosition())                                //===>市
                val  v3  =   Data3.getOrElse(mViewA!!.getCurrentItemPosition()) { "" }                              //===>区县
                // The city wheel position is used because Data4 runs parallel to Data2. The stored
                // code is the selected city's id, not a district id; choosing the second city
                // stores Data4[1].
                val  v4  =   Data4.get(mViewC!!.getCurrentItemPosition()) //===>> 这是四个项  行政区划代码


                Log.e("dddddsdsd", "d=====" +  v4)



                // commit writes synchronously. "str" and the TextView get the same names joined
                // with no separator.
                tokenEditor.putString("code",v4)
                tokenEditor.putString("str",v1+v2+v3)
                tokenEditor.commit() //提交


                text_area.text = v1+v2+v3
            }
        } )



        // Runs before the listeners below are attached, so the first fill reaches cities and
        // districts through direct calls, not wheel events.
        updateProvinceData(ac)

        // A new province rebuilds cities, and that also rebuilds districts; a new city rebuilds
        // only districts.
        mViewP!!.setOnWheelChangeListener(object : WheelPicker.OnWheelChangeListener {
            override fun onWheelScrolled(offset: Int) {}
            override fun onWheelSelected(position: Int) {
                updateCities()
            }

            override fun onWheelScrollStateChanged(state: Int) {}
        })
        mViewC!!.setOnWheelChangeListener(object : WheelPicker.OnWheelChangeListener {
            override fun onWheelScrolled(offset: Int) {}
            override fun onWheelSelected(position: Int) {
                updateAreas()
            }

            override fun onWheelScrollStateChanged(state: Int) {}
        })




        mViewP!!.setVisibleItemCount(7)
        mViewC!!.setVisibleItemCount(7)
        mViewA!!.setVisibleItemCount(7)
        mViewP!!.setCyclic(false)
        mViewC!!.setCyclic(false)
        mViewA!!.setCyclic(false)
    }

    @Throws(JSONException::class)
    private fun updateProvinceData(context: Context?) {
        // Re-reads and re-parses all three files on each popup. A JSONException passes to the
        // caller of popupWindowChoosePCA.
        pModelList = getProvince(context!!)
        if (!Data1.isEmpty()) {
            (Data1 as java.util.ArrayList<*>).clear()
        }
        val  size = pModelList!!.size
        for (i in 0 until size) {
            Data1.add(pModelList!![i].name)

            Log.e("cccc", "===vv=" + pModelList!!.get(i).name)
        }
        mViewP!!.setData(Data1)
        mViewP!!.setSelectedItemPosition(0)
        updateCities()
        // updateCities already ends with updateAreas, so this call rebuilds the same district list
        // for the first city.
        updateAreas()
    }

    private fun updateCities() {
        val  pCurrent = mViewP!!.getCurrentItemPosition()
        // The province position is valid for pModelList because Data1 was built from it in the
        // same order.
        val  cCurrentList: List<CityModel>? = pModelList!![pCurrent].getCityList()
        if (!Data2.isEmpty()) {
            (Data2 as java.util.ArrayList<*>).clear()
        }

        if (!Data4.isEmpty()) {
            (Data4 as java.util.ArrayList<*>).clear()
        }

        val  size = cCurrentList!!.size


        for (i in 0 until size) {
            Data2.add(cCurrentList[i].getName())
            Data4.add(cCurrentList[i].getId())


            Log.e("cccc", "===vv=vvvv===" + cCurrentList[i].getId())

        }

        mViewC!!.setData(Data2)
        // Resetting to position 0 before updateAreas makes the district lookup use the new
        // province's first city. An old city position therefore cannot index past a shorter list.
        mViewC!!.setSelectedItemPosition(0)
        updateAreas()
    }

    private fun updateAreas() {
        val  pCurrent = mViewP!!.getCurrentItemPosition()
        val  cCurrent = mViewC!!.getCurrentItemPosition()
        // Walks province, then city, by the two wheels' positions. This relies on Data1 and Data2
        // following pModelList's order.
        val  areaList: List<DistrictModel>? = pModelList!![pCurrent].getCityList().get(cCurrent).getDistrictList()
        if (!Data3.isEmpty()) {
            (Data3 as java.util.ArrayList<*>).clear()
        }
        val  size = areaList!!.size
        for (i in 0 until size) {
            Data3.add(areaList[i].getName())
        }
        mViewA!!.setData(Data3)
        // With an empty district list, Data3 stays empty and the sure handler falls back to an
        // empty district name.
        mViewA!!.setSelectedItemPosition(0)
    }

}
