package com.ixneno.powerprotectorlockerkeygen.api;

import android.os.Handler;
import android.os.Looper;

import retrofit2.Retrofit;
import retrofit2.converter.gson.GsonConverterFactory;

/**
 * The one client of the retailer's server. Its address is the "backend.url" setting (a system
 * property); answers reach the callbacks on the main thread.
 */
public class RetrofitClient
{
	public static ApiService service;

	public static ApiService getService()
	{
		if (service == null)
		{
			service = new Retrofit.Builder()
					.baseUrl(System.getProperty("backend.url", "http://127.0.0.1:8080/"))
					.addConverterFactory(GsonConverterFactory.create())
					.callbackExecutor(command -> new Handler(Looper.getMainLooper()).post(command))
					.build()
					.create(ApiService.class);
		}
		return service;
	}
}
