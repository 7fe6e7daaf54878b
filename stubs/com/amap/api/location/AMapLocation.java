/*
 * Unlike AMap's AMapLocation, which extends android.location.Location and carries many more
 * fields, this stub holds only latitude, longitude, address and an error code with its text.
 */
package com.amap.api.location;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * Stand-in for AMap's AMapLocation (SDK not on Maven Central): one result of the stand-in
 * AMapLocationClient, either a fix (error code 0) or an error code with its text. Parcelable,
 * so it travels in Intent extras.
 */
public class AMapLocation implements Parcelable {
    public static final int LOCATION_SUCCESS = 0;

    private final double latitude;
    private final double longitude;
    private final String address;
    private final int errorCode;
    private final String errorInfo;

    AMapLocation(double latitude, double longitude, String address, int errorCode, String errorInfo) {
        this.latitude = latitude;
        this.longitude = longitude;
        this.address = address;
        this.errorCode = errorCode;
        this.errorInfo = errorInfo;
    }

    public double getLatitude() {
        return latitude;
    }

    public double getLongitude() {
        return longitude;
    }

    public String getAddress() {
        return address;
    }

    public int getErrorCode() {
        return errorCode;
    }

    public String getErrorInfo() {
        return errorInfo;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeDouble(latitude);
        dest.writeDouble(longitude);
        dest.writeString(address);
        dest.writeInt(errorCode);
        dest.writeString(errorInfo);
    }

    public static final Creator<AMapLocation> CREATOR = new Creator<AMapLocation>() {
        @Override
        public AMapLocation createFromParcel(Parcel in) {
            return new AMapLocation(in.readDouble(), in.readDouble(), in.readString(), in.readInt(), in.readString());
        }

        @Override
        public AMapLocation[] newArray(int size) {
            return new AMapLocation[size];
        }
    };
}
