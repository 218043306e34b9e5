package com.jalnenex.shakeface.image.filter;

/**
 * Colour dodge. The only caller (FaceGuideActivity.processFaceImage) creates it and then blends
 * its two pixel arrays itself, so the class has no members of its own.
 */
public class ColorDodgeFilter {
}
