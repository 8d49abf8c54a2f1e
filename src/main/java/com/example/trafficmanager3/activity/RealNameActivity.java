/*
 * Collects a bank card number and a phone number, then runs two network checks in sequence: a
 * driver check through yldriver and, only when that succeeds, the card binding through addBackId.
 * The values are stored in fields on the register tap so the second callback can still reach them.
 * After a successful binding the screen either starts the follow-up intent from its "INTENT" extra
 * or, if none was given, sets RESULT_OK, and then finishes. On either failure it shows a toast and
 * stays open for another try.
 */
package com.example.trafficmanager3.activity;

import android.app.Dialog;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.EditText;

import com.example.trafficmanager3.R;
import com.example.trafficmanager3.dialog.AnnouncementDialog;
import com.example.trafficmanager3.net.NetConstants;
import com.example.trafficmanager3.net.NetManager;
import com.example.trafficmanager3.utils.Loading;
import com.example.trafficmanager3.utils.ToastUtil;
import com.example.trafficmanager3.views.TitleView;
import com.tencent.mm.opensdk.utils.Log;

public class RealNameActivity extends BaseActivity {

    String userName;
    String bankId;
    String phoneId;
    private EditText mBackNumInput;
    private EditText mPhoneInput;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_real_name);
        initView();
        // The announcement dialog appears on every creation, after the views are wired, and its
        // listener dismisses it whatever the confirm flag is.
        announcement();
    }

    @Override
    public void initData() {

    }

    private void announcement() {
        AnnouncementDialog dialog = new AnnouncementDialog(this, R.style.dialog, "公告信息", new AnnouncementDialog.OnCloseListener() {
            @Override
            public void onClick(Dialog dialog, boolean confirm) {
                dialog.dismiss();
            }
        });
        dialog.show();
    }

    private void initView() {

        TitleView titleView = findViewById(R.id.title_view);
        titleView.setLeftOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });


        mBackNumInput = findViewById(R.id.input_bank_id);
        mPhoneInput = findViewById(R.id.input_phone_id);
        findViewById(R.id.real_name_register).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                // The name comes from the launching intent, such as the "name" extra
                // PenaltySystem_Activity forwards. Card and phone text are trimmed, so surrounding
                // spaces never reach the request.
                userName = getIntent().getStringExtra("name");
                bankId = mBackNumInput.getText().toString().trim();
                phoneId = mPhoneInput.getText().toString().trim();
                Log.e("userName----------", "" + userName);
                yldriver();



            }
        });
    }

    /**
     * 绑定银行卡并完成实名验证
     *
     * @param mPhoneId
     * @param mBackNum
     * @param userName
     */
    private void addBackId(String mPhoneId, String mBackNum, String userName) {
        Loading.getInstance().loading(getContext());
        NetManager.getInstance().addBackId(mPhoneId, mBackNum, userName, new NetManager.RequestCallback() {
            @Override
            public void onResult(NetConstants.NetErrorCode code, Object object, String... msg) {
                // The indicator opened at the start of this request is removed before either
                // branch, so it never stays up after a reply.
                Loading.getInstance().remove();
                if (code == NetConstants.NetErrorCode.ERROR_SUCCESS) {
                    ToastUtil.showToast("实名验证成功！");
                    // With no follow-up intent, RESULT_OK is set so that a caller which started
                    // this screen for a result can tell the binding succeeded; finish() below
                    // returns it.
                    if (getIntent().getParcelableExtra("INTENT") == null) {
                        setResult(RESULT_OK);
                    } else {
                        Intent intent = getIntent().getParcelableExtra("INTENT");
                        startActivity(intent);
                    }
                    finish();

                } else {
                    ToastUtil.showToast("实名验证失败！");
                }
            }
        });
    }


    /**
     * 驾驶人验证，成功后继续绑定银行卡
     */
    private void yldriver() {
        Loading.getInstance().loading(getContext());
        NetManager.getInstance().yldriver(new NetManager.RequestCallback() {
            @Override
            public void onResult(NetConstants.NetErrorCode code, Object object, String... msg) {
                Loading.getInstance().remove();
                if (code == NetConstants.NetErrorCode.ERROR_SUCCESS) {
                    // The binding starts with the values captured on the register tap, and the
                    // argument order (phone, card, name) matches addBackId's parameters. addBackId
                    // shows its own loading indicator, since the one for this request was just
                    // removed.
                    addBackId(phoneId, bankId, userName);
                    ToastUtil.showToast("驾驶人验证成功！");


                } else {
                    ToastUtil.showToast("驾驶人验证失败！");
                }
            }
        });
    }

}
