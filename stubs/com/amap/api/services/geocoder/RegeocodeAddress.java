package com.amap.api.services.geocoder;

/** Stand-in for AMap's RegeocodeAddress (search SDK not on Maven Central): the address text. */
public class RegeocodeAddress {
    private final String formatAddress;

    RegeocodeAddress(String formatAddress) {
        this.formatAddress = formatAddress;
    }

    public String getFormatAddress() {
        return formatAddress;
    }
}
