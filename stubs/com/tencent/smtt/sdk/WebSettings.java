/*
 * Stand-in for the X5 engine's com.tencent.smtt.sdk.WebSettings: a getter and a setter for each
 * setting the app writes. Settings android.webkit.WebSettings still has are forwarded to the
 * wrapped view's settings; app cache and plugin state (gone from android.webkit) are only kept.
 */
package com.tencent.smtt.sdk;

public class WebSettings {
    public static final int LOAD_NO_CACHE = android.webkit.WebSettings.LOAD_NO_CACHE;

    public enum LayoutAlgorithm { NORMAL, SINGLE_COLUMN, NARROW_COLUMNS }

    public enum PluginState { ON, ON_DEMAND, OFF }

    private final android.webkit.WebSettings s;
    private LayoutAlgorithm layoutAlgorithm = LayoutAlgorithm.NARROW_COLUMNS;
    private PluginState pluginState = PluginState.OFF;
    private boolean appCacheEnabled;
    private long appCacheMaxSize = Long.MAX_VALUE;

    WebSettings(android.webkit.WebSettings settings) {
        this.s = settings;
    }

    public boolean getJavaScriptEnabled() { return s.getJavaScriptEnabled(); }
    public void setJavaScriptEnabled(boolean flag) { s.setJavaScriptEnabled(flag); }

    public boolean getJavaScriptCanOpenWindowsAutomatically() { return s.getJavaScriptCanOpenWindowsAutomatically(); }
    public void setJavaScriptCanOpenWindowsAutomatically(boolean flag) { s.setJavaScriptCanOpenWindowsAutomatically(flag); }

    public boolean getAllowFileAccess() { return s.getAllowFileAccess(); }
    public void setAllowFileAccess(boolean allow) { s.setAllowFileAccess(allow); }

    public boolean getAllowContentAccess() { return s.getAllowContentAccess(); }
    public void setAllowContentAccess(boolean allow) { s.setAllowContentAccess(allow); }

    public boolean getBuiltInZoomControls() { return s.getBuiltInZoomControls(); }
    public void setBuiltInZoomControls(boolean enabled) { s.setBuiltInZoomControls(enabled); }

    public boolean getDisplayZoomControls() { return s.getDisplayZoomControls(); }
    public void setDisplayZoomControls(boolean enabled) { s.setDisplayZoomControls(enabled); }

    public boolean getUseWideViewPort() { return s.getUseWideViewPort(); }
    public void setUseWideViewPort(boolean use) { s.setUseWideViewPort(use); }

    public boolean getLoadWithOverviewMode() { return s.getLoadWithOverviewMode(); }
    public void setLoadWithOverviewMode(boolean overview) { s.setLoadWithOverviewMode(overview); }

    public String getDefaultTextEncodingName() { return s.getDefaultTextEncodingName(); }
    public void setDefaultTextEncodingName(String encoding) { s.setDefaultTextEncodingName(encoding); }

    public boolean getDomStorageEnabled() { return s.getDomStorageEnabled(); }
    public void setDomStorageEnabled(boolean flag) { s.setDomStorageEnabled(flag); }

    public boolean getDatabaseEnabled() { return s.getDatabaseEnabled(); }
    public void setDatabaseEnabled(boolean flag) { s.setDatabaseEnabled(flag); }

    public boolean getLoadsImagesAutomatically() { return s.getLoadsImagesAutomatically(); }
    public void setLoadsImagesAutomatically(boolean flag) { s.setLoadsImagesAutomatically(flag); }

    public int getCacheMode() { return s.getCacheMode(); }
    public void setCacheMode(int mode) { s.setCacheMode(mode); }

    @SuppressWarnings("deprecation")
    public boolean getSavePassword() { return s.getSavePassword(); }
    @SuppressWarnings("deprecation")
    public void setSavePassword(boolean save) { s.setSavePassword(save); }

    @SuppressWarnings("deprecation")
    public void setSaveFormData(boolean save) { s.setSaveFormData(save); }

    public void setSupportZoom(boolean support) { s.setSupportZoom(support); }

    public void setSupportMultipleWindows(boolean support) { s.setSupportMultipleWindows(support); }

    public LayoutAlgorithm getLayoutAlgorithm() { return layoutAlgorithm; }
    @SuppressWarnings("deprecation")
    public void setLayoutAlgorithm(LayoutAlgorithm algorithm) {
        layoutAlgorithm = algorithm;
        s.setLayoutAlgorithm(android.webkit.WebSettings.LayoutAlgorithm.valueOf(algorithm.name()));
    }

    public PluginState getPluginState() { return pluginState; }
    public void setPluginState(PluginState state) { pluginState = state; }

    /**
     * Neither app cache setting is passed on or read back, so no HTML5 application cache is turned
     * on or limited, unlike X5, where these calls enable and size it.
     */
    public void setAppCacheEnabled(boolean flag) { appCacheEnabled = flag; }

    public void setAppCacheMaxSize(long size) { appCacheMaxSize = size; }
}
