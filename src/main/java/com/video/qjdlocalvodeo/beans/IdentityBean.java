package com.video.qjdlocalvodeo.beans;

/**
 * Reply of the identity request. oid is saved as "identity".
 */
public class IdentityBean {
    private String oid;

    public String getOid() {
        return oid;
    }
}
