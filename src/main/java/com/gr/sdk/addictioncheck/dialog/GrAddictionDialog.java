/*
 * Shows a real-name check dialog that collects a name and an 18-character ID number, checks them
 * locally, then calls SystemService.fcm on a pool thread with this dialog as the callback. The
 * reply reaches one of two callbacks. Each clears the in-flight flag and the progress dialog. When
 * ret is 1, each stores a mapped fcm value on the session, refreshes a home dialog, posts message
 * 100202 to its handler and dismisses. The type field decides whether the user may leave: type 0
 * can be dismissed by touching outside or pressing back, while other types only show a toast.
 */
package com.gr.sdk.addictioncheck.dialog;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.os.Message;
import android.text.Html;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.gaore.gamesdk.net.GRRequestCallback;
import com.gaore.mobile.GrAPI;
import com.gaore.mobile.base.CommonFunctionUtils;
import com.gaore.mobile.base.GrR;
import com.gaore.mobile.base.GrSmallDialog;
import com.gaore.mobile.base.WeakHandler;
import com.gaore.mobile.custom.CustProgressDialog;
import com.gaore.mobile.log.Log;
import com.gaore.mobile.status.GrBaseInfo;
import com.gaore.mobile.utils.GaoReThreadManager;
import com.gaore.mobile.widget.view.GrHomeDialog;
import com.gaore.sdk.net.service.SystemService;
import com.gaore.statistics.util.GrRUtil;
import com.gaore.statistics.util.ToastUtils;
import com.gaore.statistics.util.Util;

import org.json.JSONException;
import org.json.JSONObject;

public class GrAddictionDialog extends GrSmallDialog implements GRRequestCallback {

    private static final String TAG = "GrAddictionCheckDialog";

    /**
     * Volatile so the unlocked null check in getInstance sees a fully built instance published by
     * another thread.
     */
    private static volatile GrAddictionDialog instance;
    private TextView titleTv, backBtn, tipsTv, tipsTv2, cancelBtn, confirmBtn;
    private EditText realNameEdit, idCardEdit;

    /**
     * Set while a request is in flight so repeated taps on confirm send one request; it is cleared
     * when the request ends.
     */
    private boolean isChanging = false;//正在修改fcm加锁避免重复请求

    private Dialog progressDialog = null;

    private WeakHandler handler;
    /**
     * Second handler, from the gamesdk package; only handleDFcm posts to it, while handleFcm uses
     * handler.
     */
    private com.gaore.gamesdk.base.WeakHandler dHandler;

    /**
     * 1 hides the cancel button; any value other than 0 stops outside taps and back presses from
     * dismissing.
     */
    private int type = 0;

    /**
     * Singleton per activity: a call from another activity makes a new dialog with that call's
     * handlers; later calls from the same activity update just the type.
     */
    public static GrAddictionDialog getInstance(final Activity activity, int type, final WeakHandler handler, final com.gaore.gamesdk.base.WeakHandler dHandler) {
        // Double-checked locking: the test is repeated inside the lock so two threads cannot both
        // build a dialog for the same activity.
        if (instance == null || instance.getActivity() != activity) {
            synchronized (GrAddictionDialog.class) {
                if (instance == null || instance.getActivity() != activity) {
                    instance = new GrAddictionDialog(activity, type, handler, dHandler);
                }
            }
        } else {
            // For the same activity, only the type changes; the handlers given on this call are
            // ignored and the first ones stay.
            instance.type = type;
        }
        return instance;
    }

    @Override
    public void onStart() {
        super.onStart(0.9, 0.9).setOnOutSideListener();
    }

    public GrAddictionDialog(final Activity activity, int type, final WeakHandler handler, final com.gaore.gamesdk.base.WeakHandler dHandler) {
        super(activity);
        this.type = type;
        this.handler = handler;
        this.dHandler = dHandler;
    }

    @Override
    public View bindLayout(LayoutInflater inflater, Bundle savedInstanceState) {
        View view = inflater.inflate(GrRUtil.getLayout(getActivity(), "gr_addiction_check"), null);
        Log.i(TAG, "onCreateView");
        return view;
    }

    @Override
    protected void initView(View view) {
        backBtn = view.findViewById(GrR.id.gr_title_bar_button_left);//左上角 `<- 返回` 按钮
        titleTv = view.findViewById(GrR.id.gr_title_bar_title);

        tipsTv = view.findViewById(GrRUtil.getId(getActivity(), "gr_addiction_check_tips"));
        tipsTv2 = view.findViewById(GrRUtil.getId(getActivity(), "gr_addiction_check_tips2"));
        realNameEdit = view.findViewById(GrRUtil.getId(getActivity(), "gr_addiction_check_realname_edit"));
        idCardEdit = view.findViewById(GrRUtil.getId(getActivity(), "gr_addiction_check_id_card"));
        realNameEdit.setLayerType(View.LAYER_TYPE_SOFTWARE, null);
        idCardEdit.setLayerType(View.LAYER_TYPE_SOFTWARE, null);

        cancelBtn = view.findViewById(GrRUtil.getId(getActivity(), "gr_addiction_check_cancel_btn"));
        cancelBtn.setOnClickListener(this);
        confirmBtn = view.findViewById(GrRUtil.getId(getActivity(), "gr_addiction_check_confirm_btn"));
        confirmBtn.setOnClickListener(this);

        // The title bar's back button is hidden, so cancel, outside taps and the back key are the
        // only ways out.
        backBtn.setVisibility(View.GONE);
    }

    @Override
    protected void updata(View view) {
        cancelBtn.setVisibility(type == 1 ? View.GONE : View.VISIBLE);
        String tipsText = getActivity().getResources().getString(GrRUtil.getString(getActivity(), "gr_addiction_check_tips_text"));
        String tipsText2 = getActivity().getResources().getString(GrRUtil.getString(getActivity(), "gr_addiction_check_tips_text2"));

        titleTv.setText(GrRUtil.getString(getActivity(), "gr_addiction_check_title"));

        //高亮显示
        String strTips = String.format(tipsText, "<font color=#C81E27>", "</font>");
        String strTips2 = String.format(tipsText2, "<font color=#C81E27>", "</font>");

        tipsTv.setText(Html.fromHtml(strTips));
        tipsTv2.setText(Html.fromHtml(strTips2));
    }

    public void onClick(View view) {
        if (view == cancelBtn) {
            this.dismiss();
        } else if (view == confirmBtn) {
            //提交实名字验证
            GrAPI.getInstance().grUploadSDKBehavior(getActivity(), 29);
            final String realName = realNameEdit.getText().toString().trim();
            final String idCard = idCardEdit.getText().toString().trim();

            if (TextUtils.isEmpty(realName)) {
                ToastUtils.toastShow(getActivity(), GrRUtil.getString(getActivity(), "gr_real_name_not_null"));
            } else if (!Util.checkNameChese(realName) || realName.length() < 2 || realName.length() > 6) {
                ToastUtils.toastShow(getActivity(), GrRUtil.getString(getActivity(), "gr_real_name_limt"));
            } else if (TextUtils.isEmpty(idCard)) {
                ToastUtils.toastShow(getActivity(), GrRUtil.getString(getActivity(), "gr_idcard_not_null"));
            } else if (idCard.length() != 18) {
                ToastUtils.toastShow(getActivity(), GrRUtil.getString(getActivity(), "gr_please_input_eighteen_idcard"));
            } else {
                toSetFcm(getActivity(), realName, idCard);
            }
        }
    }

    private void toSetFcm(final Context context, final String realName, final String idCard) {
        // Ignores further taps until the current request ends, so one request is sent per
        // submission.
        if (isChanging) return;
        isChanging = true;
        progressDialog = new CustProgressDialog(context, GrR.style.gr_LoginDialog, context.getString(GrR.string.gr_progress_wait));
        progressDialog.show();
        // The network call runs off the UI thread; on success the callback clears the progress
        // dialog and the flag.
        GaoReThreadManager.THREAD_POOL_EXECUTOR.execute(new Runnable() {

            @Override
            public void run() {
                try {
                    SystemService.getInstance().fcm(context, GrBaseInfo.getInstance(), realName, idCard, String.class.getName(), GrAddictionDialog.this, CommonFunctionUtils.getGaoreGameVersion(context));
                } catch (Exception e) {
                    e.printStackTrace();
                    CommonFunctionUtils.cancelDialog(progressDialog);
                    isChanging = false;
                }
            }
        });
    }

    @Override
    public void dismiss() {
        // Fields are emptied on every dismiss, so the reused singleton opens with blank inputs
        // next time.
        realNameEdit.setText("");
        idCardEdit.setText("");
        super.dismiss();
    }

    /**
     * Expects a JSON string with ret, status and msg. The spinner and flag are cleared first, so a
     * bad reply still unlocks the dialog. msg is shown whether ret is 1 or not; JSON that cannot
     * be parsed is only logged.
     */
    public void onGrRequestFinished(String actionName, Object result) {
        CommonFunctionUtils.cancelDialog(progressDialog);
        isChanging = false;
        try {
            JSONObject json = new JSONObject((String) result);
            int ret = json.getInt("ret");
            if (ret == 1) {
                int status = json.getInt("status");
                handleFcm(status);
                dismiss();
            }
            ToastUtils.toastShow(getActivity(), json.optString("msg"));
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * Same flow as onGrRequestFinished, but success goes through handleDFcm, which uses dHandler
     * and the gamesdk home dialog.
     */
    public void onGRRequestFinished(String actionName, Object result) {
        CommonFunctionUtils.cancelDialog(progressDialog);
        isChanging = false;
        try {
            JSONObject json = new JSONObject((String) result);
            int ret = json.getInt("ret");
            if (ret == 1) {
                int status = json.getInt("status");
                handleDFcm(status);
                dismiss();
            }
            ToastUtils.toastShow(getActivity(), json.optString("msg"));
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * Maps server status to the session fcm value: 2 becomes "1", 1 becomes "-1", and anything
     * else becomes "0". For example, status 2 stores "1" and then posts 100202 with arg1 2.
     */
    private void handleFcm(int status) {
        if (status == 2) {
            GrBaseInfo.getInstance().getSessionObj(getActivity()).setFcm("1");
        } else if (status == 1) {
            GrBaseInfo.getInstance().getSessionObj(getActivity()).setFcm("-1");
        } else {
            GrBaseInfo.getInstance().getSessionObj(getActivity()).setFcm("0");
        }

        GrHomeDialog.getInstance(getActivity()).setFcmStuta();

        if (handler != null) {
            Message msg = new Message();
            // The receiver gets the raw server status in arg1, not the mapped string.
            msg.what = 100202;
            msg.arg1 = status;
            handler.sendMessage(msg);
        }
    }

    /**
     * Same mapping as handleFcm, kept separate so the gamesdk home dialog and dHandler are
     * notified instead.
     */
    private void handleDFcm(int status) {
        if (status == 2) {
            GrBaseInfo.getInstance().getSessionObj(getActivity()).setFcm("1");
        } else if (status == 1) {
            GrBaseInfo.getInstance().getSessionObj(getActivity()).setFcm("-1");
        } else {
            GrBaseInfo.getInstance().getSessionObj(getActivity()).setFcm("0");
        }

        com.gaore.gamesdk.widget.view.GrHomeDialog.getInstance(getActivity()).setFcmStuta();

        if (dHandler != null) {
            Message msg = new Message();
            msg.what = 100202;
            msg.arg1 = status;
            dHandler.sendMessage(msg);
        }
    }

    public void show() {
        super.show();
        // Behaviour code 28 is reported after the dialog is shown, pairing with code 29 on
        // confirm.
        GrAPI.getInstance().grUploadSDKBehavior(getActivity(), 28);
    }

    @Override
    public void onTouchOutside() {
        dialogHide();
    }

    /**
     * If the keyboard is open for either field, the first outside tap or back press only hides it;
     * a second one then dismisses when type is 0, or shows the "certify now" toast for any other
     * type.
     */
    private void dialogHide() {
        boolean isOpen = false;
        if (Util.checkInputMethodVisible(getActivity(), idCardEdit) || Util.checkInputMethodVisible(getActivity(), realNameEdit)) {
            isOpen = true;
        }
        Log.i("isOpen : " + isOpen);
        if (isOpen) {
            Util.hideSoftInputForDialogFragment(idCardEdit, getActivity());
        } else {
            if (type == 0) {
                dismiss();
            } else {
                ToastUtils.toastShow(getActivity(), GrRUtil.getString(getActivity(), "gr_please_certification_now"));
            }
        }
    }

    @Override
    public void onBackPressed() {//点击返回键时
        // The base back handling runs first, then dialogHide applies the keyboard and type rules
        // above.
        super.onBackPressed();
        dialogHide();
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent keyEvent) {
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            dialogHide();
        }
        // Returns false, so the key event is reported as not consumed even after dialogHide has
        // run.
        return false;
    }

}
