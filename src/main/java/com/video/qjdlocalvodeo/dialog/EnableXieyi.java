package com.video.qjdlocalvodeo.dialog;

/**
 * Has no fields, so an instance carries nothing beyond its type.
 */
public class EnableXieyi {
}
