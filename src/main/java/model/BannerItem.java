package model;

/** One banner page. */
public class BannerItem {
    public String image;
    public String title;
    public String url;
    public String type;
}
