/*
 * Holds one course row of a class as a greenDAO entity: progress fields plus a lazily loaded list
 * of the course's videos. A DaoSession must be attached through __setDaoSession before getVideoRPs
 * can query. That query runs once and its result is cached in videoRPs. resetVideoRPs clears the
 * cache so the next get runs the query again against the current myClassCourseId.
 */
package com.mitevex.train.sdjt.greendao;

import java.util.List;

import org.greenrobot.greendao.DaoException;

/**
 * A course of a class (table CLASS_COURSE_RPBEAN); its videos join through myClassCourseId.
 */
public class ClassCourseRPBean {
    /**
     * This value is the argument of the video query in getVideoRPs. Changing it after the list is
     * loaded leaves the cached list unchanged until resetVideoRPs is called.
     */
    private String myClassCourseId;
    private String accountId;
    private String myClassId;
    private String courseId;
    private String lastWatchTime;
    private int watchTimeLength;
    private int totalTimeLength;
    private String completeTime;
    private String projectId;
    private double learnSpeed;
    private int sort;
    private int type;
    private String courseName;
    private String courseTypeId;
    private int courseTime;
    private String memo;
    /**
     * Unlike lastWatchTime and completeTime, which are strings, createTime is a long.
     */
    private long createTime;
    private double hours;
    private String teacherName;
    private String poster;

    /** Null until loaded; a list set by Gson is returned as it is. */
    private List<VideoDownloadInfo> videoRPs;

    /** Used to resolve relations */
    private transient DaoSession daoSession;

    /**
     * Copies each argument into the field of the same name. videoRPs and daoSession are not set,
     * so a bean built this way cannot load videos until a session is attached.
     */
    public ClassCourseRPBean(String myClassCourseId, String accountId,
            String myClassId, String courseId, String lastWatchTime, int watchTimeLength,
            int totalTimeLength, String completeTime, String projectId, double learnSpeed,
            int sort, int type, String courseName, String courseTypeId, int courseTime,
            String memo, long createTime, double hours, String teacherName, String poster) {
        this.myClassCourseId = myClassCourseId;
        this.accountId = accountId;
        this.myClassId = myClassId;
        this.courseId = courseId;
        this.lastWatchTime = lastWatchTime;
        this.watchTimeLength = watchTimeLength;
        this.totalTimeLength = totalTimeLength;
        this.completeTime = completeTime;
        this.projectId = projectId;
        this.learnSpeed = learnSpeed;
        this.sort = sort;
        this.type = type;
        this.courseName = courseName;
        this.courseTypeId = courseTypeId;
        this.courseTime = courseTime;
        this.memo = memo;
        this.createTime = createTime;
        this.hours = hours;
        this.teacherName = teacherName;
        this.poster = poster;
    }

    /**
     * Leaves every field at its default (null, 0 or 0.0), including the session and the video
     * list.
     */
    public ClassCourseRPBean() {
    }

    public String getMyClassCourseId() {
        return myClassCourseId;
    }

    public void setMyClassCourseId(String myClassCourseId) {
        this.myClassCourseId = myClassCourseId;
    }

    public String getAccountId() {
        return accountId;
    }

    public void setAccountId(String accountId) {
        this.accountId = accountId;
    }

    public String getMyClassId() {
        return myClassId;
    }

    public void setMyClassId(String myClassId) {
        this.myClassId = myClassId;
    }

    public String getCourseId() {
        return courseId;
    }

    public void setCourseId(String courseId) {
        this.courseId = courseId;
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

    public int getTotalTimeLength() {
        return totalTimeLength;
    }

    public void setTotalTimeLength(int totalTimeLength) {
        this.totalTimeLength = totalTimeLength;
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

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    public String getCourseName() {
        return courseName;
    }

    public void setCourseName(String courseName) {
        this.courseName = courseName;
    }

    public String getCourseTypeId() {
        return courseTypeId;
    }

    public void setCourseTypeId(String courseTypeId) {
        this.courseTypeId = courseTypeId;
    }

    public int getCourseTime() {
        return courseTime;
    }

    public void setCourseTime(int courseTime) {
        this.courseTime = courseTime;
    }

    public String getMemo() {
        return memo;
    }

    public void setMemo(String memo) {
        this.memo = memo;
    }

    public long getCreateTime() {
        return createTime;
    }

    public void setCreateTime(long createTime) {
        this.createTime = createTime;
    }

    public double getHours() {
        return hours;
    }

    public void setHours(double hours) {
        this.hours = hours;
    }

    public String getTeacherName() {
        return teacherName;
    }

    public void setTeacherName(String teacherName) {
        this.teacherName = teacherName;
    }

    public String getPoster() {
        return poster;
    }

    public void setPoster(String poster) {
        this.poster = poster;
    }

    /**
     * To-many relationship, resolved on first access (and after reset).
     * Changes to to-many relations are not persisted, make changes to the target entity.
     */
    public List<VideoDownloadInfo> getVideoRPs() {
        // Double-checked caching: the query runs outside the lock, so two threads may both query.
        // The one that locks second finds videoRPs already set and drops its own result, so both
        // callers get the same list.
        if (videoRPs == null) {
            final DaoSession daoSession = this.daoSession;
            if (daoSession == null) {
                // Thrown only when nothing is cached and no session is attached, for example on a
                // bean made with new or by Gson without a videoRPs value.
                throw new DaoException("Entity is detached from DAO context");
            }
            VideoDownloadInfoDao targetDao = daoSession.getVideoDownloadInfoDao();
            List<VideoDownloadInfo> videoRPsNew = targetDao._queryClassCourseRPBean_VideoRPs(myClassCourseId);
            // Locks on this, the same monitor as the synchronized resetVideoRPs, so a reset cannot
            // interleave with this check and assignment.
            synchronized (this) {
                if (videoRPs == null) {
                    videoRPs = videoRPsNew;
                }
            }
        }
        return videoRPs;
    }

    /** Resets a to-many relationship, making the next get call to query for a fresh result. */
    public synchronized void resetVideoRPs() {
        // Clears only the cached list; the session stays attached, so the next getVideoRPs queries
        // again instead of throwing.
        videoRPs = null;
    }

    /** called by internal mechanisms, do not call yourself. */
    public void __setDaoSession(DaoSession daoSession) {
        // Until this has been called, getVideoRPs throws unless a list is already held.
        this.daoSession = daoSession;
    }

}
