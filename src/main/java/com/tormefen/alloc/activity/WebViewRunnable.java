package com.tormefen.alloc.activity;

final class WebViewRunnable implements Runnable {
    private final WebViewActivity activity;
    private final String url;

    /**
     * run() takes no arguments, so url must be captured here.
     */
    WebViewRunnable(WebViewActivity activity, String url) {
        this.activity = activity;
        this.url = url;
    }

    @Override
    public void run() {
        activity.setTitleText(url);
    }
}
