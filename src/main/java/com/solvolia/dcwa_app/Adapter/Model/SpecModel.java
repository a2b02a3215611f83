/*
 * Describes one selectable specification: sale, original and rent prices, a name, image link,
 * minimum quantities, a checked flag and a day count. The boolean follows JavaBean naming, read by
 * isChecked() and written by setChecked.
 */
package com.solvolia.dcwa_app.Adapter.Model;

public class SpecModel {

    private String id;//规格ID
    private Double pricesale;//销售价格
    /**
     * Since the only constructor always assigns it after field initializers run, this 1.0 default
     * never survives construction; a null argument replaces it too.
     */
    private Double pricesale1 = 1.0;//原价
    private Double pricerent;//租赁价格

    private String name;//规格类型名称
    private String img;//云仓实景图片链接
    /**
     * Minimum quantities are primitive ints, so they can't be null; nothing here stops them being
     * zero or negative.
     */
    private int numsale;//销售级别最小采购量
    private int numrent;//租赁级别最小租赁数量
    private boolean isChecked;//是否勾选
    /**
     * The day count is kept as a string, not a number, and is returned unparsed.
     */
    private String part;//天数


    /**
     * Copies all ten arguments without checks; the three Double prices may be null, and unboxing
     * one later throws NullPointerException.
     */
    public SpecModel(String id, Double pricesale, Double pricesale1, Double pricerent, String name, String img, int numsale, int numrent, boolean isChecked, String part) {
        this.id = id;
        this.pricesale = pricesale;
        this.pricesale1 = pricesale1;
        this.pricerent = pricerent;
        this.name = name;
        this.img = img;
        this.numsale = numsale;
        this.numrent = numrent;
        this.isChecked = isChecked;
        this.part = part;
    }

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public Double getPricesale() {
        return pricesale;
    }

    public void setPricesale(Double pricesale) {
        this.pricesale = pricesale;
    }

    public Double getPricesale1() {
        return pricesale1;
    }

    public void setPricesale1(Double pricesale1) {
        this.pricesale1 = pricesale1;
    }

    public Double getPricerent() {
        return pricerent;
    }

    public void setPricerent(Double pricerent) {
        this.pricerent = pricerent;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getImg() {
        return img;
    }

    public void setImg(String img) {
        this.img = img;
    }

    public int getNumsale() {
        return numsale;
    }

    public void setNumsale(int numsale) {
        this.numsale = numsale;
    }

    public int getNumrent() {
        return numrent;
    }

    public void setNumrent(int numrent) {
        this.numrent = numrent;
    }

    public boolean isChecked() {
        return isChecked;
    }

    public void setChecked(boolean checked) {
        isChecked = checked;
    }

    public String getPart() {
        return part;
    }

    public void setPart(String part) {
        this.part = part;
    }
}
