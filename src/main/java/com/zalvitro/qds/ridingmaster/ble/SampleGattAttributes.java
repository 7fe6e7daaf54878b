/*
 * Holds Bluetooth GATT UUIDs, fixed hex command and reply strings, and per-device message strings
 * built from a GSM ID. The static members are shared constants. Each instance fills only one group
 * of message fields, depending on which constructor is called, and leaves the other group null.
 */
package com.zalvitro.qds.ridingmaster.ble;

public class SampleGattAttributes {
    public static String TARGET_CHARACTERISTIC = "0000fee1-0000-1000-8000-00805f9b34fb";
    public static String TARGET_SERVICE = "0000fee0-0000-1000-8000-00805f9b34fb";
    public static String CLIENT_CHARACTERISTIC_CONFIG = "00002902-0000-1000-8000-00805f9b34fb";

    //获取电池信息
    public static String get_battery_power="461601A01815";



    /**
     * 1,归还的msg信息
     */
    public String returnMSG_01;
    //闪灯绿音开锁
    public String returnMSG_02;
    /**
     * 2，借车逻辑指令
     */
    public String borrowMSG_01;
    public String borrowMSG_02;
    /**
     * 3,闪灯开锁(音频在后台执行)
     */
    public String returnMSG_03_success;
    public String returnMSG_03_error;

    /**
     * 4,换电池逻辑
     */
    public String changeMSG_01;
    public String changeMSG_02;
    public String changeMSG_03;
    public String changeMSG_04;
    public static int borrowMSG01Length = 74;
    public static int getBatteryPowerMSG01Length =60;

    public static int batteryIdStrLength=40;
    public static String batteryDataLength="15";

    //检查停电舱
    public static String open_power_battrey="461A000A01026D";
    public static String control_power_battrey="461A0016010279";

    //保持数据
    public static String stop_control_power_battrey="461A0016010077";
    public static String stop_open_power_battrey="461A000A01006B";       //停电开电
    public static String open_sit_battrey="461A000701026A";              //开锁电池舱
    public static String open_battrey_box_battrey="461A000801026B";      //开启箱包

    //返回信息
    public static String open_power_battrey_result="471A000A01026E";
    public static String control_power_battrey_result="471A001601027A";

    //保持数据
    public static String stop_control_power_battrey_result="471A0016010078";
    public static String stop_open_power_battrey_result="471A000A01006C";           //停电开电
    public static String open_sit_battrey_result="471A000701026B";                  //开锁电池舱
    public static String open_battrey_box_battrey_result="471A000801026C";          //开启箱包

    public static String open_battery = "461600A001403D";
    public static String result_battery = "471600A000FD";


    private String GSMID;


    /**
     * Builds the four change messages by plain concatenation, with index written in decimal: index
     * 3 and GSMID "X1" give changeMSG_01 "64163120X100". An index of 10 or more adds a digit and
     * shifts every later character. The borrow and return fields stay null.
     */
    public SampleGattAttributes(String GSMID, int index){
        this.GSMID = GSMID;
        changeMSG_01 ="6416"+ index+"120"+GSMID+"00";
        changeMSG_02 ="6416"+ index+"120"+GSMID+"14";
        changeMSG_03 ="6416"+ index+"110"+GSMID+"00";
        changeMSG_04 ="6416"+ index+"110"+GSMID+"0101";
    }

    /**
     * Builds the return and borrow messages from a fixed prefix, the GSM ID and a suffix, and
     * leaves the change fields null. For GSMID "X1", borrowMSG_02 is "64160010X10101". The
     * empty-string pieces add nothing.
     */
    public SampleGattAttributes(String GSMID){
        this.GSMID = GSMID;
        returnMSG_01 = "64160020"+GSMID+"00";
        returnMSG_02 = "64160020" + "" +GSMID +"14";
        borrowMSG_01 = "64160010" + "" +GSMID +"00";
        borrowMSG_02 = "64160010" + "" +GSMID + "0101";
        returnMSG_03_success = "64160020" + "" +GSMID + "0101";
        returnMSG_03_error = "64160020" + "" +GSMID + "0100";
    }

    public String getGSMID() {
        return GSMID;
    }

    /**
     * Only replaces the stored ID; message strings already built in a constructor keep the old ID.
     */
    public void setGSMID(String GSMID) {
        this.GSMID = GSMID;
    }



}
