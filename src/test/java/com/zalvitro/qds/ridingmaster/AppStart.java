package com.zalvitro.qds.ridingmaster;

import com.zalvitro.qds.ridingmaster.cache.CacheLoginUtil;

import org.junit.Test;

/**
 * The start run (README): the API stand-in, then LaunchActivity, the splash timer, the guide on a
 * first open (paged to its last image and tapped) and MainActivity with the stations around the
 * position this run sets; then a later open straight to MainActivity. Each screen is written as a
 * PNG to target/screens/. Not a test of its own (the name keeps `mvn test` from running it).
 */
public class AppStart extends AppTestBase {
    /**
     * Shots are named by step: 1 launch and 2 guide come from startToMain.
     */
    @Test
    public void start() throws Exception {
        MainActivity main = startToMain();
        shot(main, "3-main");
        // Without this the second start would show the guide again.
        CacheLoginUtil.setFirstOpen(false);
        MainActivity again = startToMain();
        shot(again, "4-main-later-open");
    }
}
