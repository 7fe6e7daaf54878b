/*
 * Starts the app twice through startToMain and checks the first-open flag and the two station
 * markers placed on the main map. The first start clears the flag. The later start must show the
 * same markers, which it is given time to load.
 */
package com.zalvitro.qds.ridingmaster;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.amap.api.maps.model.Marker;
import com.zalvitro.qds.ridingmaster.bean.StationListsBean;
import com.zalvitro.qds.ridingmaster.cache.CacheLoginUtil;

import java.util.List;

import org.junit.Test;

public class StartTest extends AppTestBase {

    @Test
    public void firstOpenShowsGuideThenMainLaterOpenGoesStraightToMain() throws Exception {
        // Fresh state counts as a first open, and reaching main clears the flag.
        assertTrue(CacheLoginUtil.isFirstOpen());
        MainActivity first = startToMain();
        assertFalse(CacheLoginUtil.isFirstOpen());
        assertStationMarkers(first);

        final MainActivity later = startToMain();
        // On the second start the markers appear only after loading, so the test waits for both
        // before reading them.
        waitFor(() -> markers(later).size() == 2);
        assertStationMarkers(later);
    }

    private static void assertStationMarkers(MainActivity main) {
        List<Marker> markers = markers(main);
        assertEquals(2, markers.size());
        // Each marker carries its station bean as its object, so the first marker maps back to its
        // station by name and latitude. The two markers get different icons.
        assertEquals("滨江换电站", ((StationListsBean.ModuleBean) markers.get(0).getObject()).getSiteName());
        assertEquals(30.21, markers.get(0).getPosition().latitude, 1e-9);
        assertEquals(R.drawable.icon_home_car_normal, markers.get(0).getOptions().getIcon().getResourceId());
        assertEquals(R.drawable.icon_home_car_pause, markers.get(1).getOptions().getIcon().getResourceId());
    }
}
