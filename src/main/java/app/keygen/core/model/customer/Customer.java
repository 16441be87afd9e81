package app.keygen.core.model.customer;

/**
 * A customer row of the customer lists. Status: "0" inactive, "1" installed, "2" deactivated,
 * "3" uninstalled. An empty signature means none is stored yet.
 */
public class Customer
{
	public String id, accountNo, name, mobile, email, imei, status, signature;

	public String getAccountNo() { return accountNo; }
	public String getName() { return name; }
	public String getMobile() { return mobile; }
	public String getEmail() { return email; }
	public String getStatus() { return status; }
}
