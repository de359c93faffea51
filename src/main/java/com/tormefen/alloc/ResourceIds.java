package com.tormefen.alloc;

/**
 * 自定义控件读取的资源id
 */
public final class ResourceIds {

    public static final class Styleable {
        /**
         * 索引: 0 关闭颜色, 1 是否打开, 2 形状, 3 文字, 4 打开颜色
         */
        public static final int[] slideswitch = R.styleable.slideswitch;
    }
}
