/*
 * Downloads a file on its own thread, shows progress in a notification and, on success, opens the
 * saved file with the package installer. run checks that external storage is mounted, then builds
 * the progress notification and its RemoteViews. It then calls downloadUpdateFile, which updates
 * mContentView and mDownNotification as bytes arrive, so those fields must be set before it runs.
 * At the end, run posts a success or failure notification under mIcoId and sends msg, carrying one
 * of the MSG_ codes, to the caller's Handler if one was given.
 */
package com.mitevex.train.sdjt.uitl;

import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.os.Environment;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.util.Log;
import android.widget.RemoteViews;
import android.widget.Toast;

import com.mitevex.train.sdjt.R;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.SocketTimeoutException;
import java.net.URL;

public class DownUtil extends Thread {
    /**
     * run only ever sets MSG_FINISH or MSG_FAILURE in msg.what; the other codes are not assigned
     * in this class.
     */
    public static final int MSG_FINISH = 1;
    public static final int MSG_FAILURE = 2;
    public static final int MSG_UPDATE = 3;
    public static final int MSG_UNDOWN = 0;
    public static final int MSG_STAR_DOWNING = 4;

    private Context mContext;
    private NotificationManager mNotifManager;
    private Notification mDownNotification;
    private RemoteViews mContentView;
    private PendingIntent mDownPendingIntent;
    private int mIcoId;
    private String mDownloadUrl;
    private String mFileName;
    /**
     * One Message is built in the constructor and sent once at the end of run; its what stays 0,
     * equal to MSG_UNDOWN, until run assigns it.
     */
    private Message msg;
    private Handler mHandler;
    /**
     * Channel id for the progress and failure notifications on Android O and later; the channel
     * itself is created in the download loop and on the failure path.
     */
    String channelId = "my_channel_01";
    String name ="我是渠道名字";


    public DownUtil(Context mContext, Handler handler, String mDownloadUrl, String mFileName, int icoId) {
        super();
        this.mContext =mContext;
        this.mDownloadUrl = mDownloadUrl;
        this.mFileName = mFileName;
        mNotifManager = (NotificationManager) mContext.getSystemService(Context.NOTIFICATION_SERVICE);
        mIcoId = icoId;
        mHandler = handler;
        msg = new Message();
    }

    public void run() {
        try {
        // If storage is not mounted, no download is tried: the toast shows the storage state
        // string and msg gets MSG_FAILURE.
        if (Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED)) {
            File file = new File(mFileName);
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                mDownNotification = new Notification.Builder(mContext)
                        .setChannelId(channelId)
                        .setContentTitle(mContext.getString(R.string.notify_down_file))
                        .setContentText(mContext.getString(R.string.notify_down_file))
                        .setSmallIcon(R.mipmap.ic_launcher).build();
            }else{
                mDownNotification = new Notification.Builder(mContext)
                        .setContentTitle(mContext.getString(R.string.notify_down_file))
                        .setContentText(mContext.getString(R.string.notify_down_file))
                        .setSmallIcon(R.mipmap.ic_launcher).build();
            }
            mDownNotification.flags = Notification.FLAG_ONGOING_EVENT;
            mDownNotification.flags = Notification.FLAG_AUTO_CANCEL;
            mContentView = new RemoteViews(mContext.getPackageName(), R.layout.page_download_progress);
            mContentView.setImageViewResource(R.id.downLoadIcon, android.R.drawable.stat_sys_download);
            mDownPendingIntent = PendingIntent.getActivity(mContext, 0, new Intent(), 0);
            long downloadedSize = 0;
            // Tag 0 marks a fresh start, so downloadUpdateFile deletes any old file and makes the
            // parent folders; a size of 0 sends no Range header.
            if (downloadUpdateFile(0,downloadedSize,mDownloadUrl,file)) {
                msg.what = MSG_FINISH;
                // Opens the saved file as an APK through a file Uri; NEW_TASK is required when
                // starting an activity from a non-Activity context.
                Intent i = new Intent(Intent.ACTION_VIEW);
                i.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                i.setDataAndType(Uri.fromFile(file), "application/vnd.android.package-archive");
                mContext.startActivity(i);
                PendingIntent mReturnIntent = PendingIntent.getActivity(mContext, 0, i, 0);
                Notification mDownednotification = new Notification.Builder(mContext)
                        .setContentTitle(mContext.getString(R.string.downloadSuccess))
                        .setSmallIcon(R.mipmap.ic_launcher)
                        .setContentIntent(mReturnIntent)
                        .setAutoCancel(true)
                        .setOngoing(true)
                        .build();
                mNotifManager.notify(mIcoId, mDownednotification);
            } else {
                msg.what = MSG_FAILURE;
                PendingIntent pendingintent = PendingIntent.getActivity(mContext, 0, new Intent(), 0);
                Notification mDownFailurenotification =null;
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                    mDownFailurenotification = new Notification.Builder(mContext)
                             .setContentTitle(mContext.getString(R.string.downloadFailure))
                             .setSmallIcon(R.mipmap.ic_launcher)
                             .setContentIntent(pendingintent).setAutoCancel(true)
                             .setChannelId(channelId).build();
                    // The channel is registered here as well as in the loop, so the failure notice
                    // has one even when no progress update ran, for example after a 404.
                    NotificationChannel mChannel = new NotificationChannel(channelId, name, NotificationManager.IMPORTANCE_LOW);
                    mNotifManager.createNotificationChannel(mChannel);
                }else{
                     mDownFailurenotification = new Notification.Builder(mContext)
                            .setContentTitle(mContext.getString(R.string.downloadFailure))
                            .setSmallIcon(R.mipmap.ic_launcher)
                            .setContentIntent(pendingintent).setAutoCancel(true)
                            .build();
                }
                mNotifManager.notify(mIcoId, mDownFailurenotification);
            }
        } else {
            final String state = Environment.getExternalStorageState();
            // The toast must run on the main looper, because run executes on this worker thread.
            new Handler(Looper.getMainLooper()).post(new Runnable() {
                @Override
                public void run() {
                    Toast.makeText(mContext, state, Toast.LENGTH_SHORT).show();
                }
            });
            msg.what = MSG_FAILURE;
        }
        } catch (Exception e) {
            // Any exception ends up here as MSG_FAILURE, including one thrown while closing
            // streams in downloadUpdateFile.
            Log.e(mContext.getClass().getSimpleName(), "AppFileDownUtils catch Exception:", e);
            msg.what = MSG_FAILURE;
        }
        // A null handler is allowed; only the notifications or the toast then report the result.
        if (mHandler != null) {
            mHandler.sendMessage(msg);
        }
    }

    /**
     * Id of the progress notification, which is cancelled once the byte count reaches the reported
     * total.
     */
    private int notificationId = 102;
    /**
     * Streams fileUrl into saveFile starting at byte downloadedSize and returns true when the
     * stream ends. It returns false on a 404, on other errors, or after too many timeouts. tag
     * counts attempts: 0 is the first call, and larger values are retries that resume from the
     * bytes already written.
     */
    public boolean downloadUpdateFile(int tag,long downloadedSize,String fileUrl, File saveFile) throws Exception {
        int updateTotalSize = 0;

        HttpURLConnection httpConnection = null;
        InputStream is = null;
        FileOutputStream fos = null;

        try {
            URL url = new URL(fileUrl);
            httpConnection = (HttpURLConnection) url.openConnection();
            //设置用户代理
            httpConnection.setRequestProperty("User-Agent", "PacificHttpClient");

            // Only a resumed attempt asks for a byte range; after 8192 bytes, for example, it
            // sends bytes=8192-.
            if (downloadedSize > 0) {
                //设置断点续传的开始位置
                String sProperty = "bytes=" + downloadedSize + "-";
                httpConnection.setRequestProperty("RANGE", sProperty);
            }
            httpConnection.setConnectTimeout(10000);
            httpConnection.setReadTimeout(30000);
            updateTotalSize = httpConnection.getContentLength();
            Log.d("运用更新","总大小updateTotalSize: "+updateTotalSize);

            if (httpConnection.getResponseCode() == HttpURLConnection.HTTP_NOT_FOUND) {
                return false;
            }

            is = httpConnection.getInputStream();
            // Only the first attempt clears the old file; retries keep what earlier attempts
            // wrote.
            if(tag==0) {
                if (saveFile.exists()) {
                    saveFile.delete();
                }
                saveFile.getParentFile().mkdirs();
            }
            // 断点续传时服务器只回传剩余部分（206），接在已下载的内容之后写
            fos = new FileOutputStream(saveFile, httpConnection.getResponseCode() == HttpURLConnection.HTTP_PARTIAL);

                //读取文件信息的数据缓冲
                byte[] buffer = new byte[1024*4];

                int numread = 0;
                // 已通知到的进度，每前进10%刷新一次通知
                int temp=0;
                while ((numread = is.read(buffer)) > 0) {
                    fos.write(buffer, 0, numread);
                    downloadedSize += numread;
                   int rate=(int)(downloadedSize*100.0/updateTotalSize);
                    // The first chunk always notifies and sets temp to 10. After that, a notice
                    // fires only when the percent exceeds temp by more than 10: at 21% temp
                    // becomes 20, and at 31% it becomes 30. Every chunk at 100% also notifies.
                    // Because temp grows by only 10 per notice, a large jump makes several chunks
                    // in a row notify.
                    if(temp==0||(int)(downloadedSize * 100/updateTotalSize)-10>temp
                            ||rate==100) {
                        temp += 10;
                        Logger.e("运用更新", "下载进度改变" + rate);
                        // On O and later the channel is recreated on every notice; both branches
                        // then put the refreshed RemoteViews and intent on mDownNotification.
                        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                            NotificationChannel mChannel = new NotificationChannel(channelId, name, NotificationManager.IMPORTANCE_LOW);
                            Logger.e("运用通知渠道", mChannel.toString());
                            mNotifManager.createNotificationChannel(mChannel);
                            mContentView.setTextViewText(R.id.progressPercent, rate + "%");
                            mContentView.setProgressBar(R.id.downLoadProgress, 100, rate, false);
                            mDownNotification.contentView = mContentView;
                            mDownNotification.contentIntent = mDownPendingIntent;
                        } else {

                            mContentView.setTextViewText(R.id.progressPercent, rate + "%");
                            mContentView.setProgressBar(R.id.downLoadProgress, 100, rate, false);
                            mDownNotification.contentView = mContentView;
                            mDownNotification.contentIntent = mDownPendingIntent;
                        }
                        mNotifManager.notify(notificationId, mDownNotification);
                    }
                    // Cancels the progress notice once the count reaches the total; the loop still
                    // keeps reading until read returns no bytes.
                    if (downloadedSize >= updateTotalSize) {
                        Log.d("运用更新", "下载完成" + saveFile.length());
                        mNotifManager.cancel(notificationId);
                    }

                }

        }catch (SocketTimeoutException e){
            // 超时后从已下载的位置重试，最多10次
            int retry = tag + 1;
            // downloadedSize here holds the bytes written so far, so the retry resumes with a
            // Range header. Tags 1 through 9 are tried, ten attempts in all, and since tag is
            // nonzero the file is not deleted.
            if (retry < 10) {
                return downloadUpdateFile(retry, downloadedSize, fileUrl, saveFile);
            }
            return false;
        }catch (Exception e) {
            e.printStackTrace();
            return false;
        }finally {
            // This also runs after a recursive retry returns, so each attempt closes its own
            // connection and streams; an exception from close escapes to run.
            if(httpConnection!=null){
                httpConnection.disconnect();
            }
            if(is!=null){
                is.close();
            }
            if(fos!=null){
                fos.close();
            }
        }

        return true;
    }
}
