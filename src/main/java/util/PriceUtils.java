/*
 * Example: 10.0 scales to 10.00, strips to 1E+1 and prints as 10.
 */
package util;

import java.math.BigDecimal;

/**
 * 价格格式化: 最多两位小数, 去掉末尾的0
 */
public class PriceUtils {

    public static String format(double price) {
        return new BigDecimal(price).setScale(2, BigDecimal.ROUND_HALF_UP).stripTrailingZeros().toPlainString();
    }
}
