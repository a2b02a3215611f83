package com.solvolia.dcwa_app.Api;

import android.content.pm.PackageManager;

import org.json.JSONException;

import retrofit2.Call;
import retrofit2.Response;

/**
 * The two methods every CallBack implements. They are declared in Java so that Kotlin overrides
 * written with Call&lt;String&gt;, Call&lt;String?&gt; or Call&lt;String&gt;? all match.
 */
public interface CallBackMethods {

    void onError(Call<String> call);

    void onSuccess(Call<String> call, Response<String> response) throws PackageManager.NameNotFoundException, JSONException;
}
