/*
 * Lists nearby stations for a location passed in the starting intent, filtered by the text typed
 * in a search box, and opens route navigation in an installed map app when a station is picked.
 * onCreate reads the location and wires the views, and initData posts the location and search text
 * to the station list endpoint and refills the shared mList that the adapter draws. Tapping an
 * item in state "3" shows a popup, while state "1" starts an asynchronous reverse geocode whose
 * listener passes the result to setUpGaodeMapOrBaiduMapByMine. That method prefers one map app,
 * falls back to a second, and otherwise shows an error toast.
 */
package com.zalvitro.qds.ridingmaster.ui;

import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.amap.api.location.AMapLocation;
import com.amap.api.services.core.LatLonPoint;
import com.amap.api.services.geocoder.GeocodeResult;
import com.amap.api.services.geocoder.GeocodeSearch;
import com.amap.api.services.geocoder.RegeocodeQuery;
import com.amap.api.services.geocoder.RegeocodeResult;
import com.lzy.okgo.OkGo;
import com.lzy.okgo.model.Response;
import com.lzy.okgo.request.PostRequest;
import com.zalvitro.qds.ridingmaster.R;
import com.zalvitro.qds.ridingmaster.adapter.SearchNearbyShopAdapter;
import com.zalvitro.qds.ridingmaster.base.BaseActivity;
import com.zalvitro.qds.ridingmaster.bean.StationListsBean;
import com.zalvitro.qds.ridingmaster.cache.CacheLoginUtil;
import com.zalvitro.qds.ridingmaster.callback.BlankCallBack;
import com.zalvitro.qds.ridingmaster.interfaces.OnAddClickListener;
import com.zalvitro.qds.ridingmaster.networkApi.RequestPath;
import com.zalvitro.qds.ridingmaster.utils.IntentActivity;
import com.zalvitro.qds.ridingmaster.utils.LogUtils;
import com.zalvitro.qds.ridingmaster.utils.ToastViewUtil;

import java.net.URISyntaxException;
import java.util.ArrayList;
import java.util.List;

public class SearchActivity extends BaseActivity {
    @BindView(R.id.back)
    ImageView back;
    @BindView(R.id.center_title)
    TextView centerTitle;
    /**
     * Created in initOperate; item taps call it, so initOperate must run before any tap.
     */
    public GeocodeSearch geocodeSearch;
    @BindView(R.id.edit_site_name)
    EditText editSiteName;
    @BindView(R.id.nearby_list)
    RecyclerView nearbyList;
    /**
     * Read once from the intent extra; when it is absent, no station request is ever sent, since
     * both callers of initData check for null.
     */
    private AMapLocation aMapLocation;
    /**
     * Shared with the adapter by reference: created before the adapter and afterwards only cleared
     * and refilled, never reassigned, so notifyDataSetChanged shows the new rows.
     */
    private List<StationListsBean.ModuleBean> mList;
    SearchNearbyShopAdapter mSearchNearbyShopAdapter;
    /**
     * Assigned anew each time initRepeatPop runs; the dismiss handlers act on whatever window this
     * field holds when they are clicked.
     */
    public PopupWindow repeatPopWindow;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_search);
        ButterKnife.bind(this);
        // Parcelable extra under the key "AMapLocation"; null when the starting intent does not
        // carry it.
        aMapLocation = getIntent().getParcelableExtra("AMapLocation");
        initOperate();
    }

    @Override
    public void onResume() {
        super.onResume();
        // Runs on every resume, including the first one after onCreate, so the list reloads
        // whenever the screen comes back.
        if (aMapLocation != null)
            initData(aMapLocation);
    }

    private void initData(AMapLocation aMapLocation) {
        RequestPath requestPath = new RequestPath();
        String url = requestPath.stationList;
        // Tagged with this activity so its requests can be looked up by tag; the search text is
        // trimmed, so an empty or all-space box sends an empty name.
        PostRequest<String> postRequest = OkGo.<String>post(url)
                .tag(this)
                .params("longitude", aMapLocation.getLongitude())
                .params("latitude", aMapLocation.getLatitude())
                .params("searchName", editSiteName.getText().toString().trim())
                .headers("token", CacheLoginUtil.getToken());
        postRequest.execute(new BlankCallBack(activity) {
            @Override
            public void onSuccess(Response<String> response) {
                try {
                    int code = response.code();
                    String body = response.body();
                    LogUtils.e("lmq", "onSuccess:" + "code == " + code + ";" + "body == " + body);
                    // gson comes from the base class; a body that cannot be parsed throws into the
                    // catch below, which only logs.
                    StationListsBean bean = gson.fromJson(body, StationListsBean.class);
                    if (bean.isSuccess()) {
                        // Each successful response replaces the whole list with the result for the
                        // current search text.
                        mList.clear();
                        mList.addAll(bean.getModule());
                        mSearchNearbyShopAdapter.notifyDataSetChanged();
                    } else {
                        // Failure handling, with the HTTP code and the server's message, is left
                        // to IntentActivity.ErrorDeal.
                        IntentActivity.ErrorDeal(activity, code, bean.getErrorMessage());
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                    LogUtils.e("exception", e.getMessage());
                }
            }
        });
    }


    private void initRepeatPop() {
        // Inflated with a null parent, so the layout root's own layout params are not applied; the
        // window is sized to match its parent instead.
        View mPopView = LayoutInflater.from(activity).inflate(R.layout.cant_go_search_pop, null);
        repeatPopWindow = new PopupWindow(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        repeatPopWindow.setContentView(mPopView);
        repeatPopWindow.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        repeatPopWindow.setOutsideTouchable(true);
        repeatPopWindow.setClippingEnabled(true);
        // relative_01 gets a listener that does nothing, which makes it clickable, so its taps
        // stop there while taps on relative_background dismiss the window.
        RelativeLayout relative_background = mPopView.findViewById(R.id.relative_background);
        RelativeLayout relative_01 = mPopView.findViewById(R.id.relative_01);
        relative_background.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                repeatPopWindow.dismiss();
            }
        });
        relative_01.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

            }
        });
        ImageView sure = mPopView.findViewById(R.id.sure);
        sure.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
               repeatPopWindow.dismiss();
            }
        });
        ImageView pop_back = mPopView.findViewById(R.id.pop_back);
        pop_back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                repeatPopWindow.dismiss();
            }
        });
        // Anchored to the bottom of the decor view; with match-parent width and height the popup
        // covers the whole window.
        repeatPopWindow.showAtLocation(activity.getWindow().getDecorView(),
                Gravity.BOTTOM, 0, 0);
    }

    /**
     * Must run after ButterKnife.bind because it uses the bound views, and before the first
     * onResume, because initData relies on mList and the adapter created here.
     */
    private void initOperate() {
        back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        centerTitle.setText("附近门店");

        nearbyList.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false));
        mList = new ArrayList<>();
        mSearchNearbyShopAdapter = new SearchNearbyShopAdapter(this, mList);
        nearbyList.setAdapter(mSearchNearbyShopAdapter);
        mSearchNearbyShopAdapter.setOnAddClickListener(new OnAddClickListener() {
            @Override
            public void onItemClick(int position) {
                // position indexes mList, the same list the adapter draws from.
                StationListsBean.ModuleBean moduleBean = mList.get(position);
                // Only states "3" and "1" have an effect; a tap on an item in any other state does
                // nothing.
                if (moduleBean.getState().equals("3")) {
                    initRepeatPop();
                } else if (moduleBean.getState().equals("1")) {
                    try {
                        // The station's coordinates arrive as strings; a non-numeric value throws
                        // NumberFormatException, caught below so the tap does nothing. The query
                        // asks for an address within 200 metres in AMap coordinates.
                        RegeocodeQuery query = new RegeocodeQuery(new LatLonPoint(Double.parseDouble(moduleBean.getLatitude()), Double.parseDouble(moduleBean.getLongitude())), 200, GeocodeSearch.AMAP);
                        // Asynchronous: the result arrives later in onRegeocodeSearched, which is
                        // set up below.
                        geocodeSearch.getFromLocationAsyn(query);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            }
        });
        editSiteName.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void afterTextChanged(Editable editable) {
                // Every change to the text, down to a single keystroke, sends a new station
                // request with the current search text.
                if (aMapLocation != null)
                    initData(aMapLocation);
            }
        });
        geocodeSearch = new GeocodeSearch(this);
        geocodeSearch.setOnGeocodeSearchListener(new GeocodeSearch.OnGeocodeSearchListener() {
            @Override
            public void onRegeocodeSearched(RegeocodeResult regeocodeResult, int rCode) {
                // Called even when the error code is not success (1000), with a null result then.
                if (rCode == 1000 && regeocodeResult != null) {
                    // On success, the result still carries the query point, which becomes the
                    // route destination together with the formatted address.
                    setUpGaodeMapOrBaiduMapByMine(regeocodeResult);
                } else {
                    ToastViewUtil.showErrorMsg(activity, R.string.no_search_data);
                }
            }

            @Override
            public void onGeocodeSearched(GeocodeResult geocodeResult, int i) {

            }
        });
    }

    /**
     * Describe：唤起地图 高德地图，未安装时用百度地图
     **/
    public void setUpGaodeMapOrBaiduMapByMine(RegeocodeResult result) {
        try {
            // Builds a route URI for the app installed as com.autonavi.minimap, with the query
            // point's latitude and longitude as the destination and the formatted address as its
            // name. Intent.getIntent parses the string and throws URISyntaxException if it is
            // malformed.
            Intent intent = Intent.getIntent("androidamap://route?sourceApplication=softname" + "&sname=我的位置&dlat="
                    + result.getRegeocodeQuery().getPoint().getLatitude() + "&dlon=" + result.getRegeocodeQuery().getPoint().getLongitude() + "&dname=" + result.getRegeocodeAddress().getFormatAddress() + "&dev=0&m=0&t=1");
            if (isAppInstalled("com.autonavi.minimap")) {
                startActivity(intent);
            } else {
                Intent intentBaidu = Intent.getIntent("intent://map/direction?" + "origin=我的位置&" + "destination=" + result.getRegeocodeAddress().getFormatAddress() + "&mode=driving&" + "src=yourCompanyName|yourAppName#Intent;" + "scheme=bdapp;package=com.baidu.BaiduMap;end");
                if (isAppInstalled("com.baidu.BaiduMap")) {
                    startActivity(intentBaidu);
                } else {
                    ToastViewUtil.showErrorMsg(activity, R.string.no_map_app);
                }
            }
        } catch (URISyntaxException e) {
            // A malformed URI is only logged; the user sees no message.
            e.printStackTrace();
        }
    }

    /**
     * Describe:判断是否安装目标应用
     * * packageName 目标应用安装后的包名
     **/
    private boolean isAppInstalled(String packageName) {
        try {
            // Flag 0 requests no extra package details; only whether the lookup throws matters.
            getPackageManager().getPackageInfo(packageName, 0);
            return true;
        } catch (PackageManager.NameNotFoundException e) {
            return false;
        }
    }
}
