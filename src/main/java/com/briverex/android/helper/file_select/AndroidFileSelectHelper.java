/*
 * Lets the user pick a document or take a camera picture and hands the chosen content back as a
 * byte array. fileSelect and cameraPicture store the caller's callbacks in shared fields and start
 * a system activity with request code 102 or 112. onActivityResult routes the outcome to doUpload,
 * which reads the content on a background thread and then clears every field. A new request
 * overwrites the callbacks of any pending one. The application-killed callback and the camera uri
 * are written to the saved instance state and restored when the activity is recreated without a
 * running app, so a result can still be delivered after a restart.
 */
package com.briverex.android.helper.file_select;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.net.Uri;
import android.os.Bundle;
import android.provider.MediaStore;

import app.support.AppLog;
import app.support.ShareFiles;
import app.util.ObjectSerializer;

import com.briverex.android.MainActivity;
import com.briverex.android.MainApplication;
import com.briverex.android.helper.AndroidHelper;

import app.io.FileHelper;
import app.io.StreamUtils;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.util.List;

import app.core.WebBridge;

import app.callback.ResultCallback;
import app.callback.VoidCallback;

public class AndroidFileSelectHelper extends AndroidHelper {

	public void fileSelect(String mimeType,
							VoidCallback callBackCanceled,
							VoidCallback callBackFailed,
							ResultCallback<byte[]> callBackSuccess,
							ResultCallback<byte[]> callBackApplicationKilled) {
		// These replace the callbacks of any earlier request that has not finished; doUpload
		// resets all four to null once the result is handled.
		this.callBackCanceled = callBackCanceled;
		this.callBackFailed = callBackFailed;
		this.callBackSuccess = callBackSuccess;
        this.callBackApplicationKilled = callBackApplicationKilled;

		// CATEGORY_OPENABLE limits the picker to documents that can be opened as a stream, which
		// doUpload needs for openInputStream.
		Intent intent = new Intent(Intent.ACTION_OPEN_DOCUMENT);
		intent.addCategory(Intent.CATEGORY_OPENABLE);
		intent.setType(mimeType);
		// request code 102: file selection
		getMainActivity().startActivityForResult(intent, 102);
	}

	/**
	 * Only this callback survives a restart: onSaveInstanceState serializes it and
	 * onCreateMainActivityAppNotRunning restores it. doUpload falls back to it when
	 * callBackSuccess is null.
	 */
	private ResultCallback<byte[]> callBackApplicationKilled;
	
	private VoidCallback callBackCanceled;

	private VoidCallback callBackFailed;

	private ResultCallback<byte[]> callBackSuccess;

	public void cameraPicture(VoidCallback callBackCanceled,
							  VoidCallback callBackFailed,
							  ResultCallback<byte[]> callBackSuccess,
							  ResultCallback<byte[]> callBackApplicationKilled) {
		this.callBackCanceled = callBackCanceled;
		this.callBackFailed = callBackFailed;
		this.callBackSuccess = callBackSuccess;
        this.callBackApplicationKilled = callBackApplicationKilled;

		// The same share file name is used for every capture, so each capture reuses one file, and
		// doUpload deletes it afterwards.
		File file = getCameraPictureFile();
		cameraPictureUri = ShareFiles.getShareUri(file);

		try {
			// Creates or empties the target file before the camera writes to it; an I/O failure
			// escapes as an unchecked exception and no activity is started.
			FileHelper.writeBytes(file, new byte[0]);
		} catch (IOException e) {
			throw new RuntimeException(e);
		}

		Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
		intent.putExtra(MediaStore.EXTRA_OUTPUT, cameraPictureUri);

		Activity mainActivity = getMainActivity();

		// On KitKat and older, write access to the output uri is granted explicitly to every
		// activity that can handle the capture intent.
		if (android.os.Build.VERSION.SDK_INT <= android.os.Build.VERSION_CODES.KITKAT) {
			List<ResolveInfo> resInfoList = mainActivity.getPackageManager().queryIntentActivities(intent, PackageManager.MATCH_DEFAULT_ONLY);
			for (ResolveInfo resolveInfo : resInfoList) {
				mainActivity.grantUriPermission(resolveInfo.activityInfo.packageName, cameraPictureUri, Intent.FLAG_GRANT_WRITE_URI_PERMISSION);			}
		}

		// request code 112: camera picture
		mainActivity.startActivityForResult(intent, 112);
	}

	private File getCameraPictureFile() {
		return ShareFiles.shareFile("cameraPicture");
	}

	/**
	 * Runs on a new thread that first waits for WebBridge init. A null uri means cancel. Any
	 * exception from opening, reading or the success callback itself goes to callBackFailed.
	 */
	private void doUpload(final Uri uri) {
		AppLog.info("upload for uri: " + uri);
		Thread thread = new Thread(() -> {
			 WebBridge.waitForInit();
			 // Both are null when neither a live nor a restored callback exists, for example after
			 // a restart where the killed callback could not be serialized.
			 if (callBackSuccess == null && callBackApplicationKilled == null) {
	         	WebBridge.reportOutOfMemoryAsync();
	         } else {
	        	if (uri == null) {
	        		if (callBackCanceled != null) {
	        			callBackCanceled.call();
	        		}
	        	} else {
		            try (InputStream is= MainApplication.getMainApplication().getContentResolver().openInputStream(uri)) {
		                byte[] byteArr = StreamUtils.readBytes(is);
		                if (callBackSuccess != null) {
		                    callBackSuccess.onResult(byteArr);
		                } else {
		                    AppLog.info("Calling callBackApplicationKilled");
		                    callBackApplicationKilled.onResult(byteArr);
		                }
		            } catch (Exception e) {
						if (callBackFailed != null) {
							callBackFailed.call();
						}
		            }
	        	}
        }
        
	    	// Cleanup runs after every outcome, including file-picker results, so any leftover
	    	// camera file is also removed.
	    	callBackApplicationKilled = null;
	        callBackCanceled = null;
	        callBackFailed = null;
	        callBackSuccess = null;
	        File file = getCameraPictureFile();
	        if (file.exists()) {
	        	file.delete();
	        }
	        cameraPictureUri = null;

		});
		thread.start();

	}
	
	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent returnIntent) {
		// Any result other than RESULT_OK, including a back press, is treated as a cancel through
		// doUpload(null).
		if (requestCode == 102) {
            if (resultCode == Activity.RESULT_OK) {
            	doUpload(returnIntent.getData());
            } else {
            	doUpload(null);
            }
        }
		if (requestCode == 112) {
	        if (resultCode == Activity.RESULT_OK) {
				// The camera writes to the EXTRA_OUTPUT uri rather than returning data, so the
				// stored uri is read instead of returnIntent.
				doUpload(cameraPictureUri);
			} else {
				doUpload(null);
			}
		}
	}
	
	private static final String KEY_CAMERA_PICTURE_URI = "AndroidFileSelectHelper.cameraPictureUri";
	private static final String KEY_KILLED_CALLBACK = "AndroidFileSelectHelper.applicationKilledCallBack";
	
	/**
	 * Set by cameraPicture, restored from saved state after a restart, and cleared in doUpload.
	 */
	private Uri cameraPictureUri;
	
	// Restores the serialized callback and camera uri after the app was killed
	@Override
	public void onCreateMainActivityAppNotRunning(MainActivity mainActivity, Bundle savedInstanceState) {
		if(savedInstanceState != null) {
			byte[] buf = savedInstanceState.getByteArray(KEY_KILLED_CALLBACK);
			if (buf != null) {
				callBackApplicationKilled = (ResultCallback<byte[]>) new ObjectSerializer().deserialize(buf);  
			}
			String uriStr = (String) savedInstanceState.getCharSequence(KEY_CAMERA_PICTURE_URI);
            if (uriStr != null) {
            	cameraPictureUri = Uri.parse(uriStr);
            }
		}
	}
	
	@Override
	public void onSaveInstanceState(Bundle outState) {
		// Nothing is saved without a killed callback, and the camera uri is only saved together
		// with it. A serialization failure is only logged, so after a restart doUpload takes the
		// reportOutOfMemoryAsync path.
		if (callBackApplicationKilled != null) {
			try {
				byte[] serializedCallBack = new ObjectSerializer().serialize(callBackApplicationKilled); 
				outState.putByteArray(KEY_KILLED_CALLBACK, serializedCallBack);
			} catch (RuntimeException e) {
				AppLog.info("Could not serialize callBackApplicationKilled");
			}
			if (cameraPictureUri != null) {
				outState.putCharSequence(KEY_CAMERA_PICTURE_URI, cameraPictureUri.toString());
			}
		}
	}

}
