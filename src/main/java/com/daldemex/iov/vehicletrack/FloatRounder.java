/*
 * Rounds a float to s decimal places, half up: round(1.6667f, 1) gives 1.7.
 */
package com.daldemex.iov.vehicletrack;

import java.math.BigDecimal;

public class FloatRounder {
    public static float round(float v, int s) {
        final BigDecimal bg = new BigDecimal(v);
        return bg.setScale(s, BigDecimal.ROUND_HALF_UP).floatValue();
    }
}
