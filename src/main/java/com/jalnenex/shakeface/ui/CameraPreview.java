/*
 * The camera field is null only from surfaceDestroyed until the next surfaceCreated. takePicture
 * and resetPreview expect an open camera, that is, a live surface. cameraId survives the release,
 * so the camera chosen last is the one reopened.
 */
package com.jalnenex.shakeface.ui;

import android.content.Context;
import android.hardware.Camera;
import android.util.AttributeSet;
import android.view.SurfaceHolder;
import android.view.SurfaceView;

import java.io.IOException;

/**
 * The live picture of camera cameraId (0 back, 1 front), turned upright for the portrait screen.
 * The camera is opened with the view, shown once the surface exists and released when the
 * surface goes.
 */
public class CameraPreview extends SurfaceView implements SurfaceHolder.Callback {

    int cameraId = 0;
    private Camera camera;

    public CameraPreview(Context context, AttributeSet attrs) {
        super(context, attrs);
        // Opened in the constructor, on the thread that inflates the layout; Camera.open throws a
        // RuntimeException when the camera is busy or missing.
        camera = Camera.open(cameraId);
        getHolder().addCallback(this);
    }

    final void takePicture(Camera.PictureCallback callback) {
        // The shutter and raw callbacks are null, so only the JPEG callback receives data.
        camera.takePicture(null, null, callback);
    }

    /** Nothing to stop once the surface has gone and released the camera. */
    final void stopPreview() {
        if (camera != null) {
            camera.stopPreview();
        }
    }

    /**
     * Switches to the other camera.
     */
    final void resetPreview() {
        camera.stopPreview();
        camera.release();
        // Toggles between 0 and 1: 1 - 0 = 1 and 1 - 1 = 0.
        cameraId = 1 - cameraId;
        camera = Camera.open(cameraId);
        startPreview();
    }

    private void startPreview() {
        try {
            // Rotates the preview by 90 degrees so that the landscape sensor image shows upright
            // on a portrait screen.
            camera.setDisplayOrientation(90);
            camera.setPreviewDisplay(getHolder());
            camera.startPreview();
        } catch (IOException ex) {
            ex.getMessage();
        }
    }

    @Override
    public void surfaceCreated(SurfaceHolder holder) {
        // Reopens after a previous surfaceDestroyed, using the current cameraId so that a switched
        // camera stays switched.
        if (camera == null) {
            camera = Camera.open(cameraId);
        }
        startPreview();
    }

    @Override
    public void surfaceChanged(SurfaceHolder holder, int format, int width, int height) {
    }

    @Override
    public void surfaceDestroyed(SurfaceHolder holder) {
        camera.stopPreview();
        camera.release();
        camera = null;
    }
}
