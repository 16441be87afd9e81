package app.keygen.core.model.customer;

import com.google.gson.annotations.SerializedName;

import app.keygen.core.api.ApiResponse;

import java.util.ArrayList;

/**
 * One page of customers. An empty next page means this is the last one.
 */
public class CustomerListResponse extends ApiResponse<Customer>
{
	@SerializedName("next_page")
	public String nextPage;
	public ArrayList<Customer> customers;

	public String getNextPage()
	{
		return nextPage;
	}

	public ArrayList<Customer> getCustomers()
	{
		return customers;
	}
}
