/*
 * Caches home-screen lists in the local SQLite file xmdj.db, with one table per list and one table
 * that holds a single image URL. Every method builds a new MyDatabaseHelper with the same name and
 * dbVersion, opens the writable database, does one job and closes it before returning, so no
 * handle is shared between calls. Each list has an insert, delete and select method. Insert first
 * calls its delete to empty the table, then writes each model as one row. Select reads every row
 * back into a newly built model list. createDataSource opens the file once and reports the result
 * of SQLite's integrity check.
 */
package com.solvolia.dcwa_app.SQLite

import android.content.ContentValues
import android.content.Context
import android.util.Log

import com.solvolia.dcwa_app.Adapter.ADWei1
import com.solvolia.dcwa_app.Adapter.HunliSP
import com.solvolia.dcwa_app.Adapter.HunqingCP
import com.solvolia.dcwa_app.Adapter.HunqingPX
import com.solvolia.dcwa_app.Adapter.HuobaoTJ
import com.solvolia.dcwa_app.Adapter.IconMenu
import com.solvolia.dcwa_app.Adapter.StudyVideos
import com.solvolia.dcwa_app.Adapter.TopImg
import com.solvolia.dcwa_app.Adapter.TuanGouZQ
import com.solvolia.dcwa_app.Adapter.WeiKeTangsModel
import com.solvolia.dcwa_app.Adapter.WenHuajidi
import com.solvolia.dcwa_app.Adapter.WenHuajidi2
import com.solvolia.dcwa_app.Adapter.XinWenTTModel
import com.solvolia.dcwa_app.Adapter.YiBoSZ
import com.solvolia.dcwa_app.Adapter.YouXiuSPModel
import com.solvolia.dcwa_app.Adapter.ZuiXinDT
import com.solvolia.dcwa_app.Adapter.ZuixingAL

object DataSourceUtils {
    /**
     * Every helper in this object is built with this version. It is private and never reassigned
     * here, so it stays 10 for every call.
     */
    private var dbVersion = 10
    /**
     * Getting writableDatabase makes the helper create or open xmdj.db. isDatabaseIntegrityOk then
     * runs SQLite's integrity check, and the method returns true when that check passes.
     */
    fun createDataSource(context: Context):Boolean{
        val dbHelper = MyDatabaseHelper(context, "xmdj.db", null, dbVersion)
        val db = dbHelper.writableDatabase
        // The check runs on the open connection, so its result is read before the close on the
        // next line.
        val ok = db.isDatabaseIntegrityOk
        db.close()
        return ok
    }

    /**
     * Replaces everything in home_banner with modelList. Given three TopImg items, the table ends
     * with exactly three rows, each with the columns idd, img, mode, pid, wid and wwid. An empty
     * list leaves the table empty. No transaction wraps the loop, so each insert commits on its
     * own, and rows written before a failure stay in place.
     */
    fun insertBanner(context: Context, modelList: List<TopImg>) {
        // The delete opens and closes its own connection before this method opens one, so the
        // table is empty before the first insert. Without it, every refresh would append a second
        // copy of the list.
        deleteBanner(context)
        val dbHelper = MyDatabaseHelper(context, "xmdj.db", null, dbVersion)
        val db = dbHelper.writableDatabase
        /**插入*/
        var values = ContentValues()
        modelList?.let {

            // One ContentValues is reused for all rows. Clearing it at the end of each pass means
            // the next row carries only the columns put for that row. The model's id is stored
            // under the column name idd.
            for (i in 0 until modelList.size) {
                /**准备数据*/
                values.put("idd", modelList[i].id)
                values.put("img", modelList[i].img)
                values.put("mode", modelList[i].mode)
                values.put("pid", modelList[i].pid)
                values.put("wid", modelList[i].wid)
                values.put("wwid", modelList[i].wwid)

                // SQLiteDatabase.insert returns the new row id, or -1 when the row cannot be
                // written, and it does not throw. The result is ignored here, so a rejected row is
                // simply missing from the table.
                db.insert("home_banner", null, values)

                values.clear()
            }
        }
        db.close()
    }

    /**
     * Empties home_banner. insertBanner calls this first, and it can also be called alone to clear
     * the cached banners.
     */
    fun deleteBanner(context: Context) {
        val dbHelper = MyDatabaseHelper(context, "xmdj.db", null, dbVersion)
        val db = dbHelper.writableDatabase
        // An empty where clause adds no WHERE to the statement, so every row is removed. The empty
        // argument array matches the fact that there are no ? placeholders.
        db.delete("home_banner","",emptyArray()) // 表名，条件，参数
        db.close()
    }

    /**
     * Reads every home_banner row into a new list of TopImg. No selection, grouping, order or
     * limit is given, so all rows come back in whatever order SQLite returns them.
     */
    fun selectBanner(context: Context): MutableList<TopImg> {
        /**取出表所有数据 */
        val modelList: MutableList<TopImg> = mutableListOf()
        val dbHelper = MyDatabaseHelper(context, "xmdj.db", null, dbVersion)
        // The writable handle serves for reading too, which keeps the same open, use and close
        // sequence as the writers.
        val db = dbHelper.writableDatabase


        // Null for the column list and for every other clause means all columns of all rows.
        val cursor = db.query("home_banner", null, null, null, null, null, null, null)
        // On an empty table moveToFirst returns false and the method returns an empty list.
        // Otherwise the do-while visits each row once, stopping when moveToNext returns false
        // after the last row.
        if (cursor.moveToFirst()) {
            do {
                /**封装数据*/
                val id = (cursor.getString(cursor.getColumnIndex("idd")))
                val img = (cursor.getString(cursor.getColumnIndex("img")))
                // mode is read with getInt, matching the numeric value insertBanner stored. If a
                // named column is missing from the table, getColumnIndex returns -1 and the getter
                // then throws.
                val mode = (cursor.getInt(cursor.getColumnIndex("mode")))
                val pid = (cursor.getString(cursor.getColumnIndex("pid")))
                val wid = (cursor.getString(cursor.getColumnIndex("wid")))
                val wwid = (cursor.getString(cursor.getColumnIndex("wwid")))
                // The arguments go in the order id, img, mode, pid, wid, wwid, which is the order
                // in which the columns were read above.
                val data = TopImg(id, img, mode, pid, wid, wwid)
                modelList.add(data)
            } while (cursor.moveToNext())
        }

        // The cursor is closed before the database. The list returned does not depend on either of
        // them.
        cursor.close()
        db.close()
        return modelList
    }

    /**
     * Replaces home_menu with modelList, storing idd, icon, mode and name for each IconMenu. The
     * sequence matches insertBanner: delete everything, then one insert per item.
     */
    fun insertMenu(context: Context, modelList: List<IconMenu>) {
        deleteMenu(context)

        val dbHelper = MyDatabaseHelper(context, "xmdj.db", null, dbVersion)
        val db = dbHelper.writableDatabase
        /**插入*/
        var values = ContentValues()
        modelList?.let {

            for (i in 0 until modelList.size) {
                /**准备数据*/
                values.put("idd", modelList[i].id)
                values.put("icon", modelList[i].icon)
                values.put("mode", modelList[i].mode)
                values.put("name", modelList[i].name)

                // A row that SQLite rejects gives -1 here and is skipped without notice, while the
                // loop goes on to the next item.
                db.insert("home_menu", null, values)

                values.clear()
            }
        }
        db.close()
    }

    /**
     * Removes every row from home_menu through the empty where clause.
     */
    fun deleteMenu(context: Context) {
        val dbHelper = MyDatabaseHelper(context, "xmdj.db", null, dbVersion)
        val db = dbHelper.writableDatabase
        db.delete("home_menu","",emptyArray()) // 表名，条件，参数
        db.close()
    }

    /**
     * Reads all home_menu rows into a new IconMenu list. An empty table gives an empty list.
     */
    fun selectMenu(context: Context): MutableList<IconMenu> {
        /**取出表所有数据 */
        val modelList: MutableList<IconMenu> = mutableListOf()
        val dbHelper = MyDatabaseHelper(context, "xmdj.db", null, dbVersion)
        val db = dbHelper.writableDatabase


        val cursor = db.query("home_menu", null, null, null, null, null, null, null)
        if (cursor.moveToFirst()) {
            do {
                /**封装数据*/
                val id = (cursor.getString(cursor.getColumnIndex("idd")))
                val icon = (cursor.getString(cursor.getColumnIndex("icon")))
                // mode is stored as a number and read back with getInt, so an IconMenu with mode 2
                // comes back with mode 2.
                val mode = (cursor.getInt(cursor.getColumnIndex("mode")))
                val name = (cursor.getString(cursor.getColumnIndex("name")))
                // IconMenu takes icon first and id second, unlike the read order above. Swapping
                // the two arguments would put the id into the icon slot.
                val data = IconMenu(icon, id, mode, name)
                modelList.add(data)
            } while (cursor.moveToNext())
        }

        cursor.close()
        db.close()
        return modelList
    }

    /**
     * Replaces home_ad_wei with modelList, storing idd, img, pid and url for each ADWei1.
     */
    fun insertADWei(context: Context, modelList: List<ADWei1>) {
        deleteADWei(context)

        val dbHelper = MyDatabaseHelper(context, "xmdj.db", null, dbVersion)
        val db = dbHelper.writableDatabase
        /**插入*/
        var values = ContentValues()
        modelList?.let {

            for (i in 0 until modelList.size) {
                /**准备数据*/
                values.put("idd", modelList[i].id)
                values.put("img", modelList[i].img)
                values.put("pid", modelList[i].pid)
                values.put("url", modelList[i].url)

                // Each item becomes one row. A list of two ads leaves two rows after the delete
                // above has run.
                db.insert("home_ad_wei", null, values)

                values.clear()
            }
        }
        db.close()
    }

    /**
     * Removes every row from home_ad_wei.
     */
    fun deleteADWei(context: Context) {
        val dbHelper = MyDatabaseHelper(context, "xmdj.db", null, dbVersion)
        val db = dbHelper.writableDatabase
        db.delete("home_ad_wei","",emptyArray()) // 表名，条件，参数
        db.close()
    }

    /**
     * Reads all home_ad_wei rows into a new ADWei1 list. All four columns are read as strings.
     */
    fun selectADWei(context: Context): MutableList<ADWei1> {
        /**取出表所有数据 */
        val modelList: MutableList<ADWei1> = mutableListOf()
        val dbHelper = MyDatabaseHelper(context, "xmdj.db", null, dbVersion)
        val db = dbHelper.writableDatabase


        val cursor = db.query("home_ad_wei", null, null, null, null, null, null, null)
        if (cursor.moveToFirst()) {
            do {
                /**封装数据*/
                val id = (cursor.getString(cursor.getColumnIndex("idd")))
                val img = (cursor.getString(cursor.getColumnIndex("img")))
                val pid = (cursor.getString(cursor.getColumnIndex("pid")))
                val url = (cursor.getString(cursor.getColumnIndex("url")))
                // ADWei1 takes id, img, pid and url in the same order as the columns read above.
                val data = ADWei1(id, img, pid, url)
                modelList.add(data)
            } while (cursor.moveToNext())
        }

        cursor.close()
        db.close()
        return modelList
    }

    /**
     * Replaces home_striking with YiBoSZ items. Each row stores idd, amount, img, name and
     * amount2.
     */
    fun insertYiBoSZ(context: Context, modelList: List<YiBoSZ>) {
        deleteYiBoSZ(context)

        val dbHelper = MyDatabaseHelper(context, "xmdj.db", null, dbVersion)
        val db = dbHelper.writableDatabase
        /**插入*/
        var values = ContentValues()
        modelList?.let {

            for (i in 0 until modelList.size) {
                /**准备数据*/
                values.put("idd", modelList[i].id)
                values.put("amount", modelList[i].amount)
                values.put("img", modelList[i].img)
                values.put("name", modelList[i].name)
                values.put("amount2", modelList[i].amount2)

                // Every value is written as the model holds it. Nothing is converted on the way
                // into the table.
                db.insert("home_striking", null, values)

                values.clear()
            }
        }
        db.close()
    }

    /**
     * Removes every row from home_striking.
     */
    fun deleteYiBoSZ(context: Context) {
        val dbHelper = MyDatabaseHelper(context, "xmdj.db", null, dbVersion)
        val db = dbHelper.writableDatabase
        db.delete("home_striking","",emptyArray()) // 表名，条件，参数
        db.close()
    }

    /**
     * Reads all home_striking rows back as YiBoSZ. Both amounts come back as strings through
     * getString.
     */
    fun selectYiBoSZ(context: Context): MutableList<YiBoSZ> {
        /**取出表所有数据 */
        val modelList: MutableList<YiBoSZ> = mutableListOf()
        val dbHelper = MyDatabaseHelper(context, "xmdj.db", null, dbVersion)
        val db = dbHelper.writableDatabase


        val cursor = db.query("home_striking", null, null, null, null, null, null, null)
        if (cursor.moveToFirst()) {
            do {
                /**封装数据*/
                val id = (cursor.getString(cursor.getColumnIndex("idd")))
                val amount = (cursor.getString(cursor.getColumnIndex("amount")))
                val img = (cursor.getString(cursor.getColumnIndex("img")))
                val name = (cursor.getString(cursor.getColumnIndex("name")))
                val amount2 = (cursor.getString(cursor.getColumnIndex("amount2")))
                // YiBoSZ takes amount first and id second, with amount2 last. The order here must
                // follow that constructor and not the column order.
                val data = YiBoSZ(amount, id, img, name, amount2)
                modelList.add(data)
            } while (cursor.moveToNext())
        }

        cursor.close()
        db.close()
        return modelList
    }

    /**
     * Replaces home_hbtj with HuobaoTJ items, storing idd, amount, img and name.
     */
    fun insertHuobaoTJ(context: Context, modelList: List<HuobaoTJ>) {
        deleteHuobaoTJ(context)

        val dbHelper = MyDatabaseHelper(context, "xmdj.db", null, dbVersion)
        val db = dbHelper.writableDatabase
        /**插入*/
        var values = ContentValues()
        modelList?.let {

            for (i in 0 until modelList.size) {
                /**准备数据*/
                values.put("idd", modelList[i].id)
                values.put("amount", modelList[i].amount)
                values.put("img", modelList[i].img)
                values.put("name", modelList[i].name)

                // Rows are inserted in list order, one insert per item, with no batching.
                db.insert("home_hbtj", null, values)

                values.clear()
            }
        }
        db.close()
    }

    /**
     * Removes every row from home_hbtj.
     */
    fun deleteHuobaoTJ(context: Context) {
        val dbHelper = MyDatabaseHelper(context, "xmdj.db", null, dbVersion)
        val db = dbHelper.writableDatabase
        db.delete("home_hbtj","",emptyArray()) // 表名，条件，参数
        db.close()
    }

    /**
     * Reads all home_hbtj rows into a new HuobaoTJ list.
     */
    fun selectHuobaoTJ(context: Context): MutableList<HuobaoTJ> {
        /**取出表所有数据 */
        val modelList: MutableList<HuobaoTJ> = mutableListOf()
        val dbHelper = MyDatabaseHelper(context, "xmdj.db", null, dbVersion)
        val db = dbHelper.writableDatabase


        val cursor = db.query("home_hbtj", null, null, null, null, null, null, null)
        if (cursor.moveToFirst()) {
            do {
                /**封装数据*/
                val id = (cursor.getString(cursor.getColumnIndex("idd")))
                val amount = (cursor.getString(cursor.getColumnIndex("amount")))
                val img = (cursor.getString(cursor.getColumnIndex("img")))
                val name = (cursor.getString(cursor.getColumnIndex("name")))
                // HuobaoTJ takes amount, id, img and name. As with YiBoSZ, amount comes before id.
                val data = HuobaoTJ(amount, id, img, name)
                modelList.add(data)
            } while (cursor.moveToNext())
        }

        cursor.close()
        db.close()
        return modelList
    }

    /**
     * Replaces home_team_buy with modelList. The list may hold null elements, but each element is
     * dereferenced with !!.
     */
    fun insertTEAMBUY(context: Context, modelList: List<TuanGouZQ?>) {
        // The delete step has a different name from this insert, yet both work on home_team_buy.
        // Any change to the table name has to be made in the insert, the delete and the select.
        deleteTuanGouZQ(context)

        val dbHelper = MyDatabaseHelper(context, "xmdj.db", null, dbVersion)
        val db = dbHelper.writableDatabase
        /**插入*/
        var values = ContentValues()
        modelList?.let {

            for (i in 0 until modelList.size) {
                /**准备数据*/
                values.put("idd", modelList[i]!!.id)
                values.put("amount", modelList[i]!!.amount)
                values.put("img", modelList[i]!!.img)
                values.put("name", modelList[i]!!.name)
                values.put("amount2", modelList[i]!!.amount2)

                // The five columns written here are the same five that insertMRYH writes to its
                // own table, from the same model type.
                db.insert("home_team_buy", null, values)

                values.clear()
            }
        }
        db.close()
    }

    /**
     * Removes every row from home_team_buy.
     */
    fun deleteTuanGouZQ(context: Context) {
        val dbHelper = MyDatabaseHelper(context, "xmdj.db", null, dbVersion)
        val db = dbHelper.writableDatabase
        db.delete("home_team_buy","",emptyArray()) // 表名，条件，参数
        db.close()
    }
    /**
     * Reads home_team_buy back into a list whose elements are not nullable, although insertTEAMBUY
     * accepts nullable ones.
     */
    fun selectTuanGouZQ(context: Context): MutableList<TuanGouZQ> {
        /**取出表所有数据 */
        val modelList: MutableList<TuanGouZQ> = mutableListOf()
        val dbHelper = MyDatabaseHelper(context, "xmdj.db", null, dbVersion)
        val db = dbHelper.writableDatabase


        val cursor = db.query("home_team_buy", null, null, null, null, null, null, null)
        if (cursor.moveToFirst()) {
            do {
                /**封装数据*/
                val id = (cursor.getString(cursor.getColumnIndex("idd")))
                val amount = (cursor.getString(cursor.getColumnIndex("amount")))
                val img = (cursor.getString(cursor.getColumnIndex("img")))
                val name = (cursor.getString(cursor.getColumnIndex("name")))
                val amount2 = (cursor.getString(cursor.getColumnIndex("amount2")))
                // TuanGouZQ takes amount, id, img, name and amount2, the same constructor order
                // that selectMRYH uses.
                val data = TuanGouZQ(amount, id, img, name, amount2)
                modelList.add(data)
            } while (cursor.moveToNext())
        }

        cursor.close()
        db.close()
        return modelList
    }

    /**
     * Replaces home_zuixindongtai with ZuiXinDT items. Each row stores idd, date, img, title, xin
     * and url.
     */
    fun insertZUIXINDONGTAI(context: Context, modelList: List<ZuiXinDT>) {
        deleteZuiXinDT(context)

        val dbHelper = MyDatabaseHelper(context, "xmdj.db", null, dbVersion)
        val db = dbHelper.writableDatabase
        /**插入*/
        var values = ContentValues()
        modelList?.let {

            for (i in 0 until modelList.size) {
                /**准备数据*/
                values.put("idd", modelList[i].id)
                values.put("date", modelList[i].date)
                values.put("img", modelList[i].img)
                values.put("title", modelList[i].title)
                values.put("xin", modelList[i].xin)
                values.put("url", modelList[i].url)

                // xin goes into the row as the number the model holds. selectZuiXinDTQ reads it
                // back with getInt.
                db.insert("home_zuixindongtai", null, values)

                values.clear()
            }
        }
        db.close()
    }

    /**
     * Removes every row from home_zuixindongtai.
     */
    fun deleteZuiXinDT(context: Context) {
        val dbHelper = MyDatabaseHelper(context, "xmdj.db", null, dbVersion)
        val db = dbHelper.writableDatabase
        db.delete("home_zuixindongtai","",emptyArray()) // 表名，条件，参数
        db.close()
    }

    /**
     * Reads all home_zuixindongtai rows into a new ZuiXinDT list. Here id stays a string, whereas
     * the similar news table parses it to a number.
     */
    fun selectZuiXinDTQ(context: Context): MutableList<ZuiXinDT> {
        /**取出表所有数据 */
        val modelList: MutableList<ZuiXinDT> = mutableListOf()
        val dbHelper = MyDatabaseHelper(context, "xmdj.db", null, dbVersion)
        val db = dbHelper.writableDatabase


        val cursor = db.query("home_zuixindongtai", null, null, null, null, null, null, null)
        if (cursor.moveToFirst()) {
            do {
                /**封装数据*/
                val id = (cursor.getString(cursor.getColumnIndex("idd")))
                val date = (cursor.getString(cursor.getColumnIndex("date")))
                val img = (cursor.getString(cursor.getColumnIndex("img")))
                val title = (cursor.getString(cursor.getColumnIndex("title")))
                // xin comes back as an Int. A value stored as 1 returns 1.
                val xin = (cursor.getInt(cursor.getColumnIndex("xin")))
                val url = (cursor.getString(cursor.getColumnIndex("url")))
                // ZuiXinDT takes date first and id second, then img, title, xin and url.
                val data = ZuiXinDT(date, id, img, title, xin, url)
                modelList.add(data)
            } while (cursor.moveToNext())
        }

        cursor.close()
        db.close()
        return modelList
    }

    /**
     * Replaces home_hunqingcp with HunqingCP items, storing idd, amount, img, name and amount1.
     */
    fun insertHUNQINGCP(context: Context, modelList: List<HunqingCP>) {
        deleteHunqingCP(context)

        val dbHelper = MyDatabaseHelper(context, "xmdj.db", null, dbVersion)
        val db = dbHelper.writableDatabase
        /**插入*/
        var values = ContentValues()
        modelList?.let {

            for (i in 0 until modelList.size) {
                /**准备数据*/
                values.put("idd", modelList[i].id)
                values.put("amount", modelList[i].amount)
                // The model's image property is stored in the column named img. selectHunqingCP
                // reads img back into image, so the two sides must be changed together.
                values.put("img", modelList[i].image)
                values.put("name", modelList[i].name)
                values.put("amount1", modelList[i].amount1)

                // Same delete-then-insert sequence as the other lists. An empty list leaves
                // home_hunqingcp empty.
                db.insert("home_hunqingcp", null, values)

                values.clear()
            }
        }
        db.close()
    }

    /**
     * Removes every row from home_hunqingcp.
     */
    fun deleteHunqingCP(context: Context) {
        val dbHelper = MyDatabaseHelper(context, "xmdj.db", null, dbVersion)
        val db = dbHelper.writableDatabase
        db.delete("home_hunqingcp","",emptyArray()) // 表名，条件，参数
        db.close()
    }

    /**
     * Reads all home_hunqingcp rows into a new HunqingCP list.
     */
    fun selectHunqingCP(context: Context): MutableList<HunqingCP> {
        /**取出表所有数据 */
        val modelList: MutableList<HunqingCP> = mutableListOf()
        val dbHelper = MyDatabaseHelper(context, "xmdj.db", null, dbVersion)
        val db = dbHelper.writableDatabase


        val cursor = db.query("home_hunqingcp", null, null, null, null, null, null, null)
        if (cursor.moveToFirst()) {
            do {
                /**封装数据*/
                val id = (cursor.getString(cursor.getColumnIndex("idd")))
                val amount = (cursor.getString(cursor.getColumnIndex("amount")))
                val image = (cursor.getString(cursor.getColumnIndex("img")))
                val name = (cursor.getString(cursor.getColumnIndex("name")))
                val amount1 = (cursor.getString(cursor.getColumnIndex("amount1")))
                // HunqingCP takes amount, id, image, name and amount1. The image argument holds
                // the value of the img column.
                val data = HunqingCP(amount, id, image, name, amount1)
                modelList.add(data)
            } while (cursor.moveToNext())
        }

        cursor.close()
        db.close()
        return modelList
    }

    /**
     * Writes HunqingPX items to home_hunqingpx. This table uses a column named image, unlike
     * home_hunqingcp, and adds wid.
     */
    fun insertJingPingKC(context: Context, modelList: List<HunqingPX>) {
        deleteJingPingKC(context)

        val dbHelper = MyDatabaseHelper(context, "xmdj.db", null, dbVersion)
        val db = dbHelper.writableDatabase
        /**插入*/
        var values = ContentValues()
        modelList?.let {

            for (i in 0 until modelList.size) {
                /**准备数据*/
                values.put("idd", modelList[i].id)
                values.put("amount", modelList[i].amount)
                values.put("image", modelList[i].image)
                values.put("name", modelList[i].name)
                values.put("wid", modelList[i].wid)
                values.put("amount1", modelList[i].amount1)

                // One row per item with six columns: idd, amount, image, name, wid and amount1.
                db.insert("home_hunqingpx", null, values)

                values.clear()
            }
        }
        db.close()
    }

    /**
     * Removes every row from home_hunqingpx.
     */
    fun deleteJingPingKC(context: Context) {
        val dbHelper = MyDatabaseHelper(context, "xmdj.db", null, dbVersion)
        val db = dbHelper.writableDatabase
        db.delete("home_hunqingpx","",emptyArray()) // 表名，条件，参数
        db.close()
    }

    /**
     * Reads all home_hunqingpx rows into a new HunqingPX list.
     */
    fun selectJingPingKC(context: Context): MutableList<HunqingPX> {
        /**取出表所有数据 */
        val modelList: MutableList<HunqingPX> = mutableListOf()
        val dbHelper = MyDatabaseHelper(context, "xmdj.db", null, dbVersion)
        val db = dbHelper.writableDatabase


        val cursor = db.query("home_hunqingpx", null, null, null, null, null, null, null)
        if (cursor.moveToFirst()) {
            do {
                /**封装数据*/
                val id = (cursor.getString(cursor.getColumnIndex("idd")))
                val amount = (cursor.getString(cursor.getColumnIndex("amount")))
                val image = (cursor.getString(cursor.getColumnIndex("image")))
                val name = (cursor.getString(cursor.getColumnIndex("name")))
                val wid = (cursor.getString(cursor.getColumnIndex("wid")))
                val amount1 = (cursor.getString(cursor.getColumnIndex("amount1")))
                // HunqingPX takes amount, id, image, name, wid and amount1, in that order.
                val data = HunqingPX(amount, id, image, name, wid, amount1)
                modelList.add(data)
            } while (cursor.moveToNext())
        }

        cursor.close()
        db.close()
        return modelList
    }

    /**
     * Replaces home_wenhuajidi with WenHuajidi items. Only idd and img are stored for each one.
     */
    fun insertWenHuajidi(context: Context, modelList: List<WenHuajidi>) {
        deleteWenHuajidi(context)

        val dbHelper = MyDatabaseHelper(context, "xmdj.db", null, dbVersion)
        val db = dbHelper.writableDatabase
        /**插入*/
        var values = ContentValues()
        modelList?.let {

            for (i in 0 until modelList.size) {
                /**准备数据*/
                values.put("idd", modelList[i].id)
                values.put("img", modelList[i].img)

                // Only the two columns put above reach the row. No other field of the model is
                // kept.
                db.insert("home_wenhuajidi", null, values)

                values.clear()
            }
        }
        db.close()
    }

    /**
     * Removes every row from home_wenhuajidi.
     */
    fun deleteWenHuajidi(context: Context) {
        val dbHelper = MyDatabaseHelper(context, "xmdj.db", null, dbVersion)
        val db = dbHelper.writableDatabase
        db.delete("home_wenhuajidi","",emptyArray()) // 表名，条件，参数
        db.close()
    }

    /**
     * Reads all home_wenhuajidi rows into a new WenHuajidi list.
     */
    fun selectWenHuajidi(context: Context): MutableList<WenHuajidi> {
        /**取出表所有数据 */
        val modelList: MutableList<WenHuajidi> = mutableListOf()
        val dbHelper = MyDatabaseHelper(context, "xmdj.db", null, dbVersion)
        val db = dbHelper.writableDatabase


        val cursor = db.query("home_wenhuajidi", null, null, null, null, null, null, null)
        if (cursor.moveToFirst()) {
            do {
                /**封装数据*/
                val id = (cursor.getString(cursor.getColumnIndex("idd")))
                val img = (cursor.getString(cursor.getColumnIndex("img")))
                // id is passed by position and img by name. These are the only two values read
                // from the row.
                val data = WenHuajidi(id, img = img)
                modelList.add(data)
            } while (cursor.moveToNext())
        }

        cursor.close()
        db.close()
        return modelList
    }

    /**
     * Replaces home_hunlisp with HunliSP items, storing idd, image, title, url and desc.
     */
    fun insertHunliSP(context: Context, modelList: List<HunliSP>) {
        deleteHunliSP(context)

        val dbHelper = MyDatabaseHelper(context, "xmdj.db", null, dbVersion)
        val db = dbHelper.writableDatabase
        /**插入*/
        var values = ContentValues()
        modelList?.let {

            for (i in 0 until modelList.size) {
                /**准备数据*/
                values.put("idd", modelList[i].id)
                values.put("image", modelList[i].image)
                values.put("title", modelList[i].title)
                values.put("url", modelList[i].url)
                values.put("desc", modelList[i].desc)

                // The keys put above are the column names this insert uses. selectHunliSP reads
                // the same five names.
                db.insert("home_hunlisp", null, values)

                values.clear()
            }
        }
        db.close()
    }

    /**
     * Removes every row from home_hunlisp.
     */
    fun deleteHunliSP(context: Context) {
        val dbHelper = MyDatabaseHelper(context, "xmdj.db", null, dbVersion)
        val db = dbHelper.writableDatabase
        db.delete("home_hunlisp","",emptyArray()) // 表名，条件，参数
        db.close()
    }

    /**
     * Reads all home_hunlisp rows into a new HunliSP list.
     */
    fun selectHunliSP(context: Context): MutableList<HunliSP> {
        /**取出表所有数据 */
        val modelList: MutableList<HunliSP> = mutableListOf()
        val dbHelper = MyDatabaseHelper(context, "xmdj.db", null, dbVersion)
        val db = dbHelper.writableDatabase


        val cursor = db.query("home_hunlisp", null, null, null, null, null, null, null)
        if (cursor.moveToFirst()) {
            do {
                /**封装数据*/
                val id = (cursor.getString(cursor.getColumnIndex("idd")))
                val image = (cursor.getString(cursor.getColumnIndex("image")))
                val title = (cursor.getString(cursor.getColumnIndex("title")))
                val url = (cursor.getString(cursor.getColumnIndex("url")))
                val desc = (cursor.getString(cursor.getColumnIndex("desc")))
                // HunliSP takes image, title, url and desc first and id last, the reverse of the
                // order in which idd is read.
                val data = HunliSP(image, title, url, desc, id)
                modelList.add(data)
            } while (cursor.moveToNext())
        }

        cursor.close()
        db.close()
        return modelList
    }

    /**
     * Replaces home_zuixinanl with ZuixingAL items, storing idd, img, title, wid and wwid.
     */
    fun insertZuixingAL(context: Context, modelList: List<ZuixingAL>) {
        deleteZuixingAL(context)

        val dbHelper = MyDatabaseHelper(context, "xmdj.db", null, dbVersion)
        val db = dbHelper.writableDatabase
        /**插入*/
        var values = ContentValues()
        modelList?.let {

            for (i in 0 until modelList.size) {
                /**准备数据*/
                values.put("idd", modelList[i].id)
                values.put("img", modelList[i].img)
                values.put("title", modelList[i].title)
                values.put("wid", modelList[i].wid)
                values.put("wwid", modelList[i].wwid)

                // The table name is written home_zuixinanl here, and the delete and select use the
                // same spelling.
                db.insert("home_zuixinanl", null, values)

                values.clear()
            }
        }
        db.close()
    }

    /**
     * Removes every row from home_zuixinanl.
     */
    fun deleteZuixingAL(context: Context) {
        val dbHelper = MyDatabaseHelper(context, "xmdj.db", null, dbVersion)
        val db = dbHelper.writableDatabase
        db.delete("home_zuixinanl","",emptyArray()) // 表名，条件，参数
        db.close()
    }

    /**
     * Reads all home_zuixinanl rows into a new ZuixingAL list.
     */
    fun selectZuixingAL(context: Context): MutableList<ZuixingAL> {
        /**取出表所有数据 */
        val modelList: MutableList<ZuixingAL> = mutableListOf()
        val dbHelper = MyDatabaseHelper(context, "xmdj.db", null, dbVersion)
        val db = dbHelper.writableDatabase


        val cursor = db.query("home_zuixinanl", null, null, null, null, null, null, null)
        if (cursor.moveToFirst()) {
            do {
                /**封装数据*/
                val id = (cursor.getString(cursor.getColumnIndex("idd")))
                val img = (cursor.getString(cursor.getColumnIndex("img")))
                val title = (cursor.getString(cursor.getColumnIndex("title")))
                val wid = (cursor.getString(cursor.getColumnIndex("wid")))
                val wwid = (cursor.getString(cursor.getColumnIndex("wwid")))
                // ZuixingAL takes id, img, title, wid and wwid, in the same order as the columns
                // read.
                val data = ZuixingAL(id, img, title, wid, wwid)
                modelList.add(data)
            } while (cursor.moveToNext())
        }

        cursor.close()
        db.close()
        return modelList
    }

    /**
     * Writes WenHuajidi2 items to home_guowaial after emptying it. Each row holds idd, title, img,
     * url and wwid.
     */
    fun insertWenHuajidi2(context: Context, modelList: List<WenHuajidi2>) {
        deleteWenHuajidi2(context)

        val dbHelper = MyDatabaseHelper(context, "xmdj.db", null, dbVersion)
        val db = dbHelper.writableDatabase
        /**插入*/
        var values = ContentValues()
        modelList?.let {

            for (i in 0 until modelList.size) {
                /**准备数据*/
                values.put("idd", modelList[i].id)
                values.put("title", modelList[i].title)
                values.put("img", modelList[i].img)
                values.put("url", modelList[i].url)
                values.put("wwid", modelList[i].wwid)

                // did is the new row id, or -1 if SQLite rejected the row.
                var did = db.insert("home_guowaial", null, values)
                // Each pass logs the list size and the row id at error level. A list of four items
                // logs four lines, each starting with 4=== and ending with that row's id.
                Log.e("cehsichjei",""+modelList.size+"==="+did)

                values.clear()
            }
        }
        db.close()
    }

    /**
     * Removes every row from home_guowaial.
     */
    fun deleteWenHuajidi2(context: Context) {
        val dbHelper = MyDatabaseHelper(context, "xmdj.db", null, dbVersion)
        val db = dbHelper.writableDatabase
        db.delete("home_guowaial","",emptyArray()) // 表名，条件，参数
        db.close()
    }

    /**
     * Reads all home_guowaial rows into a new WenHuajidi2 list.
     */
    fun selectWenHuajidi2(context: Context): MutableList<WenHuajidi2> {
        /**取出表所有数据 */
        val modelList: MutableList<WenHuajidi2> = mutableListOf()
        val dbHelper = MyDatabaseHelper(context, "xmdj.db", null, dbVersion)
        val db = dbHelper.writableDatabase


        val cursor = db.query("home_guowaial", null, null, null, null, null, null, null)
        if (cursor.moveToFirst()) {
            do {
                /**封装数据*/
                val id = (cursor.getString(cursor.getColumnIndex("idd")))
                val title = cursor.getString(cursor.getColumnIndex("title"))
                val img = (cursor.getString(cursor.getColumnIndex("img")))
                val url = (cursor.getString(cursor.getColumnIndex("url")))
                val wwid = (cursor.getString(cursor.getColumnIndex("wwid")))
                // WenHuajidi2 takes id, title, img, url and wwid, the order in which the columns
                // are read.
                val data = WenHuajidi2(id, title, img, url, wwid)
                modelList.add(data)
            } while (cursor.moveToNext())
        }

        cursor.close()
        db.close()
        return modelList
    }

    /**
     * Replaces home_xinwentoutiao with XinWenTTModel items. It uses the same six columns as
     * home_zuixindongtai, but in a separate table.
     */
    fun insertXinWenTT(context: Context, modelList: List<XinWenTTModel>) {
        deleteXinWenTT(context)

        val dbHelper = MyDatabaseHelper(context, "xmdj.db", null, dbVersion)
        val db = dbHelper.writableDatabase
        /**插入*/
        var values = ContentValues()
        modelList?.let {

            for (i in 0 until modelList.size) {
                /**准备数据*/
                values.put("idd", modelList[i].id)
                values.put("date", modelList[i].date)
                values.put("img", modelList[i].img)
                values.put("title", modelList[i].title)
                values.put("xin", modelList[i].xin)
                values.put("url", modelList[i].url)

                // The model's id is stored under idd. selectXinWenTT later parses that value as an
                // integer.
                db.insert("home_xinwentoutiao", null, values)

                values.clear()
            }
        }
        db.close()
    }

    /**
     * Removes every row from home_xinwentoutiao.
     */
    fun deleteXinWenTT(context: Context) {
        val dbHelper = MyDatabaseHelper(context, "xmdj.db", null, dbVersion)
        val db = dbHelper.writableDatabase
        db.delete("home_xinwentoutiao","",emptyArray()) // 表名，条件，参数
        db.close()
    }

    /**
     * Reads all home_xinwentoutiao rows into a new XinWenTTModel list, turning idd into an Int.
     */
    fun selectXinWenTT(context: Context): MutableList<XinWenTTModel> {
        /**取出表所有数据 */
        val modelList: MutableList<XinWenTTModel> = mutableListOf()
        val dbHelper = MyDatabaseHelper(context, "xmdj.db", null, dbVersion)
        val db = dbHelper.writableDatabase


        val cursor = db.query("home_xinwentoutiao", null, null, null, null, null, null, null)
        if (cursor.moveToFirst()) {
            // idd comes back as text and is parsed with toInt. A stored 15 becomes 15, while a
            // non-numeric value throws NumberFormatException and a NULL value throws before any
            // list is returned.
            do {
                /**封装数据*/
                val id = (cursor.getString(cursor.getColumnIndex("idd"))).toInt()

                val date = (cursor.getString(cursor.getColumnIndex("date")))
                val img = (cursor.getString(cursor.getColumnIndex("img")))
                val title = (cursor.getString(cursor.getColumnIndex("title")))
                // xin is read with getInt, as in selectZuiXinDTQ.
                val xin = (cursor.getInt(cursor.getColumnIndex("xin")))
                val url = (cursor.getString(cursor.getColumnIndex("url")))
                // XinWenTTModel takes the parsed Int id first, then date, img, title, xin and url.
                val data = XinWenTTModel(id, date, img, title, xin, url)
                modelList.add(data)
            } while (cursor.moveToNext())
        }

        cursor.close()
        db.close()
        return modelList
    }

    /**
     * Replaces home_youxiushiping with YouXiuSPModel items, storing idd, image and title.
     */
    fun insertYouXiuSP(context: Context, modelList: List<YouXiuSPModel>) {
        deleteYouXiuSP(context)

        val dbHelper = MyDatabaseHelper(context, "xmdj.db", null, dbVersion)
        val db = dbHelper.writableDatabase
        /**插入*/
        var values = ContentValues()
        modelList?.let {

            for (i in 0 until modelList.size) {
                /**准备数据*/
                values.put("idd", modelList[i].id)
                values.put("image", modelList[i].image)
                values.put("title", modelList[i].title)

                // One row per item with three columns. An empty list leaves the table empty.
                db.insert("home_youxiushiping", null, values)

                values.clear()
            }
        }
        db.close()
    }

    /**
     * Removes every row from home_youxiushiping.
     */
    fun deleteYouXiuSP(context: Context) {
        val dbHelper = MyDatabaseHelper(context, "xmdj.db", null, dbVersion)
        val db = dbHelper.writableDatabase
        db.delete("home_youxiushiping","",emptyArray()) // 表名，条件，参数
        db.close()
    }

    /**
     * Reads all home_youxiushiping rows into a new YouXiuSPModel list.
     */
    fun selectYouXiuSP(context: Context): MutableList<YouXiuSPModel> {
        /**取出表所有数据 */
        val modelList: MutableList<YouXiuSPModel> = mutableListOf()
        val dbHelper = MyDatabaseHelper(context, "xmdj.db", null, dbVersion)
        val db = dbHelper.writableDatabase


        val cursor = db.query("home_youxiushiping", null, null, null, null, null, null, null)
        if (cursor.moveToFirst()) {
            do {
                /**封装数据*/
                val id = (cursor.getString(cursor.getColumnIndex("idd")))
                val image = (cursor.getString(cursor.getColumnIndex("image")))
                val title = (cursor.getString(cursor.getColumnIndex("title")))
                // YouXiuSPModel takes id, image and title in the order read.
                val data = YouXiuSPModel(id, image, title)
                modelList.add(data)
            } while (cursor.moveToNext())
        }

        cursor.close()
        db.close()
        return modelList
    }

    /**
     * Replaces home_zaixianweiketang with WeiKeTangsModel items. Unlike the other tables it has no
     * idd column, and the column names begin with capitals.
     */
    fun insertWeiKeTangs(context: Context, modelList: MutableList<WeiKeTangsModel>) {
        deleteWeiKeTangs(context)

        val dbHelper = MyDatabaseHelper(context, "xmdj.db", null, dbVersion)
        val db = dbHelper.writableDatabase
        /**插入*/
        var values = ContentValues()
        modelList?.let {

            // Each item stores FileId, ImageUrl and VideoUrl. selectWeiKeTangs reads back these
            // same three names, with the same capitals.
            for (i in 0 until modelList.size) {
                /**准备数据*/
                values.put("FileId", modelList[i].fileId)
                values.put("ImageUrl", modelList[i].imageUrl)
                values.put("VideoUrl", modelList[i].videoUrl)

                // A rejected row returns -1 and is dropped without notice, as in the other
                // inserts.
                db.insert("home_zaixianweiketang", null, values)

                values.clear()
            }
        }
        db.close()
    }

    /**
     * Removes every row from home_zaixianweiketang.
     */
    fun deleteWeiKeTangs(context: Context) {
        val dbHelper = MyDatabaseHelper(context, "xmdj.db", null, dbVersion)
        val db = dbHelper.writableDatabase
        db.delete("home_zaixianweiketang","",emptyArray()) // 表名，条件，参数
        db.close()
    }

    /**
     * Reads all home_zaixianweiketang rows into a new WeiKeTangsModel list.
     */
    fun selectWeiKeTangs(context: Context): MutableList<WeiKeTangsModel> {
        /**取出表所有数据 */
        val modelList: MutableList<WeiKeTangsModel> = mutableListOf()
        val dbHelper = MyDatabaseHelper(context, "xmdj.db", null, dbVersion)
        val db = dbHelper.writableDatabase


        val cursor = db.query("home_zaixianweiketang", null, null, null, null, null, null, null)
        if (cursor.moveToFirst()) {
            do {
                /**封装数据*/
                val fileId = (cursor.getString(cursor.getColumnIndex("FileId")))
                val imageUrl = (cursor.getString(cursor.getColumnIndex("ImageUrl")))
                val videoUrl = (cursor.getString(cursor.getColumnIndex("VideoUrl")))
                // WeiKeTangsModel takes fileId, imageUrl and videoUrl, in the order read.
                val data = WeiKeTangsModel(fileId, imageUrl, videoUrl)
                modelList.add(data)
            } while (cursor.moveToNext())
        }

        cursor.close()
        db.close()
        return modelList
    }

    /**
     * Stores a single image URL in home_zuixindongtaiv5 after emptying the table, so this table
     * holds one value rather than a list.
     */
    fun insertZUIXINDONGTAIV5(context: Context, url: String) {
        deleteZuiXinDTV5(context)

        val dbHelper = MyDatabaseHelper(context, "xmdj.db", null, dbVersion)
        val db = dbHelper.writableDatabase
        /**插入*/
        var values = ContentValues()


        /**准备数据*/
        values.put("ImageUrl", url)

        // After the delete above this is the only row, so a call with some URL leaves exactly that
        // URL in the table.
        db.insert("home_zuixindongtaiv5", null, values)

        // Clearing has no later effect here, because the values object is not used again before
        // the method returns.
        values.clear()

        db.close()
    }

    /**
     * Removes every row from home_zuixindongtaiv5.
     */
    fun deleteZuiXinDTV5(context: Context) {
        val dbHelper = MyDatabaseHelper(context, "xmdj.db", null, dbVersion)
        val db = dbHelper.writableDatabase
        db.delete("home_zuixindongtaiv5","",emptyArray()) // 表名，条件，参数
        db.close()
    }

    /**
     * Returns the stored URLs as a list. After insertZUIXINDONGTAIV5 it holds one entry, and after
     * deleteZuiXinDTV5 it is empty.
     */
    fun selectZuiXinDTQV5(context: Context): MutableList<String> {
        /**取出表所有数据 */
        val modelList: MutableList<String> = mutableListOf()
        val dbHelper = MyDatabaseHelper(context, "xmdj.db", null, dbVersion)
        val db = dbHelper.writableDatabase


        val cursor = db.query("home_zuixindongtaiv5", null, null, null, null, null, null, null)
        if (cursor.moveToFirst()) {
            do {
                /**封装数据*/
                val data = (cursor.getString(cursor.getColumnIndex("ImageUrl")))

                // Each ImageUrl string is added as it is read. A NULL in the column would be added
                // as null.
                modelList.add(data)
            } while (cursor.moveToNext())
        }

        cursor.close()
        db.close()
        return modelList
    }

    /**
     * Same shape as insertTEAMBUY, writing the same TuanGouZQ columns to home_meiriyouhui instead.
     * Null elements throw at !!.
     */
    fun insertMRYH(context: Context, modelList: List<TuanGouZQ?>) {
        deleteMRYH(context)

        val dbHelper = MyDatabaseHelper(context, "xmdj.db", null, dbVersion)
        val db = dbHelper.writableDatabase
        /**插入*/
        var values = ContentValues()
        modelList?.let {

            for (i in 0 until modelList.size) {
                /**准备数据*/
                values.put("idd", modelList[i]!!.id)
                values.put("amount", modelList[i]!!.amount)
                values.put("img", modelList[i]!!.img)
                values.put("name", modelList[i]!!.name)
                values.put("amount2", modelList[i]!!.amount2)

                // The rows go to home_meiriyouhui and not home_team_buy, so the two lists are
                // cached separately even though they share a model type.
                db.insert("home_meiriyouhui", null, values)

                values.clear()
            }
        }
        db.close()
    }

    /**
     * Removes every row from home_meiriyouhui.
     */
    fun deleteMRYH(context: Context) {
        val dbHelper = MyDatabaseHelper(context, "xmdj.db", null, dbVersion)
        val db = dbHelper.writableDatabase
        db.delete("home_meiriyouhui","",emptyArray()) // 表名，条件，参数
        db.close()
    }
    /**
     * Reads all home_meiriyouhui rows back as TuanGouZQ, using the same constructor order as
     * selectTuanGouZQ.
     */
    fun selectMRYH(context: Context): MutableList<TuanGouZQ> {
        /**取出表所有数据 */
        val modelList: MutableList<TuanGouZQ> = mutableListOf()
        val dbHelper = MyDatabaseHelper(context, "xmdj.db", null, dbVersion)
        val db = dbHelper.writableDatabase


        val cursor = db.query("home_meiriyouhui", null, null, null, null, null, null, null)
        if (cursor.moveToFirst()) {
            do {
                /**封装数据*/
                val id = (cursor.getString(cursor.getColumnIndex("idd")))
                val amount = (cursor.getString(cursor.getColumnIndex("amount")))
                val img = (cursor.getString(cursor.getColumnIndex("img")))
                val name = (cursor.getString(cursor.getColumnIndex("name")))
                val amount2 = (cursor.getString(cursor.getColumnIndex("amount2")))
                // The arguments follow the TuanGouZQ order: amount, id, img, name, amount2.
                val data = TuanGouZQ(amount, id, img, name, amount2)
                modelList.add(data)
            } while (cursor.moveToNext())
        }

        cursor.close()
        db.close()
        return modelList
    }

    /**
     * Replaces home_xuexiduanshipin with StudyVideos items. Each row stores idd, ImgUrl, Name,
     * NeedBuy, Price and WebUrl.
     */
    fun insertXueXZiDuanSP(context: Context, modelList: MutableList<StudyVideos>) {
        deleteXueXZiDuanSP(context)

        val dbHelper = MyDatabaseHelper(context, "xmdj.db", null, dbVersion)
        val db = dbHelper.writableDatabase
        /**插入*/
        var values = ContentValues()
        modelList?.let {

            for (i in 0 until modelList.size) {
                /**准备数据*/
                values.put("idd", modelList[i].id)
                values.put("ImgUrl", modelList[i].imgUrl)
                values.put("Name", modelList[i].name)
                // needBuy is stored as its string form, so 1 becomes "1". selectXueXZiDuanSP
                // parses it back with toInt.
                values.put("NeedBuy", modelList[i].needBuy.toString())
                values.put("Price", modelList[i].price)
                values.put("WebUrl", modelList[i].webUrl)

                // No conversion is applied to Price. It is written as the model holds it and read
                // back as a string.
                db.insert("home_xuexiduanshipin", null, values)

                values.clear()
            }
        }
        db.close()
    }

    /**
     * Removes every row from home_xuexiduanshipin.
     */
    fun deleteXueXZiDuanSP(context: Context) {
        val dbHelper = MyDatabaseHelper(context, "xmdj.db", null, dbVersion)
        val db = dbHelper.writableDatabase
        db.delete("home_xuexiduanshipin","",emptyArray()) // 表名，条件，参数
        db.close()
    }
    /**
     * Reads all home_xuexiduanshipin rows into a new StudyVideos list, turning NeedBuy back into
     * an Int.
     */
    fun selectXueXZiDuanSP(context: Context): MutableList<StudyVideos> {
        /**取出表所有数据 */
        val modelList: MutableList<StudyVideos> = mutableListOf()
        val dbHelper = MyDatabaseHelper(context, "xmdj.db", null, dbVersion)
        val db = dbHelper.writableDatabase


        val cursor = db.query("home_xuexiduanshipin", null, null, null, null, null, null, null)
        if (cursor.moveToFirst()) {
            do {
                /**封装数据*/
                val id = (cursor.getString(cursor.getColumnIndex("idd")))
                val imgUrl = (cursor.getString(cursor.getColumnIndex("ImgUrl")))
                val name = (cursor.getString(cursor.getColumnIndex("Name")))
                // A stored "1" parses back to 1. A NULL or non-numeric NeedBuy throws, so the read
                // does not finish for that table.
                val needBuy = (cursor.getString(cursor.getColumnIndex("NeedBuy"))).toInt()
                val price = (cursor.getString(cursor.getColumnIndex("Price")))
                val webUrl = (cursor.getString(cursor.getColumnIndex("WebUrl")))
                // StudyVideos takes id, imgUrl, name, needBuy, price and webUrl, matching the
                // order in which the columns were read.
                val data = StudyVideos(id, imgUrl, name, needBuy, price, webUrl)
                modelList.add(data)
            } while (cursor.moveToNext())
        }

        cursor.close()
        db.close()
        return modelList
    }


}
