/*
 * Holds a snapshot of one AMap location fix: clone copies the address parts, coordinates, speed,
 * time, error details and POI name out of the SDK object, and the class exposes them only through
 * getters. A default-constructed instance has null strings, zero numbers and error code 0.
 */
package com.solvolia.dcwa_app.Utils.Location;

import com.amap.api.location.AMapLocation;

public class MapLocation {
	private String mAddress;
	private String mProvince;
	private String mCity;
	private String mDistrict;
	private String mStreet;
	private float mSpeed;
	private double mLongitude;
	private String mPoiName;
	private String mErrorMessage;
	/**
	 * Defaults to 0, the same value LocationManagerGD treats as a successful fix.
	 */
	private int mErrorCode = 0;
	private long mTime;
	private String mCountry;
	private String mAoiinfo;//区域信息
	private String areacode;//区域编码
	private double mLatitude;
	
	/**
	 * The argument must not be null; LocationManagerGD substitutes new MapLocation() in that case.
	 * Error code and message are copied even for a failed fix, so listeners see the SDK's own
	 * failure details.
	 */
	public static MapLocation clone(AMapLocation location) {
		MapLocation result = new MapLocation();
		result.mCountry = location.getCountry();
		result.mProvince = location.getProvince();
		result.mCity = location.getCity();
		result.mDistrict = location.getDistrict();
		result.mAoiinfo = location.getAoiName();
		result.areacode = location.getAdCode();
		result.mAddress = location.getAddress();
		result.mStreet = location.getStreet();
		result.mLatitude = location.getLatitude();
		result.mSpeed = location.getSpeed();
		result.mTime = location.getTime();
		result.mLongitude = location.getLongitude();
		result.mErrorMessage = location.getErrorInfo();
		result.mErrorCode = location.getErrorCode();
		result.mPoiName = location.getPoiName();
		return result;
	}
	
	/**
	 * Matches on longitude, latitude and time only, using exact equality; address and error fields
	 * are ignored. Two fixes at the same point but different times, for example time 1000 and
	 * 2000, are not equal, and null gives false.
	 */
	public boolean isEquals( MapLocation tmepLocation) {
		if (tmepLocation == null) {
			return false;
		}
		
		return (mLongitude == tmepLocation.mLongitude) && (mLatitude == tmepLocation.mLatitude) && (mTime == tmepLocation.getTime());
	}

	public String getPoiName() {
		return mPoiName;
	}

	public int getErrorCode() {
		return mErrorCode;
	}

	public String getErrorMessage() {
		return mErrorMessage;
	}

	public String getAddress() {
		return mAddress;
	}

	public String getAoiinfo() {
		return mAoiinfo;
	}

	public String getCountry() {
		return mCountry;
	}
	
	public String getProvince() {
		return mProvince;
	}

	public String getCity() {
		return mCity;
	}

	public String getDistrict() {
		return mDistrict;
	}

	public String getStreet() {
		return mStreet;
	}

	public double getLatitude() {
		return mLatitude;
	}

	public double getLongitude() {
		return mLongitude;
	}

	public float getSpeed() {
		return mSpeed;
	}

	public long getTime() {
		return mTime;
	}

	public String getAreacode() {
		return areacode;
	}
	
	@Override
	public String toString() {
		// The area code is not part of this text.
		return "MapLocation [mAddress=" + mAddress + ", mProvince="
				+ mProvince + ", mCity=" + mCity + ", mDistrict=" + mDistrict
				+ ", mStreet=" + mStreet + ", mSpeed=" + mSpeed
				+ ", mLongitude=" + mLongitude + ", mPoiName=" + mPoiName
				+ ", mErrorMessage=" + mErrorMessage + ", mErrorCode="
				+ mErrorCode + ", mTime=" + mTime + ", mCountry=" + mCountry
				+ ", mAoiinfo=" + mAoiinfo + ", mLatitude=" + mLatitude + "]";
	}
}
