/*
 * Holds one class record as plain fields with getters and setters, and can act on the database
 * through greenDAO once a DaoSession is attached. __setDaoSession stores the session and takes
 * this type's DAO from it. Until that has happened with a non-null session, delete, refresh,
 * update and the relation getter throw DaoException. getMyClassCourseRPList loads the
 * ClassCourseRPBean rows whose MY_CLASS_ID equals this object's myClassId on first use, and caches
 * them until resetMyClassCourseRPList clears the cache.
 */
package com.mitevex.train.sdjt.greendao;

import java.util.List;

import org.greenrobot.greendao.DaoException;

public class ClassInfo {
    /**
     * This value is also what getMyClassCourseRPList matches against MY_CLASS_ID in
     * ClassCourseRPBean rows.
     */
    private String myClassId; //我的班级id
    private String classId;
    private String accountId;
    private int applyStatus;
    private int isDelete;
    private long createTime; //创建时间
    private long lastWatchTime; //学习时间
    private int watchTimeLength; //已学习时长
    private int totalTimeLength; //总时长
    private String lastCourseId ; //最后观看的课程
    private String lastVideoId; //最后观看的视频
    private long completeTime; //完成时间
    private int studyStatus; //学习状态
    private double studySpeed;
    private double score; //成绩
    private String projectId; //项目id
    private long startTime; //开始时间
    private int limitTime; //限制天数
    private String className; //班级名
    private double classHour; //总学时
    private double requiredHour; //必修学时
    private double electiveHour; //选修学时
    private String year; //年份
    private String summary; //班级描述
    private String imagePath; //封面图
    private double price; //原价
    private double favorablePrice; //优惠价
    private int dotPrice; //点券定价
    private int pattern; //班级模式
    private String wapSummary; //手机端班级简介

    /**
     * Cache for the to-many relation. Null means it has not been loaded yet, or has been reset;
     * getMyClassCourseRPList fills it.
     */
    private List<ClassCourseRPBean> myClassCourseRPList;

    /** Used to resolve relations */
    private transient DaoSession daoSession;

    /** Used for active entity operations. */
    private transient ClassInfoDao myDao;


    /**
     * Copies each argument into the field of the same name. The relation cache, daoSession and
     * myDao stay null, so an object built here is detached until __setDaoSession is called with a
     * session.
     */
    public ClassInfo(String myClassId, String classId, String accountId,
            int applyStatus, int isDelete, long createTime, long lastWatchTime,
            int watchTimeLength, int totalTimeLength, String lastCourseId,
            String lastVideoId, long completeTime, int studyStatus,
            double studySpeed, double score, String projectId, long startTime,
            int limitTime, String className, double classHour,
            double requiredHour, double electiveHour, String year,
            String summary, String imagePath, double price,
            double favorablePrice, int dotPrice, int pattern,
            String wapSummary) {
        this.myClassId = myClassId;
        this.classId = classId;
        this.accountId = accountId;
        this.applyStatus = applyStatus;
        this.isDelete = isDelete;
        this.createTime = createTime;
        this.lastWatchTime = lastWatchTime;
        this.watchTimeLength = watchTimeLength;
        this.totalTimeLength = totalTimeLength;
        this.lastCourseId = lastCourseId;
        this.lastVideoId = lastVideoId;
        this.completeTime = completeTime;
        this.studyStatus = studyStatus;
        this.studySpeed = studySpeed;
        this.score = score;
        this.projectId = projectId;
        this.startTime = startTime;
        this.limitTime = limitTime;
        this.className = className;
        this.classHour = classHour;
        this.requiredHour = requiredHour;
        this.electiveHour = electiveHour;
        this.year = year;
        this.summary = summary;
        this.imagePath = imagePath;
        this.price = price;
        this.favorablePrice = favorablePrice;
        this.dotPrice = dotPrice;
        this.pattern = pattern;
        this.wapSummary = wapSummary;
    }

    /**
     * Fields start at Java defaults (null, 0 or 0.0), and the object is detached in the same way
     * as with the full constructor.
     */
    public ClassInfo() {
    }

    public String getMyClassId() {
        return myClassId;
    }

    /**
     * Does not clear myClassCourseRPList, so a list that was already loaded keeps reflecting the
     * previous id until resetMyClassCourseRPList is called.
     */
    public void setMyClassId(String myClassId) {
        this.myClassId = myClassId;
    }

    public String getClassId() {
        return classId;
    }

    public void setClassId(String classId) {
        this.classId = classId;
    }

    public String getAccountId() {
        return accountId;
    }

    public void setAccountId(String accountId) {
        this.accountId = accountId;
    }

    public int getApplyStatus() {
        return applyStatus;
    }

    public void setApplyStatus(int applyStatus) {
        this.applyStatus = applyStatus;
    }

    public int getIsDelete() {
        return isDelete;
    }

    public void setIsDelete(int isDelete) {
        this.isDelete = isDelete;
    }

    public long getCreateTime() {
        return createTime;
    }

    public void setCreateTime(long createTime) {
        this.createTime = createTime;
    }

    public long getLastWatchTime() {
        return lastWatchTime;
    }

    public void setLastWatchTime(long lastWatchTime) {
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

    public String getLastCourseId() {
        return lastCourseId;
    }

    public void setLastCourseId(String lastCourseId) {
        this.lastCourseId = lastCourseId;
    }

    public String getLastVideoId() {
        return lastVideoId;
    }

    public void setLastVideoId(String lastVideoId) {
        this.lastVideoId = lastVideoId;
    }

    public long getCompleteTime() {
        return completeTime;
    }

    public void setCompleteTime(long completeTime) {
        this.completeTime = completeTime;
    }

    public int getStudyStatus() {
        return studyStatus;
    }

    public void setStudyStatus(int studyStatus) {
        this.studyStatus = studyStatus;
    }

    public double getStudySpeed() {
        return studySpeed;
    }

    public void setStudySpeed(double studySpeed) {
        this.studySpeed = studySpeed;
    }

    public double getScore() {
        return score;
    }

    public void setScore(double score) {
        this.score = score;
    }

    public String getProjectId() {
        return projectId;
    }

    public void setProjectId(String projectId) {
        this.projectId = projectId;
    }

    public long getStartTime() {
        return startTime;
    }

    public void setStartTime(long startTime) {
        this.startTime = startTime;
    }

    public int getLimitTime() {
        return limitTime;
    }

    public void setLimitTime(int limitTime) {
        this.limitTime = limitTime;
    }

    public String getClassName() {
        return className;
    }

    public void setClassName(String className) {
        this.className = className;
    }

    public double getClassHour() {
        return classHour;
    }

    public void setClassHour(double classHour) {
        this.classHour = classHour;
    }

    public double getRequiredHour() {
        return requiredHour;
    }

    public void setRequiredHour(double requiredHour) {
        this.requiredHour = requiredHour;
    }

    public double getElectiveHour() {
        return electiveHour;
    }

    public void setElectiveHour(double electiveHour) {
        this.electiveHour = electiveHour;
    }

    public String getYear() {
        return year;
    }

    public void setYear(String year) {
        this.year = year;
    }

    public String getSummary() {
        return summary;
    }

    public void setSummary(String summary) {
        this.summary = summary;
    }

    public String getImagePath() {
        return imagePath;
    }

    public void setImagePath(String imagePath) {
        this.imagePath = imagePath;
    }

    public double getPrice() {
        return price;
    }

    public void setPrice(double price) {
        this.price = price;
    }

    public double getFavorablePrice() {
        return favorablePrice;
    }

    public void setFavorablePrice(double favorablePrice) {
        this.favorablePrice = favorablePrice;
    }

    public int getDotPrice() {
        return dotPrice;
    }

    public void setDotPrice(int dotPrice) {
        this.dotPrice = dotPrice;
    }

    public int getPattern() {
        return pattern;
    }

    public void setPattern(int pattern) {
        this.pattern = pattern;
    }

    public String getWapSummary() {
        return wapSummary;
    }

    public void setWapSummary(String wapSummary) {
        this.wapSummary = wapSummary;
    }

    /**
     * To-many relationship, resolved on first access (and after reset).
     * Changes to to-many relations are not persisted, make changes to the target entity.
     */
    public List<ClassCourseRPBean> getMyClassCourseRPList() {
        // Only the first call, or the first call after a reset, queries the database; later calls
        // return the same cached list object.
        if (myClassCourseRPList == null) {
            final DaoSession daoSession = this.daoSession;
            // The session is needed to reach ClassCourseRPBeanDao. An object that was only
            // constructed, and never attached, fails here instead of returning an empty list.
            if (daoSession == null) {
                throw new DaoException("Entity is detached from DAO context");
            }
            ClassCourseRPBeanDao targetDao = daoSession.getClassCourseRPBeanDao();
            // The query runs outside the lock, so two threads arriving together may both query the
            // database.
            List<ClassCourseRPBean> myClassCourseRPListNew = targetDao
                    ._queryClassInfo_MyClassCourseRPList(myClassId);
            // Re-checking under the lock keeps whichever list was stored first and discards the
            // other result, so every caller sees one shared instance.
            synchronized (this) {
                if (myClassCourseRPList == null) {
                    myClassCourseRPList = myClassCourseRPListNew;
                }
            }
        }
        return myClassCourseRPList;
    }

    /** Resets a to-many relationship, making the next get call to query for a fresh result. */
    public synchronized void resetMyClassCourseRPList() {
        // The method is synchronized on this object, like the store in getMyClassCourseRPList, so
        // a reset cannot land between that check and set. The next get call then queries again.
        myClassCourseRPList = null;
    }

    /**
     * Convenient call for {@link org.greenrobot.greendao.AbstractDao#delete(Object)}.
     * Entity must attached to an entity context.
     */
    public void delete() {
        // myDao is non-null only after __setDaoSession has been called with a non-null session.
        if (myDao == null) {
            throw new DaoException("Entity is detached from DAO context");
        }
        // Deletes this object's row through its DAO; the cached course list is left as it is.
        myDao.delete(this);
    }

    /**
     * Convenient call for {@link org.greenrobot.greendao.AbstractDao#refresh(Object)}.
     * Entity must attached to an entity context.
     */
    public void refresh() {
        if (myDao == null) {
            throw new DaoException("Entity is detached from DAO context");
        }
        // Reloads this object's fields from the database through its DAO; myClassCourseRPList is
        // not reset by this call.
        myDao.refresh(this);
    }

    /**
     * Convenient call for {@link org.greenrobot.greendao.AbstractDao#update(Object)}.
     * Entity must attached to an entity context.
     */
    public void update() {
        if (myDao == null) {
            throw new DaoException("Entity is detached from DAO context");
        }
        myDao.update(this);
    }

    /** called by internal mechanisms, do not call yourself. */
    public void __setDaoSession(DaoSession daoSession) {
        // Passing null detaches the object: both daoSession and myDao become null, and delete,
        // refresh, update and an unloaded relation get then throw DaoException.
        this.daoSession = daoSession;
        myDao = daoSession != null ? daoSession.getClassInfoDao() : null;
    }

}
