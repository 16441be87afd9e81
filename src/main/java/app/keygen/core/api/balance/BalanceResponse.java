/*
 * Maps the server's balance answer onto named fields: Gson reads the numbered JSON keys balance0
 * to balance6 into the Balance fields through their SerializedName annotations, while the
 * inherited status, message and data list carry them. Each count stays a String as sent, so a
 * caller parses it when it needs a number.
 */
package app.keygen.core.api.balance;

import com.google.gson.annotations.SerializedName;

import app.keygen.core.api.ApiResponse;

/**
 * The retailer's balances: keys left, then the counts of inactive, installed, locked, unlocked,
 * deactivated and uninstalled devices.
 */
public class BalanceResponse extends ApiResponse<BalanceResponse.Balance>
{
	/**
	 * One row of the answer's data list; each field is filled on its own, so a key absent from the
	 * JSON leaves its field null.
	 */
	public static class Balance
	{
		@SerializedName("balance0")
		public String balance;
		@SerializedName("balance1")
		public String inactiveDevices;
		@SerializedName("balance2")
		public String installedDevices;
		@SerializedName("balance3")
		public String lockedDevices;
		@SerializedName("balance4")
		public String unlockedDevices;
		@SerializedName("balance5")
		public String deactivatedDevices;
		@SerializedName("balance6")
		public String uninstalledDevices;

		public String getBalance() { return balance; }
		public String getInactiveDevices() { return inactiveDevices; }
		public String getInstalledDevices() { return installedDevices; }
		public String getLockedDevices() { return lockedDevices; }
		public String getUnlockedDevices() { return unlockedDevices; }
		public String getDeactivatedDevices() { return deactivatedDevices; }
		public String getUninstalledDevices() { return uninstalledDevices; }
	}
}
