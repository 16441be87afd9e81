package app.keygen.core.model;

/**
 * One banner of the slider.
 */
public class BannerItem
{
	public final String url;

	public BannerItem(String url)
	{
		this.url = url;
	}
}
