/*
 * Shows a dialog that collects a name and an ID number and submits them through
 * NetManager.regUser; touching outside the dialog does not close it. onCreate must run before any
 * clicks, since initView looks up the views and wires each clickable one to this dialog's onClick.
 * On confirm, both trimmed values must be non-empty. The caller's OnCloseListener is then told
 * that confirm was pressed, and the request is sent, with its result reported only as a toast.
 */
package com.example.trafficmanager3.dialog;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import com.example.trafficmanager3.R;
import com.example.trafficmanager3.net.NetConstants;
import com.example.trafficmanager3.net.NetManager;

public class RegisteredDialog extends Dialog implements View.OnClickListener {

    private OnCloseListener listener;
    private Context mContext;
    private String title;
    private String content;
    private TextView quxiao;
    private TextView queren;
    private boolean isCheck = false;
    private String strName;
    private String strIdNumber;
    private EditText name;
    private EditText idNumber;

    public RegisteredDialog(FragmentActivity context, int themeResId, String content, OnCloseListener listener) {
        super(context, themeResId);
        this.mContext = context;
        this.content = content;
        this.listener = listener;
    }

    public RegisteredDialog setTitle(String title) {
        this.title = title;
        return this;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.registered_dialog_commom);
        setCanceledOnTouchOutside(false);
        initView();
    }

    private void initView() {
        //确认
        queren = findViewById(R.id.queren);
        queren.setOnClickListener(this);
        //取消
        quxiao = findViewById(R.id.quxiao);
        quxiao.setOnClickListener(this);
        //姓名
        name = findViewById(R.id.et_report_name);
        name.setOnClickListener(this);

        //身份证号码
        idNumber = findViewById(R.id.et_report_id_number);
        idNumber.setOnClickListener(this);

    }

    /**
     * Clicks on the two input fields also arrive here and fall through to default, which does
     * nothing.
     */
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.quxiao:
                dismiss();
                break;
            case R.id.queren:
                // Both values are trimmed, so input made only of spaces counts as empty: for
                // example, "  " becomes "" and the empty-field toast is shown.
                strName = name.getText().toString().trim();
                strIdNumber = idNumber.getText().toString().trim();
                if (strIdNumber.isEmpty() || strName.isEmpty()){
                    Toast.makeText(getContext(),"有空",Toast.LENGTH_SHORT).show();
                }else {
                    // The request is sent only when a listener was passed in. The listener is
                    // called before the request, and this code does not dismiss the dialog on
                    // confirm.
                    if (listener != null) {
                        listener.onClick(this, true);
                        regUser();
                    }
                }
                break;
            default:
                break;
        }
    }

    private void regUser() {
        // The result arrives through this callback, and both outcomes only show a short toast.
        NetManager.getInstance().regUser(strName, strIdNumber, new NetManager.RequestCallback() {
            @Override
            public void onResult(NetConstants.NetErrorCode errorCode, Object data, String... params) {
                if (errorCode == NetConstants.NetErrorCode.ERROR_SUCCESS){
                    Toast.makeText(getContext(), "信息完善成功！", Toast.LENGTH_SHORT).show();
                } else {
                    Toast.makeText(getContext(), "信息完善失败！", Toast.LENGTH_SHORT).show();
                }
            }
        });
    }

    public interface OnCloseListener {
        void onClick(Dialog dialog, boolean confirm);
    }
}
