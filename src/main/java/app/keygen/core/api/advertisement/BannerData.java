package app.keygen.core.api.advertisement;

/**
 * Up to four banner image URLs; a missing one is null.
 */
public class BannerData
{
	public String banner1, banner2, banner3, banner4;

	public String getBanner1() { return banner1; }
	public String getBanner2() { return banner2; }
	public String getBanner3() { return banner3; }
	public String getBanner4() { return banner4; }
}
