package com.video.qjdlocalvodeo.beans;

/**
 * The ads config. Its flags and resolve config are taken over by App.initAds.
 */
public class Ads {
    private boolean auto;
    private boolean jin;
    private boolean autoIn;
    private boolean admob;
    private LaoBanDqBean laobandq;

    public boolean isAuto() {
        return auto;
    }

    public boolean isJin() {
        return jin;
    }

    public boolean isAutoIn() {
        return autoIn;
    }

    public boolean isAdmob() {
        return admob;
    }

    public LaoBanDqBean getLaobandq() {
        return laobandq;
    }
}
