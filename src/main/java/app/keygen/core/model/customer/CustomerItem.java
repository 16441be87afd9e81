package app.keygen.core.model.customer;

import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;

/**
 * A customer of the lock/unlock list, with the device's transactions, newest first. lockStatus
 * holds the customer status; selected is the list's own choice.
 */
public class CustomerItem
{
	public String id, name, email, mobile, imei, purchaseDate, code;
	@SerializedName("status")
	public String lockStatus;
	public ArrayList<Transaction> transactions;
	public boolean selected = false;

	public static class Transaction
	{
		public String action;

		public String getAction()
		{
			return action;
		}
	}
}
