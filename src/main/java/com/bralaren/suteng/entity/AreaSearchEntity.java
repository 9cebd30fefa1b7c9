/*
 * Holds one site lookup result as seven String fields: province, site, phone, code, fax, person in
 * charge and dispatch range. Android can pass the object between components as a Parcel.
 * writeToParcel writes the fields in a fixed order, and the private Parcel constructor, reached
 * through CREATOR, reads them back in that same order, so the two lists must change together. The
 * fields have no initializers, so a no-arg instance holds nulls.
 */
package com.bralaren.suteng.entity;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * 网点查询实体
 */

public class AreaSearchEntity implements Parcelable {


    //省份
    private String prov;

    private String site;

    //电话
    private String tel;


    private String siteCode;


    private String fax;

    //负责人
    private String principal;

    //分发范围
    private String dispatchRange;

    public AreaSearchEntity() {

    }

    public AreaSearchEntity(String prov, String site, String tel, String siteCode, String fax, String principal, String dispatchRange) {
        super();
        this.prov = prov;
        this.site = site;
        this.tel = tel;
        this.siteCode = siteCode;
        this.fax = fax;
        this.principal = principal;
        this.dispatchRange = dispatchRange;
    }

    public String getProv() {
        return prov;
    }

    public void setProv(String prov) {
        this.prov = prov;
    }

    public String getSite() {
        return site;
    }

    public void setSite(String site) {
        this.site = site;
    }

    public String getTel() {
        return tel;
    }

    public void setTel(String tel) {
        this.tel = tel;
    }

    public String getSiteCode() {
        return siteCode;
    }

    public void setSiteCode(String siteCode) {
        this.siteCode = siteCode;
    }

    public String getFax() {
        return fax;
    }

    public void setFax(String fax) {
        this.fax = fax;
    }

    public String getPrincipal() {
        return principal;
    }

    public void setPrincipal(String principal) {
        this.principal = principal;
    }

    public String getDispatchRange() {
        return dispatchRange;
    }

    public void setDispatchRange(String dispatchRange) {
        this.dispatchRange = dispatchRange;
    }

    /**
     * Returns the same CREATOR instance that Android looks up by reflection.
     */
    public static Parcelable.Creator<AreaSearchEntity> getCreator() {
        return CREATOR;
    }

    @Override
    public int describeContents() {
        // 0 means the parcel holds no file descriptors.
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // This order is the wire format: prov, site, tel, siteCode, fax, principal, dispatchRange.
        // writeString accepts null, and readString gives it back as null.
        dest.writeString(prov);
        dest.writeString(site);
        dest.writeString(tel);
        dest.writeString(siteCode);
        dest.writeString(fax);
        dest.writeString(principal);
        dest.writeString(dispatchRange);

    }

    /**
     * Android requires a public static final field named CREATOR to rebuild the object from a
     * Parcel.
     */
    public static final Parcelable.Creator<AreaSearchEntity> CREATOR
            = new Parcelable.Creator<AreaSearchEntity>() {
        @Override
        public AreaSearchEntity createFromParcel(Parcel in) {
            return new AreaSearchEntity(in);
        }

        @Override
        public AreaSearchEntity[] newArray(int size) {
            // Returns an array of nulls of the given size, which Android fills when it unparcels
            // arrays.
            return new AreaSearchEntity[size];
        }
    };


    private AreaSearchEntity(Parcel in) {
        prov = in.readString();
        site = in.readString();
        tel = in.readString();
        siteCode = in.readString();
        fax = in.readString();
        principal = in.readString();
        dispatchRange = in.readString();
    }

}
