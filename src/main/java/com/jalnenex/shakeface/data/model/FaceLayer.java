/*
 * Stored inside EditRequest.layers, so its fields belong to the same serialized saved-face format;
 * renaming one or changing its type affects how existing files are read.
 */
package com.jalnenex.shakeface.data.model;

import java.io.Serializable;

/**
 * One item of a face: the item's key and chosen value, or (type 1) the user's own part image at
 * path; colour and offset as the editor set them.
 */
public class FaceLayer implements Serializable {

    public int faceId;
    public String key;
    public int type;
    public int value;
    public int color;
    public int offset;
    public String path;
}
