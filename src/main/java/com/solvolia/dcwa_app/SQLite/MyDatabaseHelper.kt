/*
 * Keeps cached home-screen content in a SQLite database managed through SQLiteOpenHelper. Each
 * table's schema is a CREATE TABLE string held as a property. initDB drops twenty named tables if
 * they exist and then runs the twenty create statements, so every table starts empty. Both
 * onCreate and onUpgrade lead to initDB, so a version change throws away all cached rows instead
 * of migrating them. The database name and version come from the constructor, and SQLiteOpenHelper
 * picks which callback runs when the database is opened.
 */
package com.solvolia.dcwa_app.SQLite

import android.content.Context
import android.database.sqlite.SQLiteDatabase
import android.database.sqlite.SQLiteOpenHelper
import android.util.Log

/**
 * The version passed here is what SQLiteOpenHelper compares with the stored version to choose
 * between onCreate and onUpgrade. Raising it is therefore the way to rebuild every table.
 */
class MyDatabaseHelper(val mContext: Context, val name: String, val factory: SQLiteDatabase.CursorFactory? = null,
                    val version: Int) : SQLiteOpenHelper(mContext, name, factory, version) {

    /**
     * Every table has an autoincrement integer id as its primary key. All but two tables also keep
     * a separate text idd column, so rows are told apart by id, not by idd.
     */
    val HOME_BANNER = "CREATE TABLE home_banner (id integer PRIMARY KEY Autoincrement," +
            "idd text ," +
            "img text ," +
            "mode integer ," +
            "pid text ," +
            "wid text ," +
            "wwid text)"

    val HOME_MENU = "CREATE TABLE home_menu (" +
            "id  integer PRIMARY KEY Autoincrement ," +
            "idd text ," +
            "icon text ," +
            "mode integer ," +
            "name text)"

    val HOME_ADWei = "CREATE TABLE home_ad_wei (" +
            "id  integer PRIMARY KEY Autoincrement ," +
            "idd text ," +
            "img text ," +
            "pid text ," +
            "url text)"

    /**
     * Property names do not always match the table names (this one creates home_striking). Because
     * of that, the DROP list in initDB has to use the table name written inside the string.
     */
    val HOME_YiBoSZ = "CREATE TABLE home_striking (" +
            "id  integer PRIMARY KEY Autoincrement ," +
            "idd text ," +
            "amount text ," +
            "img text ," +
            "name text ," +
            "amount2 text)"

    val HOME_HBTJ = "CREATE TABLE home_hbtj (" +
            "id  integer PRIMARY KEY Autoincrement ," +
            "idd text ," +
            "amount text ," +
            "img text ," +
            "name text)"


    val HOME_TEAMBUY = "CREATE TABLE home_team_buy (" +
            "id  integer PRIMARY KEY Autoincrement ," +
            "idd text ," +
            "amount text ," +
            "img text ," +
            "name text ," +
            "amount2 text)"

    val HOME_ZuiXinDT = "CREATE TABLE home_zuixindongtai (" +
            "id  integer PRIMARY KEY Autoincrement ," +
            "idd text ," +
            "date text ," +
            "img text ," +
            "title text ," +
            "xin integer ," +
            "url text)"

    val HOME_HunqingCP = "CREATE TABLE home_hunqingcp (" +
            "id  integer PRIMARY KEY Autoincrement ," +
            "idd text ," +
            "amount text ," +
            "img text ," +
            "name text ," +
            "amount1 text)"

    val HOME_HunqingPX = "CREATE TABLE home_hunqingpx (" +
            "id  integer PRIMARY KEY Autoincrement ," +
            "idd text ," +
            "amount text ," +
            "image text ," +
            "name text ," +
            "wid text ," +
            "amount1 text)"

    val HOME_WenHuajidi = "CREATE TABLE home_wenhuajidi (" +
            "id  integer PRIMARY KEY Autoincrement ," +
            "idd text ," +
            "img text)"

    val HOME_HunliSP = "CREATE TABLE home_hunlisp (" +
            "id  integer PRIMARY KEY Autoincrement ," +
            "idd text ," +
            "title text ," +
            "image text ," +
            "url text," +
            "desc text)"

    val HOME_ZuixingAL = "CREATE TABLE home_zuixinanl (" +
            "id  integer PRIMARY KEY Autoincrement ," +
            "idd text ," +
            "title text ," +
            "img text ," +
            "wid text ," +
            "wwid text)"

    val HOME_GuoWaiAL = "CREATE TABLE home_guowaial (" +
            "id  integer PRIMARY KEY Autoincrement ," +
            "idd text ," +
            "title text ," +
            "img text ," +
            "url text ," +
            "wwid text)"

    /**
     * This table has the same columns as home_zuixindongtai but is a separate table, so rows
     * written to one never show up in the other.
     */
    val HOME_XinWenTT = "CREATE TABLE home_xinwentoutiao (" +
            "id  integer PRIMARY KEY Autoincrement ," +
            "idd text ," +
            "date text ," +
            "img text ," +
            "title text ," +
            "xin integer ," +
            "url text)"

    val HOME_YouXiuSP = "CREATE TABLE home_youxiushiping (" +
            "id  integer PRIMARY KEY Autoincrement ," +
            "idd text ," +
            "image text ," +
            "title text )"

    val HOME_HunQingZY = "CREATE TABLE home_jingpinghunliziyuan (" +
            "id  integer PRIMARY KEY Autoincrement ," +
            "idd text ," +
            "amount text ," +
            "image text ," +
            "name text)"

    /**
     * This table and home_zuixindongtaiv5 have no idd column. Code that writes or reads idd for
     * every table would fail on these two.
     */
    val HOME_WeiKeTangs = "CREATE TABLE home_zaixianweiketang (" +
            "id  integer PRIMARY KEY Autoincrement ," +
            "FileId text ," +
            "ImageUrl text ," +
            "VideoUrl text)"

    val HOME_ZuiXinDongTai = "CREATE TABLE home_zuixindongtaiv5 (" +
            "id  integer PRIMARY KEY Autoincrement ," +
            "ImageUrl text)"

    val HOME_MRYH = "CREATE TABLE home_meiriyouhui (" +
            "id  integer PRIMARY KEY Autoincrement ," +
            "idd text ," +
            "amount text ," +
            "img text ," +
            "name text ," +
            "amount2 text)"
    /**
     * Column names here are capitalised. SQLite matches column names without regard to case, so
     * queries using "price" or "Price" hit the same column.
     */
    val HOME_XXDSP = "CREATE TABLE home_xuexiduanshipin (" +
            "id  integer PRIMARY KEY Autoincrement ," +
            "idd text ," +
            "Price text ," +
            "ImgUrl text ," +
            "Name text ," +
            "WebUrl text ," +
            "NeedBuy text)"

    /**
     * Runs only when the database file has no tables yet, which is on a first open. It builds the
     * same empty schema that an upgrade builds.
     */
    override fun onCreate(db: SQLiteDatabase) {
        Log.e("dbversion==","==")
        initDB(db)
    }

    override fun onUpgrade(db: SQLiteDatabase, oldVersion: Int, newVersion: Int) {
        Log.e("dbversion==","=="+oldVersion+"=="+newVersion)
        // For example, moving from version 1 to version 2 runs initDB, which drops every cached
        // row. The app then has to fill these tables again from its own source.
        if (oldVersion != newVersion) {
            initDB(db)
        }
    }

    // Drops all cached home tables and recreates them empty
    private fun initDB(db: SQLiteDatabase) {
        // The drops run before the creates because the CREATE TABLE strings have no IF NOT EXISTS.
        // Without the drops, an upgrade on an existing database would fail with "table already
        // exists".
        db.execSQL("DROP TABLE IF EXISTS home_banner")
        db.execSQL("DROP TABLE IF EXISTS home_menu")
        db.execSQL("DROP TABLE IF EXISTS home_ad_wei")
        db.execSQL("DROP TABLE IF EXISTS home_striking")
        db.execSQL("DROP TABLE IF EXISTS home_hbtj")
        db.execSQL("DROP TABLE IF EXISTS home_team_buy")
        db.execSQL("DROP TABLE IF EXISTS home_zuixindongtai")
        db.execSQL("DROP TABLE IF EXISTS home_hunqingcp")
        db.execSQL("DROP TABLE IF EXISTS home_hunqingpx")
        db.execSQL("DROP TABLE IF EXISTS home_wenhuajidi")
        db.execSQL("DROP TABLE IF EXISTS home_hunlisp")
        db.execSQL("DROP TABLE IF EXISTS home_zuixinanl")
        db.execSQL("DROP TABLE IF EXISTS home_guowaial")
        db.execSQL("DROP TABLE IF EXISTS home_xinwentoutiao")
        db.execSQL("DROP TABLE IF EXISTS home_youxiushiping")
        db.execSQL("DROP TABLE IF EXISTS home_jingpinghunliziyuan")
        db.execSQL("DROP TABLE IF EXISTS home_zaixianweiketang")
        db.execSQL("DROP TABLE IF EXISTS home_zuixindongtaiv5")
        db.execSQL("DROP TABLE IF EXISTS home_meiriyouhui")
        db.execSQL("DROP TABLE IF EXISTS home_xuexiduanshipin")
        // Each create here pairs with a drop above. A new table needs a property, a DROP line and
        // an execSQL line here, or an upgrade over an older database fails or leaves a stale table
        // behind.
        db.execSQL(HOME_BANNER)
        db.execSQL(HOME_MENU)
        db.execSQL(HOME_ADWei)
        db.execSQL(HOME_YiBoSZ)
        db.execSQL(HOME_HBTJ)
        db.execSQL(HOME_TEAMBUY)
        db.execSQL(HOME_ZuiXinDT)
        db.execSQL(HOME_HunqingCP)
        db.execSQL(HOME_HunqingPX)
        db.execSQL(HOME_WenHuajidi)
        db.execSQL(HOME_HunliSP)
        db.execSQL(HOME_ZuixingAL)
        db.execSQL(HOME_GuoWaiAL)
        db.execSQL(HOME_XinWenTT)
        db.execSQL(HOME_YouXiuSP)
        db.execSQL(HOME_HunQingZY)
        db.execSQL(HOME_WeiKeTangs)
        db.execSQL(HOME_ZuiXinDongTai)
        db.execSQL(HOME_MRYH)
        db.execSQL(HOME_XXDSP)
    }
}
