package com.ixriza.sdk.social.web.model;

import java.util.List;
import java.util.Map;

/** An image upload of the page: where to, the local path (or paths), form fields, and the size to scale to. */
public class UploadWrapper {
    private String url;
    private String path;
    private List<String> paths;
    private int limitSize;
    private Map<String, String> params;
    private int width;
    private int height;

    public String getUrl() {
        return url;
    }

    public String getPath() {
        return path;
    }

    public List<String> getPaths() {
        return paths;
    }

    /** The largest size of a compressed picture, in bytes (0: the default). */
    public int getLimitSize() {
        return limitSize;
    }

    public Map<String, String> getParams() {
        return params;
    }

    public int getWidth() {
        return width;
    }

    public int getHeight() {
        return height;
    }
}
