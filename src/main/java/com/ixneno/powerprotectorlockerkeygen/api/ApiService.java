/*
 * Declares the retailer server's endpoints for Retrofit. Each method builds a form-encoded POST
 * from its parameters, and callers enqueue or execute the returned Call. Most calls send the
 * stored account id, auth token and MPIN along with key and time; login and device validation take
 * a user id instead, and financer_list takes only a key and a date. Answers are parsed as a
 * CommonPost, an ApiResponse list wrapper, or a dedicated response type.
 */
package com.ixneno.powerprotectorlockerkeygen.api;

import app.keygen.core.api.ApiResponse;
import app.keygen.core.api.advertisement.BannerData;
import app.keygen.core.api.balance.BalanceResponse;
import app.keygen.core.api.history.TransactionItem;
import app.keygen.core.model.Retailer;
import app.keygen.core.model.customer.Customer;
import app.keygen.core.model.customer.CustomerItem;
import app.keygen.core.model.customer.CustomerListResponse;
import app.keygen.core.model.financer.Financer;

import retrofit2.Call;
import retrofit2.http.Field;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.POST;

/**
 * The retailer server's calls, each a form post to the path of its name.
 */
public interface ApiService
{
	/**
	 * Checks the user id and password; the result holds only a response and a message, with no
	 * retailer data.
	 */
	@FormUrlEncoded
	@POST("loginRetailer")
	Call<CommonPost> loginRetailer(@Field("key") String key, @Field("user_id") String userId, @Field("password") String password, @Field("time") String time);

	/**
	 * Returns the retailer record for the device details sent, including the account id and auth
	 * token that the other calls send.
	 */
	@FormUrlEncoded
	@POST("retailerDeviceValidate")
	Call<ApiResponse<Retailer>> retailerDeviceValidate(@Field("key") String key, @Field("user_id") String userId, @Field("android_id") String androidId, @Field("imei") String imei, @Field("os_type") String osType, @Field("device_id") String deviceId, @Field("brand") String brand, @Field("manufacturer") String manufacturer, @Field("time") String time);

	/**
	 * Fetches the account balance as its own response type.
	 */
	@FormUrlEncoded
	@POST("getRetailerAccountBalance")
	Call<BalanceResponse> getRetailerAccountBalance(@Field("key") String key, @Field("account_id") String accountId, @Field("auth_token") String authToken, @Field("mpin") String mpin, @Field("time") String time);

	/**
	 * Unlike the balance call, this one sends no auth token.
	 */
	@FormUrlEncoded
	@POST("advertisement_show")
	Call<ApiResponse<BannerData>> advertisement_show(@Field("key") String key, @Field("account_id") String accountId, @Field("mpin") String mpin, @Field("time") String time);

	/**
	 * The page number is sent as a string; financer_id narrows the list to one financer's
	 * customers.
	 */
	@FormUrlEncoded
	@POST("getCustomerListPage")
	Call<CustomerListResponse> getCustomerListPage(@Field("key") String key, @Field("account_id") String accountId, @Field("auth_token") String authToken, @Field("mpin") String mpin, @Field("page") String page, @Field("financer_id") String financerId, @Field("time") String time);

	/**
	 * Filters by the customer status code passed as status.
	 */
	@FormUrlEncoded
	@POST("getCustomerListByCustomerStatusPage")
	Call<CustomerListResponse> getCustomerListByCustomerStatusPage(@Field("key") String key, @Field("account_id") String accountId, @Field("auth_token") String authToken, @Field("mpin") String mpin, @Field("page") String page, @Field("status") String status, @Field("time") String time);

	/**
	 * Filters by the device's lock state, passed as lock_status.
	 */
	@FormUrlEncoded
	@POST("getCustomerListByDeviceStatusPage")
	Call<CustomerListResponse> getCustomerListByDeviceStatusPage(@Field("key") String key, @Field("account_id") String accountId, @Field("auth_token") String authToken, @Field("mpin") String mpin, @Field("page") String page, @Field("lock_status") String lockStatus, @Field("time") String time);

	/**
	 * Here query comes before page, unlike the order in the other paged calls, so positional
	 * arguments must follow this order.
	 */
	@FormUrlEncoded
	@POST("getCustomerListSearchPage")
	Call<CustomerListResponse> getCustomerListSearchPage(@Field("key") String key, @Field("account_id") String accountId, @Field("auth_token") String authToken, @Field("mpin") String mpin, @Field("query") String query, @Field("page") String page, @Field("time") String time);

	/**
	 * Needs no account details, only the key and a date.
	 */
	@FormUrlEncoded
	@POST("financer_list")
	Call<ApiResponse<Financer>> financer_list(@Field("key") String key, @Field("date") String date);

	/**
	 * The image is sent as a form string field next to its file name, so the caller must encode it
	 * as text.
	 */
	@FormUrlEncoded
	@POST("update_customer_signature")
	Call<CommonPost> update_customer_signature(@Field("file_name") String fileName, @Field("key") String key, @Field("account_id") String accountId, @Field("customer_id") String customerId, @Field("mpin") String mpin, @Field("time") String time, @Field("image") String image);

	/**
	 * Same as the customer signature upload but without customer_id, for the retailer's own
	 * signature.
	 */
	@FormUrlEncoded
	@POST("update_retailer_signature")
	Call<CommonPost> update_retailer_signature(@Field("file_name") String fileName, @Field("key") String key, @Field("account_id") String accountId, @Field("mpin") String mpin, @Field("time") String time, @Field("image") String image);

	/**
	 * Answers with a customer list response, not a plain CommonPost.
	 */
	@FormUrlEncoded
	@POST("add_customer")
	Call<CustomerListResponse> add_customer(@Field("key") String key, @Field("account_id") String accountId, @Field("auth_token") String authToken, @Field("mpin") String mpin, @Field("name") String name, @Field("mobile") String mobile, @Field("email") String email, @Field("imei") String imei, @Field("product_price") String productPrice, @Field("time") String time);

	/**
	 * Customers with their last device state, for the bulk lock screen.
	 */
	@FormUrlEncoded
	@POST("lock_unlock_list")
	Call<ApiResponse<CustomerItem>> lock_unlock_list(@Field("key") String key, @Field("account_id") String accountId, @Field("auth_token") String authToken, @Field("mpin") String mpin, @Field("time") String time);

	/**
	 * customer_ids is a single comma-separated string, and lock_status is "1" or "0" as a string.
	 */
	@FormUrlEncoded
	@POST("lock_unlock_customers")
	Call<CommonPost> lock_unlock_customers(@Field("key") String key, @Field("account_id") String accountId, @Field("auth_token") String authToken, @Field("mpin") String mpin, @Field("customer_ids") String customerIds, @Field("lock_status") String lockStatus, @Field("time") String time);

	/**
	 * Top-up rows in the ApiResponse wrapper that ListScreenActivity's ListCallback unpacks.
	 */
	@FormUrlEncoded
	@POST("topup_history")
	Call<ApiResponse<TransactionItem>> topup_history(@Field("key") String key, @Field("account_id") String accountId, @Field("auth_token") String authToken, @Field("mpin") String mpin, @Field("time") String time);

	/**
	 * Customers with an instalment due, in the same wrapper.
	 */
	@FormUrlEncoded
	@POST("emi_due_list")
	Call<ApiResponse<Customer>> emi_due_list(@Field("key") String key, @Field("account_id") String accountId, @Field("auth_token") String authToken, @Field("mpin") String mpin, @Field("time") String time);
}
