package app.keygen.core.api.balance;

import app.keygen.core.api.ApiResponse;

/**
 * The retailer's balances: keys left, then the counts of inactive, installed, locked, unlocked,
 * deactivated and uninstalled devices.
 */
public class BalanceResponse extends ApiResponse<BalanceResponse.Balance>
{
	public static class Balance
	{
		public String balance0, balance1, balance2, balance3, balance4, balance5, balance6;

		public String getBalance0() { return balance0; }
		public String getBalance1() { return balance1; }
		public String getBalance2() { return balance2; }
		public String getBalance3() { return balance3; }
		public String getBalance4() { return balance4; }
		public String getBalance5() { return balance5; }
		public String getBalance6() { return balance6; }
	}
}
