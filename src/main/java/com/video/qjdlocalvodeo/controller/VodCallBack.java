package com.video.qjdlocalvodeo.controller;

/**
 * What the player controller asks of the screen hosting it.
 */
public interface VodCallBack {
    /**
     * Called on a tap of the speed button; returns the label to show, for example "2x".
     */
    String showSpeed();

    /**
     * Called on a tap of the episode button.
     */
    void showChooseSeries();

    /**
     * Called when the player enters (true) or leaves (false) fullscreen.
     */
    void full(boolean full);
}
