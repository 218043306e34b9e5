/*
 * Checks the face store end to end: two records go in, record 1 is replaced by id with a new name
 * and a layer, and the list, a lookup by id and a removal are then read back. The store is a
 * shared singleton reached through getInstance, and the counts below assume it starts empty.
 */
package com.jalnenex.shakeface.data;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import com.jalnenex.shakeface.data.model.EditRequest;
import com.jalnenex.shakeface.data.model.FaceLayer;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class FaceStorageTest {

    /**
     * Builds a bare record with only id and name set. Its layers list is the model's own, so the
     * test can append to it directly.
     */
    private static EditRequest face(int id, String name) {
        EditRequest face = new EditRequest();
        face.id = id;
        face.name = name;
        return face;
    }

    @Test
    public void insertUpdateGetRemoveLastOnTheDevice() {
        FaceStorage storage = FaceStorage.getInstance();
        storage.insert(face(1, "one"));
        storage.insert(face(2, "two"));
        EditRequest renamed = face(1, "uno");
        FaceLayer layer = new FaceLayer();
        layer.key = "eye";
        renamed.layers.add(layer);
        // update matches by id, so record 1 is replaced rather than added, and the count below
        // stays at 2, not 3.
        storage.update(renamed);

        List<EditRequest> faces = storage.getFaces();
        assertEquals(2, faces.size());
        // Record 2 comes first, so the renamed record 1 is not at the head of the list after its
        // update.
        assertEquals(2, faces.get(0).id);
        EditRequest stored = storage.getFace(1);
        assertEquals("uno", stored.name);
        // Checks that the layer list survives storage along with the name.
        assertEquals("eye", stored.layers.get(0).key);

        storage.removeFace(2);
        // Looking up a removed id gives null rather than throwing.
        assertNull(storage.getFace(2));
        assertEquals(1, storage.getFaces().size());
    }
}
