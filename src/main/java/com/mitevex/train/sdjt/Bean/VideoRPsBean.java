/*
 * Stores one video entry's identifiers, watch progress, display details and flags as private
 * fields with a getter and setter each, holding no logic beyond assignment. Values stay at Java
 * defaults until set: null for String and Object fields, 0 or 0.0 for numbers, and false for the
 * download flag.
 */
package com.mitevex.train.sdjt.Bean;

public class VideoRPsBean {

    private String myClassCourseVideoId;
    private String myClassCourseId;
    private String videoId;
    /**
     * Stored as an int, whereas the video rate in PlayVideoProgress is a double, so copying a
     * value from there into this field needs an explicit conversion that drops any fraction.
     */
    private int learnRate;
    /**
     * The Object-typed fields here accept any value, so callers must cast on read, and a wrong
     * cast fails only at that point with a ClassCastException.
     */
    private Object lastWatchTime;
    private int watchTimeLength;
    private Object completeTime;
    private Object projectId;
    private Object accountId;
    private double learnSpeed;
    private int sort;
    private String videoName;
    private int size;
    private String videoSource;
    private Object pptId;
    /**
     * hasPpt and hasQuestion are ints rather than booleans, so any integer is accepted and the
     * meaning of each value is left to callers.
     */
    private int hasPpt;
    private int hasQuestion;
    /**
     * Under JavaBeans naming, the accessor pair isDownload and setDownload exposes this field as a
     * property named download, not isDownload.
     */
    private boolean isDownload;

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

    public Object getLastWatchTime() {
        return lastWatchTime;
    }

    public void setLastWatchTime(Object lastWatchTime) {
        this.lastWatchTime = lastWatchTime;
    }

    public int getWatchTimeLength() {
        return watchTimeLength;
    }

    public void setWatchTimeLength(int watchTimeLength) {
        this.watchTimeLength = watchTimeLength;
    }

    public Object getCompleteTime() {
        return completeTime;
    }

    public void setCompleteTime(Object completeTime) {
        this.completeTime = completeTime;
    }

    public Object getProjectId() {
        return projectId;
    }

    public void setProjectId(Object projectId) {
        this.projectId = projectId;
    }

    public Object getAccountId() {
        return accountId;
    }

    public void setAccountId(Object accountId) {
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

    public Object getPptId() {
        return pptId;
    }

    public void setPptId(Object pptId) {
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

    public boolean isDownload() {
        return isDownload;
    }

    /**
     * The parameter is named download, so the assignment needs no this qualifier to reach the
     * isDownload field.
     */
    public void setDownload(boolean download) {
        isDownload = download;
    }
}
