package com.ixriza.sdk.social.web.model;

/** The permissions a page asks for, and the texts shown before asking and on a refusal. */
public class PermissionWrapper {
    private String[] permissions;
    private String requestMsg;
    private String deniedMsg;

    public String[] getPermissions() {
        return permissions;
    }

    public boolean isPermissionsEmpty() {
        return permissions == null || permissions.length == 0;
    }

    public String getRequestMsg() {
        return requestMsg;
    }

    public String getDeniedMsg() {
        return deniedMsg;
    }
}
