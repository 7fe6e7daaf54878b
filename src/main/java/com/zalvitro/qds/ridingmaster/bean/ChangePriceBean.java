package com.zalvitro.qds.ridingmaster.bean;

/**
 * One battery type offered by a cabinet for a swap.
 */
public class ChangePriceBean {
    private String model;
    private String price;
    private int electricNum;
    /** true when a battery of this type can be handed out */
    private boolean noExchanged;
    private int siteChargingPriceId;
    private int modelId;

    public String getModel() {
        return model;
    }

    public String getPrice() {
        return price;
    }

    public int getElectricNum() {
        return electricNum;
    }

    /**
     * Named getNoExchanged rather than isNoExchanged. Gson reads the field itself, so the getter
     * name does not affect parsing.
     */
    public boolean getNoExchanged() {
        return noExchanged;
    }

    public int getSiteChargingPriceId() {
        return siteChargingPriceId;
    }

    public int getModelId() {
        return modelId;
    }
}
