/*
 * The screenshot flow runs across three callbacks that share the four capture fields. onCreate
 * asks the system for capture consent, and onActivityResult turns a granted result into a
 * MediaProjection. It then mirrors the screen through a virtual display into a one-image
 * ImageReader. The reader's listener saves the first frame it gets and calls stopCapture, which
 * releases the display, the reader and the projection before finishing. stopCapture relies on
 * onActivityResult having already set reader and projection.
 */
package com.elvodex.fanmenu.activitys;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.PixelFormat;
import android.hardware.display.DisplayManager;
import android.hardware.display.VirtualDisplay;
import android.media.Image;
import android.media.ImageReader;
import android.media.projection.MediaProjection;
import android.media.projection.MediaProjectionManager;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.util.DisplayMetrics;

import com.elvodex.fanmenu.util.FanMenuLog;

import java.io.File;
import java.io.FileOutputStream;
import java.nio.ByteBuffer;

/**
 * Asks for screen capture, takes one frame of the screen, saves it as a PNG in the app's pictures
 * folder and finishes. It finishes too when capture is refused.
 */
public class ScreenShotActivity extends Activity {
	private static final String tag = ScreenShotActivity.class.getSimpleName();
	/**
	 * onActivityResult matches this code so that results of any other request are ignored.
	 */
	private static final int REQUEST_CAPTURE = 1;
	private MediaProjectionManager projectionManager;
	private MediaProjection projection;
	private VirtualDisplay display;
	private ImageReader reader;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		projectionManager = (MediaProjectionManager) getSystemService(MEDIA_PROJECTION_SERVICE);
		startActivityForResult(projectionManager.createScreenCaptureIntent(), REQUEST_CAPTURE);
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		if (requestCode != REQUEST_CAPTURE) {
			return;
		}
		if (resultCode == RESULT_OK && data != null) {
			projection = projectionManager.getMediaProjection(resultCode, data);
		}
		// projection stays null when the user cancels or data is missing, and this check treats
		// both cases as a refusal.
		if (projection == null) {
			FanMenuLog.log(tag, "capture refused");
			finish();
			return;
		}
		DisplayMetrics metrics = getResources().getDisplayMetrics();
		final int width = metrics.widthPixels;
		final int height = metrics.heightPixels;
		// maxImages is 1, so only one image may be held at a time; the listener closes it before
		// capture stops.
		reader = ImageReader.newInstance(width, height, PixelFormat.RGBA_8888, 1);
		reader.setOnImageAvailableListener(new ImageReader.OnImageAvailableListener() {
			@Override
			public void onImageAvailable(ImageReader imageReader) {
				Image image = imageReader.acquireLatestImage();
				// acquireLatestImage can return null when no new frame is ready, in which case the
				// listener waits for its next call.
				if (image != null) {
					save(image, width, height);
					image.close();
					stopCapture();
				}
			}
		}, new Handler());
		// AUTO_MIRROR makes the virtual display copy the screen into the reader's surface at the
		// same size and density, and that is what fires onImageAvailable.
		display = projection.createVirtualDisplay(tag, width, height, metrics.densityDpi,
				DisplayManager.VIRTUAL_DISPLAY_FLAG_AUTO_MIRROR, reader.getSurface(), null, null);
	}

	private void save(Image image, int width, int height) {
		Image.Plane plane = image.getPlanes()[0];
		ByteBuffer buffer = plane.getBuffer();
		int pixelStride = plane.getPixelStride();
		// Rows can be longer than width × pixelStride. For example, width 1080, pixelStride 4 and
		// rowStride 4352 give a rowPadding of 32 bytes, which is 8 extra pixels.
		int rowPadding = plane.getRowStride() - pixelStride * width;
		// In that example the bitmap is 1088 wide, so copyPixelsFromBuffer reads whole rows; the
		// crop below keeps only the left width columns.
		Bitmap padded = Bitmap.createBitmap(width + rowPadding / pixelStride, height, Bitmap.Config.ARGB_8888);
		padded.copyPixelsFromBuffer(buffer);
		Bitmap bitmap = Bitmap.createBitmap(padded, 0, 0, width, height);
		// The millisecond timestamp gives each capture its own file name in the app-specific
		// pictures folder.
		File file = new File(getExternalFilesDir(Environment.DIRECTORY_PICTURES), "screenshot_" + System.currentTimeMillis() + ".png");
		try (FileOutputStream out = new FileOutputStream(file)) {
			bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
			FanMenuLog.log(tag, "saved " + file);
		} catch (Exception e) {
			FanMenuLog.log(tag, "save e:" + e);
		}
	}

	/**
	 * This runs after the first saved frame, so each launch produces at most one screenshot.
	 */
	private void stopCapture() {
		if (display != null) {
			display.release();
		}
		reader.close();
		projection.stop();
		finish();
	}
}
