package com.tormefen.alloc.bean;

import java.util.List;

/**
 * The goods on sale and the index of the one selected by default. Prices are in cents.
 */
public class GoodsData {

    private List<Goods> list;
    private Integer selectIndex;

    public List<Goods> getList() {
        return list;
    }

    public Integer getSelectIndex() {
        return selectIndex;
    }

    public static class Goods {

        private int id;
        private String subject;
        private String description;
        private Integer price;
        private Integer discountPrice;
        /**
         * A JSON string that parses into Extra, not a nested object.
         */
        private String extra;

        public int getId() {
            return id;
        }

        public String getSubject() {
            return subject;
        }

        public String getDescription() {
            return description;
        }

        public Integer getPrice() {
            return price;
        }

        public Integer getDiscountPrice() {
            return discountPrice;
        }

        public String getExtra() {
            return extra;
        }
    }

    public static class Extra {

        private String text;
        private int background_color;  // 1 显示标签

        public String getText() {
            return text;
        }

        public int getBackground_color() {
            return background_color;
        }
    }
}
