/*
 * Holds one listing with an int id, city name, image link, two prices and a title, both prices
 * kept as strings. Fields start with capital letters, so the constructor and setters assign them
 * without this, since the lowercase parameters do not shadow them.
 */
package com.solvolia.dcwa_app.Adapter.Model;

public class TuanGouZQModel {

    private int Id;
    private String CityName;
    private String ImgUrl;
    private String Price;
    private String Price1;
    private String Title;


    /**
     * Values are stored unchecked; Price and Price1 are not parsed, so any text, null included, is
     * accepted.
     */
    public TuanGouZQModel(int id, String cityName, String imgUrl, String price, String price1, String title) {
        Id = id;
        CityName = cityName;
        ImgUrl = imgUrl;
        Price = price;
        Price1 = price1;
        Title = title;
    }

    public int getId() {
        return Id;
    }

    public void setId(int id) {
        Id = id;
    }

    public String getCityName() {
        return CityName;
    }

    public void setCityName(String cityName) {
        CityName = cityName;
    }

    public String getImgUrl() {
        return ImgUrl;
    }

    public void setImgUrl(String imgUrl) {
        ImgUrl = imgUrl;
    }

    public String getPrice() {
        return Price;
    }

    public void setPrice(String price) {
        Price = price;
    }

    public String getPrice1() {
        return Price1;
    }

    public void setPrice1(String price1) {
        Price1 = price1;
    }

    public String getTitle() {
        return Title;
    }

    public void setTitle(String title) {
        Title = title;
    }
}
