/*
 * Holds an address's id, contact name, phone and address text, all fixed at construction. Only the
 * default flag can change, through setIsdefault.
 */
package com.solvolia.dcwa_app.Adapter.Model;

/**
 * One delivery address; isdefault marks the default one.
 */
public class AddressModel {

    private String id;
    private String name;
    private String tel;
    private String address;
    /**
     * A primitive boolean, so it is never null. Setting it here does not clear the flag on any
     * other address.
     */
    private boolean isdefault;

    public AddressModel(String id, String name, String tel, String address, boolean isdefault) {
        this.id = id;
        this.name = name;
        this.tel = tel;
        this.address = address;
        this.isdefault = isdefault;
    }

    public String getId() {
        return id;
    }

    public String getName() {
        return name;
    }

    public String getTel() {
        return tel;
    }

    public String getAddress() {
        return address;
    }

    public boolean getIsdefault() {
        return isdefault;
    }

    public void setIsdefault(boolean isdefault) {
        this.isdefault = isdefault;
    }
}
