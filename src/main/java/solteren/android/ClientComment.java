/*
 * Lets a user write a review of one client, with a star rating and up to two optional photos, and
 * then uploads the photos for the saved review. The client arrives as a parcelable intent extra
 * and its name and first address fill the header. The send button stores the rating on itself and
 * starts an AsyncToolTask, which calls processToRun and then processFinish with the server reply.
 * A successful reply yields a review id, "xid". The photos kept in bitmap_1 and bitmap_2 are then
 * uploaded one after the other, named from that id.
 */
package solteren.android;

import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Bundle;
import android.util.Log;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RatingBar;
import android.widget.TextView;

import com.LorleMex.customs.CustomAlertDialog;
import com.LorleMex.customs.interfaces.ICustomAlertDialog;
import com.LorleMex.environment.Constants;
import com.LorleMex.environment.EnvironmentObjects;
import com.LorleMex.environment.ResourcesReference;
import com.LorleMex.objects.Client;
import com.LorleMex.objects.Position;
import com.LorleMex.objects.SaludClient;
import com.LorleMex.tasks.AsyncImageUploadTask;
import com.LorleMex.tasks.AsyncToolTask;
import com.LorleMex.tasks.interfaces.IAsyncImageUploadTask;
import com.LorleMex.tasks.interfaces.IAsyncToolTask;
import com.LorleMex.utilities.BitmapUtil;

import java.io.ByteArrayOutputStream;
import java.util.ArrayList;

import org.json.JSONObject;

public class ClientComment extends UploadImageBaseActivity implements
    View.OnClickListener, IAsyncToolTask, ICustomAlertDialog {

  /**
   * Set in onCreate from the local class name and used as the log tag in the catch blocks of
   * processFinish and processToRun.
   */
  String logClassTag = null;

  SaludClient client = null;

  /**
   * Holds the last path segment of the most recently picked file. processFinish and the upload
   * callback replace it with reviewID plus "_0" or "_1" before each upload, and it is sent as the
   * upload's file name.
   */
  String imageName = "";

  /**
   * Empty until processFinish reads "xid" from a successful reply; after that it prefixes both
   * image names and is the last upload parameter.
   */
  String reviewID = "";

  /**
   * Thumbnails for the two photo slots, filled in onActivityResult; they are held until the review
   * is saved and then uploaded in order, first slot then second.
   */
  Bitmap bitmap_1 = null;
  Bitmap bitmap_2 = null;

  @Override
  protected void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    setContentView(R.layout.activity_client_comment);
    setOnClick();
    logClassTag = getLocalClassName();
    client = new SaludClient();
    // The extra may be absent, leaving the client data null; setClientInfo is only called when it
    // is present, but processToRun still reads it.
    client.setClientData((Client) getIntent().getParcelableExtra("Client"));
    if (client.getClientData() != null)
      setClientInfo();

    setRibbonMenu();
    setupActionBar();
  }

  private void setOnClick() {
    findViewById(R.id.client_comment_send_button).setOnClickListener(this);

    findViewById(R.id.client_comment_image_1).setOnClickListener(this);
    findViewById(R.id.client_comment_image_2).setOnClickListener(this);
  }


  @Override
  protected void onActivityResult(int requestCode, int resultCode, Intent data) {

    // A cancelled pick (any result code other than RESULT_OK) is ignored and leaves both slots as
    // they were.
    if (resultCode == RESULT_OK) {

      if (data == null) {
        showMessage(getString(R.string.dialog_writereview_header), this);
        return;
      }

      final Uri selectedMediaUri = data.getData();
      if (selectedMediaUri != null) {
        try {
          String mediaPath = selectedMediaUri.getPath();
          // Prefer the path resolved through the content resolver
          final String path =
              BitmapUtil.getPath(selectedMediaUri, getContentResolver());
          if (path != null) {
            mediaPath = path;
          }

          Bitmap bitmap = null;
          if (selectedMediaUri != null) {
            bitmap =
                BitmapUtil.getThumbnail(selectedMediaUri, getContentResolver(), 300);
            // The name is the text after the last "/", so a path of "/sdcard/DCIM/a.jpg" gives
            // "a.jpg".
            imageName =
                mediaPath.split("/")[mediaPath.split("/").length - 1];
          }

          if (bitmap != null) {
            // The request code tells which slot was filled. Filling the first slot makes the
            // second image view visible, so the second photo can only be chosen after the first.
            if (requestCode == Constants.CAPTURE_IMAGE_FIRT_ACTIVITY_REQUEST) {
              ((ImageView) findViewById(R.id.client_comment_image_1))
                  .setImageBitmap(bitmap);
              ((ImageView) findViewById(R.id.client_comment_image_2))
                  .setVisibility(View.VISIBLE);
              bitmap_1 = bitmap;
            } else if (requestCode == Constants.CAPTURE_IMAGE_SECOND_ACTIVITY_REQUEST) {
              ((ImageView) findViewById(R.id.client_comment_image_2))
                  .setImageBitmap(bitmap);
              bitmap_2 = bitmap;
            }

          }

        } catch (Exception e) {
          e.printStackTrace();
        }
      }
    }

  }


  @Override
  public void onClick(View view) {
    switch (view.getId()) {

    case R.id.client_comment_send_button:
      try {
        RatingBar ratingBar =
            (RatingBar) findViewById(R.id.client_comment_rating_ratingBar);
        // The rating is passed to submitReview through the button's tag instead of a field. Here
        // the clicked view is the send button, the same view submitReview reads back.
        float f = ratingBar.getRating();
        view.setTag(f);
        submitReview();
      } catch (Exception e) {
        e.printStackTrace();
      }
      break;

    case R.id.client_comment_image_1:
      // Starts the pick or capture flow; its result comes back to onActivityResult with this
      // request code, which routes the bitmap to slot 1.
      openImageIntent("Mydir", "comment_image_1", Constants.CAPTURE_IMAGE_FIRT_ACTIVITY_REQUEST);
      break;

    case R.id.client_comment_image_2:
      openImageIntent("Mydir", "comment_image_2", Constants.CAPTURE_IMAGE_SECOND_ACTIVITY_REQUEST);
      break;
    }


  }

  private void submitReview() {

    EditText et = (EditText) findViewById(R.id.client_comment_textview);

    boolean canContinue = true;

    Button bt = (Button) findViewById(R.id.client_comment_send_button);

    int rating = 0;

    // The float tag is turned into text, parsed and truncated, so a rating of 3.5 becomes "3.5",
    // then 3.5, then 3. Without a tag the rating stays 0.
    if (bt.getTag() != null)
      rating = (int) Double.parseDouble(String.valueOf(bt.getTag()));

    String messageFallBack = "";

    // Validate the review text
    String reviewText = null;

    // Text that is empty or only whitespace blocks sending and shows the "no body" alert. Text
    // that passes is sent untrimmed.
    if (et.getText() == null || et.getText().toString().trim().isEmpty()
        || et.getText().toString().trim().equals("")) {
      messageFallBack = (String) getText(R.string.dialog_writereview_nobody);
      canContinue = false;
    } else {
      reviewText = et.getText().toString();
      canContinue = true;
    }

    if (canContinue) {

      AsyncToolTask task =
          new AsyncToolTask(this, R.layout.loading_dialog_layout,
              ResourcesReference.CustomLoadingDialogSubViews);
      task.delegate = this;
      // The parameter order matches processToRun: params[0] is an empty string, params[1] the
      // review text and params[2] the integer rating.
      task.execute("", reviewText, rating);

    } else {
      CustomAlertDialog dlg =
          new CustomAlertDialog(this, null, messageFallBack, false, null,
              false, null, true, R.drawable.csid_salud_button_dialog_shape,
              null, R.layout.main_alert_dialog_layout,
              ResourcesReference.CustomAlertDialogSubViews);
      dlg.delegate = this;
      dlg.show();
    }

  }

  @Override
  public void processFinish(Object result) {
    try {
      // The reply must be a JSON string whose "d" object holds a boolean under the key named by
      // the operation-result string resource. Any exception while parsing it lands in the catch,
      // which shows the failure dialog.
      JSONObject jrpc =
          new JSONObject((String) result).getJSONObject("d");
      if (jrpc
          .getBoolean(getString(
              R.string.response_common_operation_result))) {
        CustomAlertDialog dlg =
            new CustomAlertDialog(this, null,
                (String) getText(R.string.dialog_writereview_success_text),
                false, null, true, null,
                false, R.drawable.csid_salud_button_dialog_shape, null,
                R.layout.main_alert_dialog_layout,
                ResourcesReference.CustomAlertDialogSubViews);
        dlg.delegate = this;
        dlg.show();
        // getString throws if "xid" is missing, so the image uploads below run only after an id
        // was read.
        reviewID = jrpc.getString("xid");

        // Only the first image is uploaded here; the second is started from that upload's
        // completion callback in uploadCommentImage.
        if (bitmap_1 != null && reviewID != null) {
          this.imageName = reviewID + "_0";
          uploadCommentImage(bitmap_1);
        }
      } else {
        CustomAlertDialog dlg =
            new CustomAlertDialog(this, (String) getText(R.string.dialog_writereview_header),
                (String) getText(R.string.dialog_writereview_failure),
                false, null, true, null,
                false, R.drawable.csid_salud_button_dialog_shape, null,
                R.layout.main_alert_dialog_layout,
                ResourcesReference.CustomAlertDialogSubViews);
        dlg.delegate = this;
        dlg.show();
      }
    } catch (Exception e2) {
      Log.e(logClassTag, e2.getMessage() != null
          ? e2.getMessage()
          : "NULL pointer Exception!");
      CustomAlertDialog dlg =
          new CustomAlertDialog(this, (String) getText(R.string.dialog_writereview_header),
              (String) getText(R.string.dialog_writereview_failure),
              false, null, true, null,
              false, R.drawable.csid_salud_button_dialog_shape, null,
              R.layout.main_alert_dialog_layout,
              ResourcesReference.CustomAlertDialogSubViews);
      dlg.delegate = this;
      dlg.show();
    }
  }

  @Override
  public Object processToRun(Object... params) {
    // Returns null when client is null or the call throws; processFinish then handles that result
    // through its catch.
    String json = null;
    try {
      if (client != null) {
        json =
            webServicesHandler.MakeReview(
                EnvironmentObjects.currentUser.getUserid(), client
                    .getClientData().getAdvert_id(), client
                    .getClientData().getNeg_id(), client
                    .getClientData().getClass_code(), client
                    .getClientData().getSubscriber_id(),
                params[2] != null && !params[2].toString().isEmpty()
                    ? params[2].toString()
                    : "0", params[0] != null ? params[0].toString()
                    : "", params[1] != null ? params[1].toString()
                    : "", client.getClientData().getUserReviewID() == null ? "0"
                    : client.getClientData().getUserReviewID(), "N",
                getApplicationContext());

      }

    } catch (Exception e) {
      Log.e(logClassTag, e.getMessage() != null
          ? e.getMessage()
          : "NULL pointer Exception!");
      e.printStackTrace();
    }
    return json;
  }

  private void setClientInfo() {
    ((TextView) findViewById(R.id.client_comment_name)).setText(client
        .getClientData().getName());
    // Only the first location is shown, formatted as address, a comma, then city name. With no
    // locations the address view keeps its layout text.
    if (client.getClientData().getLocations().size() > 0) {
      Position p = client.getClientData().getLocations().get(0);
      ((TextView) findViewById(R.id.client_comment_address))
          .setText(p.getAddress() + ", " + p.getCityName());
    }

  }


  @Override
  protected void loginIn() {

  }

  @Override
  protected void loginOut() {

  }

  @Override
  public boolean onCreateOptionsMenu(Menu menu) {
    getMenuInflater().inflate(R.menu.csid_menu, menu);
    // Returning false keeps Android from showing the options menu, even though it has been
    // inflated.
    return false;
  }

  @Override
  public boolean onOptionsItemSelected(MenuItem item) {
    switch (item.getItemId()) {
    case android.R.id.home:
      finish();
      return true;
    default:
      return super.onOptionsItemSelected(item);
    }
  }

  /**
   * Shows the Up button in the action bar.
   */

  private void setupActionBar() {
    getSupportActionBar().setDisplayHomeAsUpEnabled(true);
  }

  @Override
  public void onDisconnected() {

  }

  @Override
  public void uploadFinish(String filePath) {

  }



  @Override
  public ArrayList<String> uploadingImage(Object... params) {
    return null;
  }

  public void uploadCommentImage(final Bitmap imgBytes) {

    if (imgBytes != null) {
      try {
        ByteArrayOutputStream bytes = new ByteArrayOutputStream();
        // PNG is lossless, so the quality value of 100 has no effect on the bytes produced.
        imgBytes.compress(Bitmap.CompressFormat.PNG, 100, bytes);

        AsyncImageUploadTask task =
            new AsyncImageUploadTask(this, Constants.UPLOAD_FILE, true,
                R.layout.loading_dialog_layout,
                ResourcesReference.CustomLoadingDialogSubViews);
        task.delegate = new IAsyncImageUploadTask() {

          @Override
          public void uploadFinish(String result) {

            // Upload the second image once the first one is done
            if (bitmap_2 != null) {
              // Re-enters this method for the second image, which is named with the "_1" suffix.
              imageName = reviewID + "_1";
              uploadCommentImage(bitmap_2);
              // Both fields are cleared right after the second upload starts. When that upload's
              // callback runs, bitmap_2 is null, so the chain stops instead of uploading the
              // second image again.
              bitmap_1 = null;
              bitmap_2 = null;
            }
          }

          @Override
          public ArrayList<String> uploadingImage(Object... params) {
            return null;
          }
        };

        // Task parameters in order: PNG bytes, image name, the "REVIEWS" label, the client's neg
        // id (empty when there is no client data), and the review id.
        task.execute(bytes.toByteArray(), // to upload image
            imageName, // Image Name
            "REVIEWS",
            (client != null && client.getClientData() != null)
                ? client.getClientData().getNeg_id()
                : "", reviewID);
      } catch (Exception e) {
        e.printStackTrace();
        // A failure while compressing or starting the upload shows a dialog with the review header
        // text; no further image is uploaded.
        showDialogMessage(
            this,
            "",
            getResources().getString(
                R.string.dialog_writereview_header), true, 0);
      }
    }
  }



  @Override
  public String getAnalyticsTag() {
    return null;
  }
}
