/*
 * Logs a user in with a phone number and a code sent to that phone. Tapping the code button with a
 * valid number swaps the phone and code inputs for a slide-puzzle captcha driven by a seek bar. A
 * match restores the inputs and requests the code, whose value and cookie are kept in static
 * fields. A handler then counts down 90 seconds on the button, one message per second, and refuses
 * new requests until it reaches zero. Text watchers keep canLogin in step with the inputs. login
 * sends the number, code, cookie and push registration id, stores the returned user, sets
 * RESULT_OK and posts the result on EventBus.
 */
package com.example.trafficmanager3.activity;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.design.widget.Snackbar;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.Log;
import android.view.MotionEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.SeekBar;
import android.widget.TextView;
import android.widget.Toast;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.animation.GlideAnimation;
import com.bumptech.glide.request.target.SimpleTarget;
import com.example.trafficmanager3.R;
import com.example.trafficmanager3.entity.UserInfo;
import com.example.trafficmanager3.net.HttpResultMsg;
import com.example.trafficmanager3.net.NetConstants;
import com.example.trafficmanager3.net.NetManager;
import com.example.trafficmanager3.net.NetService;
import com.example.trafficmanager3.utils.ConfigUtils;
import com.example.trafficmanager3.utils.DBHelper;
import com.example.trafficmanager3.utils.Loading;
import com.example.trafficmanager3.utils.ToastUtil;
import com.example.trafficmanager3.utils.Utils;
import com.example.trafficmanager3.utils.logs.LogImpl;
import com.example.trafficmanager3.views.StatusView;
import com.example.trafficmanager3.views.TitleView;
import com.mcxtzhang.captchalib.SwipeCaptchaView;
import com.umeng.message.PushAgent;

import java.lang.ref.WeakReference;

import org.greenrobot.eventbus.EventBus;

public class LoginActivity extends BaseActivity {

    private static final String TAG = LoginActivity.class.getSimpleName();

    private StatusView mNumHint;
    private StatusView mVrCodeHint;
    private EditText mInputNum;
    private EditText mInputVrCode;
    private View mLogin;
    private TextView mGetVrCode;
    private View mParent;
    /**
     * Set by the success callback of the code request from its first extra parameter and sent back
     * with the login request. Being static, it is shared by every instance of this activity.
     */
    private static String mCookie;
    /**
     * This is the code returned by the server. It is null until a request succeeds and is reset to
     * null whenever a new request starts. Both the code watcher and login compare the typed input
     * against it.
     */
    private static String mVrCode;
    private MyHandler mHandler;
    /**
     * Seconds left before another code may be requested; 0 means a request is allowed.
     */
    private int countTime;
    /**
     * This is written only by canLogin(), from the code length and the phone format, and read by
     * the login button.
     */
    private boolean canLogin;
    /**
     * This is the agreement checkbox state. It starts checked and is toggled by the checkbox icon;
     * login is refused while it is false.
     */
    private boolean isCheck = true;
    FrameLayout frm_phone;
    LinearLayout lin_yanzhengma;

    SeekBar mSeekBar;

    SwipeCaptchaView mSwipeCaptchaView;



    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_login);
        initView();
        initData();
    }

    @Override
    public void initData() {
        // onDestroy calls into mHandler, so it must be created before the activity can be
        // destroyed. Countdown messages are posted to it.
        mHandler = new MyHandler(getContext());
    }

    @Override
    protected void onDestroy() {
        // Dropping pending countdown messages stops any tick from touching the views after the
        // activity is gone.
        mHandler.removeCallbacksAndMessages(null);
        super.onDestroy();
    }

    private void initView() {
        frm_phone = findViewById(R.id.frm_phone);
        lin_yanzhengma = findViewById(R.id.lin_yanzhengma);
        mSwipeCaptchaView = findViewById(R.id.swipeCaptchaView);

        mSeekBar = findViewById(R.id.dragBar);

        mParent = findViewById(R.id.parent_view);
        TitleView titleView = findViewById(R.id.login_title);
        titleView.setLeftOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });

        mInputNum = findViewById(R.id.login_input_num);
        mInputVrCode = findViewById(R.id.login_input_vrcode);

        mNumHint = findViewById(R.id.phone_num_hint);
        mVrCodeHint = findViewById(R.id.vrcode_hint);

        mLogin = findViewById(R.id.login_button);


        mGetVrCode = findViewById(R.id.get_vrcode);
        mGetVrCode.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The captcha is shown only when the trimmed number passes Utils.isPhoneNumber;
                // otherwise a check_error toast appears.
                if (Utils.isPhoneNumber(mInputNum.getText().toString().trim())){


                    // The phone and code inputs stay hidden while the puzzle is shown. The bar is
                    // re-enabled and reset to 0 so each tap starts a fresh attempt.
                    frm_phone.setVisibility(View.GONE);
                    lin_yanzhengma.setVisibility(View.GONE);
                    mSwipeCaptchaView.setVisibility(View.VISIBLE);
                    mSeekBar.setVisibility(View.VISIBLE);
                    mSeekBar.setEnabled(true);
                    mSeekBar.setProgress(0);

                    // The match callback and the bar listener are installed again on every tap,
                    // replacing the earlier ones.
                    mSwipeCaptchaView.setOnCaptchaMatchCallback(new SwipeCaptchaView.OnCaptchaMatchCallback() {
                        @Override
                        public void matchSuccess(SwipeCaptchaView swipeCaptchaView) {
                            // Disabling the bar blocks further drags until the next tap on the
                            // code button enables it again.
                            mSeekBar.setEnabled(false);
                            mSwipeCaptchaView.setVisibility(View.GONE);
                            mSeekBar.setVisibility(View.GONE);
                            frm_phone.setVisibility(View.VISIBLE);
                            lin_yanzhengma.setVisibility(View.VISIBLE);
                            // A code request is sent only after the puzzle is matched.
                            getVrCode();
                        }

                        @Override
                        public void matchFailed(SwipeCaptchaView swipeCaptchaView) {
                            Toast.makeText(LoginActivity.this,"你有80%的可能是机器人，现在走还来得及",Toast.LENGTH_SHORT).show();
                            // After a failure, a new puzzle is made and the bar returns to 0 so
                            // the user can retry.
                            swipeCaptchaView.resetCaptcha();
                            mSeekBar.setProgress(0);
                        }
                    });

                    mSeekBar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
                        @Override public void onProgressChanged(SeekBar seekBar, int progress,
                                                                boolean fromUser) {
                            // The bar progress drives the puzzle piece position directly.
                            mSwipeCaptchaView.setCurrentSwipeValue(progress);
                        }

                        @Override public void onStartTrackingTouch(SeekBar seekBar) {
                            // The max is reset from the captcha view at each drag start, so the
                            // bar's range matches the swipe range of the current puzzle.
                            mSeekBar.setMax(mSwipeCaptchaView.getMaxSwipeValue());
                        }

                        @Override public void onStopTrackingTouch(SeekBar seekBar) {
                            Log.d("captcha",
                                    "onStopTrackingTouch() called with: " + "seekBar = [" + seekBar + "]");

                            // The match is judged only on release, which leads to matchSuccess or
                            // matchFailed.
                            mSwipeCaptchaView.matchCaptcha();
                        }
                    });

                    // The image is loaded asynchronously. createCaptcha runs only after the bitmap
                    // has been set, so the puzzle is never built without its image.
                    Glide.with(LoginActivity.this)
                            .load(R.mipmap.timg)
                            .asBitmap()
                            .into(new SimpleTarget<Bitmap>() {
                                @Override
                                public void onResourceReady(Bitmap resource,
                                                            GlideAnimation<? super Bitmap> glideAnimation) {

                                    mSwipeCaptchaView.setImageBitmap(resource);
                                    mSwipeCaptchaView.createCaptcha();
                                }
                            });


                }else{



                    ToastUtil.showToast(getString(R.string.check_error));
                }




            }
        });

        mInputNum.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // Each edit first resets the colour and hint to neutral. Status 1 is shown only
                // for exactly 11 characters that pass isPhoneNumber, and canLogin is then
                // re-evaluated.
                mInputNum.setTextColor(getResources().getColor(R.color.font_color));
                mNumHint.setStatus(0);
                if (s != null && s.length() == 11 && Utils.isPhoneNumber(s.toString())) {
                    mNumHint.setStatus(1);
                }
                canLogin();
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });
        mInputVrCode.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                mInputVrCode.setTextColor(getResources().getColor(R.color.font_color));
                mVrCodeHint.setStatus(0);
                // If the received code is "1234", typing "1234" gives status 1, "1235" gives 2 and
                // "12" stays 0. With no code received, any input of 4 or more characters gives 2.
                if (mVrCode != null && mVrCode.equals(s.toString())) {
                    mVrCodeHint.setStatus(1);
                } else if (mVrCode != null && s.length() == mVrCode.length()) {
                    mVrCodeHint.setStatus(2);
                } else if (s.length() >= 4) {
                    mVrCodeHint.setStatus(2);
                }
                canLogin();
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });


        // Touching the code field checks the phone number, marking it in red with status 2 when
        // invalid. Returning false lets the touch still reach the field.
        mInputVrCode.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                mInputVrCode.setTextColor(getResources().getColor(R.color.font_color));
                mVrCodeHint.setStatus(0);

                if (!Utils.isPhoneNumber(mInputNum.getText().toString().trim())){

                    mInputNum.setTextColor(Color.parseColor("#F0484E"));
                    mNumHint.setStatus(2);

                }else {

                    mNumHint.setStatus(1);
                }


                return false;
            }
        });

        mInputNum.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {

                // Every touch event on the number field clears its text and resets its hint.
                // Returning false keeps normal focus and cursor handling.
                mInputNum.setText("");
                mInputNum.setTextColor(getResources().getColor(R.color.font_color));
                mNumHint.setStatus(0);

                return false;
            }
        });

        mLogin.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // canLogin is checked before the agreement box. login() itself still compares the
                // input with the received code.
                if (canLogin){
                    if (isCheck){
                        login();
                    }else{

                        ToastUtil.showToast("需同意《注册协议》才能登陆");
                    }

                }else{
                    ToastUtil.showToast(getString(R.string.check_error));
                }
            }
        });

//        用图标进行是否同意协议的点击判断
        final ImageView checkBox = findViewById(R.id.checkbox);
        // Each tap flips isCheck and swaps the icon to match.
        checkBox.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (isCheck){
                    isCheck = false;
                    Bitmap bitmap = BitmapFactory.decodeResource(getResources(), R.mipmap.check_box_false);
                    checkBox.setImageBitmap(bitmap);
                }else{

                    isCheck = true;
                    Bitmap bitmap1 = BitmapFactory.decodeResource(getResources(), R.mipmap.check_box_true);
                    checkBox.setImageBitmap(bitmap1);
                }
            }
        });

        findViewById(R.id.register_agreement).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // This opens WebViewActivity with a title and the name of an assets file to show.
                Intent intent = new Intent(LoginActivity.this.getContext(), WebViewActivity.class);
                intent.putExtra("INTENT_WEB_TITLE", LoginActivity.this.getString(R.string.register_agreement));
                intent.putExtra("INTENT_WEB_ASSETS", "register_agreement.htm");
                startActivity(intent);
            }
        });
    }

    private void getVrCode() {
        // countTime 0 means no countdown is running. The button shows the waiting text until the
        // callback answers, and mVrCode is cleared so an old code cannot match.
        if (countTime == 0) {
            mGetVrCode.setText(getString(R.string.waiting));
            mVrCode = null;
            NetManager.getInstance().getVrCode(mInputNum.getText().toString().trim(), new NetManager.RequestCallback() {
                @Override
                public void onResult(NetConstants.NetErrorCode errorCode, Object data, String... params) {
                    if (errorCode == NetConstants.NetErrorCode.ERROR_SUCCESS) {
                        mVrCode = (String) data;
                        // On success the countdown starts at 90, and the first tick is posted one
                        // second later.
                        mCookie = params[0];
                        countTime = 90;
                        LogImpl.getInstance().d(TAG, "验证码已获取");
                        sendCountTimeMessage();
                    }else{

                        // On failure no countdown starts, so another request can be made at once.
                        mGetVrCode.setText(LoginActivity.this.getString(R.string.get_vrcode_again));
                    }
                }
            });

        } else {
            ToastUtil.showToast(getString(R.string.waiting));
        }
    }

    private void sendCountTimeMessage() {
        // This posts one tick after 1000 ms; handleMessage posts the next one while time remains.
        mHandler.sendEmptyMessageDelayed(0, 1000);
    }

    private void login() {
        // The typed code must equal the received one before any network call. A null or empty
        // mVrCode or a mismatch shows the vrcode_error snackbar instead.
        if (!TextUtils.isEmpty(mVrCode) && mInputVrCode.getText().toString().trim().equals(mVrCode)) {
            Loading.getInstance().loading(getContext());
            String phoneNum =mInputNum.getText().toString().trim();
            String umToken = PushAgent.getInstance(getContext()).getRegistrationId();
            //                调登陆接口，进行本次的登陆
            NetManager.getInstance().login(phoneNum,  mVrCode,mCookie, umToken, new NetManager.RequestCallback() {
                @Override
                public void onResult(NetConstants.NetErrorCode errorCode, Object data, String... params) {
                    // The loading indicator is removed before either outcome is handled.
                    Loading.getInstance().remove();
                    if (errorCode == NetConstants.NetErrorCode.ERROR_SUCCESS) {

                        UserInfo userInfo = Utils.cast(data);
                        // The token goes to both NetService and the config store. The user table
                        // is emptied before the insert, so it holds only this user.
                        userInfo = Utils.notNullCheck(userInfo);
                        NetService.getInstance().setUserToken(userInfo.getToken());
                        ConfigUtils.setUserToken(getContext(), userInfo.getToken());
                        DBHelper.getInstance().getSession().getUserInfoDao().deleteAll();
                        DBHelper.getInstance().getSession().getUserInfoDao().insert(userInfo);

                        // The result is set before finish. The success message, with status 200
                        // and ERROR_SUCCESS, is posted to EventBus after finishing.
                        LoginActivity.this.setResult(RESULT_OK);
                        finish();

                        HttpResultMsg msg = new HttpResultMsg();
                        msg.setObj(userInfo);
                        msg.setStatusCode(200);
                        msg.setMsg("登陆成功!");
                        msg.setErrorCode(NetConstants.NetErrorCode.ERROR_SUCCESS);

                        EventBus.getDefault().post(msg);


                    } else {
                        ToastUtil.showToast("登陆失败!");
                    }
                }
            });

        }else{
            Snackbar.make(mParent, getString(R.string.vrcode_error), Snackbar.LENGTH_SHORT).show();
        }
    }


    private void canLogin() {
        // The button is enabled when the trimmed code has at least 4 characters and the number is
        // valid. Its background is swapped to match.
        if (mInputVrCode.getText().toString().trim().length() >= 4 && Utils.isPhoneNumber(mInputNum.getText().toString().trim())) {
            mLogin.setBackgroundDrawable(getResources().getDrawable(R.drawable.login_button));
            canLogin = true;

        } else {

            mLogin.setBackgroundDrawable(getResources().getDrawable(R.drawable.button_not_click));
            canLogin = false;

        }
    }

    /**
     * This is an inner class, so it reads and writes countTime and mGetVrCode of the enclosing
     * activity directly.
     */
    private class MyHandler extends Handler {
        private WeakReference<Activity> mContext;

        public MyHandler(Activity activity) {
            mContext = new WeakReference<>(activity);
        }

        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
                // Each tick decrements and then shows the value; from 90 the first tick shows
                // "89s". At 0, the text is immediately replaced by the get-again label, and
                // countTime is held at 0 so the next request is allowed.
                countTime -- ;
                mGetVrCode.setText(countTime + "s");
                if (countTime > 0) {
                    sendCountTimeMessage();
                }else {
                    countTime = 0;
                    mGetVrCode.setText(LoginActivity.this.getString(R.string.get_vrcode_again));
                }

        }
    }
}
