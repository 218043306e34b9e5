/*
 * Runs the capture screen, which works in one of two modes held in cameraMode. In camera mode the
 * capture button takes a picture through the preview, and savePhoto turns the bytes into a cropped
 * PNG. After a gallery pick the preview is hidden, and confirmPickedImage saves a snapshot of the
 * picked-image view instead. Either way, onPhotoSaved opens the face guide screen on success or
 * shows a toast. setupLayout sizes the views once they are bound and starts a five-second wait,
 * after which the face-take guide fades out.
 */
package com.jalnenex.shakeface.ui;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.SystemClock;
import android.provider.MediaStore;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.Toast;

import com.nineoldandroids.view.ViewHelper;
import com.jalnenex.shakeface.AppConfig;
import com.jalnenex.shakeface.R;
import com.jalnenex.shakeface.c.Analytics;
import com.jalnenex.shakeface.c.BitmapLoader;
import com.jalnenex.shakeface.c.ImageSaver;
import com.jalnenex.shakeface.ui.custom.FadeAnimations;
import com.jalnenex.shakeface.ui.custom.ScalableImageView;

import java.io.File;
import java.text.SimpleDateFormat;
import java.util.Date;

public class CameraActivity extends Activity {
	
	ImageView nextButton;
			
	Button switchButton;
	
	ImageView captureButton;
	
	ImageView faceGuide;
	
	ImageView faceTakeGuide;
	
	ScalableImageView pickedImage;
	
	ImageView returnButton;	
	
	RelativeLayout topBarLayout;
	
	RelativeLayout bottomBarLayout;	
	
	CameraPreview preview;
	
	/**
	 * This stays true until onActivityResult accepts a gallery image. capturePhoto acts only while
	 * it is true; confirmPickedImage and showReturnConfirm act only while it is false.
	 */
	private boolean cameraMode = true;
	/**
	 * This is assigned in setupLayout, so it is null before then; showFaceTakeGuide and
	 * onPhotoSaved use it.
	 */
	private Context context;
		
	@Override
	protected void onStart() {
		super.onStart();
		Analytics.startSession(this);
		Analytics.logEvent("CAMERA_START", "");
	}
	
	@Override
	protected void onPause() {
		super.onPause();
		Runtime.getRuntime().gc();
	}
	
	@Override
	protected void onStop(){
		super.onStop();
		Analytics.endSession(this);
	}
	
	@Override
	public void onDestroy(){
		super.onDestroy();
		Runtime.getRuntime().gc();		 
	}
	
	/**
	 * Needs preview, faceGuide and pickedImage bound before it runs. preview and pickedImage get
	 * the full AppConfig layout size and the same vertical offset, so the picked image covers the
	 * preview area exactly.
	 */
	final void setupLayout() {
        context = this;

		int layoutWidth = AppConfig.layoutWidth;
		int layoutHeight = AppConfig.layoutHeight ;		
		int margin = AppConfig.previewMargin ;

		ViewGroup.LayoutParams params = preview.getLayoutParams();
		params.width = layoutWidth;
		params.height = layoutHeight;
		preview.setLayoutParams(params);
		ViewHelper.setY(preview, margin);

		params = faceGuide.getLayoutParams();
		// The guide takes 60% of each side and sits 15% of the layout height below the preview
		// top. With a 720x960 layout and a margin of 100, it is 432x576 at y=244.
		params.width = (int) (layoutWidth * 0.6);
		params.height = (int) (layoutHeight * 0.6);
		faceGuide.setLayoutParams(params);
		ViewHelper.setX(faceGuide, layoutHeight * 0.15f);
		ViewHelper.setY(faceGuide, margin + layoutHeight * 0.15f);

		params = pickedImage.getLayoutParams();
		params.width = layoutWidth;
		params.height = layoutHeight;
		pickedImage.setLayoutParams(params);	
		ViewHelper.setY(pickedImage, margin);
		
		waitThenProceed();
    }	
	
	// Overridden in CameraActivity_ to run in the background.
	void waitThenProceed(){
		// This blocks the calling thread for five seconds; run on the UI thread, it would freeze
		// the screen for that time.
		SystemClock.sleep(5000);
		proceed();
	}
	
	// Overridden in CameraActivity_ to run on the UI thread.
	void proceed(){
		showFaceTakeGuide();
	}	
	
	final void showFaceTakeGuide() {
		FadeAnimations.fadeOut(context, faceTakeGuide);
	}	
	
	final void savePhoto(byte[] data) {
		// The path is chosen before saving, so the same string is both the file written and the
		// value passed to the next screen. preview.cameraId selects the rotation and mirroring.
		String photoPath = createPhotoPath();
		onPhotoSaved(
				ImageSaver.savePhotoBytes(photoPath, data, preview.cameraId), photoPath);
	}

	// Overridden in CameraActivity_ to run on the UI thread.
	void onPhotoSaved(boolean success, String photoPath) {
		// On success the next screen receives the path, the slide transition is applied and this
		// activity finishes. On failure the user stays here.
		if (!success) {
			Toast.makeText(context, "failed to save", Toast.LENGTH_LONG).show();
		} else {
			FaceGuideActivity_.createBuilder(context).path(photoPath).start();
			overridePendingTransition(R.anim.slide_in_right,
					R.anim.slide_out_left);
			Analytics.logEvent("CAMERA_SAVEPHOTO", "");
			finish();
		}
	}
	
	private static String createPhotoPath() {
		File outputDir = new File(AppConfig.photoDir);			
		// Names have one-second resolution, so two saves in the same second share a path and the
		// later write replaces the earlier file.
		String date = new SimpleDateFormat("yyyyMMdd_HHmmss").format(new Date());
		String photoPath = outputDir.getPath() + File.separator + "IMG_"
				+ date + ".png";
		return photoPath;
	}
    
    final void resetPreview(){
    	preview.resetPreview();
    }
	
    final void pickFromGallery(){
        Intent intent = new Intent(Intent.ACTION_PICK, android.provider.MediaStore.Images.Media.EXTERNAL_CONTENT_URI);
        startActivityForResult(intent, 0);    	
    }
    
    final void confirmPickedImage() {
		// Saves the view's rendered contents through its drawing cache, not the gallery file
		// itself.
		if (!cameraMode) {
			String path = createPhotoPath();
			onPhotoSaved(
					ImageSaver.saveLayoutSnapshot(path, pickedImage), path);
		}
	}

    final void capturePhoto(){
    	if(cameraMode){
			preview.takePicture(new CaptureCallback(this));
        }    	
    }
	
    final void showReturnConfirm(){
		if (!cameraMode) {

			String title = getResources().getString(
					R.string.camera_confirm_return_title);
			String description = getResources().getString(
					R.string.camera_confirm_return_text);
			AlertDialog.Builder builder = new AlertDialog.Builder(this);
			AlertDialog dialog = builder.create();

			dialog.setTitle(title);
			dialog.setMessage(description);
			String ok = getResources().getString(R.string.alert_btn_ok);
			String cancel = getResources().getString(R.string.alert_btn_cancel);
			dialog.setButton(DialogInterface.BUTTON_POSITIVE, ok,
					new CameraRetryListener(this));
			dialog.setButton(DialogInterface.BUTTON_NEGATIVE, cancel,
					new CancelListener(this));
			dialog.show();
		}    	
    }

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent intent) {
		// Request code 0 is the one pickFromGallery uses.
		switch (requestCode) {
		case 0:
			if (resultCode == RESULT_OK) {
				Uri pickedImg = intent.getData();
				// The file path comes from the DATA column of the first row returned. Without one the
				// screen stays in camera mode.
				String[] filePath = { MediaStore.Images.Media.DATA };
				Cursor cursor = getContentResolver().query(pickedImg,
						filePath, null, null, null);
				if (cursor == null) break;
				int column = cursor.moveToFirst() ? cursor.getColumnIndex(filePath[0]) : -1;

				String imagePath = column < 0 ? null : cursor.getString(column);
				cursor.close();
				if (imagePath == null) break;
				// Switching modes stops and hides the preview, hides the switch and capture
				// buttons, and shows the next and return buttons.
				cameraMode = false;
				preview.stopPreview();
				preview.setVisibility(View.GONE);
				switchButton.setVisibility(View.GONE);							
			    // The size argument passed is 1.2 times AppConfig.maxBitmapSize.
			    Bitmap pickBitmap = BitmapLoader.loadBitmap(imagePath, (int)(AppConfig.maxBitmapSize * 1.2f));  
			    pickedImage.setImageBitmap(pickBitmap);
			    captureButton.setVisibility(View.GONE);
			    nextButton.setVisibility(View.VISIBLE);
			    returnButton.setVisibility(View.VISIBLE);	  	
			}

			break;
		default:

		}
	}	
	
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event){
		
		boolean ret = true;
		// Back goes to MainActivity_ with a left-to-right slide and is consumed; other keys fall
		// through to the default handling.
		switch(keyCode){
		case KeyEvent.KEYCODE_BACK:
			MainActivity_.intentFor(this).start();
			overridePendingTransition(R.anim.slide_in_left, R.anim.slide_out_right);
			finish();
			break;
		default:
			ret = super.onKeyDown(keyCode, event);
		}
		return ret;
	}
}
