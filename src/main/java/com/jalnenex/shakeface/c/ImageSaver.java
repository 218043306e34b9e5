/*
 * Turns a camera JPEG byte array or a rendered layout into a PNG file at a given path. Camera
 * bytes are decoded, then rotated and mirrored according to the camera id. They are stretched to a
 * fixed 960x1280 size and cropped to a central window. Plain layout snapshots get the same stretch
 * and crop. The watermarked snapshot instead draws a resource image near the bottom-right corner
 * of the full layout. Each method returns success as a boolean and catches exceptions from the
 * save steps instead of throwing them.
 */
package com.jalnenex.shakeface.c;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.Rect;
import android.widget.FrameLayout;

import com.jalnenex.shakeface.AppConfig;
import com.jalnenex.shakeface.R;

import java.io.BufferedOutputStream;
import java.io.File;
import java.io.FileOutputStream;

public final class ImageSaver {

	
	/**
	 * These are the crop fractions: the window starts widthScale of the width in and heightScale
	 * of the height down, and spans croppedRatio of each side. On the 960x1280 bitmap that gives
	 * x=192, y=192 and a size of 576x768, ending at x=768 and y=960, inside the bitmap. If a start
	 * fraction plus croppedRatio passes 1, createBitmap throws and the caller returns false.
	 */
	static double widthScale = 0.2;
	static double heightScale = 0.15;
	static double croppedRatio = 0.6;
	/**
	 * This is the size the bitmap is stretched to before cropping; the source aspect ratio is not
	 * kept.
	 */
	static int saveWidth = 960, saveHeight = 1280;
	
    public static boolean savePhotoBytes(String path,byte[] data, int cameraId) {	

		boolean isSuccess = false;
		try {	
			// decodeByteArray returns null for bytes it cannot decode, so the next line throws and
			// the method returns false.
			Bitmap bm = BitmapFactory.decodeByteArray(data, 0, data.length);   

            // Orientation is judged from the decoded pixels. A landscape frame is turned by 90
            // degrees, or by -90 when cameraId is 1. A portrait frame is only changed when
            // cameraId is 1.
            boolean isPortrait = (bm.getHeight() > bm.getWidth());
            Matrix mtx = new Matrix();

            // For cameraId 1 the rotation is followed by a horizontal mirror. For a portrait
            // frame, 180 degrees plus the mirror amounts to flipping top and bottom.
            if(cameraId == 1){
                if(!isPortrait)mtx.postRotate(-90);
                else mtx.postRotate(180);
                mtx.postScale(-1f, 1f);
            }else {
                if(!isPortrait)mtx.postRotate(90);
            }

            System.gc();

            // createBitmap applies the matrix and places the result at the origin, so width and
            // height swap after a quarter turn. The source is recycled at once to free its pixels
            // before the next copy is made.
            Bitmap rotatedBitmap = Bitmap.createBitmap(bm, 0, 0, bm.getWidth(), bm.getHeight(), mtx, true);       
        	bm.recycle();
        	
            // The result is exactly 960x1280 whatever the rotated size, and no filtering is
            // applied because filter is false.
            Bitmap saveBitmap = Bitmap.createScaledBitmap(rotatedBitmap,saveWidth, saveHeight, false);
            rotatedBitmap.recycle();
            
    		Bitmap croppedBitmap = Bitmap.createBitmap(saveBitmap, (int)(saveBitmap.getWidth()*(widthScale)), 
					(int)(saveBitmap.getHeight()*heightScale), (int)(saveBitmap.getWidth()*croppedRatio), (int)(saveBitmap.getHeight()*croppedRatio));	
                  
            
            File photo = new File(path);
            FileOutputStream out = new FileOutputStream(photo);
            BufferedOutputStream os = new BufferedOutputStream(out);
            // PNG is lossless, so the encoder ignores the quality value of 100.
            croppedBitmap.compress(Bitmap.CompressFormat.PNG, 100, os);
            os.flush();
			os.close();
			out.close();  	
             
			// Success is set once the file is written, so a failure in the recycling below still
			// returns true.
			isSuccess = true;
			
			saveBitmap.recycle();
			croppedBitmap.recycle();
		} catch (Exception ex) {
            ex.getMessage();
		}
		return isSuccess;
    } 	
	
    /**
     * Renders the layout through its drawing cache, then stretches and crops it like
     * savePhotoBytes but without rotation. It returns false if any step up to closing the file
     * throws.
     */
    public static boolean saveLayoutSnapshot(String path, FrameLayout layout) {	

		boolean isSuccess = true;
		Bitmap saveBitmap = null, croppedBitmap = null;
		try {	
			// The cache must be enabled and built before getDrawingCache returns the layout's
			// current pixels. It is destroyed once the scaled copy exists.
			layout.setDrawingCacheEnabled(true);		
			layout.buildDrawingCache();
			Bitmap bitmap = layout.getDrawingCache();	
				
			saveBitmap = Bitmap.createScaledBitmap(bitmap,saveWidth, saveHeight, false);
			layout.destroyDrawingCache();
			bitmap.recycle();

    		croppedBitmap = Bitmap.createBitmap(saveBitmap, (int)(saveBitmap.getWidth()*(widthScale)), 
					(int)(saveBitmap.getHeight()*heightScale), (int)(saveBitmap.getWidth()*croppedRatio), (int)(saveBitmap.getHeight()*croppedRatio));	
            
            File photo = new File(path);
            FileOutputStream out = new FileOutputStream(photo);
            BufferedOutputStream os = new BufferedOutputStream(out);
            croppedBitmap.compress(Bitmap.CompressFormat.PNG, 100, os);
            os.flush();
			os.close();
			out.close();
 		} catch (Exception ex) {
			isSuccess = false;
            ex.getMessage();
			return isSuccess;
		}
		// A failure while recycling does not affect the saved file.
		try {
			saveBitmap.recycle();
			croppedBitmap.recycle();
		} catch (Exception ex) {
            ex.getMessage();
		}
		return isSuccess;
    }
    
    /**
     * Draws the watermark resource directly onto the layout's drawing-cache bitmap and saves the
     * whole, uncropped layout as PNG. The finally block destroys the drawing cache on every exit,
     * including the early false return.
     */
    public static boolean saveWatermarkedSnapshot(String path, Context context, FrameLayout layout) {	

		boolean isSuccess = true;
		Bitmap bitmap = null, watermarkBitmap = null;
		
		// After multiplying by AppConfig.scale, insets[0] and insets[1] are the right and bottom
		// margins and insets[2] and insets[3] are the watermark width and height, all measured
		// from the screen size. With scale 2, insets {10, 20, 100, 40} and a 720x1280 screen, the
		// watermark is 200x80 at posX 720-200-20=500 and posY 1280-80-40=1160.
		int watermarkWidth = (int) (AppConfig.scale * AppConfig.insets[2]);
		int watermarkHeight = (int) (AppConfig.scale * AppConfig.insets[3]);
		int posX = (int) (AppConfig.screenWidth - watermarkWidth - (AppConfig.scale * AppConfig.insets[0]));
		int posY = (int) (AppConfig.screenHeight - watermarkHeight - (AppConfig.scale * AppConfig.insets[1]) );
	    BitmapFactory.Options options = new BitmapFactory.Options();
	          options.outHeight = watermarkHeight;
	          options.outWidth= watermarkWidth;
		
		try {	
			try {
				layout.setDrawingCacheEnabled(true);		
				layout.buildDrawingCache();
				bitmap = layout.getDrawingCache();	

				watermarkBitmap = BitmapFactory.decodeResource(context
						.getResources(), R.drawable.shakeface_watermark, options);	    
				
				Canvas c = new Canvas(bitmap);
	            	 			
				Paint finalPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
				finalPaint.setAntiAlias(true);
				finalPaint.setFilterBitmap(true);
				finalPaint.setDither(true);
		
				// A null source rect draws the whole watermark scaled into the destination rect,
				// and the filtering flag smooths that scaling.
				c.drawBitmap(watermarkBitmap, null, new Rect(posX, posY, posX + watermarkWidth, posY + watermarkHeight), finalPaint);
	            File photo = new File(path);
	            FileOutputStream out = new FileOutputStream(photo);
	            BufferedOutputStream os = new BufferedOutputStream(out);
	            bitmap.compress(Bitmap.CompressFormat.PNG, 100, os);
	            os.flush();
				os.close();
				out.close();
	 		} catch (Exception ex) {
				isSuccess = false;
	            ex.getMessage();
				return isSuccess;
			}
			// A failure while recycling does not affect the saved file.
			try {
				watermarkBitmap.recycle();
				bitmap.recycle();
			} catch (Exception ex) {
	            ex.getMessage();
			}
			return isSuccess;
		} finally {
			layout.destroyDrawingCache();
		}
    }    
	
}
