package com.pelbedex.transportMatch.utils;

import java.util.Random;

/**
 * 随机数工具类
 */
public final class RandomUtils {


    /**
     * 私有的构造方法
     */
    private RandomUtils() {
        throw new Error("Do not need instantiate!");
    }

    /**
     * Gets an int within a range (min to (max - 1)).
     */
    public static int nextIntInRange(int min, int max) {
        if (min > max) {
            return 0;
        }
        // nextInt(0) would throw, so equal bounds return min directly.
        if (min == max) {
            return min;
        }
        // The result lies in min..max-1; (3, 6) gives 3, 4 or 5.
        return min + new Random().nextInt(max - min);
    }

}
