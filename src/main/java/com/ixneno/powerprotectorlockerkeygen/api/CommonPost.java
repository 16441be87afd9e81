package com.ixneno.powerprotectorlockerkeygen.api;

/**
 * A plain server answer: "success" or another response, and a message for the user.
 */
public class CommonPost
{
	public String response, message;

	public String getResponse()
	{
		return response;
	}

	public String getMessage()
	{
		return message;
	}
}
