package app.keygen.core.api;

import java.util.ArrayList;

/**
 * A server answer: "success" or another status, a message for the user, and its rows.
 */
public class ApiResponse<T>
{
	public String status, message;
	public ArrayList<T> data;

	public String getStatus()
	{
		return status;
	}

	public String getMessage()
	{
		return message;
	}

	public ArrayList<T> getData()
	{
		return data;
	}
}
