package app.keygen.core.model.financer;

/**
 * A financer of the filter; its name is what the spinner shows.
 */
public class Financer
{
	public String id, name;

	@Override
	public String toString()
	{
		return name;
	}
}
