/*
 * Nothing is cached: every method deserializes the whole file, and every change writes the whole
 * object back, so the file's content always decides the answer. All public methods are
 * synchronized on the single instance, so changes from different threads do not interleave.
 */
package com.jalnenex.shakeface.data;

import com.jalnenex.shakeface.AppConfig;
import com.jalnenex.shakeface.data.model.EditRequest;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.io.Serializable;
import java.util.ArrayList;

/**
 * The saved faces, newest first, and the chooser activity used last, kept in one file on the
 * device so they last across runs.
 */
public final class FaceStorage {

    private static final FaceStorage instance = new FaceStorage();

    /**
     * Java serialization stores this class, EditRequest and FaceLayer by their class shape, and
     * none declares a serialVersionUID. Changing their fields can therefore make older files
     * unreadable, which read turns into an empty object.
     */
    private static final class Saved implements Serializable {
        ArrayList<EditRequest> faces = new ArrayList<EditRequest>();
        String lastChooserActivity;
    }

    public static FaceStorage getInstance() {
        return instance;
    }

    public synchronized ArrayList<EditRequest> getFaces() {
        // A freshly read list: changing it does not touch the file unless the face is passed back
        // through insert or update.
        return read().faces;
    }

    /** The saved face with this id, or null. */
    public synchronized EditRequest getFace(int id) {
        for (EditRequest face : read().faces) {
            if (face.id == id) {
                return face;
            }
        }
        return null;
    }

    public synchronized void insert(EditRequest face) {
        Saved saved = read();
        // Index 0 keeps the newest first. Ids are not checked, so inserting the same id twice
        // stores two entries.
        saved.faces.add(0, face);
        write(saved);
    }

    /** Replaces the saved face that has the same id. */
    public synchronized void update(EditRequest face) {
        Saved saved = read();
        // Every entry with that id is replaced; with no match, the file is rewritten unchanged.
        for (int i = 0; i < saved.faces.size(); i++) {
            if (saved.faces.get(i).id == face.id) {
                saved.faces.set(i, face);
            }
        }
        write(saved);
    }

    public synchronized void removeFace(int id) {
        Saved saved = read();
        // Walks backwards so that a removal does not shift the next entry to be checked.
        for (int i = saved.faces.size() - 1; i >= 0; i--) {
            if (saved.faces.get(i).id == id) {
                saved.faces.remove(i);
            }
        }
        write(saved);
    }

    public synchronized void setLastChooserActivity(String activityName) {
        Saved saved = read();
        saved.lastChooserActivity = activityName;
        write(saved);
    }

    private static File file() {
        // Needs AppConfig.init to have set savePath first.
        return new File(AppConfig.savePath + "faces.dat");
    }

    private static Saved read() {
        File file = file();
        if (!file.exists()) {
            return new Saved();
        }
        try {
            ObjectInputStream in = new ObjectInputStream(new FileInputStream(file));
            try {
                return (Saved) in.readObject();
            } finally {
                in.close();
            }
        } catch (Exception ex) {
            return new Saved();
        }
    }

    private static void write(Saved saved) {
        try {
            ObjectOutputStream out = new ObjectOutputStream(new FileOutputStream(file()));
            try {
                out.writeObject(saved);
            } finally {
                out.close();
            }
        } catch (Exception ex) {
            ex.getMessage();
        }
    }
}
