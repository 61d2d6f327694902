/*
 * Process-wide application object that sets up the React Native host with its fixed list of
 * packages and, in onCreate, initialises the shared services in order: the static instance,
 * SoLoader, ImageUtil, SharedPrefUtil, the global OkHttp client, the PolyvSDKClient video SDK, the
 * greenDAO session and the analytics SDKs. Other classes reach it through getInstance(), for
 * example MainActivity for the cache path and the current React context. It also relays finished
 * image loads to JavaScript through JsEventSender and chooses a cache directory.
 */
package com.mitevex.train.sdjt;

import android.support.multidex.MultiDexApplication;
import android.text.TextUtils;
import android.util.Log;

import com.RNFetchBlob.RNFetchBlobPackage;
import com.baidu.mobstat.StatService;
import com.mitevex.train.sdjt.greendao.DaoMaster;
import com.mitevex.train.sdjt.greendao.DaoSession;
import com.mitevex.train.sdjt.greendao.MySQLiteOpenHelper;
import com.mitevex.train.sdjt.js.ActivityStarterReactPackage;
import com.mitevex.train.sdjt.js.BlankActivityReactPackage;
import com.mitevex.train.sdjt.js.ImReactPackage;
import com.mitevex.train.sdjt.js.JsEventSender;
import com.mitevex.train.sdjt.js.MainActivityReactPackage;
import com.mitevex.train.sdjt.js.PlayVideoActivityReactPackage;
import com.mitevex.train.sdjt.js.StorageReactPackage;
import com.mitevex.train.sdjt.js.VideoActivityReactPackage;
import com.mitevex.train.sdjt.uitl.ImageUtil;
import com.mitevex.train.sdjt.uitl.SharedPrefUtil;
import com.easefun.polyvsdk.PolyvDevMountInfo;
import com.easefun.polyvsdk.PolyvDownloaderManager;
import com.easefun.polyvsdk.PolyvSDKClient;
import com.facebook.react.ReactApplication;
import com.facebook.react.ReactNativeHost;
import com.facebook.react.ReactPackage;
import com.facebook.react.shell.MainReactPackage;
import com.facebook.soloader.SoLoader;
import com.reactnative.ivpusic.imagepicker.PickerPackage;
import com.rnfs.RNFSPackage;
import com.swmansion.gesturehandler.react.RNGestureHandlerPackage;
import com.umeng.commonsdk.UMConfigure;
import com.zhy.http.okhttp.OkHttpUtils;
import com.zhy.http.okhttp.log.LoggerInterceptor;

import java.io.File;
import java.util.Arrays;
import java.util.List;
import java.util.concurrent.TimeUnit;

import okhttp3.OkHttpClient;

import org.greenrobot.greendao.database.Database;

public class MainApplication extends MultiDexApplication implements ReactApplication {

    /**
     * Assigned at the start of onCreate; getInstance() returns null before that.
     */
    private static MainApplication mainApplication;
    private String aeskey="POLYV_AES_KEY_PLACEHOLDER";
    private String iv="POLYV_IV_PLACEHOLDER";
    private DaoSession daoSession;
    //数据库名
    private static final String DATA_BASE_NAME = "download";
    //图片操作工具类
    private ImageUtil imageUtil;
    private final String UM_appkey="UMENG_APP_KEY_PLACEHOLDER";
    private final ReactNativeHost mReactNativeHost =
      new ReactNativeHost(this) {
        @Override
        public boolean getUseDeveloperSupport() {
          // With developer support off, the host loads the JS bundle packaged with the app and not
          // from a development server.
          return false;
        }

        @Override
        protected List<ReactPackage> getPackages() {
          // Each package adds native modules or views that the JS bundle can call; a module
          // missing from this list cannot be reached from JavaScript.
          return Arrays.<ReactPackage>asList(
            new MainReactPackage(),
              new RNFSPackage(),
              new RNFetchBlobPackage(),
              new PickerPackage(),
              new RNGestureHandlerPackage(),
              new StorageReactPackage(),
              new MainActivityReactPackage(),
              new BlankActivityReactPackage(),
              new VideoActivityReactPackage(),
              new ActivityStarterReactPackage(),
              new PlayVideoActivityReactPackage(),
              new ImReactPackage()
          );
        }

        @Override
        protected String getJSMainModuleName() {
          return "index";
        }
      };

  @Override
  public ReactNativeHost getReactNativeHost() {
    return mReactNativeHost;
  }

  @Override
  public void onCreate() {
    super.onCreate();
    // Must come first: createDataBase passes this static field to the open helper, and later code
    // reaches the app through getInstance().
    mainApplication = this;
    // SoLoader must be initialised before React Native loads its native libraries.
    SoLoader.init(this, /* native exopackage */ false);
    imageUtil = ImageUtil.getInstance(this);
    // SharedPrefUtil.getInstance() relies on this init; MainActivity.onResume reads from it.
    SharedPrefUtil.init(this);
    initOkHttp();
    initPolyvCilent();
    createDataBase();
    UMConfigure.init(this, UM_appkey, "Umeng", UMConfigure.DEVICE_TYPE_PHONE, null);
    StatService.start(this);
    StatService.setDebugOn(false); // 调试百度SDK的日志
  }

  private void initOkHttp(){
    // Becomes the shared client of OkHttpUtils used by MainActivity.checkAPK, with 15-second
    // connect and read timeouts.
    OkHttpClient okHttpClient = new OkHttpClient.Builder()
            .addInterceptor(new LoggerInterceptor("aaa", true))
            .connectTimeout(15000L, TimeUnit.MILLISECONDS)
            .readTimeout(15000L,TimeUnit.MILLISECONDS)
            .build();
    OkHttpUtils.initClient(okHttpClient);
  }
  public static MainApplication getInstance(){
    return mainApplication;
  }
  /**
   * Config and settings are applied first. The download directory is set only inside the storage
   * callback below, while the queue size of 1 is set at the end of this method.
   */
  public void initPolyvCilent() {
    PolyvSDKClient client = PolyvSDKClient.getInstance();
    // 设置SDK配置参数
    client.setConfig("POLYV_CONFIG_PLACEHOLDER",aeskey,iv,getApplicationContext());

    client.initSetting(getApplicationContext());

    // 获取可用存储设备信息，并设置视频下载目录
    PolyvDevMountInfo.getInstance().init(this, new PolyvDevMountInfo.OnLoadCallback() {
      @Override
      public void callback() {
        // With no usable storage the callback returns without setting any download directory.
        if (!PolyvDevMountInfo.getInstance().isSDCardAvaiable()) {
          Log.e("保利","没有可用的存储设备,后续不能使用视频缓存功能");
          return;
        }
        String ExternalSDCard = PolyvDevMountInfo.getInstance().getExternalSDCardPath();
        // Both branches create a storage-side polyvdownload folder, but the directory actually
        // passed to setDownloadDir is always the one under the app's internal files dir.
        if (!TextUtils.isEmpty(ExternalSDCard)) {
          // 创建目录: ExternalSDCard + "/Android/data/" + 包名 + "/" ＋ "polyvdownload"
          File sdCardDir = new File(ExternalSDCard + File.separator + "Android"
                  + File.separator + "data"+  File.separator + getPackageName() + File.separator  + "polyvdownload");
          if (!sdCardDir.exists()) {
            // The return value is unused; calling getExternalFilesDir makes Android create the
            // app's external files directory before mkdirs runs below it.
            getExternalFilesDir(null);
            sdCardDir.mkdirs();
          }
          File dir = new File(getApplicationContext().getFilesDir().getAbsolutePath() + "/" + "polyvdownload");
          if (!dir.exists()) {
            dir.mkdirs();
          }
          Log.e("保利视频","目录1"+dir.toString());

          PolyvSDKClient.getInstance().setDownloadDir(dir);
        } else {
          String InternalSDCard = PolyvDevMountInfo.getInstance().getInternalSDCardPath();
          File dir = new File(InternalSDCard + File.separator + "polyvdownload");
          if (!dir.exists()) {
            dir.mkdirs();
          }
          File dir1 = new File(getApplicationContext().getFilesDir().getAbsolutePath() + "/" + "polyvdownload");
          if (!dir1.exists())
            dir1.mkdirs();
          Log.e("保利视频","目录2"+dir1.toString());
          PolyvSDKClient.getInstance().setDownloadDir(dir1);
        }
      }
    });
    // 设置下载同时进行的数量
    PolyvDownloaderManager.setDownloadQueueCount(1);
  }
  /**
   * Runs on the main thread during onCreate. getWritableDb creates or upgrades the "download"
   * database through MySQLiteOpenHelper, and the resulting session is kept for getDaoSession().
   */
  private void createDataBase() {

    MySQLiteOpenHelper helper = new MySQLiteOpenHelper(mainApplication, DATA_BASE_NAME, null);
    Database db = helper.getWritableDb();
    daoSession = new DaoMaster(db).newSession();
  }

  public DaoSession getDaoSession() {
    return daoSession;
  }

  /**
   * A null or empty url returns without loading. Otherwise JavaScript is notified only when the
   * load reports a non-empty newPath.
   */
  public void loadImage(String url, int width, int height){
    Log.d("test","loadImage.."+url);
    if(url == null || url.length() <= 0)
      return;
    imageUtil.loadImage(url, width, height, new ImageUtil.ImageCallback() {
      @Override
      public void loadFinish(ImageUtil.Load load) {
        Log.d("test","loadFinish.."+load.url);
        Log.d("test","loadFinish.."+load.newPath);
        if(load.newPath == null || load.newPath.equals(""))
          return;
        JsEventSender.getInstance().sendLoadImage(load.url,load.newPath,mReactNativeHost.getReactInstanceManager().getCurrentReactContext());
      }
    });
  }

  public void sendCheckH5Pay(){
    JsEventSender.getInstance().sendCheckH5Pay(mReactNativeHost.getReactInstanceManager().getCurrentReactContext());
  }

  /**
   * Uses the external cache directory, falling back to the internal one when getExternalCacheDir()
   * returns null, for example when external storage is not mounted.
   */
  public String getCache(){
    if (this.getExternalCacheDir()==null){
      return this.getCacheDir().getAbsolutePath();
    }else {
      return this.getExternalCacheDir().getAbsolutePath();}
  }

  public void saveBase64(String base){
    imageUtil.saveBase64(base);
  }
}
