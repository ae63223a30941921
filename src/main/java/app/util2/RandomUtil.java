/*
 * Returns an int in [0, bound); a nonpositive bound throws IllegalArgumentException.
 */
package app.util2;

import java.util.Random;

/**
 * 随机数相关工具
 *
 */
public class RandomUtil {
    public static int randomInt(int bound) {
        return new Random().nextInt(bound);
    }

}
