package com.tormefen.alloc.activity;

final class WebViewRunnable implements Runnable {
    private final WebViewActivity activity;
    private final String title;

    /**
     * run() takes no arguments, so title must be captured here.
     */
    WebViewRunnable(WebViewActivity activity, String title) {
        this.activity = activity;
        this.title = title;
    }

    @Override
    public void run() {
        activity.setTitleText(title);
    }
}
