package com.video.qjdlocalvodeo.dialog;

/**
 * Empty marker event posted on RxBus when AddResourceDialogFragment's cancel button is tapped.
 */
public class CancelAddDialog {
}
