/*
 * Fragment counterpart of BaseActivity. It keeps a lazily made loading dialog on the host
 * activity, has helpers to start activities, show toasts and check the network, and sets up
 * LoadSir placeholder pages. configLoadSir puts a view under a LoadService and wires the retry
 * button on the timeout/no-network and error pages. A tap switches the page to loading and tells
 * the caller which page was retried.
 */
package com.solvolia.dcwa_app.Base

import android.app.Dialog
import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.view.View
import android.widget.Button

import com.solvolia.dcwa_app.R
import com.solvolia.dcwa_app.Utils.Loadsir.ErrorCallback
import com.solvolia.dcwa_app.Utils.Loadsir.LoadingCallback
import com.solvolia.dcwa_app.Utils.Loadsir.TimeoutOrNoNetCallback
import com.solvolia.dcwa_app.Utils.NetConnect
import com.solvolia.dcwa_app.Utils.Utils
import com.solvolia.dcwa_app.View.CustomLoadingDialog
import com.solvolia.dcwa_app.View.CustomToast
import com.kingja.loadsir.core.LoadService
import com.kingja.loadsir.core.LoadSir
import com.kingja.loadsir.core.Transport
import com.trello.rxlifecycle2.components.support.RxFragment

@Suppress("NAME_SHADOWING")
/// 默认获取数据逻辑写在BaseActivity和BaseFragment中在子类以调用的方式获取
open class BaseFragment : RxFragment(){



    private var loadingDialog: Dialog? = null
    open fun showLoadingDialog() {
        if (loadingDialog == null)
            // The dialog is built on the host activity, so this needs the fragment to be attached.
            loadingDialog = CustomLoadingDialog(activity)
        if ( loadingDialog != null && !loadingDialog!!.isShowing) {
            loadingDialog!!.show()
        }
    }

    override fun onDestroy() {
        super.onDestroy()
        if (loadingDialog != null && loadingDialog!!.isShowing) {
            loadingDialog!!.dismiss()
        }
    }

    open  fun dismissLoadingDialog() {
        if (loadingDialog != null && loadingDialog!!.isShowing) {
            loadingDialog!!.dismiss()
        }
    }

    fun showActivity(activity: Class<out BaseActivity>, data: Bundle?) {
        // this.activity is the host activity, so the fragment must be attached when this is
        // called.
        val intent = Intent(this.activity, activity)
        if (data != null) {
            intent.putExtras(data)
        }
        startActivity(intent)
    }

    fun showActivity(activity: Class<out BaseActivity>) {
        startActivity(Intent(this.activity, activity))
    }

    //自定义toast
    fun showToast(msg:String){
        CustomToast.showToast(this.activity,msg)
    }

    //判断是否有网络
    open fun checekNetIsConneted() {
        if (!NetConnect.netIsConnected(this.activity)) {
            Utils().NetFailed(this.activity)
            return
        }
    }

    /**
     * Stays null until configLoadSir runs, so the safe calls on it do nothing before then.
     */
    var mLoadService: LoadService<*>? = null
    /**
     * The values passed to onLoadBack: 0 means a retry from the timeout/no-network page, 1 means a
     * retry from the error page.
     */
    var TIMEOUT_INDEX: Int = 0
    var ERROR_INDEX: Int = 1

    interface LoadCallBack {
        fun onLoadBack(index: Int);
    }

    /**
     * 配置加载缺省页
     * @param targetView : 要接管的UI视图
     */
    fun configLoadSir(targetView: View, loadCallBack: LoadCallBack?) {
        //注册
        mLoadService = LoadSir.getDefault().register(targetView)
        //超时、无网络的重试点击事件
        mLoadService?.setCallBack(TimeoutOrNoNetCallback::class.java, object : Transport {
            override fun order(context: Context?, view: View?) {
                val btnRetry = view?.findViewById<Button>(R.id.btn_retry)
                btnRetry?.setOnClickListener {
                    //点击重试后, 切换成Loading页面
                    mLoadService?.showCallback(LoadingCallback::class.java)

                    // The loading page is shown before the callback runs, so the caller's reload
                    // starts with the loading page visible.
                    loadCallBack?.onLoadBack(TIMEOUT_INDEX)
                }
            }
        })

        //加载错误的重试点击事件
        mLoadService?.setCallBack(ErrorCallback::class.java, object : Transport {
            override fun order(context: Context?, view: View?) {
                val btnRetry = view?.findViewById<Button>(R.id.btn_retry)
                btnRetry?.setOnClickListener {
                    //点击重试后, 切换成Loading页面
                    mLoadService?.showCallback(LoadingCallback::class.java)

                    // Same order as the timeout retry, but reports ERROR_INDEX so the caller knows
                    // the error page was retried.
                    loadCallBack?.onLoadBack(ERROR_INDEX)
                }
            }
        })
    }


}
