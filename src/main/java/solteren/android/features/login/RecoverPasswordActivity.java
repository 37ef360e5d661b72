/*
 * Lets a user ask for a password reset by email. The send button starts an AsyncToolTask that
 * calls back into this activity: processToRun sends the entered text to
 * webServicesHandler.RecoverPWD, and processFinish shows the reply in a non-cancelable dialog.
 * That dialog's button opens HomeActivity and closes this screen. The dialog field links
 * processFinish, which creates it, to onClick, which dismisses it.
 */
package solteren.android.features.login;

import android.app.Dialog;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import com.LorleMex.environment.JSONResultsDict;
import com.LorleMex.environment.ResourcesReference;
import com.LorleMex.tasks.AsyncToolTask;
import com.LorleMex.tasks.interfaces.IAsyncToolTask;
import com.google.android.gms.common.ConnectionResult;

import org.json.JSONException;
import org.json.JSONObject;

import solteren.android.BaseActivity;
import solteren.android.R;
import solteren.android.features.home.HomeActivity;

public class RecoverPasswordActivity extends BaseActivity implements IAsyncToolTask, View.OnClickListener {

    private EditText emailText;
    private AsyncToolTask tool;
    /**
     * Set only in processFinish; onClick dismisses it when its button is pressed, and that button
     * exists only once processFinish has built the dialog.
     */
    private Dialog dialog;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_recover_password);

        // Kept as a field because onClick reads the entered email from it.
        emailText = (EditText) findViewById(R.id.recoverpwd_email_editText);
        Button sendButton = (Button) findViewById(R.id.recoverpwd_send_button);

        sendButton.setOnClickListener(this);

    }

    @Override
    public void processFinish(Object output) {
        // A null result shows no dialog; a failed service call arrives as a blank reply.
        if (output != null && output instanceof String) {
            String message = (String) output;
            if (message.trim().equalsIgnoreCase(""))
                message = (String) getText(R.string.error_main);
            dialog = new Dialog(RecoverPasswordActivity.this, R.style.customDialogTheme);
            dialog.setContentView(R.layout.dialog_registerconfirm_layout);
            dialog.setCancelable(false);
            TextView textView = (TextView) dialog.findViewById(R.id.registerdialog_textView);
            Button button = (Button) dialog.findViewById(R.id.registerdialog_button);
            button.setBackground(getResources().getDrawable(R.drawable.csid_salud_button_dialog_shape));

            // If the reply is not JSON or has no "d" object, the JSONException is logged and the
            // raw text (or the error_main string) is shown unchanged.
            try {
                JSONObject result = new JSONObject(message);
                // Replaces the raw reply with the message read from the "d" object, but only if
                // parsing succeeds.
                message = new JSONResultsDict.ResultParser(result.getJSONObject("d")).getStringValue("xm,msg", "message");
            } catch (JSONException e) {
                e.printStackTrace();
            }

            textView.setText(message);

            // The dialog button shares the send button's listener; onClick tells them apart by
            // view id.
            button.setOnClickListener(this);
            dialog.show();
        }
    }

    @Override
    public Object processToRun(Object... tasksParams) {
        Object result = null;
        String response = null;
        try {
            // tasksParams[0] is the email string passed to execute in onClick.
            response = webServicesHandler.RecoverPWD(tasksParams[0].toString(), getApplicationContext());
        } catch (Exception e) {
            e.printStackTrace();
        }
        result = response != null ? response : "";
        return result;
    }

    @Override
    protected void loginIn() {

    }

    @Override
    protected void loginOut() {

    }

    @Override
    public String getAnalyticsTag() {
        return null;
    }

    @Override
    public void onClick(View view) {
        if (view.getId() == R.id.recoverpwd_send_button) {
            // An empty field still passes this check and is sent as an empty string.
            if (emailText != null && emailText.getText() != null) {
                // A task runs once, so each send gets a new one; it calls back into processToRun
                // and processFinish on this activity.
                tool = new AsyncToolTask(this, R.layout.loading_dialog_layout, ResourcesReference.CustomLoadingDialogSubViews);
                tool.delegate = this;
                tool.execute(emailText.getText().toString());
            }
        } else if (view.getId() == R.id.registerdialog_button) {
            startActivity(new Intent(RecoverPasswordActivity.this, HomeActivity.class));
            // The dialog is dismissed before finish() so it is not left attached to the closing
            // activity.
            dialog.dismiss();
            finish();
        }
    }

    /**
     * This screen does nothing on connection callbacks.
     */
    @Override
    public void onConnectionFailed(ConnectionResult connectionResult) {

    }

    @Override
    public void onConnected(Bundle connectionHint) {

    }

    @Override
    public void onDisconnected() {

    }
}
