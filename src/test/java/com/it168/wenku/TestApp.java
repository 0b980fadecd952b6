package com.it168.wenku;

import com.facebook.soloader.SoLoader;
import com.it168.wenku.app.MyApplication;

/** The host's part: the JVM has no native libraries, so SoLoader is put in test mode first. */
public class TestApp extends MyApplication {
    @Override
    public void onCreate() {
        SoLoader.setInTestMode();
        super.onCreate();
    }
}
