/*
 * A person's address record with province, city, qu, detail text, recipient name and phone, a
 * moren flag and the owner id. It is Parcelable so it can be put into Intents or Bundles.
 * writeToParcel and the Parcel constructor have to agree on the same field order and types.
 */
package com.solvirio.and_user.bean;

import android.os.Parcel;
import android.os.Parcelable;

public class AddressResBean implements Parcelable {

    private String personAddressCity;
    private String personAddressId;
    private String personAddressInfo;
    /**
     * Kept and parcelled as an int, and this class gives its values no meaning.
     */
    private int personAddressIsmoren;
    private String personAddressProvince;
    private String personAddressQu;
    private String personAddressShoujianren;
    private String personAddressShoujianrenPhone;
    private String personId;

    /**
     * Leaves every String null and the int 0 for callers that fill it through setters.
     */
    public AddressResBean() {

    }

    public String getPersonAddressCity() {
        return personAddressCity;
    }

    public String getPersonAddressId() {
        return personAddressId;
    }

    public String getPersonAddressInfo() {
        return personAddressInfo;
    }

    public int getPersonAddressIsmoren() {
        return personAddressIsmoren;
    }

    public String getPersonAddressProvince() {
        return personAddressProvince;
    }

    public String getPersonAddressQu() {
        return personAddressQu;
    }

    public String getPersonAddressShoujianren() {
        return personAddressShoujianren;
    }

    public String getPersonAddressShoujianrenPhone() {
        return personAddressShoujianrenPhone;
    }

    public String getPersonId() {
        return personId;
    }

    public void setPersonAddressCity(String personAddressCity) {
        this.personAddressCity = personAddressCity;
    }

    public void setPersonAddressId(String personAddressId) {
        this.personAddressId = personAddressId;
    }

    public void setPersonAddressInfo(String personAddressInfo) {
        this.personAddressInfo = personAddressInfo;
    }

    public void setPersonAddressIsmoren(int personAddressIsmoren) {
        this.personAddressIsmoren = personAddressIsmoren;
    }

    public void setPersonAddressProvince(String personAddressProvince) {
        this.personAddressProvince = personAddressProvince;
    }

    public void setPersonAddressQu(String personAddressQu) {
        this.personAddressQu = personAddressQu;
    }

    public void setPersonAddressShoujianren(String personAddressShoujianren) {
        this.personAddressShoujianren = personAddressShoujianren;
    }

    public void setPersonAddressShoujianrenPhone(String personAddressShoujianrenPhone) {
        this.personAddressShoujianrenPhone = personAddressShoujianrenPhone;
    }

    public void setPersonId(String personId) {
        this.personId = personId;
    }

    @Override
    public int describeContents() {
        // Returns 0 because writeToParcel writes no file descriptors.
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.personAddressCity);
        dest.writeString(this.personAddressId);
        dest.writeString(this.personAddressInfo);
        dest.writeInt(this.personAddressIsmoren);
        dest.writeString(this.personAddressProvince);
        dest.writeString(this.personAddressQu);
        dest.writeString(this.personAddressShoujianren);
        dest.writeString(this.personAddressShoujianrenPhone);
        dest.writeString(this.personId);
    }

    /**
     * Reads the values back in exactly the order writeToParcel wrote them, for example city first,
     * id second and the int fourth. It is public so CREATOR can call it.
     */
    public AddressResBean(Parcel in) {
        this.personAddressCity = in.readString();
        this.personAddressId = in.readString();
        this.personAddressInfo = in.readString();
        this.personAddressIsmoren = in.readInt();
        this.personAddressProvince = in.readString();
        this.personAddressQu = in.readString();
        this.personAddressShoujianren = in.readString();
        this.personAddressShoujianrenPhone = in.readString();
        this.personId = in.readString();
    }

    /**
     * The framework looks up this static CREATOR to rebuild instances. newArray only allocates an
     * array of nulls.
     */
    public static final Creator<AddressResBean> CREATOR = new Creator<AddressResBean>() {
        @Override
        public AddressResBean createFromParcel(Parcel source) {
            return new AddressResBean(source);
        }

        @Override
        public AddressResBean[] newArray(int size) {
            return new AddressResBean[size];
        }
    };
}
