// Stand-in for XPopup (com.lxj.xpopup), written for this project.
package com.lxj.xpopup.interfaces;

public interface OnConfirmListener {
    void onConfirm();
}
