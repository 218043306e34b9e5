package com.jalnenex.shakeface.c;

import android.net.Uri;

import java.io.File;

public final class ImageUrls {

    /** A file path as the file URI that the image loader and share intents take. */
    public static String toUri(String path) {
        return Uri.fromFile(new File(path)).toString();
    }
}
