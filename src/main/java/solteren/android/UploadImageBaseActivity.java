package solteren.android;

import android.content.Intent;
import android.graphics.Bitmap;
import android.widget.Toast;

import com.LorleMex.environment.Constants;
import com.LorleMex.environment.ResourcesReference;
import com.LorleMex.tasks.AsyncImageUploadTask;
import com.LorleMex.tasks.interfaces.IAsyncImageUploadTask;
import com.LorleMex.utilities.BitmapUtil;

import java.io.ByteArrayOutputStream;
import java.io.IOException;

/**
 * A screen whose user picks a picture for the signed-in user's profile: the image picked through
 * openImageIntent (request 411) is uploaded to Constants.UPLOAD_FILE, and uploadFinish gets the
 * server's answer.
 */
public abstract class UploadImageBaseActivity extends BaseActivity implements IAsyncImageUploadTask {

	/** The name the picked image is uploaded under. */
	private String imageName;

	@Override
	public void openImageIntent(String dir, String fileName, int requestCode) {
		imageName = fileName;
		super.openImageIntent(dir, fileName, requestCode);
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		if (requestCode == Constants.CAPTURE_IMAGE_ACTIVITY_REQUEST_CODE && resultCode == RESULT_OK && data != null
				&& data.getData() != null) {
			try {
				Bitmap bitmap = BitmapUtil.getThumbnail(data.getData(), getContentResolver(), 300);
				ByteArrayOutputStream stream = new ByteArrayOutputStream();
				bitmap.compress(Bitmap.CompressFormat.JPEG, 100, stream);
				AsyncImageUploadTask task = new AsyncImageUploadTask(this, Constants.UPLOAD_FILE, true,
						R.layout.loading_dialog_layout, ResourcesReference.CustomLoadingDialogSubViews);
				task.delegate = this;
				// image, name, type, business id, review id
				task.execute(stream.toByteArray(), imageName, Constants.PROFILE, "", "");
			} catch (IOException e) {
				e.printStackTrace();
				Toast.makeText(this, "Could not read the selected image.", Toast.LENGTH_LONG).show();
			}
		}
	}
}
