/*
 * Loads the current user's RecepientResult and fills the account, real-name and remark fields,
 * then enables or locks editing from the record's update flag. Saving runs in this order:
 * SaveClickListener calls validateInput, then confirmSave shows a dialog, then SaveConfirmListener
 * calls submitRecepient, whose task reports to SaveResultCallback. A separate button requests a
 * validation code and starts a 60-second countdown on itself. The callbacks and listeners share
 * state through the package-private fields recepient, dataId and accountInput.
 * RecepientLoadCallback sets recepient, and validateInput and submitRecepient read it.
 */
package com.ys.android.hixiaoqu.activity.user;

import android.app.Activity;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import com.ys.android.hixiaoqu.R;
import com.ys.android.hixiaoqu.activity.base.BaseFragmentActivity;
import com.ys.android.hixiaoqu.modal.RecepientResult;
import com.ys.android.hixiaoqu.data.ShopDetailRequest;
import com.ys.android.hixiaoqu.data.form.AlipayAccountParam;
import com.ys.android.hixiaoqu.task.impl.RecipientTask;
import com.ys.android.hixiaoqu.task.impl.SubmitAlipayAccountTask;
import com.ys.android.hixiaoqu.util.AppPreferences;
import com.ys.android.hixiaoqu.util.DateUtil;
import com.ys.android.hixiaoqu.util.DialogUtil;
import com.ys.android.hixiaoqu.util.ResourceUtils;
import com.ys.android.hixiaoqu.util.StringUtils;

public class ManageRecepientActivity extends BaseFragmentActivity {

    /**
     * Module code passed to the operate log by ValidCodeClickListener through getModuleCode.
     */
    private int moduleCode = 165;

    /**
     * Stays "0" until showRecepient copies a loaded record's data id; it is sent as the data id of
     * the operate log.
     */
    String dataId = "0";

    final int getModuleCode() {
        return moduleCode;
    }

    /**
     * Package-private so ValidCodeClickListener can read the entered account.
     */
    EditText accountInput;

    private EditText realNameInput;

    private EditText validCodeInput;

    private EditText remarkInput;

    private Button validCodeButton;

    private Button actionButton;

    /**
     * Looked up again in enableEditing, which also replaces its click listener.
     */
    private Button saveButton;
    private TextView noticeView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_seller_account);
        setupActionBarWithLayout(ResourceUtils.getText(this, R.string.manage_seller_account_title), R.layout.action_bar_ok, false);
        // Views must be found before listeners are bound, and listeners before the load, because
        // the load result may rebind the save button.
        initHeader();
        initViews();
        bindListeners();
        loadRecepient();
    }

    private void initHeader() {

    }

    private void initViews() {
        this.accountInput = (EditText) this.findViewById(R.id.etAccount);
        this.realNameInput = (EditText) this.findViewById(R.id.etRealName);
        this.validCodeInput = (EditText) this.findViewById(R.id.etValidCode);
        this.remarkInput = (EditText) this.findViewById(R.id.etRemark);
        this.validCodeButton = (Button) this.findViewById(R.id.btnValidCode);
        this.saveButton = (Button) this.findViewById(R.id.btnSave);
        this.noticeView = (TextView) this.findViewById(R.id.set_account_notice);
        // The notice is first formatted with 0 and is replaced by the record's last update time
        // once a record loads.
        this.noticeView.setText(ResourceUtils.getFormattedString(this, R.string.set_account_notice2, 0));
    }

    private void bindListeners() {
        // This first listener is replaced with SaveClickListener when a loaded record allows
        // editing.
        this.saveButton.setOnClickListener(new RecipientSubmitListener(this));
        // 60000 ms total with 1000 ms ticks gives a 60-step countdown. The timer is built here so
        // ValidCodeClickListener can start it.
        validCodeTimer = new ValidCodeTimer(60000, 1000);
        validCodeButton.setOnClickListener(new ValidCodeClickListener(this));
    }

    /**
     * Null until RecepientLoadCallback stores a load result; it is also stored when the result has
     * no data id.
     */
    RecepientResult recepient;

    private void loadRecepient() {
        this.progressEnabled = true;
        RecipientTask loadTask = new RecipientTask(this, new RecepientLoadCallback(this));
        ShopDetailRequest param = new ShopDetailRequest();
        final String userId = AppPreferences.getUserId(this);
        // The user id travels in the request through setAvatarUrl.
        param.setAvatarUrl(userId);
        loadTask.execute(param);
        // RecepientLoadCallback dismisses this dialog on both success and failure.
        this.showLoadingDialog();
    }

    void showRecepient(RecepientResult recepient) {
        // A null record leaves every field as it is.
        if (recepient != null) {
            accountInput.setText(recepient.getZfbAccount());
            realNameInput.setText(recepient.getZfbRealName());
            remarkInput.setText(recepient.getRemark());
            noticeView.setText(ResourceUtils.getFormattedString(this, R.string.set_account_notice2, DateUtil.formatChatTime(recepient.getLastUpdateTime())));
            // Only "True" in any letter case enables editing; any other value, including null,
            // locks the form.
            if ("True".equalsIgnoreCase(recepient.getUpdateAllowed())) {
                // Show save button
                enableEditing();
            } else {
                // Else, disable all controls.
                disableEditing();
            }

            // RecepientLoadCallback calls this only with a non-null data id, so dataId is not set
            // to null here.
            this.dataId = recepient.getDataId();
        }
    }

    private void disableEditing() {
        accountInput.setEnabled(false);
        realNameInput.setEnabled(false);
        remarkInput.setEnabled(false);
        validCodeInput.setEnabled(false);
        validCodeButton.setEnabled(false);
        validCodeButton.setBackgroundResource(R.drawable.btn_round_borders_grey);
        // INVISIBLE hides the save button but keeps its layout space.
        saveButton.setVisibility(View.INVISIBLE);
    }

    private void enableEditing() {
        this.setupActionBarWithLayout(ResourceUtils.getText(this, R.string.manage_seller_account_title), R.layout.action_bar_ok, false);
        accountInput.setEnabled(true);
        realNameInput.setEnabled(true);
        remarkInput.setEnabled(true);
        // The save button is looked up again, and its listener becomes SaveClickListener, which
        // validates and asks for confirmation before anything is submitted.
        saveButton = (Button) this.findViewById(R.id.btnSave);
        saveButton.setVisibility(View.VISIBLE);
        saveButton.setOnClickListener(new SaveClickListener(this));
    }

    ValidCodeTimer validCodeTimer;

    /**
     * Drives the validation-code button's countdown label and blocks clicks until the countdown
     * ends.
     */
    class ValidCodeTimer extends CountDownTimer {
        public ValidCodeTimer(long millisInFuture, long countDownInterval) {
            super(millisInFuture, countDownInterval);
        }

        @Override
        public void onFinish() {
            // At the end, the button shows the resend label and can be clicked again.
            ManageRecepientActivity.this.validCodeButton.setText(ResourceUtils.getText(ManageRecepientActivity.this, R.string.login_resend_validate_code));
            ManageRecepientActivity.this.validCodeButton.setClickable(true);
        }

        @Override
        public void onTick(long millisUntilFinished) {
            // The label is whole seconds left plus a suffix; 45999 ms left gives 45999 / 1000 =
            // 45.
            ManageRecepientActivity.this.validCodeButton.setClickable(false);
            ManageRecepientActivity.this.validCodeButton.setText(millisUntilFinished / 1000 +
                    ResourceUtils.getText(ManageRecepientActivity.this, R.string.login_second_label));
        }
    }

    final void confirmSave() {
        // Confirming the dialog runs submitRecepient through this callback.
        final SaveConfirmListener callback = new SaveConfirmListener(this);
        String title = ResourceUtils.getText(this, R.string.zfbConfirmTitle);
        String message = ResourceUtils.getText(this, R.string.zfbConfirmMessage);
        DialogUtil.showEffectDialog(this, title, message, true, callback, null);
    }

    final void submitRecepient() {
        final SubmitAlipayAccountTask updateTask = new SubmitAlipayAccountTask(this, new SaveResultCallback(this));

        AlipayAccountParam param = new AlipayAccountParam();
        // A loaded record with a data id is sent with setQuestion; otherwise the user id is sent
        // with setAnswer. Only one of the two is set.
        if (recepient != null && recepient.getDataId() != null) {
            param.setQuestion(recepient.getDataId());
        } else {
            param.setAnswer(AppPreferences.getUserId(this));
        }
        param.setExplanation(accountInput.getText().toString());
        param.setTag(realNameInput.getText().toString());
        param.setCreatedBy(validCodeInput.getText().toString());
        param.setUpdatedBy(remarkInput.getText().toString());

        updateTask.execute(param);
    }

    /**
     * The checks run in order and only the first failing one shows a toast. Update refused means
     * updateAllowed is "False" in any case, and a null flag passes that check. The account must be
     * a phone number or an email, and the real name and code must not be empty; the remark is not
     * checked. The method returns true only when every check passes.
     */
    final boolean validateInput() {
        boolean result = false;
        if (recepient != null && "False".equalsIgnoreCase(recepient.getUpdateAllowed())) {
            showLongToast(ResourceUtils.getText(this, R.string.zfbAccountIsNotAllowed));
        } else if (!(StringUtils.isPhoneOrMobile(accountInput.getText().toString())
                || StringUtils.isEmail(accountInput.getText().toString()))) {
            showLongToast(ResourceUtils.getText(this, R.string.zfbAccountIsInvalid));
        } else if (StringUtils.isEmpty(realNameInput.getText())) {
            showLongToast(ResourceUtils.getText(this, R.string.zfbNameIsBlank));
        } else if (StringUtils.isEmpty(validCodeInput.getText())) {
            showLongToast(ResourceUtils.getText(this, R.string.zfbValidCodeIsBlank));
        } else {
            result = true;
        }

        return result;
    }

    /**
     * Lets listeners and callbacks use the screen as an Activity for context, resources and
     * finish.
     */
    final Activity asActivity() {
        return this;
    }
}
