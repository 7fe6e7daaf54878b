/*
 * Drives the station search screen, reached through the main screen's search button. It checks the
 * nearby list built from the site list answer, navigation started from a row, and searching by
 * name. openSearch waits for the screen's first site list request, so each test starts with a
 * loaded list. Within a test, every step waits for the SITES request count to rise before it reads
 * rows or toasts, because the answer arrives after the action that sends the request.
 */
package com.zalvitro.qds.ridingmaster;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.content.pm.PackageInfo;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;

import com.zalvitro.qds.ridingmaster.ui.SearchActivity;

import java.net.URLDecoder;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

public class SearchTest extends AppTestBase {
    private static final String SITES = "/rider/v3/site/list";

    @Test
    public void nearbyStationsListedWithDistancesAndNavigableFromARow() throws Exception {
        SearchActivity search = openSearch();
        RecyclerView list = search.findViewById(R.id.nearby_list);
        // Two nearby stations. The test expects distances under a kilometre in metres (350m) and
        // longer ones in kilometres with one decimal (2.1km).
        assertEquals(2, list.getChildCount());
        View first = list.getChildAt(0);
        assertEquals("滨江换电站", text(first, R.id.station_name));
        assertEquals("滨江路1号", text(first, R.id.station_address));
        assertEquals("350m", text(first, R.id.tv_distance));
        assertEquals("7:00 - 22:00", text(first, R.id.open_hour));
        // The second station's name carries a suffix that marks it as closed for today.
        assertEquals("西湖换电站 (今日不营业)", text(list.getChildAt(1), R.id.station_name));
        assertEquals("2.1km", text(list.getChildAt(1), R.id.tv_distance));

        // Registering a package under this name makes the map app count as installed, so the
        // navigation click below starts an intent instead of showing a toast.
        PackageInfo amap = new PackageInfo();
        amap.packageName = "com.autonavi.minimap";
        shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).installPackage(amap);
        first.findViewById(R.id.relative_nav).performClick();
        idle();
        // The intent uses the map app's scheme and takes the first station's coordinates as its
        // destination, 30.21 latitude and 120.21 longitude.
        Intent navigation = shadowOf(search).getNextStartedActivity();
        assertEquals("androidamap", navigation.getScheme());
        assertTrue(navigation.getDataString().contains("dlat=30.21&dlon=120.21"));
    }

    @Test
    public void searchTextEmptyAnswerClosedStationAndNoMapApp() throws Exception {
        SearchActivity search = openSearch();
        RecyclerView list = search.findViewById(R.id.nearby_list);
        // A station closed for today answers the navigation click with a popup instead of starting
        // navigation.
        list.getChildAt(1).findViewById(R.id.relative_nav).performClick();
        assertTrue(shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().isShowing());

        // No map package is registered in this test, so nothing is started and a toast says so.
        list.getChildAt(0).findViewById(R.id.relative_nav).performClick();
        idle();
        assertNull(shadowOf(search).getNextStartedActivity());
        assertEquals("未安装地图应用，无法导航", ShadowToast.getTextOfLatestToast());
        // A failed geocode result ends in the toast saying no riding route was found.
        failGeocode(search.geocodeSearch);
        assertEquals("未找到骑行路线", ShadowToast.getTextOfLatestToast());

        api.answer(SITES, "{\"success\":true,\"errorMessage\":\"\",\"module\":[]}");
        // Taking the count before typing lets the wait below end on the request sent for the new
        // text, not on the one sent when the screen opened.
        int before = count(SITES);
        ((EditText) search.findViewById(R.id.edit_site_name)).setText("火车站");
        waitFor(() -> count(SITES) > before);
        idle();
        // The search sends the screen's own position together with the typed name. Decoding first
        // lets the name be compared as it was typed.
        assertEquals("longitude=120.2&latitude=30.22&searchName=火车站",
                URLDecoder.decode(body(SITES), "UTF-8"));
        // An empty module leaves the list with no rows.
        assertEquals(0, list.getChildCount());

        api.answer(SITES, "{\"success\":false,\"errorMessage\":\"服务繁忙\",\"module\":null}");
        ((EditText) search.findViewById(R.id.edit_site_name)).setText("火车");
        // before + 1 because the first search already raised the count once. The failing answer's
        // errorMessage becomes the toast.
        waitFor(() -> count(SITES) > before + 1);
        idle();
        assertEquals("服务繁忙", ShadowToast.getTextOfLatestToast());
    }

    /** The main screen from the start, then its search button. */
    private SearchActivity openSearch() throws Exception {
        MainActivity main = startToMain();
        // Pops every activity started while reaching main, so the next one read is the one the
        // search button starts.
        while (shadowOf(main).getNextStartedActivity() != null) {
        }
        main.findViewById(R.id.main_image_search).performClick();
        Intent intent = shadowOf(main).getNextStartedActivity();
        assertEquals(SearchActivity.class.getName(), intent.getComponent().getClassName());
        int before = count(SITES);
        // The screen is built from the button's own intent. The count taken just before lets the
        // wait end on the screen's first site list request.
        SearchActivity search = Robolectric.buildActivity(SearchActivity.class, intent).setup().get();
        waitFor(() -> count(SITES) > before);
        idle();
        return search;
    }
}
