/*
 * Holds one video's learning progress together with its download bookkeeping, as a plain entity
 * with getters and setters and no logic. state takes one of the STATE_ codes. A download fraction
 * comes from percent divided by total: for example, 2,500,000 of 10,000,000 bytes is a quarter. A
 * new row has total 0, so any ratio built from these fields must handle a zero total. Nothing in
 * the class keeps state, isDownload and the byte counts consistent with each other.
 */
package com.mitevex.train.sdjt.greendao;

/**
 * One video of a class course and its download record (table VIDEO_DOWNLOAD_INFO), keyed by
 * myClassCourseVideoId; percent and total are bytes.
 */
public class VideoDownloadInfo {
    /**
     * state is a plain int with no check here, so a value outside 0 to 5 is stored as given.
     */
    public static final int STATE_NODO = 0; // not queued, or deleted
    public static final int STATE_WAIT = 1;
    public static final int STATE_START = 2;
    public static final int STATE_STOP = 3;
    public static final int STATE_SUCCESS = 4;
    public static final int STATE_FAIL = 5;

    /**
     * vid and videoId are separate from each other and from the key; nothing here keeps them in
     * step.
     */
    private String vid;
    private int duration;
    /**
     * filesize is a long while size is an int; the two are independent fields.
     */
    private long filesize;
    private int bitrate;
    private String title;
    private long percent;
    private long total;
    /**
     * Speed is held as text, not as a number.
     */
    private String speed;
    private int state;
    private String myClassCourseVideoId;
    /**
     * This must equal the owning course's myClassCourseId for the video to appear in that course's
     * getVideoRPs list.
     */
    private String myClassCourseId;
    private String videoId;
    private int learnRate;
    private String lastWatchTime;
    private int watchTimeLength;
    private String completeTime;
    private String projectId;
    private String accountId;
    private double learnSpeed;
    private int sort;
    private String videoName;
    private int size;
    private String videoSource;
    private String pptId;
    private int hasPpt;
    private int hasQuestion;
    /**
     * Independent of state: setting one does not change the other.
     */
    private boolean isDownload;

    /**
     * Takes all 27 fields in a fixed order. Many neighbouring parameters share a type (String,
     * int, long), so two swapped arguments still compile and store values in the wrong fields.
     */
    public VideoDownloadInfo(String vid, int duration, long filesize,
            int bitrate, String title, long percent, long total, String speed, int state,
            String myClassCourseVideoId, String myClassCourseId, String videoId,
            int learnRate, String lastWatchTime, int watchTimeLength, String completeTime,
            String projectId, String accountId, double learnSpeed, int sort,
            String videoName, int size, String videoSource, String pptId, int hasPpt,
            int hasQuestion, boolean isDownload) {
        this.vid = vid;
        this.duration = duration;
        this.filesize = filesize;
        this.bitrate = bitrate;
        this.title = title;
        this.percent = percent;
        this.total = total;
        this.speed = speed;
        this.state = state;
        this.myClassCourseVideoId = myClassCourseVideoId;
        this.myClassCourseId = myClassCourseId;
        this.videoId = videoId;
        this.learnRate = learnRate;
        this.lastWatchTime = lastWatchTime;
        this.watchTimeLength = watchTimeLength;
        this.completeTime = completeTime;
        this.projectId = projectId;
        this.accountId = accountId;
        this.learnSpeed = learnSpeed;
        this.sort = sort;
        this.videoName = videoName;
        this.size = size;
        this.videoSource = videoSource;
        this.pptId = pptId;
        this.hasPpt = hasPpt;
        this.hasQuestion = hasQuestion;
        this.isDownload = isDownload;
    }

    /**
     * A new instance starts with state 0 (STATE_NODO), percent and total 0, and isDownload false.
     */
    public VideoDownloadInfo() {
    }

    public String getVid() {
        return vid;
    }

    public void setVid(String vid) {
        this.vid = vid;
    }

    public int getDuration() {
        return duration;
    }

    public void setDuration(int duration) {
        this.duration = duration;
    }

    public long getFilesize() {
        return filesize;
    }

    public void setFilesize(long filesize) {
        this.filesize = filesize;
    }

    public int getBitrate() {
        return bitrate;
    }

    public void setBitrate(int bitrate) {
        this.bitrate = bitrate;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public long getPercent() {
        return percent;
    }

    /**
     * Not checked against total, so percent can be set above total.
     */
    public void setPercent(long percent) {
        this.percent = percent;
    }

    public long getTotal() {
        return total;
    }

    public void setTotal(long total) {
        this.total = total;
    }

    public String getSpeed() {
        return speed;
    }

    public void setSpeed(String speed) {
        this.speed = speed;
    }

    public int getState() {
        return state;
    }

    /**
     * Accepts any int; it is not limited to the STATE_ codes.
     */
    public void setState(int state) {
        this.state = state;
    }

    public String getMyClassCourseVideoId() {
        return myClassCourseVideoId;
    }

    public void setMyClassCourseVideoId(String myClassCourseVideoId) {
        this.myClassCourseVideoId = myClassCourseVideoId;
    }

    public String getMyClassCourseId() {
        return myClassCourseId;
    }

    public void setMyClassCourseId(String myClassCourseId) {
        this.myClassCourseId = myClassCourseId;
    }

    public String getVideoId() {
        return videoId;
    }

    public void setVideoId(String videoId) {
        this.videoId = videoId;
    }

    public int getLearnRate() {
        return learnRate;
    }

    public void setLearnRate(int learnRate) {
        this.learnRate = learnRate;
    }

    public String getLastWatchTime() {
        return lastWatchTime;
    }

    public void setLastWatchTime(String lastWatchTime) {
        this.lastWatchTime = lastWatchTime;
    }

    public int getWatchTimeLength() {
        return watchTimeLength;
    }

    public void setWatchTimeLength(int watchTimeLength) {
        this.watchTimeLength = watchTimeLength;
    }

    public String getCompleteTime() {
        return completeTime;
    }

    public void setCompleteTime(String completeTime) {
        this.completeTime = completeTime;
    }

    public String getProjectId() {
        return projectId;
    }

    public void setProjectId(String projectId) {
        this.projectId = projectId;
    }

    public String getAccountId() {
        return accountId;
    }

    public void setAccountId(String accountId) {
        this.accountId = accountId;
    }

    public double getLearnSpeed() {
        return learnSpeed;
    }

    public void setLearnSpeed(double learnSpeed) {
        this.learnSpeed = learnSpeed;
    }

    public int getSort() {
        return sort;
    }

    public void setSort(int sort) {
        this.sort = sort;
    }

    public String getVideoName() {
        return videoName;
    }

    public void setVideoName(String videoName) {
        this.videoName = videoName;
    }

    public int getSize() {
        return size;
    }

    public void setSize(int size) {
        this.size = size;
    }

    public String getVideoSource() {
        return videoSource;
    }

    public void setVideoSource(String videoSource) {
        this.videoSource = videoSource;
    }

    public String getPptId() {
        return pptId;
    }

    public void setPptId(String pptId) {
        this.pptId = pptId;
    }

    public int getHasPpt() {
        return hasPpt;
    }

    public void setHasPpt(int hasPpt) {
        this.hasPpt = hasPpt;
    }

    public int getHasQuestion() {
        return hasQuestion;
    }

    public void setHasQuestion(int hasQuestion) {
        this.hasQuestion = hasQuestion;
    }

    /**
     * The getter is named getIsDownload, not isDownload, to match the field name.
     */
    public boolean getIsDownload() {
        return isDownload;
    }

    public void setIsDownload(boolean isDownload) {
        this.isDownload = isDownload;
    }

}
