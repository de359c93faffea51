/*
 * Carries one download event from the updater to its subscribers. what selects the meaning, and
 * progress and text are read only as the constant docs say.
 */
package com.tormefen.alloc.bean.eventbus;

/**
 * 应用更新下载的消息：what 消息类型，progress 进度（0~100），text 文件路径或出错信息
 */
public class DownloadMessage {
    /** 定时刷新（ProgressTimerTask） */
    public static final int TICK = 0;
    /** 下载进度 */
    public static final int PROGRESS = 1;
    /** 下载完成，text 为文件路径 */
    public static final int DONE = 2;
    /** 下载失败，text 为出错信息 */
    public static final int FAILED = 3;

    private int what;
    private int progress;
    private String text;

    /**
     * All three values are fixed here, as the class has no setters.
     */
    public DownloadMessage(int what, int progress, String text) {
        this.what = what;
        this.progress = progress;
        this.text = text;
    }

    public int getWhat() {
        return what;
    }

    public int getProgress() {
        return progress;
    }

    public String getText() {
        return text;
    }
}
