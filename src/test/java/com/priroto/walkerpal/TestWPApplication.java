package com.priroto.walkerpal;

import server.Server;

/**
 * The application Robolectric starts in tests: WPApplication pointed at the server stand-in, so
 * no request leaves the machine.
 */
public class TestWPApplication extends WPApplication {
    @Override
    public void onCreate() {
        System.setProperty("songmoney.server.url", Server.start());
        super.onCreate();
    }
}
