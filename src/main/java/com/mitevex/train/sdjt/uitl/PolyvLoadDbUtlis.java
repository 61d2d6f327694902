/*
 * Keeps the per-account record of course and video downloads in a greenDAO database and drives
 * Polyv SDK downloaders, all fetched at the chaoQing bitrate. Incoming JSON from the React Native
 * side is parsed into ClassInfo and VideoDownloadInfo entities, stored, and handed to
 * PolyvDownloaderManager. Listener objects hold one VideoDownloadInfo each, change its state,
 * total and byte count as SDK callbacks arrive, and write it back through updateData. updateData
 * also emits the record to the current React context, and sendNewDownloadData pushes the
 * unfinished-video list and class list afterwards. A single shared instance is reached through
 * getInstance, and most queries filter by the lazily cached account id.
 */
package com.mitevex.train.sdjt.uitl;

import android.app.Activity;
import android.content.Context;
import android.os.Build;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.annotation.RequiresApi;
import android.text.TextUtils;
import android.util.Log;

import com.mitevex.train.sdjt.Bean.TokenBean;
import com.mitevex.train.sdjt.MainApplication;
import com.mitevex.train.sdjt.greendao.ClassCourseRPBean;
import com.mitevex.train.sdjt.greendao.ClassCourseRPBeanDao;
import com.mitevex.train.sdjt.greendao.ClassInfo;
import com.mitevex.train.sdjt.greendao.ClassInfoDao;
import com.mitevex.train.sdjt.greendao.DaoSession;
import com.mitevex.train.sdjt.greendao.VideoDownloadInfo;
import com.mitevex.train.sdjt.greendao.VideoDownloadInfoDao;
import com.mitevex.train.sdjt.js.JsEventSender;
import com.easefun.polyvsdk.PolyvBitRate;
import com.easefun.polyvsdk.PolyvDownloader;
import com.easefun.polyvsdk.PolyvDownloaderErrorReason;
import com.easefun.polyvsdk.PolyvDownloaderManager;
import com.easefun.polyvsdk.Video;
import com.easefun.polyvsdk.download.listener.IPolyvDownloaderProgressListener;
import com.easefun.polyvsdk.download.listener.IPolyvDownloaderSpeedListener;
import com.easefun.polyvsdk.download.listener.IPolyvDownloaderStartListener;
import com.easefun.polyvsdk.download.listener.IPolyvDownloaderStopListener;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.List;

public class PolyvLoadDbUtlis {
    /**
     * One Gson instance parses incoming JSON and serializes the records sent to the JS side.
     */
    private final Gson gson = new Gson();
    /**
     * Read once when the singleton is built, so MainApplication must already hold a session before
     * the first getInstance call.
     */
    private final DaoSession daoSession = MainApplication.getInstance().getDaoSession();
    /**
     * Filled by getAccountId on the first call that finds it empty; later calls return this cached
     * value.
     */
    private String mAccountId;
    /**
     * Set by add and passed on to startDownload for each newly queued video.
     */
    private Context ctx;

    /**
     * Package-private, so code outside this package goes through getInstance; the holder class
     * creates the one shared object.
     */
    PolyvLoadDbUtlis() {
    }

    public static PolyvLoadDbUtlis getInstance() {
        return SingleInstance.INSTANCE;
    }


    /**
     * Stops every SDK downloader first, then marks each non-NODO record of this account
     * STATE_STOP. Each record goes through updateData, so one progress event is sent per record,
     * and a single sendNewDownloadData follows at the end.
     */
    public void stopAll() {
        PolyvDownloaderManager.stopAll();
        List<VideoDownloadInfo> polyvDownloadInfos = getPolyvDownloadInfos();
        for (int i = 0; i < polyvDownloadInfos.size(); i++) {
            VideoDownloadInfo polyvDownloadInfo = polyvDownloadInfos.get(i);
            polyvDownloadInfo.setState(VideoDownloadInfo.STATE_STOP);
            Logger.e("视频下载", "停止所有");
            updateData(polyvDownloadInfo);
        }
        sendNewDownloadData();
    }

    @RequiresApi(api = Build.VERSION_CODES.KITKAT)
    public void startAll(Context context) {
        List<VideoDownloadInfo> polyvDownloadInfos = getPolyvDownloadInfos();
        if (polyvDownloadInfos != null && polyvDownloadInfos.size() != 0) {

            List<String> videoIds = new ArrayList<>();
            for (int i = 0; i < polyvDownloadInfos.size(); i++) {
                VideoDownloadInfo polyvDownloadInfo = polyvDownloadInfos.get(i);
                long current = polyvDownloadInfo.getPercent();
                long total = polyvDownloadInfo.getTotal();
                // The stored percent field holds downloaded bytes, as onDownload writes current
                // into it. For example, 50 of 200 gives 25 and is restarted. A zero total gives 0,
                // so a record with no progress yet is also restarted.
                int percent = total != 0 ? (int) ((current * 100) / total) : 0;
                // Only entries below 100 percent go into the list handed to startUnfinished.
                if (percent < 100) {
                    // The key uses the record's own bitrate, while the other methods here fetch
                    // downloaders with chaoQing.
                    videoIds.add(PolyvDownloaderManager.getKey(
                            polyvDownloadInfo.getVideoSource(), polyvDownloadInfo.getBitrate()));
                }
            }
            PolyvDownloaderManager.startUnfinished(videoIds, context);
        }
    }

    /**
     * Parses the class JSON and the video list, then stores the class tree if it is new. It drops
     * incoming videos already tracked with a non-NODO state, matched by MyClassCourseVideoId, and
     * inserts each remaining one as started before starting its download.
     */
    public void add(String myClass, String videolists, final Context ctx) {
        ClassInfo classInfo = gson.fromJson(myClass, ClassInfo.class);
        Logger.e("视频下载", "传过来的课程数据的AccountId" + classInfo.getAccountId());
        Logger.e("视频下载列表", "开始下载视频" + videolists);
        this.ctx = ctx;
        java.lang.reflect.Type listType = new TypeToken<List<VideoDownloadInfo>>() {
        }.getType();
        List<VideoDownloadInfo> downloadList = gson.fromJson(videolists, listType);
        //添加课程信息
        this.needAddClassDetailInfo(classInfo);
        // This query has no account filter, so a video tracked under any account counts as already
        // present.
        List<VideoDownloadInfo> videoDownloadInfos = daoSession.getVideoDownloadInfoDao().queryBuilder().where(VideoDownloadInfoDao.Properties.State.notEq(VideoDownloadInfo.STATE_NODO)).list();
        for (int i = 0; i < videoDownloadInfos.size(); i++) {
            String  myClassCourseVideoId = videoDownloadInfos.get(i).getMyClassCourseVideoId();
            for (int j = 0; j < downloadList.size(); j++) {
                if(myClassCourseVideoId.equals(downloadList.get(j).getMyClassCourseVideoId())){
                    Logger.e("视频下载","已经在下载列表了");
                    // Removes only the first incoming entry matching each stored record; the break
                    // stops the search there, so any later duplicates in downloadList stay.
                    downloadList.remove(j);
                    break;
                }
            }
        }
        //遍历视频加入下载列表
        for (int i = 0; i < downloadList.size(); i++) {
            VideoDownloadInfo videoDownloadInfo = downloadList.get(i);
            videoDownloadInfo.setIsDownload(true);
            videoDownloadInfo.setState(VideoDownloadInfo.STATE_START);
            videoDownloadInfo.setAccountId(getAccountId());
            long l2 = daoSession.getVideoDownloadInfoDao().insertOrReplace(videoDownloadInfo);
            // Clearing the greenDAO identity scope makes later queries load fresh entities instead
            // of returning cached instances.
            daoSession.clear();
            Logger.e("视频下载", "增加下载列表0" + l2);
            startDownload(downloadList.get(i), this.ctx);
        }
    }

    /**
     * Starts the download, then setDownloadListener syncs the stored state with the SDK and
     * attaches fresh listeners.
     */
    public void startDownloadOne(String videoId, Activity activity) {
        PolyvDownloader downloader = PolyvDownloaderManager.getPolyvDownloader(videoId, PolyvBitRate.chaoQing.getNum());
        downloader.start(activity);
        //更新配置
        setDownloadListener(videoId, activity);
    }

    /**
     * Returns true and writes the whole tree only when no ClassInfo with this MyClassId exists
     * yet. Each course and each of its videos is stamped with the account id and stored with
     * insertOrReplace. The ClassInfo row itself is inserted last with a plain insert.
     */
    public Boolean needAddClassDetailInfo(ClassInfo classInfo) {
        Boolean needadd = true;
        List<ClassInfo> classInfos = daoSession.getClassInfoDao().queryBuilder().where(ClassInfoDao.Properties.MyClassId.eq(classInfo.getMyClassId())).list();
        for (int i = 0; i < classInfos.size(); i++) {
            if (classInfo.getMyClassId().equals(classInfos.get(i).getMyClassId())) {
                needadd = false;
            }
        }
        if (needadd) {
            String accountId = getAccountId();
            List<ClassCourseRPBean> myClassCourseRPList = classInfo.getMyClassCourseRPList();
            for (int i = 0; i < myClassCourseRPList.size(); i++) {
                ClassCourseRPBean classCourseRPBean = myClassCourseRPList.get(i);
                List<VideoDownloadInfo> videoRPs = classCourseRPBean.getVideoRPs();
                classCourseRPBean.setAccountId(accountId);
                long l2 = daoSession.getClassCourseRPBeanDao().insertOrReplace(classCourseRPBean);
                Logger.e("增加目录信息 courseInsert" + l2);
                daoSession.clear();
                for (int j = 0; j < videoRPs.size(); j++) {
                    final VideoDownloadInfo videoDownloadInfo = videoRPs.get(j);
                    // The callback only logs the file size; the record is stored below without
                    // waiting for it.
                    Video.loadVideo(videoDownloadInfo.getVideoSource(), new Video.OnVideoLoaded() {
                        @Override
                        public void onloaded(@Nullable Video video) {
                            if (video == null) {
                                Logger.e("获取到空对象");
                                return;
                            }
                            Logger.e("文件大小");
                            long num = video.getFileSizeMatchVideoType(PolyvBitRate.chaoQing.getNum());
                            Logger.e("文件大小" + num);
                        }
                    });
                    videoDownloadInfo.setAccountId(accountId);
                    long l1 = daoSession.getVideoDownloadInfoDao().insertOrReplace(videoDownloadInfo);
                    Logger.e("增加视频信息 courseInsert" + l1);
                    Logger.e("增加视频信BEAN" + gson.toJson(videoDownloadInfo));
                    daoSession.clear();
                }
            }
            long l = daoSession.getClassInfoDao().insert(classInfo);
            daoSession.clear();
            Logger.e("增加课程信息 insertT" + l);
        }
        return needadd;
    }

    /**
     * Listeners are attached after start is called. An exception from any setter skips the setters
     * after it and is only printed.
     */
    public void startDownload(VideoDownloadInfo videoDownloadInfo, Context ctx) {
        PolyvDownloader downloader = PolyvDownloaderManager.getPolyvDownloader(videoDownloadInfo.getVideoSource(), PolyvBitRate.chaoQing.getNum());
        downloader.start(ctx);
        try {
            downloader.setPolyvDownloadProressListener(new MyDownloadListener(videoDownloadInfo));
            downloader.setPolyvDownloadSpeedListener(new MyDownloadSpeedListener(videoDownloadInfo));
            downloader.setPolyvDownloadStartListener(new MyDownloaderStartListener(videoDownloadInfo));
        } catch (Exception e1) {
            e1.printStackTrace();
        }
    }

    /**
     * 重新设置下载监听
     *
     * @param videoId  重新设置下载监听
     */
    public void setDownloadListener(String videoId, Context activity) {
        //获取该视频对应的下载记录
        List<VideoDownloadInfo> list = daoSession.getVideoDownloadInfoDao().
                queryBuilder().where(VideoDownloadInfoDao.Properties.VideoSource.eq(videoId)).list();
        for (int i = 0; i < list.size(); i++) {
            VideoDownloadInfo polyvDownloadInfo = list.get(i);
            if (polyvDownloadInfo != null) {
                PolyvDownloader downloader = PolyvDownloaderManager
                        .getPolyvDownloader(polyvDownloadInfo.getVideoSource(), PolyvBitRate.chaoQing.getNum());
                if (downloader.isDownloading()) {
                    polyvDownloadInfo.setState(VideoDownloadInfo.STATE_START);
                    updateData(polyvDownloadInfo);
                } else if (PolyvDownloaderManager
                        .isWaitingDownload(videoId, PolyvBitRate.chaoQing.getNum())) {
                    polyvDownloadInfo.setState(VideoDownloadInfo.STATE_WAIT);
                    updateData(polyvDownloadInfo);
                } else if (polyvDownloadInfo.getPercent() > 0 && polyvDownloadInfo.getPercent() < polyvDownloadInfo.getTotal()) {
                    polyvDownloadInfo.setState(VideoDownloadInfo.STATE_STOP);
                    updateData(polyvDownloadInfo);
                }
                downloader.setPolyvDownloadProressListener(new MyDownloadListener(polyvDownloadInfo));
                downloader.setPolyvDownloadSpeedListener(new MyDownloadSpeedListener(polyvDownloadInfo));
                downloader.setPolyvDownloadStartListener(new MyDownloaderStartListener(polyvDownloadInfo));
            }
        }

    }

    /**
     * 删除视频
     */
    public void deleteVideo(String videoIds) {
        java.lang.reflect.Type listType = new TypeToken<List<String>>() {
        }.getType();
        List<String> videoSources = new Gson().fromJson(videoIds, listType);
        getPolyvDownloadInfos();
        for (int i = 0; i < videoSources.size(); i++) {
            List<VideoDownloadInfo> list = daoSession.getVideoDownloadInfoDao().
                    queryBuilder().where(VideoDownloadInfoDao.Properties.VideoSource.eq(videoSources.get(i))).list();
            for (int j = 0; j < list.size(); j++) {
                VideoDownloadInfo polyvDownloadInfo = list.get(j);
                PolyvDownloader downloader = PolyvDownloaderManager
                        .getPolyvDownloader(polyvDownloadInfo.getVideoSource(), PolyvBitRate.chaoQing.getNum());
                downloader.deleteVideo();
                polyvDownloadInfo.setPercent(0L);
                polyvDownloadInfo.setTotal(0L);
                polyvDownloadInfo.setIsDownload(false);
                polyvDownloadInfo.setState(VideoDownloadInfo.STATE_NODO);
                Logger.e("视频下载", "删除计划");
                updateData(polyvDownloadInfo);
            }
        }
        sendNewDownloadData();
    }


    /**
     * The stop listener is set after stop(). The record changes only when the SDK calls onStop,
     * and only the first matching record in this account's list is marked STATE_STOP.
     */
    public void stopDownloadVideo(final String videoId) {
        final PolyvDownloader downloader = PolyvDownloaderManager.getPolyvDownloader(videoId, PolyvBitRate.chaoQing.getNum());
        downloader.stop();
        downloader.setPolyvDownloadStopListener(new IPolyvDownloaderStopListener() {
            @Override
            public void onStop() {
                Logger.e("视频下载", "暂停视频");
                List<VideoDownloadInfo> polyvDownloadInfos = getPolyvDownloadInfos();
                for (int i = 0; i < polyvDownloadInfos.size(); i++) {
                    if (polyvDownloadInfos.get(i).getVideoSource().equals(videoId)) {
                        VideoDownloadInfo polyvDownloadInfo = polyvDownloadInfos.get(i);
                        polyvDownloadInfo.setState(VideoDownloadInfo.STATE_STOP);
                        Logger.e("视频下载", "暂停一个计划");
                        updateData(polyvDownloadInfo);
                        break;
                    }
                }
            }
        });
    }

    /**
     * 更新视频下载数据
     *
     * @param videoDownloadInfo
     */
    public void updateData(VideoDownloadInfo videoDownloadInfo) {
        Logger.e("视频下载", "更新视频下载进度");
        daoSession.getVideoDownloadInfoDao().update(videoDownloadInfo);
        daoSession.getVideoDownloadInfoDao().
                queryBuilder().where(VideoDownloadInfoDao.Properties.AccountId.eq(getAccountId())).list();
        // Sends the single record's JSON, so the JS side gets per-record progress rather than a
        // full list.
        JsEventSender.getInstance().sendDownloadProgress(MainApplication.getInstance().getReactNativeHost().getReactInstanceManager().getCurrentReactContext(), gson.toJson(videoDownloadInfo));
    }


    /**
     * 更新视频播放数据
     *
     * @param classCourseRPBean
     */
    public void updateCourseData(ClassCourseRPBean classCourseRPBean) {
        String s = gson.toJson(classCourseRPBean);
        Logger.e("视频播放","更新视频课程播放进度");
        Logger.e("视频播放","classCourseRPBean:"+s);
        daoSession.getClassCourseRPBeanDao().insertOrReplace(classCourseRPBean);
    }

    /**
     * 下载进度监听
     * 描述：准备中
     */
    private class MyDownloaderStartListener implements IPolyvDownloaderStartListener {

        private final VideoDownloadInfo polyvDownloadInfo;

        /**
         * @param polyvDownloadInfo 下载信息类
         */
        public MyDownloaderStartListener(VideoDownloadInfo polyvDownloadInfo) {
            this.polyvDownloadInfo = polyvDownloadInfo;
        }

        @Override
        public void onStart() {
            if (canUpdateView()) {
                polyvDownloadInfo.setState(VideoDownloadInfo.STATE_START);
                updateData(polyvDownloadInfo);
            }
        }

        private boolean canUpdateView() {
            return true;
        }
    }

    /**
     * 下载进度监听
     * 描述：当前下载进度
     */
    private class MyDownloadListener implements IPolyvDownloaderProgressListener {

        /**
         * The listener owns this entity instance; the speed listener set alongside it holds its
         * own reference, passed in the same call.
         */
        private final VideoDownloadInfo polyvDownloadInfo;
        /**
         * Kept so onDownloadSuccess can reuse the last reported total.
         */
        long current, total;
        long lastCurrent = 0;

        /**
         * @param polyvDownloadInfo 下载信息类
         */
        public MyDownloadListener(VideoDownloadInfo polyvDownloadInfo) {
            this.polyvDownloadInfo = polyvDownloadInfo;
        }

        @Override
        public void onDownload(long current, long total) {
            this.current = current;
            this.total = total;
            // Only forward progress writes to the database and emits an event. A repeat of 100
            // after 100, or a smaller value, is skipped.
            if (current > lastCurrent) {
                Log.e("视频下载", "下载进度current" + current);
                Log.e("视频下载", "下载进度total" + total);
                lastCurrent = current;
                polyvDownloadInfo.setState(VideoDownloadInfo.STATE_START);
                polyvDownloadInfo.setTotal(total);
                polyvDownloadInfo.setPercent(current);
                updateData(polyvDownloadInfo);
            }
        }

        /**
         * 下载进度监听
         * 描述：下载完成
         */
        @Override
        public void onDownloadSuccess() {
            Log.e("视频下载", "下载完成");
            // A zero total becomes 1 so bytes equal total. If no progress was ever reported, the
            // record stores 1 of 1, which startAll reads as 100 percent and leaves out.
            if (total == 0) {
                total = 1;
            }
            polyvDownloadInfo.setTotal(total);
            polyvDownloadInfo.setPercent(total);
            polyvDownloadInfo.setState(VideoDownloadInfo.STATE_SUCCESS);
            updateData(polyvDownloadInfo);
            // A finished video leaves the unfinished list, so the full lists are pushed again.
            sendNewDownloadData();
        }

        /**
         * 下载进度监听
         * 描述：错误下载
         */
        @Override
        public void onDownloadFail(@NonNull PolyvDownloaderErrorReason polyvDownloaderErrorReason) {
            // Assumes the error reason carries a cause; its message is only logged before the
            // record is set to STATE_FAIL.
            Log.e("视频下载", "onDownloadFail:" + polyvDownloaderErrorReason.getCause().getMessage());
            polyvDownloadInfo.setState(VideoDownloadInfo.STATE_FAIL);
            updateData(polyvDownloadInfo);
        }
    }

    /**
     * 下载进度监听
     * 描述：下载速度
     */
    private class MyDownloadSpeedListener implements IPolyvDownloaderSpeedListener {

        private final VideoDownloadInfo polyvDownloadInfo;

        /**
         * @param polyvDownloadInfo 下载信息类
         */
        public MyDownloadSpeedListener(final VideoDownloadInfo polyvDownloadInfo) {
            this.polyvDownloadInfo = polyvDownloadInfo;
        }

        @Override
        public void onSpeed(int speed) {
            DecimalFormat df = new DecimalFormat("0.00");
            String s = df.format(speed / 1048576.0 / 2);
            Log.e("视频下载", "onspeed" + s);
            // The speed is only set on the entity in memory; it reaches the database and JS with
            // the next updateData on that same instance.
            polyvDownloadInfo.setSpeed(s);
        }
    }


    /**
     * Pushes the unfinished-video list, then the class list. The class list is already a JSON
     * string and is passed through gson.toJson again, so JS receives it as a quoted string
     * literal.
     */
    public void sendNewDownloadData() {
        Logger.e("视频下载", "发送下载完成通知");
        String s = getDownloadVideoList(1);
        JsEventSender.getInstance().sendDownloadSuccess(MainApplication.getInstance().getReactNativeHost().getReactInstanceManager().getCurrentReactContext(), s);
        String downloadClassList = getDownloadClassList(1);
        JsEventSender.getInstance().sentDownloadClassList(MainApplication.getInstance().getReactNativeHost().getReactInstanceManager().getCurrentReactContext(), gson.toJson(downloadClassList));
    }

    @Nullable
    public List<VideoDownloadInfo> getPolyvDownloadInfos() {
        List<VideoDownloadInfo> list = daoSession.getVideoDownloadInfoDao().
                queryBuilder().where(VideoDownloadInfoDao.Properties.AccountId.eq(getAccountId()),
                VideoDownloadInfoDao.Properties.State.notEq(VideoDownloadInfo.STATE_NODO)).list();
        Logger.e("所有下载列表的视频长度" + list.size());
        daoSession.clear();
        return list;
    }

    /**
     * 根据视频ID查询所有视频  classCourseVideoId
     */
    @Nullable
    public List<VideoDownloadInfo> getVideoById(String classCourseVideoId ) {
        List<VideoDownloadInfo> list = daoSession.getVideoDownloadInfoDao().
                queryBuilder().where(
                        VideoDownloadInfoDao.Properties.AccountId.eq(getAccountId()),
                VideoDownloadInfoDao.Properties.MyClassCourseVideoId.eq(classCourseVideoId)).list();
        Logger.e("classCourseVideoId:"+classCourseVideoId);
        Logger.e("根据classCourseVideoId获取的视频长度" + list.size());
        daoSession.clear();
        return list;
    }


    /**
     * Parses the stored token JSON for the account id. While the result is empty or null, every
     * call reads and parses the token again.
     */
    public String getAccountId() {
        if(TextUtils.isEmpty(mAccountId)){
            String toKen = SharedPrefUtil.getInstance().getToKen();
            TokenBean tokenBean = gson.fromJson(toKen, TokenBean.class);
            mAccountId = tokenBean.getAccountId();
        }
        return mAccountId;
    }



    /**
     * Walks each class and its courses, touching every nested list and logging its size before
     * serializing the whole class list for the account.
     */
    public String getDownloadClassList(int xx) {
        String accountId = getAccountId();
        List<ClassInfo> list = daoSession.getClassInfoDao().queryBuilder().where(ClassInfoDao.Properties.AccountId.eq(accountId)).list();
        Logger.e("下载课程的长度"+list.size());
        daoSession.clear();
        for (int i = 0; i < list.size(); i++) {
            ClassInfo classInfo = list.get(i);
            //获取当前已经播放的进度
            double studySpeed = classInfo.getStudySpeed();
            Logger.e("----下载课程当前进度："+studySpeed);
            List<ClassCourseRPBean> myClassCourseRPList = classInfo.getMyClassCourseRPList();
            Logger.e("下载课程的课程目录长度"+myClassCourseRPList.size());
            for (int j = 0; j < myClassCourseRPList.size(); j++) {
                ClassCourseRPBean classCourseRPBean = myClassCourseRPList.get(j);
                List<VideoDownloadInfo> videoRPs = classCourseRPBean.getVideoRPs();
                Logger.e("下载课程目录中视频的长度"+classCourseRPBean.getCourseName()+videoRPs.size());
            }
        }
        return gson.toJson(list);
    }

    /**
     * Returns the first matching class as JSON after touching its nested course lists, or an empty
     * string when none matches.
     */
    public String getDownloadClassDetail(String myClassId){
        String accountId = getAccountId();
        List<ClassInfo> list = daoSession.getClassInfoDao().queryBuilder().where(ClassInfoDao.Properties.AccountId.eq(accountId), ClassInfoDao.Properties.MyClassId.eq(myClassId)).list();
        daoSession.clear();
        String result = "";
        for (int i = 0; i < list.size(); i++) {
            ClassInfo classInfo = list.get(i);
            if(classInfo.getMyClassId().equals(myClassId)){
                List<ClassCourseRPBean> myClassCourseRPList = classInfo.getMyClassCourseRPList();
                Logger.e("下载课程的课程目录长度"+myClassCourseRPList.size());
                for (int j = 0; j < myClassCourseRPList.size(); j++) {
                    ClassCourseRPBean classCourseRPBean = myClassCourseRPList.get(j);
                    List<VideoDownloadInfo> videoRPs = classCourseRPBean.getVideoRPs();
                    Logger.e("下载课程目录中视频的长度"+classCourseRPBean.getCourseName()+videoRPs.size());
                }
                 result = gson.toJson(classInfo);
                break;
            }
        }
        return result;
    }



    /**
     * Serializes this account's records that are neither finished nor deleted, which is the list
     * the JS side shows as downloading.
     */
    public String getDownloadVideoList(int index) {
        List<VideoDownloadInfo> list = daoSession.getVideoDownloadInfoDao().
                queryBuilder().where(VideoDownloadInfoDao.Properties.AccountId.eq(getAccountId()),
                        VideoDownloadInfoDao.Properties.State.notEq(VideoDownloadInfo.STATE_SUCCESS),
                        VideoDownloadInfoDao.Properties.State.notEq(VideoDownloadInfo.STATE_NODO)).list();
        Logger.e("正在下载中视频的长度" + list.size());
        daoSession.clear();
        return gson.toJson(list);
    }



    /**
     * Returns this account's course rows for one course id, clearing the session cache after the
     * query.
     */
    public List<ClassCourseRPBean> getCourseListByID( String myClassCourseId) {
        List<ClassCourseRPBean> list = daoSession.getClassCourseRPBeanDao().
                queryBuilder().where(ClassCourseRPBeanDao.Properties.AccountId.eq(getAccountId()),
                ClassCourseRPBeanDao.Properties.MyClassCourseId.eq(myClassCourseId)).list();
        Logger.e("coueseId", myClassCourseId);
        Logger.e("courseId获取当前课程当前课程长度" + list.size());
        daoSession.clear();
        return list;
    }


    /**
     * Holder idiom: the JVM builds INSTANCE when getInstance first touches this class, and class
     * initialization runs once even across threads.
     */
    private static class SingleInstance {
        private static PolyvLoadDbUtlis INSTANCE = new PolyvLoadDbUtlis();
    }
}
