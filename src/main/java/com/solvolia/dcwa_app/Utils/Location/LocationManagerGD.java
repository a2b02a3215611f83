/*
 * Wraps an AMap location client in a lazily created singleton that takes one location fix per
 * request and hands it to registered listeners. startRequestLocation builds a fresh client with
 * high-accuracy options and starts it. The first callback, success or error, stops and destroys
 * that client, converts the result to a MapLocation and dispatches it with STATUS_OK or
 * STATUS_ERROR. mIsLocationing guards start and stop so repeated calls do nothing while a request
 * is or isn't running. Listener registration, removal and dispatch all lock the same listener
 * list.
 */
package com.solvolia.dcwa_app.Utils.Location;

import android.content.Context;

import com.amap.api.location.AMapLocation;
import com.amap.api.location.AMapLocationClient;
import com.amap.api.location.AMapLocationClientOption;
import com.amap.api.location.AMapLocationListener;

import java.util.ArrayList;
import java.util.List;

public class LocationManagerGD {
	public static final int STATUS_ERROR = 0;
	public static final int STATUS_OK = 1;
	
	private Context mContext = null;
	private boolean mIsLocationing = false;
	
	private AMapLocationClient mLocationClient;
	private AMapLocationClientOption mLocationOption;
	
	private List<OnLocationResultListener> mListeners = new ArrayList<LocationManagerGD.OnLocationResultListener>();
	
	private static LocationManagerGD mLocationManagerGD;
	
	private LocationManagerGD(Context context) {
		super();
		mContext = context;
	}
	
	/**
	 * Only the context given on the first call is kept; contexts passed on later calls are
	 * ignored.
	 */
	public static LocationManagerGD getInstance(Context context) {
		if (mLocationManagerGD == null) {
			mLocationManagerGD = new LocationManagerGD(context);
		}
		return mLocationManagerGD;
	}
	
	public void startRequestLocation() {
		if (!mIsLocationing) {
			mIsLocationing = true;
			// A new client is built on every start because stopRequestLocation destroys the
			// previous one with onDestroy.
			initLocation();
			mLocationClient.startLocation();
		}
	}
	
	private void initLocation() {
		mLocationClient = new AMapLocationClient(mContext.getApplicationContext());
	
		mLocationOption = getDefaultOption();
		mLocationClient.setLocationOption(mLocationOption);
		mLocationClient.setLocationListener(mAMapLocationListener);
	}
	
	private AMapLocationClientOption getDefaultOption(){
        AMapLocationClientOption mOption = new AMapLocationClientOption();
        mOption.setLocationMode(AMapLocationClientOption.AMapLocationMode.Hight_Accuracy);
        mOption.setGpsFirst(false);
        mOption.setHttpTimeOut(30000);
        mOption.setInterval(10000);
        mOption.setNeedAddress(true);
        // The client is set for repeated fixes every 10000 ms, but the listener stops it after its
        // first callback, so each start delivers one result.
        mOption.setOnceLocation(false);
        mOption.setOnceLocationLatest(false);
        AMapLocationClientOption.setLocationProtocol(AMapLocationClientOption.AMapLocationProtocol.HTTP);
        mOption.setSensorEnable(false);
        mOption.setWifiScan(true);
        mOption.setLocationCacheEnable(true);
        return mOption;
   }
	 
	private AMapLocationListener mAMapLocationListener = new AMapLocationListener(){
		@Override
		public void onLocationChanged(AMapLocation location) {
			if (location != null && location.getErrorCode() == 0) {
				// Stopping before dispatch clears mIsLocationing first, so a listener can call
				// startRequestLocation again from inside its callback.
				stopRequestLocation();
				dispatchLocationResult(STATUS_OK, MapLocation.clone(location));
			} else {
				stopRequestLocation();
				// A null location becomes an empty MapLocation whose error code is still 0, so
				// callers must check the status argument rather than the code.
				dispatchLocationResult(STATUS_ERROR, location != null ? MapLocation.clone(location) : new MapLocation());
			}
		}
	};
	
	public void stopRequestLocation() {
		if (mIsLocationing) {
			mLocationClient.unRegisterLocationListener(mAMapLocationListener);
			mLocationClient.onDestroy();
			mIsLocationing = false;
		}
	}
	
	
	public void registerLocationResultListener(OnLocationResultListener listener) {
		synchronized (mListeners) {
			if (!mListeners.contains(listener)) {
				mListeners.add(listener);
			}
		}
	}
	
	public void unRegisterLocationResultListener(OnLocationResultListener listener) {
		synchronized (mListeners) {
			if (mListeners.contains(listener)) {
				mListeners.remove(listener);
			}
		}
	}
	
	private void dispatchLocationResult(int status, MapLocation location) {
		synchronized (mListeners) {
			// Iterating a copy lets a listener unregister itself during its callback; the lock is
			// reentrant on the same thread, and the copy prevents a
			// ConcurrentModificationException.
			for (OnLocationResultListener listener : new ArrayList<OnLocationResultListener>(mListeners)) {
				listener.onLocationResult(status, location);
			}
		}
	}
	
	public void removeAllListener() {
		synchronized (mListeners) {
			mListeners.clear();
		}
	}
	
	/**
	 * True both before any start and after a result has been dispatched.
	 */
	public boolean isFinished() {
		return !mIsLocationing;
	}
	
	public static interface OnLocationResultListener {
		void onLocationResult(int status, MapLocation location);
	}
}
