package com.jalnenex.shakeface.util;

/**
 * File helper; the viewer only creates one before it deletes a face's part files.
 */
public final class FileHelper {
}
