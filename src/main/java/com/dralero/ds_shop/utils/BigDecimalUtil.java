package com.dralero.ds_shop.utils;

import java.math.BigDecimal;

public class BigDecimalUtil {

    /**
     * Rounds half up to scale decimals, e.g. round(2.345, 2) gives 2.35.
     */
    public static double round(double v, int scale) {
        return new BigDecimal(Double.toString(v)).setScale(scale, BigDecimal.ROUND_HALF_UP).doubleValue();
    }
}
