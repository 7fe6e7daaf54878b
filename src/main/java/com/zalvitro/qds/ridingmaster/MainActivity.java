/*
 * Runs the home map screen: it asks for location access, shows the user's position with the AMap
 * SDK, loads nearby stations as markers, draws a ride route to a tapped station and hands
 * navigation to an installed map app. On each resume it reloads the user profile from the server,
 * and that profile (userIndexBean) decides what the rent, change, order and top-bar buttons do.
 * Location fixes set center and, while isFirstLocation is true, start the station request. Payment
 * results come back through mHandler, which uses returnType.
 */
package com.zalvitro.qds.ridingmaster;

import android.Manifest;
import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothManager;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.provider.Settings;
import android.support.v4.app.ActivityCompat;
import android.support.v4.widget.DrawerLayout;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.amap.api.location.AMapLocation;
import com.amap.api.location.AMapLocationClient;
import com.amap.api.location.AMapLocationClientOption;
import com.amap.api.location.AMapLocationListener;
import com.amap.api.maps.AMap;
import com.amap.api.maps.MapView;
import com.amap.api.maps.model.BitmapDescriptorFactory;
import com.amap.api.maps.model.CameraPosition;
import com.amap.api.maps.model.LatLng;
import com.amap.api.maps.model.Marker;
import com.amap.api.maps.model.MyLocationStyle;
import com.amap.api.services.core.LatLonPoint;
import com.amap.api.services.geocoder.GeocodeResult;
import com.amap.api.services.geocoder.GeocodeSearch;
import com.amap.api.services.geocoder.RegeocodeQuery;
import com.amap.api.services.geocoder.RegeocodeResult;
import com.amap.api.services.route.BusRouteResult;
import com.amap.api.services.route.DriveRouteResult;
import com.amap.api.services.route.RidePath;
import com.amap.api.services.route.RideRouteResult;
import com.amap.api.services.route.RouteSearch;
import com.amap.api.services.route.WalkRouteResult;
import com.bumptech.glide.Glide;
import com.facebook.rebound.SimpleSpringListener;
import com.facebook.rebound.Spring;
import com.facebook.rebound.SpringConfig;
import com.facebook.rebound.SpringSystem;
import com.lzy.okgo.OkGo;
import com.lzy.okgo.model.Response;
import com.zalvitro.qds.ridingmaster.adapter.UseFlowAdapter;
import com.zalvitro.qds.ridingmaster.base.BaseFragmentActivity;
import com.zalvitro.qds.ridingmaster.bean.CodeMobileBean;
import com.zalvitro.qds.ridingmaster.bean.CommitOrderBean;
import com.zalvitro.qds.ridingmaster.bean.DownLoadBean;
import com.zalvitro.qds.ridingmaster.bean.ReturnDetailBean;
import com.zalvitro.qds.ridingmaster.bean.StationListsBean;
import com.zalvitro.qds.ridingmaster.bean.UseFlowBean;
import com.zalvitro.qds.ridingmaster.bean.UserBean;
import com.zalvitro.qds.ridingmaster.cache.CacheLoginUtil;
import com.zalvitro.qds.ridingmaster.callback.BlankCallBack;
import com.zalvitro.qds.ridingmaster.map.MarkerOverlay;
import com.zalvitro.qds.ridingmaster.networkApi.RequestPath;
import com.zalvitro.qds.ridingmaster.overlay.RideRouteOverlay;
import com.zalvitro.qds.ridingmaster.ui.ChangeBatteryListActivity;
import com.zalvitro.qds.ridingmaster.ui.ChangeChooseActivity;
import com.zalvitro.qds.ridingmaster.ui.ControlSomeActivity;
import com.zalvitro.qds.ridingmaster.ui.FeedBackActivity;
import com.zalvitro.qds.ridingmaster.ui.LoginActivity;
import com.zalvitro.qds.ridingmaster.ui.MessageCenterActivity;
import com.zalvitro.qds.ridingmaster.ui.MyCouponActivity;
import com.zalvitro.qds.ridingmaster.ui.MyWalletActivity;
import com.zalvitro.qds.ridingmaster.ui.OrderListActivity;
import com.zalvitro.qds.ridingmaster.ui.PayOnSuccessActivity;
import com.zalvitro.qds.ridingmaster.ui.QRCode2Activity;
import com.zalvitro.qds.ridingmaster.ui.ReduceDepositTipActivity;
import com.zalvitro.qds.ridingmaster.ui.RentApplyFor3Activity;
import com.zalvitro.qds.ridingmaster.ui.Return3Activity;
import com.zalvitro.qds.ridingmaster.ui.SearchActivity;
import com.zalvitro.qds.ridingmaster.ui.UserInfoActivity;
import com.zalvitro.qds.ridingmaster.ui.VerifyRealName2Activity;
import com.zalvitro.qds.ridingmaster.ui.WebViewActivity;
import com.zalvitro.qds.ridingmaster.ui.fragment.PayBottomFragment;
import com.zalvitro.qds.ridingmaster.updateapk.UpdateManager;
import com.zalvitro.qds.ridingmaster.utils.GlideCircleTransform;
import com.zalvitro.qds.ridingmaster.utils.GlideRoundTransform;
import com.zalvitro.qds.ridingmaster.utils.IntentActivity;
import com.zalvitro.qds.ridingmaster.utils.LogUtils;
import com.zalvitro.qds.ridingmaster.utils.StringUtils;
import com.zalvitro.qds.ridingmaster.utils.ToastViewUtil;
import com.zalvitro.qds.ridingmaster.widget.ActionSheetDialog;
import com.zalvitro.qds.ridingmaster.widget.popupwindow.CommonPopupWindow;

import java.net.URISyntaxException;
import java.util.ArrayList;
import java.util.List;

import q.rorbin.badgeview.QBadgeView;

/**
 * 主要地图的展示（地图数据的录入），其他界面的跳转
 */
public class MainActivity extends BaseFragmentActivity implements View.OnClickListener, CommonPopupWindow.ViewInterface, AMap.OnCameraChangeListener, AMap.OnInfoWindowClickListener {
    @BindView(R.id.main_image_message_center)
    ImageView mainImageMessageCenter;
    @BindView(R.id.imv_location_refresh)
    ImageView imvLocationRefresh;
    @BindView(R.id.user_state)
    ImageView userState;
    @BindView(R.id.user_login_state)
    TextView userLoginState;
    @BindView(R.id.my_wallet)
    TextView myWallet;
    @BindView(R.id.my_coupon)
    TextView myCoupon;
    @BindView(R.id.my_change_battery)
    TextView myChangeBattery;
    @BindView(R.id.about_us)
    TextView aboutUs;
    @BindView(R.id.feedback)
    TextView feedback;
    @BindView(R.id.drawer_layout)
    DrawerLayout drawerLayout;
    @BindView(R.id.btn_user_icon)
    ImageView btnUserIcon;
    @BindView(R.id.user_name)
    TextView userName;
    @BindView(R.id.change_urlbase)
    TextView changeUrlbase;
    @BindView(R.id.header_relative)
    RelativeLayout header_relative;
    @BindView(R.id.user_icon)
    ImageView userIcon;
    @BindView(R.id.imv_menu)
    ImageView imvLocationMenu;
    @BindView(R.id.top_tool_bar_text)
    TextView topToolBarText;
    @BindView(R.id.top_tool_bar_button)
    ImageView topToolBarButton;
    @BindView(R.id.main_image_search)
    ImageView main_image_search;
    /**
     * Map controller taken from the MapView in initMap. It stays null until location access is
     * available, and the listeners that draw on it are installed by initMap.
     */
    private AMap aMap;
    private PopupWindow popupWindowMore;
    @BindView(R.id.imv_scan_rent)
    ImageView imvScanRent;
    @BindView(R.id.imv_scan_change)
    ImageView imvScanChange;
    @BindView(R.id.map)
    MapView map;
    @BindView(R.id.id_drawer)
    LinearLayout idDrawer;
    @BindView(R.id.coupon_toolbar)
    RelativeLayout couponToolbar;
    @BindView(R.id.invite_friend_image)
    ImageView inviteFriendImage;
    @BindView(R.id.invite_friend_text)
    TextView inviteFriendText;
    @BindView(R.id.top_toolbar)
    LinearLayout topToolbar;
    @BindView(R.id.phone_service)
    ImageView phoneService;
    @BindView(R.id.flow_horizontal_recyclerview)
    RecyclerView flowHorizontalRecyclerview;
    @BindView(R.id.imv_center_top)
    ImageView imvCenterTop;
    /**
     * Reverse geocoder created in initMap. Its listener turns a station's coordinates into an
     * address and then starts navigation in an external map app.
     */
    public GeocodeSearch geocodeSearch;
    /**
     * Ride route planner created in initMap. Its results come back asynchronously to
     * onRideRouteSearched, which draws the first path.
     */
    private RouteSearch routeSearch;
    /**
     * The station marker tapped last. When another marker is tapped, this one gets its state icon
     * back before the new one is highlighted.
     */
    private Marker currentMarker;
    /**
     * The ride route on the map now. It is removed before a new route is drawn and whenever the
     * station list is redrawn, so routes do not pile up.
     */
    private RideRouteOverlay rideRouteOverlay;
    private CommonPopupWindow commonPopupWindow;
    /**
     * Set true when location access is available (granted at runtime, or below API 23) and false
     * when the user denies it.
     */
    private boolean isCanLocation = false;
    /**
     * Request code for the unknown-sources settings screen. onActivityResult turns its result into
     * a call to onRequestPermissionsResult with a grant value built from
     * canRequestPackageInstalls.
     */
    private static final int INSTALL_PACKAGES_REQUESTCODE = 34;
    /**
     * Request code for the system prompt that turns Bluetooth on. A cancelled result shows a long
     * warning toast.
     */
    private static final int REQUEST_ENABLE_BT = 17;
    /**
     * Request code used when asking for coarse and fine location. onRequestPermissionsResult
     * starts the map when the first result is granted.
     */
    private static final int BAIDU_READ_PHONE_STATE = 100;
    /**
     * Created in initMap and set to null in onDestroy. The lifecycle methods check it for null
     * because it is never created if location access is refused.
     */
    public AMapLocationClient mLocationClient = null;
    public AMapLocationClientOption mLocationOption = null;
    private BluetoothAdapter mBluetoothAdapter;
    private QBadgeView badgeView;
    /**
     * Last successful fix. It is the origin of the station request and is passed to
     * SearchActivity; it is null until the first fix arrives.
     */
    private AMapLocation currentAmapLocation;
    private MarkerOverlay markerOverlay;
    /**
     * Last parsed station response. It is overwritten by every station request, whether the
     * request succeeded or not.
     */
    private StationListsBean stationListsBean;
    private PopupWindow orderDuePop;
    private PopupWindow noBatteryOrderPopWin;
    private PopupWindow changeOldPop;
    private PopupWindow tipPopWindow;
    private PopupWindow updataPop;

    /**
     * Position of the latest successful fix. It is the start point of ride routes and the centre
     * handed to MarkerOverlay. A marker at exactly this position is ignored by the marker click
     * listener.
     */
    private LatLng center;
    private PopupWindow returnPop;
    private UseFlowAdapter useFlowAdapter;
    private List<UseFlowBean> useFlowBeanList = new ArrayList<>();
    /**
     * Download link of the optional update. It is kept in a field so the download can start after
     * the user grants install permission in system settings and control returns through
     * onRequestPermissionsResult.
     */
    private String downUrl = "";
    /**
     * Controls the station request: while it is true, the next good fix calls getPointList.
     * onResume and the refresh button set it true. A failed station response sets it back to true
     * so that a later fix tries again.
     */
    private boolean isFirstLocation = true;

    private PopupWindow advanceReturnPop;
    private PopupWindow popupWindow;

    /**
     * Profile of the user from the last successful initData. The listeners installed after that
     * response read this field at click time, so they always see the latest refresh.
     */
    private UserBean.ModuleBean userIndexBean;
    private PopupWindow popupReturnPart;
    private PopupWindow popupReturnDeposit;


    /**
     * map.onCreate must get the saved state before initMap calls getMap. initLocationPermisssion
     * can reach initMap at once when location access is already held.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);
        ButterKnife.bind(this);
        activity = this;
        map = (MapView) findViewById(R.id.map);
        map.onCreate(savedInstanceState);//地图调用
        // Runs the location and Bluetooth checks. Below API 23, or with location already granted,
        // this builds the map synchronously before the update check starts.
        initLocationPermisssion();
        // Sets this activity as the click handler for the drawer and toolbar views. initData later
        // replaces some of these listeners with ones that depend on the user's state.
        initOperate();
        // Starts a background version check. A newer version makes it show the update popup.
        initUpdata();
    }

    /**
     * Posts appId 1 to the version endpoint and compares the returned versionCode with the
     * installed one. Both are parsed as ints, so a value that is not a number lands in the catch
     * and no popup shows. Example: server 12 and app 10 means an update is due; isUpdate 1 makes
     * it forced, 0 makes it optional, and any other value shows nothing.
     */
    private void initUpdata() {
        RequestPath requestPath = new RequestPath();
        String url = requestPath.lastAppVersion;
        OkGo.<String>post(url).tag(this)
                .params("appId", 1)
                .execute(new BlankCallBack(activity) {
                    @Override
                    public void onSuccess(Response<String> response) {
                        try {
                            int code = response.code();
                            String body = response.body();
                            LogUtils.e("lmq", "onSuccess:code == " + code + ";body == " + body);
                            DownLoadBean downLoadBean = gson.fromJson(body, DownLoadBean.class);
                            if (downLoadBean.isSuccess()) {
                                DownLoadBean.ModuleBean moduleBean = downLoadBean.getModule();
                                int versioncode = Integer.parseInt(moduleBean.getVersionCode());
                                if (versioncode > Integer.parseInt(MyApplication.getAppVersionCode())) {
                                    if (moduleBean.getIsUpdate() == 1) {
                                        initUpdataPop(true, moduleBean);
                                    } else if (moduleBean.getIsUpdate() == 0) {
                                        initUpdataPop(false, moduleBean);
                                    }
                                }
                            } else {
                                // A false success flag shows the server's error message instead of
                                // skipping the check silently.
                                ToastViewUtil.showErrorMsg(activity, downLoadBean.getErrorMessage());
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                            LogUtils.e("exception", e.getMessage());
                        }
                    }

                    @Override
                    public void onError(Response<String> response) {
                        super.onError(response);
                        // A transport failure shows a generic network toast. The superclass
                        // callback runs first.
                        ToastViewUtil.showErrorMsg(activity, "当前网络不畅，请稍后再试哦");
                    }
                });
    }

    /**
     * Builds the full-screen update popup. The background and the card both get empty click
     * listeners, so taps outside the buttons are consumed and do not close it.
     */
    private void initUpdataPop(boolean isUpdata, DownLoadBean.ModuleBean moduleBean) {
        View popupView = LayoutInflater.from(activity).inflate(R.layout.main_updata_pop, null);
        updataPop = new PopupWindow(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        updataPop.setContentView(popupView);
        updataPop.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        updataPop.setOutsideTouchable(true);
        updataPop.setClippingEnabled(true);
        RelativeLayout relativeLayoutback = popupView.findViewById(R.id.relative_background);
        RelativeLayout relativeLayout1 = popupView.findViewById(R.id.relative_01);
        relativeLayoutback.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
            }
        });
        relativeLayout1.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

            }
        });
        ImageView sure = popupView.findViewById(R.id.sure);
        TextView content = popupView.findViewById(R.id.content);
        ImageView cancel = popupView.findViewById(R.id.cancel);
        // isUpdata为true时强制更新直接升级
        if (isUpdata) {
            cancel.setVisibility(View.GONE);
            sure.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    doUpdata(moduleBean.getDownloadUrl());
                    content.setText("正在更新请稍后...");
                    sure.setVisibility(View.INVISIBLE);
                }
            });

        } else {
            cancel.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    updataPop.dismiss();
                }
            });
            sure.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Stored before the permission check because, after the settings round trip,
                    // onRequestPermissionsResult reads downUrl to start the download.
                    downUrl = moduleBean.getDownloadUrl();
                    getPermission(downUrl);
                    updataPop.dismiss();
                }
            });
        }
        // Set after the branch. On the forced path a press on sure later overwrites this text with
        // the progress message.
        content.setText(moduleBean.getDescription());
        updataPop.showAtLocation(activity.getWindow().getDecorView(), Gravity.BOTTOM, 0, 0);

    }

    /**
     * From API 26, installing an APK needs the per-app unknown-sources grant. If the grant is held
     * the download starts at once. Otherwise the settings screen opens, and its answer returns
     * through onActivityResult with INSTALL_PACKAGES_REQUESTCODE. Below API 26 the download starts
     * directly.
     */
    private void getPermission(String downUrl) {
        if (android.os.Build.VERSION.SDK_INT >= 26) {
            boolean canInstall = getPackageManager().canRequestPackageInstalls();
            if (canInstall) {
                doUpdata(downUrl);
            } else {
                startActivityForResult(new Intent(Settings.ACTION_MANAGE_UNKNOWN_APP_SOURCES, Uri.parse("package:" + getPackageName())), INSTALL_PACKAGES_REQUESTCODE);
            }
        } else {
            doUpdata(downUrl);
        }
    }

    /**
     * Hands the URL to UpdateManager under the name ridingMaster. Any exception is only printed,
     * so a download that fails to start shows the user no message.
     */
    private void doUpdata(String downUrl) {
        try {
            UpdateManager.getInstance(activity).downloadApk(downUrl, "ridingMaster");
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Handles location first. From API 23 the runtime permission decides whether initMap runs now
     * or later from onRequestPermissionsResult; below API 23 the map starts at once. The Bluetooth
     * checks follow in either case.
     */
    private void initLocationPermisssion() {
        if (android.os.Build.VERSION.SDK_INT >= 23) {
            initPermission();
        } else {//6.0以下
            isCanLocation = true;
            initMap();
        }
        // A device without BLE only gets a toast. Setup goes on regardless.
        if (!getPackageManager().hasSystemFeature(PackageManager.FEATURE_BLUETOOTH_LE)) {
            Toast.makeText(activity, R.string.ble_not_supported, Toast.LENGTH_SHORT).show();
        }
        // Initializes a Bluetooth adapter.  For API level 18 and above, get a reference to
        // BluetoothAdapter through BluetoothManager.
        final BluetoothManager bluetoothManager =
                (BluetoothManager) getSystemService(Context.BLUETOOTH_SERVICE);
        // getAdapter returns null on hardware without Bluetooth, and the null check below handles
        // that case.
        mBluetoothAdapter = bluetoothManager.getAdapter();

        // Checks if Bluetooth is supported on the device.
        if (mBluetoothAdapter == null) {
            Toast.makeText(activity, R.string.error_bluetooth_not_supported, Toast.LENGTH_SHORT).show();
        } else if (mBluetoothAdapter != null && !mBluetoothAdapter.isEnabled()) {
            //设备蓝牙未开启的时候， 提示开启蓝牙。
            Intent enableBtIntent = new Intent(BluetoothAdapter.ACTION_REQUEST_ENABLE);
            // The user's answer comes back in onActivityResult under REQUEST_ENABLE_BT.
            startActivityForResult(enableBtIntent, REQUEST_ENABLE_BT);
        }

    }

    /**
     * Sorts results three ways. A cancelled Bluetooth prompt shows a warning. The return from
     * install settings becomes a permission result, so one place decides whether to download.
     * Everything else, including an accepted Bluetooth prompt, goes to the superclass.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        if (requestCode == REQUEST_ENABLE_BT && resultCode == RESULT_CANCELED) {
            ToastViewUtil.showErrorMsgLong(activity, "请开启蓝牙,否则部分功能无法使用~");
        } else if (requestCode == INSTALL_PACKAGES_REQUESTCODE) {
            // canRequestPackageInstalls is only checked here after getPermission opened the
            // settings screen, and getPermission only does that on API 26 or higher.
            onRequestPermissionsResult(requestCode, new String[]{Manifest.permission.REQUEST_INSTALL_PACKAGES}, new int[]{
                    getPackageManager().canRequestPackageInstalls() ? PackageManager.PERMISSION_GRANTED : PackageManager.PERMISSION_DENIED});
        } else {
            super.onActivityResult(requestCode, resultCode, data);
        }
    }

    /**
     * Sets up everything on the map once location is allowed: the location client, the blue-dot
     * style, marker clicks, reverse geocoding and ride routing. It then starts locating, and fixes
     * arrive in mLocationListener.
     */
    private void initMap() {
        //初始化定位
        if (aMap == null) {
            aMap = map.getMap();//地图对象
        }
        mLocationClient = new AMapLocationClient(getApplicationContext());
        //设置定位回调监听
        mLocationClient.setLocationListener(mLocationListener);
        //初始化AMapLocationClientOption对象
        mLocationOption = new AMapLocationClientOption();
        mLocationOption.setLocationPurpose(AMapLocationClientOption.AMapLocationPurpose.Transport);
        if (null != mLocationClient) {
            mLocationClient.setLocationOption(mLocationOption);
            //设置场景模式后最好调用一次stop，再调用start以保证场景模式生效
            mLocationClient.stopLocation();
            mLocationClient.startLocation();
        }
        //设置定位模式为AMapLocationMode.Hight_Accuracy，高精度模式。
        mLocationOption.setLocationMode(AMapLocationClientOption.AMapLocationMode.Hight_Accuracy);
        //设置定位同时是否需要返回地址描述
        mLocationOption.setNeedAddress(true);
        // The option is applied a second time because high-accuracy mode and address lookup were
        // set after the first setLocationOption call.
        mLocationClient.setLocationOption(mLocationOption);

        //自定义地图样式
        MyLocationStyle myLocationStyle = new MyLocationStyle();
        myLocationStyle.myLocationType(5);
        myLocationStyle.interval(4000); //设置连续定位模式下的定位间隔，只在连续定位模式下生效，单次定位模式下不会生效。单位为毫秒。
        myLocationStyle.myLocationIcon(BitmapDescriptorFactory.fromResource(R.drawable.gps_point));// 设置小蓝点的图标
        myLocationStyle.radiusFillColor(activity.getResources().getColor(R.color.line_purple_03));// 设置圆形的填充颜色
        myLocationStyle.strokeColor(activity.getResources().getColor(R.color.transparent));// 设置圆形的边框颜色
        myLocationStyle.showMyLocation(true);
        // The style only takes effect once the my-location layer is switched on on the next line.
        aMap.setMyLocationStyle(myLocationStyle);
        aMap.setMyLocationEnabled(true);// 设置为true表示启动显示定位蓝点，false表示隐藏定位蓝点并不进行定位，默认是false
        aMap.setOnCameraChangeListener(this);//地图移动监听
        // Hides the built-in zoom buttons, which leaves pinch zoom and the refresh button to
        // change the view.
        aMap.getUiSettings().setZoomControlsEnabled(false);

        // Tapping a station starts an asynchronous ride route from center to the marker,
        // highlights the marker and opens the station card. Returning true stops the map's default
        // marker handling. A marker exactly at center is ignored, and center must already hold a
        // fix.
        aMap.setOnMarkerClickListener(new AMap.OnMarkerClickListener() {
            @Override
            public boolean onMarkerClick(Marker marker) {
                // LatLng equality compares coordinates, so this skips any marker placed exactly on
                // the user's current position.
                if (!marker.getPosition().equals(center)) {
                    RouteSearch.FromAndTo fromAndTo = new RouteSearch.FromAndTo(
                            new LatLonPoint(center.latitude, center.longitude),
                            new LatLonPoint(marker.getPosition().latitude, marker.getPosition().longitude));
                    RouteSearch.RideRouteQuery query = new RouteSearch.RideRouteQuery(fromAndTo, 2);
                    routeSearch.calculateRideRouteAsyn(query);

                    StationListsBean.ModuleBean moduleBean;
                    marker.showInfoWindow();
                    // The previous marker gets its state icon back: state 3 uses the paused icon
                    // and state 1 the normal icon. Any other state keeps the selected icon.
                    if (currentMarker != null && currentMarker != marker) {
                        // The cast assumes every clickable marker carries a
                        // StationListsBean.ModuleBean as its object.
                        moduleBean = (StationListsBean.ModuleBean) currentMarker.getObject();
                        if (moduleBean.getState().equals("3")) {
                            currentMarker.setIcon(BitmapDescriptorFactory.fromResource(R.drawable.icon_home_car_pause));
                        } else if (moduleBean.getState().equals("1")) {
                            currentMarker.setIcon(BitmapDescriptorFactory.fromResource(R.drawable.icon_home_car_normal));
                        }
                        currentMarker = marker;
                    } else {
                        currentMarker = marker;
                    }
                    currentMarker.setIcon(BitmapDescriptorFactory.fromResource(R.drawable.icon_home_car_selected));
                    // Opens the station card for the tapped marker. The route arrives later
                    // through the route listener.
                    render(marker);
                }
                return true; // false表示点击后默认事件，true表示不会触发默认事件 可以把showInforwindow去了

            }
        });
        // 地址解析  经纬度转换
        geocodeSearch = new GeocodeSearch(this);
        // 1000 is the success code of the AMap search services. Only then is the address handed to
        // the navigation launcher; any other code, or a null result, shows no_search_data.
        geocodeSearch.setOnGeocodeSearchListener(new GeocodeSearch.OnGeocodeSearchListener() {
            // 逆地理编码回调
            @Override
            public void onRegeocodeSearched(RegeocodeResult regeocodeResult, int rCode) {
                if (rCode == 1000 && regeocodeResult != null) {
                    setUpGaodeMapOrBaiduMapByMine(regeocodeResult);
                } else {
                    ToastViewUtil.showErrorMsg(MainActivity.this, R.string.no_search_data);
                }
            }

            // 地理编码回调
            @Override
            public void onGeocodeSearched(GeocodeResult geocodeResult, int i) {

            }
        });
        // 骑行路线规划
        routeSearch = new RouteSearch(this);
        // Only the ride callback does anything. The bus, drive and walk callbacks are required by
        // the interface.
        routeSearch.setRouteSearchListener(new RouteSearch.OnRouteSearchListener() {
            @Override
            public void onBusRouteSearched(BusRouteResult busRouteResult, int i) {

            }

            @Override
            public void onDriveRouteSearched(DriveRouteResult result, int errorCode) {

            }

            @Override
            public void onWalkRouteSearched(WalkRouteResult walkRouteResult, int i) {

            }

            // errorCode错误号
            @Override
            public void onRideRouteSearched(final RideRouteResult rideRouteResult, int errorCode) {
                // Any code other than 1000, a null result or a null path list shows
                // no_search_data. A non-empty list draws a route.
                if (errorCode == 1000) {
                    if (rideRouteResult != null && rideRouteResult.getPaths() != null) {
                        if (rideRouteResult.getPaths().size() > 0) {
                            if (rideRouteOverlay != null) {
                                rideRouteOverlay.removeFromMap();
                            }

                            // Only the first returned path is drawn. The old overlay is removed
                            // just before, so one route shows at a time.
                            RidePath ridePath = rideRouteResult.getPaths().get(0);
                            rideRouteOverlay = new RideRouteOverlay(
                                    MainActivity.this, aMap, ridePath,
                                    rideRouteResult.getStartPos(),
                                    rideRouteResult.getTargetPos());
                            rideRouteOverlay.setNodeIconVisibility(false);//设置节点marker是否显示
                            // Node markers are hidden, so only the path line and the start and end
                            // markers drawn by RideRouteOverlay are added.
                            rideRouteOverlay.addToMap();

                        } else if (rideRouteResult != null &&
                                rideRouteResult.getPaths() == null) {
                            ToastViewUtil.showErrorMsg(MainActivity.this, R.string.no_search_data);
                        }

                    } else {
                        ToastViewUtil.showErrorMsg(MainActivity.this, R.string.no_search_data);
                    }
                } else {
                    ToastViewUtil.showErrorMsg(MainActivity.this, R.string.no_search_data);
                }
            }
        });


        // Starts locating again after all listeners are in place. Fixes then update center and
        // drive the station request.
        mLocationClient.startLocation();
    }

    /**
     * 直接导航  调起百度和高德地图
     *
     * @param regeocodeResult
     */
    public void setUpGaodeMapOrBaiduMapByMine(RegeocodeResult regeocodeResult) {
        // Tries the package checked first, giving the geocoded point as destination coordinates
        // and its formatted address as the name. If that package is missing it tries the second
        // map package with the address only; if both are missing it shows no_map_app. A malformed
        // URI is only printed.
        try {
            Intent intent = Intent.getIntent("androidamap://route?sourceApplication=softname" +
                    "&sname=我的位置" + "&dlat=" + regeocodeResult.getRegeocodeQuery().getPoint().getLatitude() +
                    "&dlon=" + regeocodeResult.getRegeocodeQuery().getPoint().getLongitude() +
                    "&dname=" + regeocodeResult.getRegeocodeAddress().getFormatAddress() +
                    "&dev=0" + "&m=0&t=1");
            // Both intents are built before the check, so a URI error in the first one skips both
            // apps.
            if (isAppInstalled("com.autonavi.minimap")) {
                startActivity(intent); //启动调用
            } else {
                //百度地图路径规划
                Intent intentBaidu = Intent.getIntent("intent://map/direction?" +
                        "origin=我的位置" +
                        "&destination=" + regeocodeResult.getRegeocodeAddress().getFormatAddress() +
                        "&mode=driving&src=yourCompanyName|yourAppName#Intent;scheme=bdapp;package=com.baidu.BaiduMap;end");
                if (isAppInstalled("com.baidu.BaiduMap")) {
                    startActivity(intentBaidu);
                } else {
                    ToastViewUtil.showErrorMsg(MainActivity.this, R.string.no_map_app);

                }
            }
        } catch (URISyntaxException e) {
            e.printStackTrace();
        }
        Log.d("set", "---------------------------------------");
    }

    /**
     * 判断手机是否安装pkName应用程序
     *
     * @return
     */
    private boolean isAppInstalled(String packageName) {
        // getPackageInfo throws NameNotFoundException for an unknown package, so the catch gives
        // the not-installed answer.
        try {
            getPackageManager().getPackageInfo(packageName, 0);
            return true;
        } catch (PackageManager.NameNotFoundException e) {
            return false;
        }
    }

    /**
     * Tapping an info window only hides it. Station details come from the card that render opens.
     */
    @Override
    public void onInfoWindowClick(Marker marker) {
        marker.hideInfoWindow();
    }

    /**
     * Builds the station card for a tapped marker as a new focusable full-screen popup on every
     * tap. Tapping the background closes it, and the card's empty listener stops taps inside it
     * from reaching the background.
     */
    public void render(final Marker marker) {
        View popupView = LayoutInflater.from(activity).inflate(R.layout.main_navi_pop, null);
        popupWindowMore = new PopupWindow(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        popupWindowMore.setContentView(popupView);
        popupWindowMore.setFocusable(true);
        popupWindowMore.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        popupWindowMore.setOutsideTouchable(true);
        popupWindowMore.setClippingEnabled(true);
        RelativeLayout relativeLayoutback = popupView.findViewById(R.id.relative_background);
        RelativeLayout relativeLayout1 = popupView.findViewById(R.id.relative_01);
        relativeLayoutback.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                popupWindowMore.dismiss();
            }
        });
        relativeLayout1.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
            }
        });
        ImageView navi = popupView.findViewById(R.id.navi_button);
        ImageView station_icon = popupView.findViewById(R.id.station_icon);
        TextView address = popupView.findViewById(R.id.station_address);
        TextView stationName = popupView.findViewById(R.id.station_name);
        TextView distance = popupView.findViewById(R.id.station_distance);
        TextView car_number = popupView.findViewById(R.id.car_number);
        TextView battery_number = popupView.findViewById(R.id.battery_number);
        TextView can_return = popupView.findViewById(R.id.can_return);
        TextView close_tip = popupView.findViewById(R.id.close_tip);
        // The navigate button runs a reverse geocode of the marker position. onRegeocodeSearched
        // then opens a map app with the result.
        navi.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // 逆地理编码查询条件：逆地理编码查询的地理坐标点、查询范围、地理坐标类型。
                RegeocodeQuery query = new RegeocodeQuery(new LatLonPoint(marker.getPosition().latitude, marker.getPosition().longitude), 200, "autonavi");
                geocodeSearch.getFromLocationAsyn(query);
            }
        });
        // Same cast as in the click listener. The card's text all comes from this station object.
        StationListsBean.ModuleBean moduleBean = (StationListsBean.ModuleBean) marker.getObject();
        address.setText(moduleBean.getAddress());
        stationName.setText(moduleBean.getSiteName());
        // The placeholder shows while the station image loads, and the same drawable replaces it
        // if loading fails.
        Glide.with(activity).load(moduleBean.getSiteImage())
                .placeholder(R.drawable.home_img_logo)
                .error(R.drawable.home_img_logo)
                .transform(new GlideRoundTransform(getBaseContext()))
                .into(station_icon);
        car_number.setText("车辆" + moduleBean.getVehicleNum());
        battery_number.setText("电池" + moduleBean.getRentBatteryNum());
        can_return.setText("可还电池" + moduleBean.getReturnCabinNum());
        // Closed stations (state 3) show the closing notice, replace the address text with
        // close_tip and remove the address icons.
        if (moduleBean.getState().equals("3")) {
            close_tip.setVisibility(View.VISIBLE);
            address.setCompoundDrawables(null, null, null, null);
            address.setText(getResources().getText(R.string.close_tip));
        }
        distance.setText(moduleBean.getDistances());
        popupWindowMore.showAtLocation(activity.getWindow().getDecorView(), Gravity.BOTTOM, 0, 0);

    }

    /**
     * Asks the server for stations around the fix, with an empty search name and the cached token.
     * The request is asynchronous, so the method returns the empty pointList at once; the markers
     * are drawn later by setStationList in the success callback.
     */
    private List<LatLng> getPointList(AMapLocation amapLocation) {
        List<LatLng> pointList = new ArrayList<>();
        RequestPath requestPath = new RequestPath();
        String url;
        url = requestPath.stationList;
        OkGo.<String>post(url).tag(this)
                .params("longitude", amapLocation.getLongitude())
                .params("latitude", amapLocation.getLatitude())
                .params("searchName", "")
                .headers("token", CacheLoginUtil.getToken())
                .execute(new BlankCallBack(activity) {
                    @Override
                    public void onSuccess(Response<String> response) {
                        try {
                            int code = response.code();
                            String body = response.body();
                            LogUtils.e("lmq", "onSuccess:code == " + code + ";body == " + body);
                            // Kept in a field so the last station response stays available after
                            // the callback ends.
                            stationListsBean = gson.fromJson(body, StationListsBean.class);
                            if (stationListsBean.isSuccess()) {
                                List<StationListsBean.ModuleBean> normalStationList = new ArrayList<>();
                                List<StationListsBean.ModuleBean> updataStationList = new ArrayList<>();
                                List<StationListsBean.ModuleBean> allList = stationListsBean.getModule();
                                for (int i = 0; i < allList.size(); i++) {
                                    if (allList.get(i).getMemo() == 1) {
                                        updataStationList.add(allList.get(i));
                                    } else if (allList.get(i).getMemo() == 0) {
                                        normalStationList.add(allList.get(i));
                                    }
                                }
                                // The whole list goes to the map, whatever each station's memo
                                // value.
                                setStationList(allList);
                                isFirstLocation = false;
                            } else {
                                // A failure re-arms isFirstLocation so the next fix tries again.
                                // The response code and message go to IntentActivity.ErrorDeal.
                                isFirstLocation = true;
                                IntentActivity.ErrorDeal(activity, code, stationListsBean.getErrorMessage());
                            }
                        } catch (Exception e) {
                            // A parse error leaves isFirstLocation false, as the location listener
                            // set it. No retry happens until onResume or the refresh button
                            // re-arms it.
                            e.printStackTrace();
                            LogUtils.e("exception", e.getMessage());
                        }
                    }
                });
        return pointList;
    }


    /**
     * 连接站点，显示maker算法
     *
     * @param list
     */
    private void setStationList(List<StationListsBean.ModuleBean> list) {
        // Draws a MarkerOverlay for the list around the current fix and zooms to fit it. Any ride
        // route from an earlier selection is then removed.
        markerOverlay = new MarkerOverlay(aMap, list, center);
        markerOverlay.addToMap();
        markerOverlay.zoomToSpanWithCenter();
        if (rideRouteOverlay != null) {
            rideRouteOverlay.removeFromMap();
        }
    }



    @Override
    public void onCameraChange(CameraPosition cameraPosition) {
        // Runs on every frame of a camera move, so only logging is done here.
        Log.d("onCameraChange", "-----------------onCameraChange");
    }

    /**
     * When the map stops moving, imvCenterTop bounces. A new Rebound spring with tension 100 and
     * friction 5 moves toward 20, and each update sets the view's translationY. The low friction
     * lets it overshoot before it settles 20 pixels down.
     */
    @Override
    public void onCameraChangeFinish(CameraPosition cameraPosition) {
        Log.d("onCameraChange", "-----------------onCameraChangeFinish");
        // Rebound库
        SpringSystem springSystem = SpringSystem.create();
        Spring spring = springSystem.createSpring();
        spring.setSpringConfig(SpringConfig.fromOrigamiTensionAndFriction(100, 5));
        spring.addListener(new SimpleSpringListener() {
            @Override
            public void onSpringUpdate(Spring spring) {
                float value = (float) spring.getCurrentValue();
                imvCenterTop.setTranslationY(value);
            }
        });
        spring.setEndValue(20);
    }


    /**
     * Loads the user profile with the cached token and redraws the screen from it. On success it
     * resets the views to the logged-out defaults with initViewData, then lets initUserState,
     * initRentState, initChangeState and initTopState override the listeners. The order matters
     * because initViewData sets login-screen listeners on the same buttons.
     */
    public void initData() {
        RequestPath requestPath = new RequestPath();
        String url = requestPath.userMessage;
        LogUtils.d("lmqtoken2", CacheLoginUtil.getToken());
        OkGo.<String>post(url).tag(this)
                .headers("token", CacheLoginUtil.getToken())
                .execute(new BlankCallBack(activity) {
                    @Override
                    public void onSuccess(Response<String> response) {
                        try {
                            int code = response.code();
                            String body = response.body();
                            LogUtils.e("lmq", "onSuccess:code == " + code + ";body == " + body);
                            UserBean userBean = gson.fromJson(body, UserBean.class);
                            if (userBean.isSuccess()) {
                                // The badge is created once and reused across refreshes.
                                // bindTarget runs only while it is not yet attached to the message
                                // icon.
                                if (badgeView == null) {
                                    badgeView = new QBadgeView(activity);
                                    badgeView.setBadgeTextSize(8, true);
                                }
                                if (badgeView.getTargetView() == null) {
                                    badgeView.bindTarget(mainImageMessageCenter);
                                }
                                // Shows the server's unread count on the message center icon.
                                badgeView.setBadgeNumber(userBean.getModule().getUnreadNum());
                                userIndexBean = userBean.getModule();
                                initViewData();
                                userName.setText(userIndexBean.getMobile());
                                // Set after initViewData, which hides userLoginState. Verified
                                // users (confirmStatus 1) get it shown again.
                                if (userIndexBean.getConfirmStatus() == 1) {
                                    userLoginState.setVisibility(View.VISIBLE);
                                }
                                initUserState();
                                initRentState();
                                initChangeState();
                                initTopState();
                                String userIconImage = userIndexBean.getAvatarUrl();
                                Glide.with(activity).load(userIconImage)
                                        .placeholder(R.drawable.login_image)
                                        .error(R.drawable.login_image)
                                        .transform(new GlideCircleTransform(getBaseContext())).into(userIcon);
                                // Shows the rent choice popup once for each onNewIntent that
                                // carries showOrder=true. Clearing haveNewIntent stops later
                                // refreshes on resume from showing it again.
                                if (getIntent() != null && getIntent().getBooleanExtra("showOrder", false) && haveNewIntent) {
                                    haveNewIntent = false;
                                    initRentPop();
                                }

                                // Replaces the listener that initOperate set in onCreate. Overdue
                                // users see the overdue popup. Otherwise both branches open
                                // ControlSomeActivity, and the branch without a battery order
                                // shows a toast first.
                                imvLocationMenu.setOnClickListener(new View.OnClickListener() {
                                    @Override
                                    public void onClick(View view) {
                                        if (userIndexBean.getOverDueStatus() == 1) {
                                            initOrderDuePop(userIndexBean.getOverDueNum());
                                        } else {
                                            if (userIndexBean.isBatteryOrderStatus()) {
                                                Intent intent = new Intent(activity, ControlSomeActivity.class);
                                                startActivity(intent);
                                            } else {
                                                ToastViewUtil.showMsgBottom(activity, "还未租赁电池~");
                                                Intent intent = new Intent(activity, ControlSomeActivity.class);
                                                startActivity(intent);
                                            }
                                        }
                                    }
                                });
                            } else {
                                // HTTP 401 means the token was not accepted, so the screen falls
                                // back to the logged-out state without a toast. Other failures
                                // show the server message.
                                if (code == 401) {
                                    initViewData();
                                } else {
                                    ToastViewUtil.showErrorMsg(context, userBean.getErrorMessage());
                                }
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                            LogUtils.e("exception", e.getMessage());
                        }
                    }
                });
    }

    /**
     * Full-screen prompt for users without a battery order. Sure opens the QR scanner with
     * scanType 2; back, sure and the background all close it.
     */
    private void initNoBatteryOrder() {
        View popupView = LayoutInflater.from(activity).inflate(R.layout.main_no_battery_order_pop, null);
        noBatteryOrderPopWin = new PopupWindow(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        noBatteryOrderPopWin.setContentView(popupView);
        noBatteryOrderPopWin.setFocusable(true);
        noBatteryOrderPopWin.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        noBatteryOrderPopWin.setOutsideTouchable(true);
        noBatteryOrderPopWin.setClippingEnabled(true);
        RelativeLayout relativeLayoutback = popupView.findViewById(R.id.relative_background);
        RelativeLayout relativeLayout1 = popupView.findViewById(R.id.relative_01);
        relativeLayoutback.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                noBatteryOrderPopWin.dismiss();
            }
        });
        relativeLayout1.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
            }
        });
        ImageView sure = popupView.findViewById(R.id.sure);
        sure.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent scanIntent = new Intent(activity, QRCode2Activity.class);
                scanIntent.putExtra("scanType", 2);
                startActivity(scanIntent);
                noBatteryOrderPopWin.dismiss();
            }
        });
        ImageView back = popupView.findViewById(R.id.back);
        back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                noBatteryOrderPopWin.dismiss();
            }
        });
        noBatteryOrderPopWin.showAtLocation(activity.getWindow().getDecorView(), Gravity.BOTTOM, 0, 0);
    }

    /**
     * The change button checks in a fixed order: overdue, then no active order, then a battery
     * waiting for pickup (type 1), then a vehicle waiting for pickup (type 2). Only when none of
     * these apply does it open ChangeChooseActivity.
     */
    private void initChangeState() {
        imvScanChange.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (userIndexBean.getOverDueStatus() == 1) {
                    initOrderDuePop(userIndexBean.getOverDueNum());
                } else {
                    if (userIndexBean.getOrderStatus() != 1) {
                        ToastViewUtil.showMsgBottom(activity, "还未租赁，暂无订单信息");
                    } else if (userIndexBean.getBatteryReceiveStatus() == 1) {
                        Intent intent = new Intent(activity, PayOnSuccessActivity.class);
                        intent.putExtra("type", 1);
                        startActivity(intent);
                    } else if (userIndexBean.getVehicleReceiveStatus() == 1) {
                        Intent intent = new Intent(activity, PayOnSuccessActivity.class);
                        intent.putExtra("type", 2);
                        startActivity(intent);
                    } else {
                        Intent intent = new Intent(activity, ChangeChooseActivity.class);
                        // Passes on the server's flag for whether the exchange screen may use
                        // Bluetooth.
                        intent.putExtra("canOpenBlue", userIndexBean.getExchangeBlueToothStatus());
                        startActivity(intent);
                    }
                }
            }
        });
    }

    /**
     * Notice popup about old batteries. Close, sure and the background only dismiss it.
     */
    private void initChangeOldBattery() {
        View popupView = LayoutInflater.from(activity).inflate(R.layout.main_change_oldbattery, null);
        changeOldPop = new PopupWindow(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        changeOldPop.setContentView(popupView);
        changeOldPop.setFocusable(true);
        changeOldPop.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        changeOldPop.setOutsideTouchable(true);
        changeOldPop.setClippingEnabled(true);
        RelativeLayout relativeLayoutback = popupView.findViewById(R.id.relative_background);
        RelativeLayout relativeLayout1 = popupView.findViewById(R.id.relative_01);
        relativeLayoutback.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                changeOldPop.dismiss();
            }
        });
        relativeLayout1.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
            }
        });
        ImageView back = popupView.findViewById(R.id.close);
        ImageView sure = popupView.findViewById(R.id.sure);
        back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                changeOldPop.dismiss();
            }
        });
        sure.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                changeOldPop.dismiss();
            }
        });
        changeOldPop.showAtLocation(activity.getWindow().getDecorView(), Gravity.BOTTOM, 0, 0);
    }

    /**
     * Warns about an overdue order and links to the order list. Example: days = -3 shows 3 in the
     * title because of Math.abs, and days = 3 shows the same.
     */
    private void initOrderDuePop(int days) {
        View popupView = LayoutInflater.from(activity).inflate(R.layout.main_past_due_tip_pop, null);
        orderDuePop = new PopupWindow(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        orderDuePop.setContentView(popupView);
        orderDuePop.setFocusable(true);
        orderDuePop.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        orderDuePop.setOutsideTouchable(true);
        orderDuePop.setClippingEnabled(true);
        RelativeLayout relativeLayoutback = popupView.findViewById(R.id.relative_background);
        RelativeLayout relativeLayout1 = popupView.findViewById(R.id.relative_01);
        relativeLayoutback.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                orderDuePop.dismiss();
            }
        });
        relativeLayout1.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
            }
        });
        TextView textView = popupView.findViewById(R.id.title);
        textView.setText("您有一个逾期" + Math.abs(days) + "天的订单");
        ImageView sure = popupView.findViewById(R.id.sure);
        sure.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Opening the order list also closes the popup, so it does not stay over the map
                // on return.
                Intent intent = new Intent(activity, OrderListActivity.class);
                startActivity(intent);
                orderDuePop.dismiss();
            }
        });
        ImageView back = popupView.findViewById(R.id.back);
        back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                orderDuePop.dismiss();
            }
        });
        orderDuePop.showAtLocation(activity.getWindow().getDecorView(), Gravity.BOTTOM, 0, 0);
    }

    /**
     * Once a profile has loaded, the rent button always opens the rent choice popup; the choices
     * inside check the user's state.
     */
    private void initRentState() {
        imvScanRent.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                initRentPop();
            }
        });
    }

    /**
     * Logged-out defaults: the order icon and the rent button open LoginActivity, the change
     * button only shows a toast, and the name shows the login text. initData calls this before the
     * state setters override it.
     */
    private void initViewData() {
        userState.setImageResource(R.drawable.home_icon_order_normal);
        userState.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(activity, LoginActivity.class);
                startActivity(intent);
            }
        });
        userLoginState.setVisibility(View.GONE);
        userName.setText(activity.getText(R.string.login));
        imvScanChange.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                ToastViewUtil.showMsgBottom(activity, "还未租赁电池~");
            }
        });
        imvScanRent.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent(activity, LoginActivity.class);
                startActivity(intent);
            }
        });
    }

    private void initButtonState() {

    }

    /**
     * The banner starts hidden and shows only the first matching case: unverified, overdue,
     * battery to pick up, vehicle to pick up. Example: an unverified user with an overdue order
     * sees only the verify banner.
     */
    private void initTopState() {
        topToolbar.setVisibility(View.GONE);
        if (userIndexBean.getConfirmStatus() != 1) {
            topToolbar.setVisibility(View.VISIBLE);
            topToolBarText.setText(R.string.text_cant_user);
            topToolBarButton.setImageResource(R.drawable.real_name_btn);
            topToolBarButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Intent intent = new Intent(activity, VerifyRealName2Activity.class);
                    startActivity(intent);
                }
            });
        } else if (userIndexBean.getOverDueStatus() == 1) {
            topToolbar.setVisibility(View.VISIBLE);
            topToolBarText.setText("超过使用时间，请尽快续租~");
            topToolBarButton.setImageResource(R.drawable.home_btn_relet);
            topToolBarButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Intent intent = new Intent(activity, OrderListActivity.class);
                    startActivity(intent);
                }
            });
        } else if (userIndexBean.getBatteryReceiveStatus() == 1) {
            topToolbar.setVisibility(View.VISIBLE);
            topToolBarText.setText("您还有电池未领取，快去附近站点领取吧！");
            topToolBarButton.setImageResource(R.drawable.home_btn_get);
            topToolBarButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Intent intent = new Intent(activity, PayOnSuccessActivity.class);
                    intent.putExtra("type", 1);
                    startActivity(intent);
                }
            });
        } else if (userIndexBean.getVehicleReceiveStatus() == 1) {
            topToolbar.setVisibility(View.VISIBLE);
            topToolBarText.setText("您还有车辆未领取，快去附近站点领取吧！");
            topToolBarButton.setImageResource(R.drawable.home_btn_get);
            topToolBarButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Intent intent = new Intent(activity, PayOnSuccessActivity.class);
                    intent.putExtra("type", 2);
                    startActivity(intent);
                }
            });
        }
    }

    /**
     * Popup for returning parts. lose_sure opens ReduceDepositTipActivity and go_return opens
     * Return3Activity with type 1; neither button dismisses it, and only the background does.
     */
    public void initReturnPartsPop() {
        View popupView = LayoutInflater.from(activity).inflate(R.layout.layout_return_reduce_deposit_tip, null);
        popupReturnPart = new PopupWindow(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        popupReturnPart.setContentView(popupView);
        popupReturnPart.setFocusable(true);
        popupReturnPart.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        popupReturnPart.setOutsideTouchable(true);
        popupReturnPart.setClippingEnabled(true);
        RelativeLayout relativeLayoutback = popupView.findViewById(R.id.relative_background);
        RelativeLayout relativeLayout1 = popupView.findViewById(R.id.relative_01);
        relativeLayoutback.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                popupReturnPart.dismiss();
            }
        });
        relativeLayout1.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

            }
        });
        ImageView lose_sure = popupView.findViewById(R.id.lose_sure);
        ImageView go_return = popupView.findViewById(R.id.go_return);
        lose_sure.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent(activity, ReduceDepositTipActivity.class);
                startActivity(intent);
            }
        });
        go_return.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent(activity, Return3Activity.class);
                intent.putExtra("type", 1);
                startActivity(intent);
            }
        });
        popupReturnPart.showAtLocation(activity.getWindow().getDecorView(), Gravity.BOTTOM, 0, 0);
    }

    /**
     * Deposit return notice whose sure button opens the wallet. Only the background tap dismisses
     * it.
     */
    public void initReturnDepositPop() {
        View popupView = LayoutInflater.from(activity).inflate(R.layout.layout_main_return_deposit_tip, null);
        popupReturnPart = new PopupWindow(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        popupReturnPart.setContentView(popupView);
        popupReturnPart.setFocusable(true);
        popupReturnPart.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        popupReturnPart.setOutsideTouchable(true);
        popupReturnPart.setClippingEnabled(true);
        RelativeLayout relativeLayoutback = popupView.findViewById(R.id.relative_background);
        RelativeLayout relativeLayout1 = popupView.findViewById(R.id.relative_01);
        relativeLayoutback.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                popupReturnPart.dismiss();
            }
        });
        relativeLayout1.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
            }
        });
        ImageView sure = popupView.findViewById(R.id.sure);
        sure.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent(activity, MyWalletActivity.class);
                startActivity(intent);
            }
        });
        popupReturnPart.showAtLocation(activity.getWindow().getDecorView(), Gravity.BOTTOM, 0, 0);
    }

    /**
     * Rent choice popup. Either option first checks for an overdue order, then goes to
     * getRentStatus with BATTERY or VEHICLE. The popup closes after either choice, even when the
     * overdue popup opens in its place.
     */
    private void initRentPop() {
        View popupView = LayoutInflater.from(activity).inflate(R.layout.choose_rent_pop, null);
        tipPopWindow = new PopupWindow(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        tipPopWindow.setContentView(popupView);
        tipPopWindow.setFocusable(true);
        tipPopWindow.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        tipPopWindow.setOutsideTouchable(true);
        tipPopWindow.setClippingEnabled(true);
        RelativeLayout relativeLayoutback = popupView.findViewById(R.id.relative_background);
        RelativeLayout relativeLayout1 = popupView.findViewById(R.id.relative_01);
        relativeLayoutback.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                tipPopWindow.dismiss();
            }
        });
        relativeLayout1.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
            }
        });
        TextView goBattery = popupView.findViewById(R.id.go_pay_battery);
        TextView goMobile = popupView.findViewById(R.id.go_pay_mobile);
        goBattery.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (userIndexBean.getOverDueStatus() == 1) {
                    initOrderDuePop(userIndexBean.getOverDueNum());
                } else {
                    getRentStatus("BATTERY");
                }

                tipPopWindow.dismiss();
            }
        });
        goMobile.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (userIndexBean.getOverDueStatus() == 1) {
                    initOrderDuePop(userIndexBean.getOverDueNum());
                } else {
                    getRentStatus("VEHICLE");
                }
                tipPopWindow.dismiss();
            }
        });
        tipPopWindow.showAtLocation(activity.getWindow().getDecorView(), Gravity.BOTTOM, 0, 0);
    }

    private void goRentMobile() {
        Intent intent = new Intent(activity, RentApplyFor3Activity.class);
        // The extra key is the target class name, and its value chooses the vehicle flow
        // ("emobile").
        intent.putExtra("RentApplyFor3Activity", "emobile");
        startActivity(intent);
    }

    private void goRentBattery() {
        Intent intent = new Intent(activity, RentApplyFor3Activity.class);
        // Same key as goRentMobile, with "battery" choosing the battery flow.
        intent.putExtra("RentApplyFor3Activity", "battery");
        startActivity(intent);
    }

    /**
     * Pickups that are waiting come before new rentals: a pending battery opens
     * PayOnSuccessActivity with type 1 and a pending vehicle with type 2, whatever equipSort is.
     * Only then is the server asked about limits.
     */
    private void getRentStatus(String equipSort) {
        if (userIndexBean.getBatteryReceiveStatus() == 1) {
            Intent intent = new Intent(activity, PayOnSuccessActivity.class);
            intent.putExtra("type", 1);
            startActivity(intent);
        } else if (userIndexBean.getVehicleReceiveStatus() == 1) {
            Intent intent = new Intent(activity, PayOnSuccessActivity.class);
            intent.putExtra("type", 2);
            startActivity(intent);
        } else {
            getRentNum(equipSort);
        }
    }

    /**
     * The server answers whether the user has reached the rental limit for equipSort. Example:
     * BATTERY with module false opens the battery rental screen; with module true it shows the
     * limit toast instead.
     */
    private void getRentNum(final String equipSort) {
        String url = new RequestPath().judgeProductOrderNum;
        OkGo.<String>post(url).tag(this)
                .headers("token", CacheLoginUtil.getToken())
                .params("equipSort", equipSort)
                .execute(new BlankCallBack(activity) {
                    @Override
                    public void onSuccess(Response<String> response) {
                        try {
                            int code = response.code();
                            String body = response.body();
                            LogUtils.e("lmq", "onSuccess:code == " + code + ";body == " + body);
                            CodeMobileBean codeMobileBean = gson.fromJson(body, CodeMobileBean.class);
                            if (codeMobileBean.isSuccess()) {
                                if (!codeMobileBean.isModule()) {
                                    if (equipSort.equals("BATTERY")) {
                                        goRentBattery();
                                    } else if (equipSort.equals("VEHICLE")) {
                                        goRentMobile();
                                    }
                                } else {
                                    if (equipSort.equals("BATTERY")) {
                                        ToastViewUtil.showErrorMsgLong(activity, "可租电池数量已达上限~");
                                    } else if (equipSort.equals("VEHICLE")) {
                                        ToastViewUtil.showErrorMsgLong(activity, "可租车数量已达上限~");
                                    }
                                }
                            } else {
                                IntentActivity.ErrorDeal(activity, code, codeMobileBean.getErrorMessage());
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                            LogUtils.e("exception", e.getMessage());
                        }
                    }
                });
    }

    private void initInviteFriend() {
        if (topToolbar.getVisibility() == View.VISIBLE) {
            couponToolbar.setVisibility(View.GONE);
        } else {
            couponToolbar.setVisibility(View.VISIBLE);
            inviteFriendText.setText("邀请好友 获取现金10元");
            inviteFriendImage.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                }
            });
        }
    }

    /**
     * An active order (orderStatus 1) makes the order icon open the order list. Otherwise it shows
     * a no-order toast.
     */
    private void initUserState() {
        if (userIndexBean.getOrderStatus() == 1) {
            userState.setImageResource(R.drawable.home_icon_order_have);
            userState.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    Intent intent = new Intent(activity, OrderListActivity.class);
                    startActivity(intent);
                }
            });
        } else {
            userState.setImageResource(R.drawable.home_icon_order_normal);
            userState.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    ToastViewUtil.showMsgBottom(activity, "还未租赁，暂无订单信息");
                }
            });
        }
    }

    private void initOrderDetail() {

    }

    /**
     * Both location permissions must already be granted to skip the request. Otherwise the answer
     * arrives in onRequestPermissionsResult under BAIDU_READ_PHONE_STATE.
     */
    private void initPermission() {
        //读取基本权限
        if (ActivityCompat.checkSelfPermission(activity, Manifest.permission.ACCESS_COARSE_LOCATION)
                == PackageManager.PERMISSION_GRANTED
                && ActivityCompat.checkSelfPermission(activity, Manifest.permission.ACCESS_FINE_LOCATION)
                == PackageManager.PERMISSION_GRANTED
        ) {
            isCanLocation = true;
            initMap();
        } else {
            ActivityCompat.requestPermissions(activity, new String[]{
                    Manifest.permission.ACCESS_COARSE_LOCATION,
                    Manifest.permission.ACCESS_FINE_LOCATION,
            }, BAIDU_READ_PHONE_STATE);
        }
    }


    /**
     * Each case reads only grantResults[0]. An empty array, as after a cancelled request, throws
     * inside the try and is only printed, so for location the map is not started.
     */
    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        switch (requestCode) {
            case BAIDU_READ_PHONE_STATE:
                try {
                    // Index 0 is ACCESS_COARSE_LOCATION, the first permission in the request
                    // array.
                    if (grantResults[0] == PackageManager.PERMISSION_GRANTED) {//如果 同意权限
                        isCanLocation = true;
                        initMap();
                    } else {
                        isCanLocation = false;
                        ToastViewUtil.showErrorMsg(activity, R.string.no_location_text);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
                break;
            // Request code 1 is treated as a camera permission result, and a denial shows
            // no_camera_text.
            case 1:
                try {
                    if (!(grantResults[0] == PackageManager.PERMISSION_GRANTED)) {
                        ToastViewUtil.showErrorMsg(activity, R.string.no_camera_text);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
                break;
            case INSTALL_PACKAGES_REQUESTCODE:
                try {
                    if (grantResults[0] == PackageManager.PERMISSION_GRANTED) {//如果 同意权限
                        // Reads downUrl, which the optional-update path stored before opening
                        // settings.
                        doUpdata(downUrl);
                    } else {
                        ToastViewUtil.showErrorMsg(activity, "请允许安装最新的安装包，否则可能无法使用~");
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }

                break;
            default:
                break;
        }
    }


    /**
     * 给界面的部分控件添加监听
     */
    private void initOperate() {
        main_image_search.setOnClickListener(this);
        btnUserIcon.setOnClickListener(this);
        imvLocationRefresh.setOnClickListener(this);
        userState.setOnClickListener(this);
        myWallet.setOnClickListener(this);
        myChangeBattery.setOnClickListener(this);
        myCoupon.setOnClickListener(this);
        aboutUs.setOnClickListener(this);
        feedback.setOnClickListener(this);
        header_relative.setOnClickListener(this);
        phoneService.setOnClickListener(this);
        // imv_menu and user_state get new listeners from initData, so their cases in onClick only
        // run until a profile response arrives.
        imvLocationMenu.setOnClickListener(this);
        mainImageMessageCenter.setOnClickListener(this);
    }

    /**
     * 点击事件的监听
     *
     * @param v
     */
    @Override
    public void onClick(View v) {
        // Central handler for the views registered in initOperate. Each case either opens a
        // screen, opens the drawer or shows a toast.
        switch (v.getId()) {
            case R.id.main_image_search:
                // 搜索按钮
                Intent searchIntent = new Intent(activity, SearchActivity.class);
                // currentAmapLocation is null before the first fix, and SearchActivity then
                // receives a null extra.
                searchIntent.putExtra("AMapLocation", currentAmapLocation);
                startActivity(searchIntent);
                break;
            case R.id.btn_user_icon:
                // 打开主页的侧滑界面
                drawerLayout.openDrawer(Gravity.START);
                break;
            // 重新定位
            case R.id.imv_location_refresh:
                // Reloads the profile and re-arms the station request. Stations reload on the next
                // location fix, not straight away.
                initData();
                isFirstLocation = true;
                break;
            case R.id.user_state:
                Intent intentUserState = new Intent(activity, LoginActivity.class);
                startActivity(intentUserState);
                break;
            // 电池列表
            case R.id.my_change_battery:
                IntentActivity.goToActivity(activity, ChangeBatteryListActivity.class);
                break;
            // 卡券包页面
            case R.id.my_coupon:
                IntentActivity.goToActivity(activity, MyCouponActivity.class);
                break;
            // 钱包页面
            case R.id.my_wallet:
                IntentActivity.goToActivity(activity, MyWalletActivity.class);
                // Only the wallet entry closes the drawer before leaving.
                drawerLayout.closeDrawers(); //关闭侧滑
                break;
            case R.id.feedback:
                IntentActivity.goToActivity(activity, FeedBackActivity.class);
                break;
            case R.id.header_relative:
                // Profile and About both depend on the cached login state and send logged-out
                // users to LoginActivity.
                if (CacheLoginUtil.isLogin()) {
                    Intent userinfo = new Intent(activity, UserInfoActivity.class);
                    startActivity(userinfo);
                } else {
                    Intent notlogin = new Intent(activity, LoginActivity.class);
                    startActivity(notlogin);
                }
                break;
            case R.id.phone_service:
                if (!StringUtils.isEmpty("4001234567")) {
                    // A non-cancellable action sheet with the service number. Choosing it opens
                    // the dialer with the number filled in, and ACTION_DIAL needs no call
                    // permission.
                    new ActionSheetDialog(activity).builder()
                            .setCancelable(false)
                            .setCanceledOnTouchOutside(false)
                            .setTitle("拨打电话")
                            .addSheetItem("4001234567", ActionSheetDialog.SheetItemColor.Black,
                                    new ActionSheetDialog.OnSheetItemClickListener() {
                                        @Override
                                        public void onClick(int which) {
                                            Intent intent = new Intent(Intent.ACTION_DIAL, Uri.parse("tel:" + "4001234567"));
                                            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                                            startActivity(intent);
                                        }
                                    }).show();
                }
                break;
            case R.id.imv_menu:
                ToastViewUtil.showMsgBottom(activity, "还未租赁电池~");
                break;
            case R.id.main_image_message_center:
                Intent intent = new Intent(activity, MessageCenterActivity.class);
                startActivity(intent);
                break;
            case R.id.about_us:// 关于我们
                if (CacheLoginUtil.isLogin()) {
                    Intent aboutusintent = new Intent(activity, WebViewActivity.class);
                    aboutusintent.putExtra("loadurl", RequestPath.aboutUs);
                    aboutusintent.putExtra("centerTitleStr", "关于我们");
                    startActivity(aboutusintent);
                } else {
                    Intent intentUserState2 = new Intent(activity, LoginActivity.class);
                    startActivity(intentUserState2);
                }
                break;
            default:
                break;
        }
    }

    /**
     * 双击退出判断   App是否退出
     */
    private long presseTime = 0;

    /**
     * Back first closes an open drawer. Otherwise two presses within 2000 ms exit. Example: a
     * press at t=10000 with presseTime 0 shows the toast and stores 10000; a second press at 11500
     * is 1500 ms later, so the app exits.
     */
    @Override
    public void onBackPressed() {
        if (drawerLayout.isDrawerOpen(Gravity.START)) {
            drawerLayout.closeDrawer(Gravity.START);
        } else {
            long oneTime = System.currentTimeMillis();
            if ((oneTime - presseTime) > 2000) {
                ToastViewUtil.showMsgBottom(activity, R.string.return_app);
                presseTime = oneTime;
                LogUtils.e("mxg", "ToastUtil = " + (oneTime - presseTime));
            } else {
                super.onBackPressed();
                // Calls MyApplication's exit and then System.exit(0), which ends the process
                // instead of only finishing this activity.
                MyApplication.getInstance().exit();
                System.exit(0); //正常退出APP
            }
        }
    }

    /**
     * Shows the cached phone at once, then refreshes the profile and re-arms the station request,
     * so the next fix reloads the stations. Locating restarts only when the client was ever
     * created.
     */
    @Override
    public void onResume() {
        super.onResume();
        setPersonState();
        initData();
        isFirstLocation = true;
        map.onResume();
        if (mLocationClient != null) {
            mLocationClient.startLocation();
        }
    }

    /**
     * Set by onNewIntent and cleared by initData after it shows the rent popup for showOrder.
     */
    private boolean haveNewIntent = false;

    /**
     * setIntent makes getIntent in initData see the new extras. onResume runs after onNewIntent,
     * so its initData handles them.
     */
    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        haveNewIntent = true;
        //根据new Intent里面的信息来处理Activity
        setIntent(intent);
    }

    /**
     * 页面显示的初始化设置
     */
    private void setPersonState() {
        // Placeholder name from the login cache, shown until initData replaces it with the mobile
        // number from the server.
        if (CacheLoginUtil.isLogin()) {
            userName.setText(CacheLoginUtil.getPhone());
        } else {
            userName.setText(activity.getText(R.string.login));
        }
    }

    /**
     * Stops location updates while the screen is hidden; onResume starts them again.
     */
    @Override
    public void onPause() {
        super.onPause();
        map.onPause();
        if (mLocationClient != null) {
            mLocationClient.stopLocation();
        }
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        // The MapView must get the same save call as the activity so the map can restore its state
        // in onCreate.
        map.onSaveInstanceState(outState);
    }


    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Location is stopped and destroyed, and the field set to null so later null checks skip
        // it.
        map.onDestroy();
        if (mLocationClient != null) {
            mLocationClient.stopLocation();
            mLocationClient.onDestroy();
            mLocationClient = null;
        }
    }


    /**
     * CommonPopupWindow callback: tapping relative_01 inside the inflated view closes
     * commonPopupWindow.
     */
    @Override
    public void getChildView(View view, int layoutResId) {
        RelativeLayout relativeLayout = view.findViewById(R.id.relative_01);
        relativeLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                commonPopupWindow.dismiss();
            }
        });
    }

    /**
     * 高德地图的监听回调接口,实现了其中的定位回调方法
     */
    public AMapLocationListener mLocationListener = new AMapLocationListener() {
        //定位结果的回调
        @Override
        public void onLocationChanged(AMapLocation amapLocation) {
            // Only successful fixes change state. Each one moves center, and the station request
            // fires only when isFirstLocation is set. The flag is cleared right after the
            // asynchronous request starts, so a fix that arrives before the response does not send
            // a second request.
            if (amapLocation.getErrorCode() == AMapLocation.LOCATION_SUCCESS) {
                currentAmapLocation = amapLocation;
                Log.e("onLocationChanged", amapLocation.getLatitude() + "----------" + amapLocation.getLongitude());
                center = new LatLng(amapLocation.getLatitude(), amapLocation.getLongitude());
                Log.d("zoomToSpanWithCenter", center.latitude + "----" + center.longitude);
                if (isFirstLocation) {
                    LogUtils.d("lmq1", "isfirst==================");
                    getPointList(currentAmapLocation);
                    isFirstLocation = false;
                }
            } else {
                //显示错误信息ErrCode是错误码，errInfo是错误信息，详见错误码表。
                Log.e("AmapError", "location Error, ErrCode:"
                        + amapLocation.getErrorCode() + ", errInfo:"
                        + amapLocation.getErrorInfo());

            }
        }
    };

    /**
     * Popup for an overdue return fee. Only fee type 1 sets up the pay button. Example: exceedData
     * 3 and fee 15 give the titles for 3 days and 15 yuan, and pay opens PayBottomFragment with a
     * CommitOrderBean holding the order id and fee.
     */
    private void initReturnPop(ReturnDetailBean returnDetailBean) {
        View popupView = LayoutInflater.from(activity).inflate(R.layout.main_return_pop, null);
        returnPop = new PopupWindow(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        returnPop.setContentView(popupView);
        returnPop.setFocusable(true);
        returnPop.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        returnPop.setOutsideTouchable(true);
        returnPop.setClippingEnabled(true);
        RelativeLayout relativeLayoutback = popupView.findViewById(R.id.relative_background);
        RelativeLayout relativeLayout1 = popupView.findViewById(R.id.relative_01);
        relativeLayoutback.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                returnPop.dismiss();
            }
        });
        relativeLayout1.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
            }
        });
        ImageView paySure = popupView.findViewById(R.id.sure);
        TextView title = popupView.findViewById(R.id.title);
        TextView content = popupView.findViewById(R.id.content);
        final ReturnDetailBean.ModuleBean moduleBean = returnDetailBean.getModule();
        if (moduleBean.getFeeType() == 1) {
            title.setText("已超过归还期限" + moduleBean.getExceedData() + "天");
            content.setText("支付费用" + moduleBean.getFee() + "元");
            paySure.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    CommitOrderBean commitOrderBean = new CommitOrderBean();
                    commitOrderBean.setUserProductOrderId(moduleBean.getProOrdId());
                    commitOrderBean.setOverDueFee(moduleBean.getFee());
                    PayBottomFragment payBottomFragment = new PayBottomFragment();
                    Bundle bundle = new Bundle();
                    bundle.putSerializable("CommitOrderBean", commitOrderBean);
                    payBottomFragment.setArguments(bundle);
                    // The bundle key CommitOrderBean is how PayBottomFragment receives the order
                    // to pay.
                    payBottomFragment.show(getSupportFragmentManager(), "");
                    returnPop.dismiss();
                }
            });
        }

        returnPop.showAtLocation(activity.getWindow().getDecorView(), Gravity.BOTTOM, 0, 0);
    }

    /**
     * Confirms an early return. Type 1 or 2 opens Return3Activity with that type; any other type
     * only closes the popup.
     */
    private void iniAdvanceReturnPop(final int type) {
        View popupView = LayoutInflater.from(activity).inflate(R.layout.main_advance_return_pop, null);
        advanceReturnPop = new PopupWindow(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        advanceReturnPop.setContentView(popupView);
        advanceReturnPop.setFocusable(true);
        advanceReturnPop.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        advanceReturnPop.setOutsideTouchable(true);
        advanceReturnPop.setClippingEnabled(true);
        RelativeLayout relativeLayoutback = popupView.findViewById(R.id.relative_background);
        RelativeLayout relativeLayout1 = popupView.findViewById(R.id.relative_01);
        relativeLayoutback.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                advanceReturnPop.dismiss();
            }
        });
        relativeLayout1.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
            }
        });
        ImageView cancel = popupView.findViewById(R.id.cancel);
        cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                advanceReturnPop.dismiss();
            }
        });
        ImageView sure_return = popupView.findViewById(R.id.sure_return);
        sure_return.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                advanceReturnPop.dismiss();
                if (type == 1) {
                    Intent intent = new Intent(activity, Return3Activity.class);
                    intent.putExtra("type", 1);
                    startActivity(intent);
                } else if (type == 2) {
                    Intent intent = new Intent(activity, Return3Activity.class);
                    intent.putExtra("type", 2);
                    startActivity(intent);
                }
            }
        });
        ImageView back = popupView.findViewById(R.id.back);
        back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                advanceReturnPop.dismiss();
            }
        });
        advanceReturnPop.showAtLocation(activity.getWindow().getDecorView(), Gravity.BOTTOM, 0, 0);
    }


    /**
     * Return type of the last initReturnData call, -1 before any. mHandler reads it after payment
     * to pick the next screen.
     */
    private int returnType = -1;

    /**
     * Asks the server whether returning needs a fee. Fee type 2 shows the early-return
     * confirmation, type 1 the overdue fee popup, and any other type opens Return3Activity
     * directly with the same type.
     */
    public void initReturnData(final int type) {
        returnType = type;
        String url = new RequestPath().applyReturnJudge;
        OkGo.<String>post(url)//
                .tag(this)//
                .headers("token", CacheLoginUtil.getToken())
                .params("type", type)
                .execute(new BlankCallBack(activity) {
                    @Override
                    public void onSuccess(Response<String> response) {
                        try {
                            int code = response.code();
                            String body = response.body();
                            LogUtils.e("lmq", "onSuccess:code == " + code + ";body == " + body);
                            ReturnDetailBean returnDetailBean = gson.fromJson(body, ReturnDetailBean.class);
                            if (returnDetailBean.isSuccess()) {
                                ReturnDetailBean.ModuleBean moduleBean = returnDetailBean.getModule();
                                if (moduleBean.getFeeType() == 2) {
                                    iniAdvanceReturnPop(type);
                                } else if (moduleBean.getFeeType() == 1) {
                                    initReturnPop(returnDetailBean);
                                } else {
                                    if (type == 1) {
                                        Intent intent = new Intent(activity, Return3Activity.class);
                                        intent.putExtra("type", type);
                                        startActivity(intent);
                                    } else {
                                        Intent intent = new Intent(activity, Return3Activity.class);
                                        intent.putExtra("type", type);
                                        startActivity(intent);
                                    }

                                }
                            } else {
                                ToastViewUtil.showErrorMsg(activity, returnDetailBean.getErrorMessage());
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                            LogUtils.e("exception", e.getMessage());
                        }
                    }
                });
    }

    /**
     * Created with the no-argument Handler constructor, so it uses the looper of the thread that
     * builds the activity. msg.obj must be a String, or the cast throws.
     */
    public Handler mHandler = new Handler() {
        public void handleMessage(Message msg) {
            String result = (String) msg.obj;
            LogUtils.d("lmq", result);
            // On result 9000, returnType 1 or 2 opens Return3Activity with that type and 3 opens
            // ChangeChooseActivity. A success toast and a profile reload follow.
            if (TextUtils.equals(result, "9000")) {
                if (returnType == 1) {
                    Intent intent = new Intent(activity, Return3Activity.class);
                    intent.putExtra("type", 1);
                    startActivity(intent);
                } else if (returnType == 2) {
                    Intent intent = new Intent(activity, Return3Activity.class);
                    intent.putExtra("type", 2);
                    startActivity(intent);
                } else if (returnType == 3) {
                    Intent intent = new Intent(activity, ChangeChooseActivity.class);
                    startActivity(intent);
                }
                ToastViewUtil.showCorrectMsg(activity, "支付成功");
                initData();
            } else if (TextUtils.equals(result, "8000")) {
                ToastViewUtil.showErrorMsg(activity, "支付失败");
            } else {
                // Result 100 is ignored silently. Any other result besides 9000 shows the
                // payment-failed toast, as 8000 does.
                if (TextUtils.equals(result, "100")) {

                } else {
                    ToastViewUtil.showErrorMsg(activity, "支付失败");
                }
            }
        }
    };

}
