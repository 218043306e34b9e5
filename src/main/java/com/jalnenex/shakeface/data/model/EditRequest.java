/*
 * Serializable, so it can be sent as the editor's selectedFace intent extra and stored by
 * FaceStorage; its fields, with FaceLayer's, make up the saved file's format.
 */
package com.jalnenex.shakeface.data.model;

import java.io.Serializable;
import java.util.ArrayList;

/**
 * A face to edit or a saved one: its layers, gender (0 male, 1 female) and where it came from
 * (0 a new face, 1 the gallery).
 */
public class EditRequest implements Serializable {

    public int id;
    public String name;
    public String imagePath;
    public int gender;
    public int from;
    public ArrayList<FaceLayer> layers = new ArrayList<FaceLayer>();
}
