/*
 * Request body for the real-name check. It has only setters, so the fields are read only by
 * whatever serializes it to JSON, and any field left unset goes out as null or is dropped,
 * depending on that serializer.
 */
package com.zalvitro.qds.ridingmaster.bean;

/**
 * Request body of the real-name check, sent as JSON.
 */
public class RealNameBean {
    /**
     * Stored exactly as given, with no format check here.
     */
    private String cardNo;
    private String realName;
    /**
     * The three pictures are Strings, so whatever form the server expects, such as an upload name,
     * must be produced before calling the setters.
     */
    private String idCardFrontPic;
    private String idCardBackPic;
    private String facePic;

    public void setCardNo(String cardNo) {
        this.cardNo = cardNo;
    }

    public void setRealName(String realName) {
        this.realName = realName;
    }

    public void setIdCardFrontPic(String idCardFrontPic) {
        this.idCardFrontPic = idCardFrontPic;
    }

    public void setIdCardBackPic(String idCardBackPic) {
        this.idCardBackPic = idCardBackPic;
    }

    public void setFacePic(String facePic) {
        this.facePic = facePic;
    }
}
