package app.keygen.core.model;

/**
 * The retailer's account, as the server gives it once the device is validated.
 */
public class Retailer
{
	public String accountId, authToken, fullname, mobile, qrPic, signaturePic;
}
