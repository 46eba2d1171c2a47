/*
 * Random-number helpers that build a new Random on each call.
 */
package com.demo.dhyx;

import java.util.Random;

class RandomGenerator {
    /**
     * Returns 1 to max inclusive: nextInt gives 0 to max-1, % max leaves it unchanged and +1
     * shifts it, so max 6 gives 1 to 6. A max of 0 or less throws.
     */
    public int getRandom(int max) {
        int result = new Random().nextInt(max);
        result = result % max + 1;
        return result;
    }

    public float getRandom(float max) {
        float result = new Random().nextFloat();
        result *= max;
        return result;
    }

    /**
     * Maps nextFloat's [0,1) onto [min,max): 0.5 with min 2 and max 4 gives 3.
     */
    public float getRandom(float min, float max) {
        float result = new Random().nextFloat();
        result *= (max - min);
        result += min;
        return result;
    }
}
