/*
 * Pushes native-side events to the React Native JavaScript layer as named device events. Every
 * sender builds a fresh WritableMap with Arguments.createMap, fills in zero to two keys, and emits
 * it through the RCTDeviceEventEmitter module of the ReactContext it is given. For that reason the
 * event names and keys here must match the JavaScript listeners exactly. The class keeps no state
 * besides its single eagerly created instance. Apart from getInstance, startEncrypt is the only
 * method that returns a value, and sendHttpEncrypt uses it as its payload; every sender
 * dereferences its context, so a null context ends in a NullPointerException.
 */
package com.mitevex.train.sdjt.js;

import android.os.Build;
import android.util.Log;

import com.mitevex.train.sdjt.MainApplication;
import com.mitevex.train.sdjt.application.AppConifg;
import com.mitevex.train.sdjt.uitl.Logger;
import com.facebook.react.bridge.Arguments;
import com.facebook.react.bridge.ReactContext;
import com.facebook.react.bridge.WritableMap;
import com.facebook.react.modules.core.DeviceEventManagerModule.RCTDeviceEventEmitter;

public class JsEventSender {

    /**
     * Built when the class loads, so getInstance needs no locking and returns the same object on
     * every call; the private constructor stops other instances.
     */
    private static final JsEventSender JSEVENTSENDER = new JsEventSender();

    private JsEventSender() {
    }

    public static JsEventSender getInstance() {
        return JSEVENTSENDER;
    }

    // 登录成功
    public void sendLoginSuccessEvent(ReactContext context) {
        WritableMap data = Arguments.createMap();
        // The result key is always true here; no failure variant of loginResult is sent from this
        // class.
        data.putBoolean("result", true);
        context.getJSModule(RCTDeviceEventEmitter.class)
                .emit("loginResult", data);
    }

    // 有更新APP
    public void sendUpdateEvent(ReactContext context) {
        WritableMap data = Arguments.createMap();
        data.putBoolean("updateApp", true);
        context.getJSModule(RCTDeviceEventEmitter.class)
                .emit("updateApp", data);
    }

    // 更新进度
    public void downloadprogress(String jstr, ReactContext context) {
        WritableMap data = Arguments.createMap();
        // The progress text is passed through unchanged, and JavaScript must listen for
        // getProgress, not the method name.
        data.putString("progress", jstr);
        context.getJSModule(RCTDeviceEventEmitter.class)
                .emit("getProgress", data);
    }

    public void sendDWList(String jstr, ReactContext context) {
        WritableMap data = Arguments.createMap();
        // Raw JSON text is forwarded as a string under the key json and is not parsed here;
        // getSearchJSON, getExSearchJSON and getFCtype reuse the same key under different event
        // names.
        data.putString("json", jstr);
        context.getJSModule(RCTDeviceEventEmitter.class)
                .emit("getJson", data);
    }

    public void getPdfDWList(String jstr, ReactContext context) {
        WritableMap data = Arguments.createMap();
        data.putString("pdfjson", jstr);
        context.getJSModule(RCTDeviceEventEmitter.class)
                .emit("getpdfJson", data);
    }

    /**
     * Two string keys share one event, the JSON under sppdfjson and num as given, with neither
     * checked here.
     */
    public void getSPPdfDWList(String num, String jstr, ReactContext context) {
        WritableMap data = Arguments.createMap();
        data.putString("sppdfjson", jstr);
        data.putString("num", num);
        context.getJSModule(RCTDeviceEventEmitter.class)
                .emit("getsppdfJson", data);
    }

    public void getPdfpos(String pos, ReactContext context) {
        WritableMap data = Arguments.createMap();
        data.putString("pos", pos);
        context.getJSModule(RCTDeviceEventEmitter.class)
                .emit("getpos", data);
    }

    // 添加延迟
    public void sendPlayVideoEvent(int delayTime, ReactContext context) {
        WritableMap data = Arguments.createMap();
        // Sent as an int, so JavaScript receives a number, unlike most payloads here, which are
        // strings.
        data.putInt("time", delayTime);
        context.getJSModule(RCTDeviceEventEmitter.class).emit("playTime", data);
    }

    public void sendClickPlayVideoEvent(String watchInfo, ReactContext context) {
        WritableMap data = Arguments.createMap();
        data.putString("watchInfo", watchInfo);
        context.getJSModule(RCTDeviceEventEmitter.class)
                .emit("onClickPlay", data);
    }

    public void onFinish(ReactContext context) {
        WritableMap data = Arguments.createMap();
        // The map stays empty, so listeners react to the event name alone; onInterval,
        // startCourseRN and eaxmEnd work the same way.
        context.getJSModule(RCTDeviceEventEmitter.class)
                .emit("onFinish", data);
    }

    public void onInterval(ReactContext context) {
        WritableMap data = Arguments.createMap();
        context.getJSModule(RCTDeviceEventEmitter.class)
                .emit("onInterval", data);
    }

    /**
     * 发送图片加载事件
     */
    public void sendLoadImage(String url, String imgurl, ReactContext context) {
        WritableMap data = Arguments.createMap();
        data.putString("url", url);
        data.putString("imagePath", "file:///" + imgurl+"");
        context.getJSModule(RCTDeviceEventEmitter.class)
                .emit("onLoadImage", data);
    }

    public void upUserdata(String data, ReactContext context) {
        WritableMap map = Arguments.createMap();
        map.putString("token", data);
        // Only a fixed message is logged, never the token value itself.
        Log.e("token","token updated");
        context.getJSModule(RCTDeviceEventEmitter.class)
                .emit("upuserdata", map);
    }

    public void getSearchJSON(String data, ReactContext context) {
        WritableMap map = Arguments.createMap();
        map.putString("json", data);
        context.getJSModule(RCTDeviceEventEmitter.class)
                .emit("searchjson", map);
    }

    /*二级目录*/
    public void getExSearchJSON(String data, ReactContext context) {
        WritableMap map = Arguments.createMap();
        map.putString("json", data);
        context.getJSModule(RCTDeviceEventEmitter.class)
                .emit("ex_searchjson", map);
    }

    /*获取课程分类信息*/
    public void getFCtype(String data, ReactContext context) {
        WritableMap map = Arguments.createMap();
        map.putString("json", data);
        context.getJSModule(RCTDeviceEventEmitter.class)
                .emit("Fc_type_json", map);
    }

    //获取webview加载的富文本
    public void getHtmlString(String html, String type, ReactContext context) {
        WritableMap map = Arguments.createMap();
        map.putString("html", html);
        map.putString("type", type);
        context.getJSModule(RCTDeviceEventEmitter.class)
                .emit("get_html_string", map);
    }

    public void getpalying(boolean play, ReactContext context) {
        WritableMap map = Arguments.createMap();
        // The boolean becomes text by concatenation, so JavaScript gets the string "true" or
        // "false" under play, not a boolean.
        map.putString("play", play + "");
        context.getJSModule(RCTDeviceEventEmitter.class)
                .emit("playing", map);
    }


    /*点击开始课程学习*/
    public void startCourseRN(ReactContext context) {
        WritableMap map = Arguments.createMap();
        context.getJSModule(RCTDeviceEventEmitter.class)
                .emit("startCoureseRn", map);
    }

    /*支付回调*/
    public void payResult(Boolean success, ReactContext context) {
        WritableMap map = Arguments.createMap();
        // success is a boxed Boolean but putBoolean takes a primitive, so passing null unboxes and
        // throws NullPointerException before anything is emitted.
        map.putBoolean("success", success);
        context.getJSModule(RCTDeviceEventEmitter.class)
                .emit("payResult", map);
    }

    public void eaxmEnd(ReactContext context) {
        WritableMap map = Arguments.createMap();
        context.getJSModule(RCTDeviceEventEmitter.class)
                .emit("eaxmEnd", map);
    }

    /**
     * 发送播放视频的进度到js保存
     */
    public void SaveVideoProgress(ReactContext context, String jsonStr) {
        // The key and the event name are the same string; the local-playback variant below uses
        // videoLocalProgressjson, so the two kinds of progress reach separate listeners.
        WritableMap map = Arguments.createMap();
        map.putString("video_progress_json",jsonStr);
        context.getJSModule(RCTDeviceEventEmitter.class)
                .emit("video_progress_json", map);
    }
    /**
     * 发送播放视频的进度到js保存（本地播放）
     */
    public void SaveVideoLoaclProgress(ReactContext context, String jsonStr) {
        Logger.e("发送本地播放视频，进度保存");
        WritableMap map = Arguments.createMap();
        map.putString("videoLocalProgressjson",jsonStr);
        context.getJSModule(RCTDeviceEventEmitter.class)
                .emit("videoLocalProgressjson", map);
    }
    /**
     * 发送版本号到JS
     */
    public void getVersion(ReactContext context, String apkVersion) {
        WritableMap map = Arguments.createMap();
        map.putString("apk_version",apkVersion);
        context.getJSModule(RCTDeviceEventEmitter.class)
                .emit("apk_version", map);
    }

    /**
     * 发送下载进度
     */
    public void sendDownloadProgress(ReactContext context, String jsonStr) {
        WritableMap map = Arguments.createMap();
        map.putString("video_download_json",jsonStr);
        context.getJSModule(RCTDeviceEventEmitter.class)
                .emit("video_download_json", map);
    }

    /**
     * 发送下载完成后的jsonstr
     */
    public void sendDownloadSuccess(ReactContext context, String jsonStr) {
        WritableMap map = Arguments.createMap();
        map.putString("video_download_success",jsonStr);
        context.getJSModule(RCTDeviceEventEmitter.class)
                .emit("video_download_success", map);
    }
    /**
     * 发送下载列表类型
     */
    public void sentDownloadClassList(ReactContext context, String jsonStr) {
        WritableMap map = Arguments.createMap();
        map.putString("video_download_list",jsonStr);
        context.getJSModule(RCTDeviceEventEmitter.class)
                .emit("video_download_list", map);
    }




    public void onDownloadClick(ReactContext context, String classId){
        WritableMap map = Arguments.createMap();
        // The class id travels under myClassId; onlinePlayClick uses the same key with a different
        // event name.
        map.putString("myClassId", classId);
        context.getJSModule(RCTDeviceEventEmitter.class)
                .emit("downloadClick", map);

    }

    public void onlinePlayClick(ReactContext context, String classId){
        Logger.e(getClass().getSimpleName(),"onlinePlayClick");
        WritableMap map = Arguments.createMap();
        map.putString("myClassId", classId);
        context.getJSModule(RCTDeviceEventEmitter.class)
                .emit("onlinePlayClick", map);
    }

    public void goBackHome(ReactContext context,String homeInterface){
        WritableMap map = Arguments.createMap();
        // homeInterface is sent under the key year, so the JavaScript side must read year to get
        // it.
        map.putString("year",homeInterface);
        context.getJSModule(RCTDeviceEventEmitter.class)
                .emit("goBackHome",map);
    }

    public void sendCheckH5Pay(ReactContext context){
        WritableMap map = Arguments.createMap();
        // Uses the same key as goBackHome but leaves its value empty; listeners act on the event
        // name checkH5Pay.
        map.putString("year","");
        context.getJSModule(RCTDeviceEventEmitter.class)
                .emit("checkH5Pay",map);
    }

    /***
     * 发送版本信息字符串
     * @param context
     */
    public void sendHttpEncrypt(ReactContext context) {
        WritableMap map = Arguments.createMap();
        // The payload is rebuilt by startEncrypt on each call, so it reflects the version name the
        // application reports at that moment.
        map.putString("versionStr", startEncrypt());
        context.getJSModule(RCTDeviceEventEmitter.class)
                .emit("versionStr", map);
    }

    /**
     * Concatenates the version name, a literal platform field, the SDK level and a time field with
     * nothing after it, then returns the string as built. For version 2.1.0 on SDK level 28 the
     * result is 2.1.0&platform=android&osversion=28&time=.
     */
    public String startEncrypt() {
        System.out.println("startEncrypt:");
        String v = AppConifg.getVersionName(MainApplication.getInstance());

        String appVersion = v + "&platform=android&osversion=" + Build.VERSION.SDK_INT + "&time=";
        System.out.println("s1:" + appVersion);
        return appVersion;
    }

    public void sendTestProgress(ReactContext context) {
        WritableMap map = Arguments.createMap();
        // watchInfo is filled with the fixed text currentReactContext rather than a value from the
        // caller.
        map.putString("watchInfo","currentReactContext");
        context.getJSModule(RCTDeviceEventEmitter.class)
                .emit("sendTestProgress", map);
    }
    public void sendOffLineLearn(ReactContext context) {
        Logger.e("sendOffLineLearn");
        WritableMap map = Arguments.createMap();
        // The key and the value are the same fixed text; the event name alone carries the signal.
        map.putString("offLineLearn","offLineLearn");
        context.getJSModule(RCTDeviceEventEmitter.class)
                .emit("offLineLearn", map);
    }
}
