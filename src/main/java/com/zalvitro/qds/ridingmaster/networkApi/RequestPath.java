/*
 * Builds the full request URLs the app calls. Each instance reads a base address once from
 * CacheLoginUtil.getEnvironment() into V1_IP, and each instance URL field appends a fixed service
 * path to that base. The two static H5 page URLs use a separate constant host instead. Instance
 * fields are set in declaration order during construction, so the base is frozen per object, and a
 * caller that switches environment must create a new RequestPath to get the new URLs. Paths start
 * with a service segment such as user, order or cabinet, followed by their own version segment, so
 * several endpoints exist at more than one version.
 */
package com.zalvitro.qds.ridingmaster.networkApi;

import com.zalvitro.qds.ridingmaster.cache.CacheLoginUtil;

public class RequestPath
{
    /**
     * Static and not final, so one value is shared by every instance and every caller in the
     * process and can be changed at run time.
     */
    public static boolean isDebug = false;

    /**
     * An instance field, not a static one: it is read each time a RequestPath is constructed, so a
     * new object picks up whatever environment the login cache holds at that moment. It must stay
     * declared above every URL field, because Java runs instance initializers in textual order and
     * rejects a forward reference by simple name in them. Paths are appended with no separator, so
     * the base supplies the slash; for a base B/, login becomes B/user/v3.3/login.
     */
    public final String V1_IP = CacheLoginUtil.getEnvironment();

    /**
     * A static constant kept apart from V1_IP because the static aboutUs and userAgreement fields
     * cannot read an instance field, so these H5 pages do not follow the cached environment.
     */
    private static final String V1_IP_H5 = "http://h5.app-host.example/";//h5 接口

    //注册
    public final String sendSmsCode = V1_IP + "sms/v1/sendSmsCode";              //sms    发送短信

    /**
     * Login is on user/v3.3, while the third-party login paths further down stay on user/v1.
     */
    public final String login = V1_IP + "user/v3.3/login";//user     登录

    /**
     * Separate from getUserMessage, which targets user/v1 under a different endpoint name.
     */
    public final String userMessage = V1_IP + "user/v3.3/authApi/userMessage";  //user   获取登陆的用户信息

    //租电池
    public final String buyProduct = V1_IP + "order/v3.3/authApi/buyProduct";         //order    租电页面信息

    public final String confirmPayment = V1_IP + "order/v3.3/authApi/confirmPayment";   //order    获取支付页面信息

    public final String generatorOrder = V1_IP + "order/v3.3/authApi/generatorOrder";   //order    生成租电立即预授权订单

    //续租
    public final String getProductFee = V1_IP + "order/v3.3/getProductFee";                //order    获取改以前续签信息
    public final String userOrderInfo = V1_IP + "order/v3.3/authApi/userOrderInfo";        //odrder    获取换电池(续租)页面信息
    public final String productOrderInfo = V1_IP + "order/v3.3/authApi/productOrderInfo";  //order    根据电池型号查找适合的包选项
    public final String judgeUserOrder = V1_IP + "order/v3.3/authApi/judgeUserOrder";      //order  续租 换电池前判断用户订单

    /**
     * The V3 suffix names the group, but the path version is v3.4; exchangeDemand further down is
     * the cabinet v1 form.
     */
    public final String exchangeDemandV3 = V1_IP + "cabinet/v3.4/authApi/exchangeDemand"; //cabinet       换电需求判断(包括换电 能量不足时的加电 操作);

    /**
     * Points at cabinet v3.4; rentDemand below is the cabinet v1 URL with the same endpoint name.
     */
    public final String rentDemand3 = V1_IP + "cabinet/v3.4/authApi/rentDemand";     //cabinet       租电需求判断

    /**
     * The v3.4 form of this endpoint; returnDemand below stays on cabinet v1.
     */
    public final String returnDemandV3 = V1_IP + "cabinet/v3.4/authApi/returnDemand";          //cabinet 智能归还需求判断

    /**
     * Cabinet v3.3 generateOrder; generateOrder targets cabinet v1 and oldGenerateOrder targets
     * order/v1, giving three distinct URLs that share one endpoint name.
     */
    public final String generateOrder3 = V1_IP + "cabinet/v3.3/authApi/generateOrder";               //cabinet   生成 订单

    /**
     * Same endpoint as updateBluetooth, but at cabinet v3.3 instead of v1.
     */
    public final String updateBluetoothByStep3 = V1_IP + "cabinet/v3.3/authApi/updateBluetoothByStep";        //cabinet  升级分步借电池

    //公共部分
    public final String judgeBatteryRent = V1_IP + "order/v3.3/authApi/judgeBatteryRent";                //order   判断用户是否有正在进行的订单

    public final String userOrderDetailInfo = V1_IP + "order/v3.3/authApi/userOrderDetailInfo";                 //order  订单信息

    public final String saveCabinetOprationBatteryLog = V1_IP + "cabinet/v3.3/authApi/saveCabinetOprationBatteryLog";  //cabinet   蓝牙操作成功回调

    public final String updateAndGenerateOrderV3 = V1_IP + "cabinet/v3.3/authApi/updateAndGenerateOrder";                 //cabinet  分步租电池

    /**
     * V3 and V4 differ only in the version segment, v3.3 versus v3.3.1; updateAndGenerateOrder
     * further down keeps v1.
     */
    public final String updateAndGenerateOrderV4 = V1_IP + "cabinet/v3.3.1/authApi/updateAndGenerateOrder";                 //cabinet  分步租电池

    public final String querySiteCharingPrice = V1_IP + "cabinet/v3.4/authApi/querySiteCharingPrice";               //cabinet  判断是否能够采取免费充电

    public final String querySiteChargingInfo = V1_IP + "cabinet/v3.4/authApi/querySiteChargingInfo";               //cabinet    查看网点的电池信息

    public final String openCabin = V1_IP + "cabinet/v3.3/authApi/openCabin";                               //cabinet  回调开箱

    /**
     * The order v3.3 form; replaceBatteryOrder targets multipleOrder/v3.2 under the same endpoint
     * name.
     */
    public final String replaceBatteryOrderV3 = V1_IP + "order/v3.3/authApi/replaceBatteryOrder";                         //order  获取支付页面数据

    /**
     * The v3.3 form of updateOrderAfterReturn, which stays on cabinet v1.
     */
    public final String updateOrderAfterReturnV3 = V1_IP + "cabinet/v3.3/authApi/updateOrderAfterReturn";

    public final String renewalOrder = V1_IP + "order/v3.3/authApi/renewalOrder";

    /**
     * Order v3.3; applyReturnJudge uses multipleOrder/v3.2 for the same endpoint name.
     */
    public final String applyReturnJudgeV3 = V1_IP + "order/v3.3/authApi/applyReturnJudge";

    public final String exceedDateOrderV3 = V1_IP + "order/v3.3/authApi/exceedDateOrder";

    /**
     * User v3.3 getAccount; getMyAccount reads getAccount from account/v1 instead.
     */
    public final String getAccountV3 = V1_IP + "user/v3.3/authApi/getAccount";

    /**
     * User v3.3.1; getChargeAmount keeps the bill/v1 path.
     */
    public final String getChargeAmountV3 = V1_IP + "user/v3.3.1/authApi/getChargeAmount";

    public final String notificationIsRead = V1_IP + "user/v3.4/authApi/notificationIsRead";          //post  标记消息为已读

    public final String userNotificationList = V1_IP + "user/v3.4/authApi/userNotificationList";      //post  用户消息列表

    /**
     * Every field from here to vehicleRemoteLockMotor sits under electricBike/v3.3/authApi.
     */
    public final String batterySwitchOn = V1_IP + "electricBike/v3.3/authApi/batterySwitchOn";

    public final String getUserControlBattery = V1_IP + "electricBike/v3.3/authApi/getUserControlBattery";

    public final String getUserVehicleInfo = V1_IP + "electricBike/v3.3/authApi/getUserVehicleInfo";

    public final String userBindNewBattery = V1_IP + "electricBike/v3.3/authApi/userBindNewBattery";

    public final String vehiclePosition = V1_IP + "electricBike/v3.3/authApi/vehiclePosition";

    public final String vehicleRemoteLockMotor = V1_IP + "electricBike/v3.3/authApi/vehicleRemoteLockMotor";

    /**
     * User v3.3; applyBalancePay targets order/v3 with the same endpoint name.
     */
    public final String applyBalancePayV3 = V1_IP + "user/v3.3/authApi/applyBalancePay";  //账户余额提现

    /**
     * User v3.3; returnDeposit targets account/v1 with the same endpoint name.
     */
    public final String returnDepositV3 = V1_IP + "user/v3.3/authApi/returnDeposit";  //退押金

    public final String judgeProductOrderNum = V1_IP + "order/v3.3/authApi/judgeProductOrderNum";  //order  获取分成订单

    /**
     * Order v3.3; getRenewOrderInfo uses order/v3.
     */
    public final String getRenewOrderInfoV3 = V1_IP + "order/v3.3/authApi/getRenewOrderInfo";  //续租详情

    /**
     * User v3.3; getChangeBatteryRecord uses account/v1.
     */
    public final String getChangeBatteryRecordV3 = V1_IP + "user/v3.3/authApi/getChangeBatteryRecord";

    public final String getBizToken = V1_IP + "user/v3.3/authApi/getBizToken";

    public final String saveVerifyState = V1_IP + "user/v3.3/authApi/saveVerifyState";

    /**
     * Has no version segment and no authApi segment, unlike most paths here.
     */
    public final String getParamValue = V1_IP + "devParam/getParamValue";

    /**
     * wxLoginAuth, aLiLoginAuth, awakenAliAuth and wXBindMobile sit on user/v1 without authApi,
     * while mobileBindWx, logout and confirmSms add the authApi segment.
     */
    public final String wxLoginAuth = V1_IP + "user/v1/wxLoginAuth";                   //user    微信登录

    public final String aLiLoginAuth = V1_IP + "user/v1/aLiLoginAuth";

    public final String awakenAliAuth = V1_IP + "user/v1/awakenAliAuth";

    public final String wXBindMobile = V1_IP + "user/v1/wXBindMobile";

    public final String mobileBindWx = V1_IP + "user/v1/authApi/mobileBindWx";   //user    绑定微信

    public final String logout = V1_IP + "user/v1/authApi/logout";               //user    退出登陆

    public final String confirmSms = V1_IP + "user/v1/authApi/confirmSms";       //user    判断短信是否正确

    /**
     * initPassword through resetPassword share the account/v1/authApi prefix.
     */
    public final String initPassword = V1_IP + "account/v1/authApi/initPassword";      //account    设置密码

    public final String validOldPassword = V1_IP + "account/v1/authApi/validOldPassword";   //account    校验旧的支付密码

    public final String validMobilePassword = V1_IP + "account/v1/authApi/validMobilePassword";  //account    校验用户登录密码

    public final String resetPassword = V1_IP + "account/v1/authApi/resetPassword";     //account    重置密码

    public final String deposit = V1_IP + "bill/v1/authApi/deposit";                   //bill    更换押金的付款信息

    /**
     * deposit targets bill/v1 while deposit2 targets multipleOrder/v3.2, and both end in the
     * deposit endpoint.
     */
    public final String deposit2 = V1_IP + "multipleOrder/v3.2/authApi/deposit";    //mutilpleOrder  获取支付页面数据

    public final String rentBatteryOrder = V1_IP + "order/v1/authApi/rentBatteryOrder";    //order    commitOrder

    /**
     * Same endpoint name as rentBatteryOrder, but under cabinet instead of order.
     */
    public final String rentHWBatteryOrder = V1_IP + "cabinet/v1/authApi/rentBatteryOrder";    // cabinet commitOrder

    public final String renewBatteryOrder = V1_IP + "multipleOrder/v3.2/authApi/renewBatteryOrder";    //multipleOrder  统一续租接口

    //分步借电池
    public final String rentDemand = V1_IP + "cabinet/v1/authApi/rentDemand";             //cabinet    租电池上报需求

    /**
     * Cabinet v1; exchangeDemandV3 is the v3.4 form of this endpoint.
     */
    public final String exchangeDemand = V1_IP + "cabinet/v1/authApi/exchangeDemand";     //cabinet    上报换电池需求

    public final String rentAuth = V1_IP + "cabinet/v1/authApi/rentAuth";                 //cabinet    授权租电池

    public final String generateOrder = V1_IP + "cabinet/v1/authApi/generateOrder";       //cabinet    生成租电池订单

    public final String updateOrderAfterRent = V1_IP + "cabinet/v1/authApi/updateOrderAfterRent"; //cabinet     修改租电池订单

    /**
     * This path includes authApi; returnBatteryMacByBattery below does not.
     */
    public final String returnBatteryMac = V1_IP + "cabinet/v1/authApi/returnBatteryMac";

    //cabinet     还电池

    public final String returnBatteryMacByBattery = V1_IP + "cabinet/v1/returnBatteryMacByBattery";    //cabinet    获取网点的空闲仓

    public final String rentVehicleOrder = V1_IP + "order/v1/authApi/rentVehicleOrder";      //order  租车订单

    public final String reRentVehicleOrder = V1_IP + "order/v1/authApi/reRentVehicleOrder";  //order    重新租车

    /**
     * Recharge is on user/v3.3, while its neighbors use order/v1 and order/v3.
     */
    public final String recharge = V1_IP + "user/v3.3/authApi/recharge";  //user  余额充值


    /**
     * Order/v3, distinct from applyBalancePayV3 at user/v3.3.
     */
    public final String applyBalancePay = V1_IP + "order/v3/authApi/applyBalancePay"; //order  余额提现 另外一个地址

    /**
     * The field name differs from the endpoint: it calls exceedOrder, which is a separate endpoint
     * from exceedDateOrder behind exceedDateOrderV3.
     */
    public final String returnOverDuePay = V1_IP + "order/v1/authApi/exceedOrder";     //order  获取支付超限页面数据

    public final String returnDeposit = V1_IP + "account/v1/authApi/returnDeposit";    //account    获取押金退款页面的条目

    public final String partsNoReturn = V1_IP + "multipleOrder/v3.2/authApi/partsNoReturn"; //mutltipleOrder   异常支付及逾期费用谁知电池是否归还页面的信息

    public final String returnDemand = V1_IP + "cabinet/v1/authApi/returnDemand";            //cabinet    还电池判断需求

    /**
     * This field and cabinetLogForBlueTooth carry the same comment but have distinct paths, and
     * neither has the authApi segment.
     */
    public final String batteryLogForBlueTooth = V1_IP + "cabinet/v1/batteryLogForBlueTooth";  //cabinet     蓝牙还电池回调记录

    public final String cabinetLogForBlueTooth = V1_IP + "cabinet/v1/cabinetLogForBlueTooth";  //cabinet     蓝牙还电池回调记录

    /**
     * Maps to the endpoint updateBluetoothByStep at cabinet v1.
     */
    public final String updateBluetooth = V1_IP + "cabinet/v1/authApi/updateBluetoothByStep"; //cabinet  借用电池到扫码开箱

    public final String updateOrderAfterReturn = V1_IP + "cabinet/v1/authApi/updateOrderAfterReturn";  //cabinet  还电后修改订单状态

    public final String saveCabinNo = V1_IP + "cabinet/v1/authApi/saveCabinNo";        //cabinet   派单开箱回调

    public final String updateAndGenerateOrder = V1_IP + "cabinet/v1/authApi/updateAndGenerateOrder";    //cabinet  加电后修改订单状态

    public final String updateOrderAfterExchange = V1_IP + "cabinet/v1/authApi/updateOrderAfterExchange";  //cabinet  换电后修改订单状态

    /**
     * Uses a bare v3 version with no minor number.
     */
    public final String returnBatteryMacAfterOrder = V1_IP + "cabinet/v3/authApi/returnBatteryMacAfterOrder";  //cabinet  判断是否有正在进行中的租电池订单

    /**
     * The field name differs from the endpoint: userIndex calls indexMessage.
     */
    public final String userIndex = V1_IP + "multipleOrder/v3.2/authApi/indexMessage";    //订单

    //网点列表
    public final String stationList = V1_IP + "rider/v3/site/list";

    public final String getMyAccount = V1_IP + "account/v1/authApi/getAccount";          //account    我的账户信息

    public final String getAccountJournalList = V1_IP + "account/v1/authApi/getAccountJournalList";//account  余额详细操作列表

    public final String getChangeBatteryRecord = V1_IP + "account/v1/authApi/getChangeBatteryRecord";//account  换电操作列表

    /**
     * Calls getBatteryProductDetail, while the vehicle variant below sits on product/v1.
     */
    public final String getProductDetail = V1_IP + "multipleOrder/v3.2/authApi/getBatteryProductDetail";  //multipleOrder    产品详情

    public final String getVehicleProductDetail = V1_IP + "product/v1/authApi/getVehicleProductDetail";    //product   租车详情

    public final String replaceBatteryOrder = V1_IP + "multipleOrder/v3.2/authApi/replaceBatteryOrder";//续租页面的信息

    public final String getRenewOrderInfo = V1_IP + "order/v3/authApi/getRenewOrderInfo";           //订单

    public final String judgeReturnState = V1_IP + "order/v1/authApi/judgeReturnState";        //order  判断还车是否成功

    public final String applyReturnOrder = V1_IP + "order/v1/authApi/applyReturnOrder";       //order  满血电池归还提交

    public final String applyReturnJudge = V1_IP + "multipleOrder/v3.2/authApi/applyReturnJudge"; //订单

    public final String judgeBalancePay = V1_IP + "bill/v1/authApi/judgeBalancePay";

    /**
     * Has no version segment and no authApi segment.
     */
    public final String fileUpload = V1_IP + "file/fileUpload";

    public final String getDepositAmount = V1_IP + "multipleOrder/v3.2/authApi/getDepositAmount";

    public final String getBuyProduct = V1_IP + "multipleOrder/v3.2/authApi/getBuyProduct";

    public final String getChargeAmount = V1_IP + "bill/v1/authApi/getChargeAmount";

    /**
     * Cabinet v1 without authApi; energizeStateForBlueTooth next is multipleOrder/v3.2 with
     * authApi.
     */
    public final String batteryEnergizeForBlueTooth = V1_IP + "cabinet/v1/batteryEnergizeForBlueTooth";

    public final String energizeStateForBlueTooth = V1_IP + "multipleOrder/v3.2/authApi/energizeStateForBlueTooth";

    /**
     * Has no authApi segment, unlike the multipleOrder path that follows.
     */
    public final String lastAppVersion = V1_IP + "appVersion/v1/lastAppVersion";                          //升级信息
    public final String returnBatteryEnergizeAfterReplace = V1_IP + "multipleOrder/v3.2/authApi/returnBatteryEnergizeAfterReplace";

    /**
     * The field and endpoint names differ: feedBack calls sys/v1/authApi/add.
     */
    public final String feedBack = V1_IP + "sys/v1/authApi/add";

    public final String updateNickName = V1_IP + "user/v1/authApi/updateNickName";

    public final String updateTel = V1_IP + "user/v1/authApi/updateTel";

    public final String getUserMessage = V1_IP + "user/v1/authApi/getUserMessage";

    public final String judgeOverdue = V1_IP + "order/v1/authApi/judgeOverdue";

    /**
     * Has no authApi segment, unlike its order/v1 neighbors.
     */
    public final String codeLegal = V1_IP + "order/v1/codeLegal";

    /**
     * Order/v1 generateOrder, distinct from the cabinet generateOrder and generateOrder3 URLs.
     */
    public final String oldGenerateOrder = V1_IP + "order/v1/authApi/generateOrder";

    public final String cancelReturnOrder = V1_IP + "order/v1/authApi/cancelReturnOrder";

    /**
     * getVerifyToken through getRPMinVerifyState are user/v1, while getBizToken and
     * saveVerifyState above are the user/v3.3 entries.
     */
    public final String getVerifyToken = V1_IP + "user/v1/authApi/getVerifyToken";

    public final String getVerifyState = V1_IP + "user/v1/authApi/getVerifyState";

    public final String verifyByRPMin = V1_IP + "user/v1/authApi/verifyByRPMin";

    public final String getRPMinVerifyState = V1_IP + "user/v1/authApi/getRPMinVerifyState";

    /**
     * Promotion paths use p1 as their version segment.
     */
    public final String userCouponList = V1_IP + "promotion/p1/authApi/userCouponList";                 //优惠券列表

    public final String userUseCoupon = V1_IP + "promotion/p1/authApi/userUseCoupon";                   //申领优惠券

    /**
     * Static, so it is available without constructing RequestPath and stays on V1_IP_H5 whatever
     * the cached environment is; the page path is appended directly after the trailing slash of
     * that constant.
     */
    public final static String aboutUs = V1_IP_H5 + "app/about/about.html";

    /**
     * Uses the same H5 host and app/about folder as aboutUs.
     */
    public final static String userAgreement = V1_IP_H5 + "app/about/user.html";

}
