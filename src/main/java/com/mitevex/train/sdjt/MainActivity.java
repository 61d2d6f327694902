/*
 * Hosts the React Native screen, opens SplashActivity on top of it at creation, and exposes public
 * methods that push events, the app version and update checks into the current React context
 * through JsEventSender. Each resume can schedule an update event ten seconds later when no
 * reminder time is stored or the stored one is over a day old; onPause cancels it, so it fires
 * only if the screen stays in front. checkAPK asks the server for the latest version and, if it is
 * newer, hands an update dialog to VersionHelper, whose cancel button stores the reminder time
 * that onResume reads. startAliPay and startWXPay pass order data on to the payment helper
 * builders.
 */
package com.mitevex.train.sdjt;

import android.content.DialogInterface;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.util.Log;

import com.mitevex.train.sdjt.alipayutils.MyALipayUtils;
import com.mitevex.train.sdjt.application.AppConifg;
import com.mitevex.train.sdjt.js.JsEventSender;
import com.mitevex.train.sdjt.myversion.Version;
import com.mitevex.train.sdjt.myversion.VersionHelper;
import com.mitevex.train.sdjt.ui.SplashActivity;
import com.mitevex.train.sdjt.uitl.AESUtil;
import com.mitevex.train.sdjt.uitl.CheckNotificationUitls;
import com.mitevex.train.sdjt.uitl.Logger;
import com.mitevex.train.sdjt.uitl.SharedPrefUtil;
import com.mitevex.train.sdjt.uitl.ToastUtils;
import com.mitevex.train.sdjt.uitl.statusbarutil.StatusBarUtil;
import com.mitevex.train.sdjt.wxapi.WXPayBean;
import com.mitevex.train.sdjt.wxapi.WXPayUtils;
import com.facebook.react.ReactActivity;
import com.facebook.react.ReactActivityDelegate;
import com.facebook.react.ReactRootView;
import com.google.gson.Gson;
import com.swmansion.gesturehandler.react.RNGestureHandlerEnabledRootView;
import com.zhy.http.okhttp.OkHttpUtils;
import com.zhy.http.okhttp.callback.StringCallback;

import okhttp3.Call;

import org.json.JSONException;
import org.json.JSONObject;

public class MainActivity extends ReactActivity {
  /**
   * Created on the thread that builds the activity, so the delayed update runnable runs there;
   * onPause clears it.
   */
  private final Handler updateHandler = new Handler();

  @Override
  protected ReactActivityDelegate createReactActivityDelegate() {
    // The delegate is overridden only to return RNGestureHandlerEnabledRootView in place of the
    // default root view, matching the RNGestureHandlerPackage registered in MainApplication.
    return new ReactActivityDelegate(this, getMainComponentName()) {
      @Override
      protected ReactRootView createRootView() {
        return new RNGestureHandlerEnabledRootView(MainActivity.this);
      }
    };
  }
  /**
   * Returns the name of the main component registered from JavaScript.
   * This is used to schedule rendering of the component.
   */
  @Override
  protected String getMainComponentName() {
    return "henan_edu";
  }

  @Override
  protected void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    StatusBarUtil.setImmersiveStatusBar(this,true);
    // There is no check on savedInstanceState, so SplashActivity is started again whenever this
    // activity is recreated.
    startActivity(new Intent(this, SplashActivity.class));
  }


  @Override
  protected void onResume() {
    super.onResume();
    long time=SharedPrefUtil.getInstance().getUpAppTime();
    long nowTime=System.currentTimeMillis();
    // 0 means no time has been stored yet. 1000*60*60*24 is 86,400,000 ms, one day, and fits in an
    // int. Example: a time stored 25 hours ago gives 90,000,000 > 86,400,000, so the update event
    // is scheduled.
    if (time==0||nowTime-time>1000*60*60*24){
      // The 10,000 ms delay is re-posted on every qualifying resume; leaving the screen within ten
      // seconds removes it in onPause.
      updateHandler.postDelayed(new Runnable() {
        @Override
        public void run() {
          sendUpdate();
        }
      },10000);
    }
  }

  public void sendUpdate(){
    // Passes whatever context the React host currently holds, which can be null before React has
    // started; it is handed on as it is.
    JsEventSender.getInstance().sendUpdateEvent(MainApplication.getInstance().getReactNativeHost().getReactInstanceManager().getCurrentReactContext());
  }
  public void sendLoginSuccessEvent(){
    JsEventSender.getInstance().sendLoginSuccessEvent(MainApplication.getInstance().getReactNativeHost().getReactInstanceManager().getCurrentReactContext());
  }

  public void getViersion(){
    String version=AppConifg.getVersionName(this);
    JsEventSender.getInstance().getVersion(MainApplication.getInstance().getReactNativeHost().getReactInstanceManager().getCurrentReactContext(),version);
  }

  /**
   * is_toast only decides whether the "already up to date" toast appears; network and parse errors
   * always toast. The request carries an apiToken header from AESUtil.startEncrypt() and type=1.
   */
  public void checkAPK(final boolean is_toast,String url) {
    Log.e("test","check Apk3333"+MainApplication.getInstance().getCache()+"/sdenuapp.apk");
    final String version=AppConifg.getVersionName(this);
    OkHttpUtils
            .get()
            .url(url)
            .addHeader("apiToken", AESUtil.startEncrypt())
            .addParams("type","1")
            .build()
            .execute(new StringCallback() {
              @Override
              public void onError(Call call, Exception e, int id) {
                Log.e("test","check Apk444"+e.getMessage());
                ToastUtils.showSimpleToast(MainActivity.this,"网络连接出错，请稍候重试");
              }

              @Override
              public void onResponse(String response, int id) {
                try {
                  Log.e("test", "check Apk"+response);
                  JSONObject json=new JSONObject(response);
                  // getInt throws if respCode is missing, which lands in the JSONException handler
                  // below. Codes other than 200 end silently.
                  int code= json.getInt("respCode");

                  if (code==200){
                    String newver=json.getJSONObject("attribute").getJSONObject("data").getString("version");
                    // Only a strictly greater server version opens the dialog; an equal or older
                    // one falls to the else branch.
                    if (VersionHelper.compareVersion(newver, version)>0){
                      Version ver=new Version();
                      ver.setTitle("版本更新");
                      ver.setMessage("发现新版本，是否更新？");
                      ver.setUrl(json.getJSONObject("attribute").getJSONObject("data").getString("url"));
                      ver.setForce(false);
                      ver.setVersionName(newver);
                      // The result of isNotificationEnabled is discarded, and before API 19 this
                      // listener does nothing.
                      DialogInterface.OnClickListener setting=new DialogInterface.OnClickListener() {
                        public void onClick(DialogInterface di, int which) {
                          if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
                            CheckNotificationUitls.isNotificationEnabled(MainActivity.this);
                          }
                        }
                      };
                      DialogInterface.OnClickListener cancel=new DialogInterface.OnClickListener(){

                        @Override
                        public void onClick(DialogInterface di, int i) {
                          // Storing the current time here makes onResume skip update events for
                          // the next 24 hours.
                          SharedPrefUtil.getInstance().setUpAppTime();
                        }
                      };
                      // The downloaded APK goes to edu_app.apk under MainApplication.getCache().
                      VersionHelper.getInstance().check(MainActivity.this,ver, MainApplication.getInstance().getCache()+"/edu_app.apk",R.mipmap.ic_launcher,setting,cancel);
                    }else{
                      if (is_toast)
                        ToastUtils.showSimpleToast(MainActivity.this,"当前为最新版本");
                    }
                  }
                }catch (JSONException e){
                  e.printStackTrace();
                  ToastUtils.showSimpleToast(MainActivity.this,"网络连接出错，请稍候重试");
                }
              }
            });
  }

  public void startAliPay(final String orderInfo) {
    new MyALipayUtils.ALiPayBuilder().build().toALiPay(this,orderInfo);
  }

  /**
   * wxBean is a JSON string mapped to WXPayBean by Gson. Any failure, including malformed JSON or
   * a null bean, is caught and only logged, so the caller gets no error.
   */
  public void startWXPay(String wxBean) {

    try {
      Logger.e("开启微信支付@MainActivity");
      Gson gson=new Gson();
      WXPayBean wxPayBean=gson.fromJson(wxBean,WXPayBean.class);
      Log.e("wxPayBean==",gson.toJson(wxPayBean));
      new WXPayUtils.WXPayBuilder()
              .setAppId("WECHAT_APP_ID_PLACEHOLDER")
              .setPartnerId(wxPayBean.getMchId())
              .setPrepayId(wxPayBean.getPrepayId())
              .setNonceStr(wxPayBean.getNonceStr())
              .setPackageValue("Sign=WXPay")
              .setTimeStamp(wxPayBean.getTimeStamp())
              .setSign(wxPayBean.getSign())
              .build().toWXPayNotSign(this,"WECHAT_APP_ID_PLACEHOLDER");
    } catch (Exception e) {
        Logger.e("调用微信支付出错@MainActivity:" + e.getMessage());
        e.printStackTrace();
    }
  }

  @Override
  protected void onPause() {
    super.onPause();
    // A null token removes every pending callback and message on this handler, including the
    // scheduled update.
    updateHandler.removeCallbacksAndMessages(null);
  }
}
