package com.video.qjdlocalvodeo.beans;

/**
 * RxBus event asking the main screen to switch to the filter tab. It carries no data.
 */
public class JumpToGenres {
}
