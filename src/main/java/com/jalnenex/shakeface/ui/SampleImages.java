/*
 * Holds one static array and no behaviour.
 */
package com.jalnenex.shakeface.ui;

import com.jalnenex.shakeface.R;

/**
 * The sample faces that fill the home screen grid, in the order MainActivity places them.
 */
final class SampleImages {

    /**
     * Fifteen entries in number order, so position i holds sample_(i+1): index 0 is sample_1 and
     * index 14 is sample_15, and valid indexes run from 0 to 14.
     */
    static int[] imageIds = {
            R.drawable.sample_1,
            R.drawable.sample_2,
            R.drawable.sample_3,
            R.drawable.sample_4,
            R.drawable.sample_5,
            R.drawable.sample_6,
            R.drawable.sample_7,
            R.drawable.sample_8,
            R.drawable.sample_9,
            R.drawable.sample_10,
            R.drawable.sample_11,
            R.drawable.sample_12,
            R.drawable.sample_13,
            R.drawable.sample_14,
            R.drawable.sample_15,
    };
}
