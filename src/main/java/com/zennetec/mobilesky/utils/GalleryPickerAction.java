/*
 * Action handler that opens a gallery picker from a fragment and, once a result Intent arrives,
 * reports the picked item's MIME type. launch asks IntentFactory for the intent and starts it for
 * result with request code 104 when some app can handle it. Failures go back to the caller through
 * the err consumer as string resource ids. resolveResult then reads the returned URI through
 * UriFileInfo.
 */
package com.zennetec.mobilesky.utils;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;

import androidx.core.util.Consumer;
import androidx.fragment.app.Fragment;

import app.document.ui.ActionHandlerRegistry.ActionHandler;

import com.zennetec.support.R;

public class GalleryPickerAction implements ActionHandler {

	// Request code for the gallery pick result
	private static final int REQ_ADD_FILE_OPEN_GALLERY = 104;

	private final Context context;
	private final IntentFactory intentFactory;

	public GalleryPickerAction(Context context, IntentFactory intentFactory) {
		this.context = context;
		this.intentFactory = intentFactory;
	}

	@Override
	public String resolveResult(Intent data) {
		// A cancelled or empty pick yields null, and so does a result that carries no data URI.
		if (data == null) {
			return null;
		}

		Uri uri = data.getData();
		if (uri == null) {
			return null;
		}

		String fileName = UriFileInfo.getFileName(context, uri);
		String mimeType = UriFileInfo.getMimeType(context, uri);

		if (mimeType == null) {
			mimeType = "image/*";
		}

		return mimeType;
	}

	@Override
	public String launch(Fragment fragment, Consumer<Integer> err) {

		Activity activity = fragment.getActivity();
		// A fragment detached from its activity returns without calling err, so the caller gets no
		// message.
		if (activity == null) {
			return null;
		}

		Intent intent;
		try {
			intent = intentFactory.createGalleryIntent(fragment);
		} catch (IntentFactory.MAMBlockedException e) {
			err.accept(R.string.data_leakage_prevented);
			return null;
		}

		final PackageManager packageManager = activity.getPackageManager();
		if (intent.resolveActivity(packageManager) != null) {
			fragment.startActivityForResult(intent, REQ_ADD_FILE_OPEN_GALLERY);
		} else {
			err.accept(R.string.err_no_app_for_action);
		}

		return null;
	}

	@Override
	public int getTitleRes() {
		return REQ_ADD_FILE_OPEN_GALLERY;
	}

	@Override
	public int getIconRes() {
		return R.string.action_open_gallery;
	}

	@Override
	public String getLabel() {
		return "e106";
	}

	@Override
	public void handlePermissionResult(Fragment fragment, String[] permissions, int[] results, Consumer<Integer> err) {

	}

}
