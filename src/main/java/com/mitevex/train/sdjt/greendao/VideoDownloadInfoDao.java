/*
 * Maps VideoDownloadInfo objects to rows of the VIDEO_DOWNLOAD_INFO SQLite table for greenDAO's
 * AbstractDao, keyed by the string myClassCourseVideoId. createTable and dropTable manage the
 * schema. The two bindValues methods write an entity's 27 fields into statement parameters 1 to
 * 27, and the two readEntity methods read them back from cursor columns offset+0 to offset+26.
 * Because of this, the column order in createTable, the Property ordinals, the bind indexes and
 * the cursor offsets must stay aligned. A lazily built, cached query returns the rows that share
 * one myClassCourseId, which fills the videoRPs list of ClassCourseRPBean.
 */
package com.mitevex.train.sdjt.greendao;

import android.database.Cursor;
import android.database.sqlite.SQLiteStatement;

import java.util.List;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.Property;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.database.DatabaseStatement;
import org.greenrobot.greendao.internal.DaoConfig;
import org.greenrobot.greendao.query.Query;
import org.greenrobot.greendao.query.QueryBuilder;

/**
 * The second type argument makes the primary key a String. No rowid is used as the key, so inserts
 * must carry their own key value.
 */
public class VideoDownloadInfoDao extends AbstractDao<VideoDownloadInfo, String> {

    /**
     * This table name also appears quoted inside the SQL in createTable and dropTable, so renaming
     * the table means changing all three.
     */
    public static final String TABLENAME = "VIDEO_DOWNLOAD_INFO";

    /**
     * Properties of entity VideoDownloadInfo.<br/>
     * Can be used for QueryBuilder and for referencing column names.
     */
    public static class Properties {
        /**
         * Each Property takes a zero-based column ordinal, the Java type, the field name, a
         * primary-key flag and the column name. The ordinal is the cursor offset used by
         * readEntity, and the bind index in bindValues is the ordinal plus one, so vid is column 0
         * and parameter 1.
         */
        public final static Property Vid = new Property(0, String.class, "vid", false, "VID");
        public final static Property Duration = new Property(1, int.class, "duration", false, "DURATION");
        public final static Property Filesize = new Property(2, long.class, "filesize", false, "FILESIZE");
        public final static Property Bitrate = new Property(3, int.class, "bitrate", false, "BITRATE");
        public final static Property Title = new Property(4, String.class, "title", false, "TITLE");
        public final static Property Percent = new Property(5, long.class, "percent", false, "PERCENT");
        public final static Property Total = new Property(6, long.class, "total", false, "TOTAL");
        public final static Property Speed = new Property(7, String.class, "speed", false, "SPEED");
        public final static Property State = new Property(8, int.class, "state", false, "STATE");
        /**
         * This is the only property whose primary-key flag is true. Its ordinal 9 is the column
         * that readKey reads and the parameter 10 that bindValues fills.
         */
        public final static Property MyClassCourseVideoId = new Property(9, String.class, "myClassCourseVideoId", true, "MY_CLASS_COURSE_VIDEO_ID");
        public final static Property MyClassCourseId = new Property(10, String.class, "myClassCourseId", false, "MY_CLASS_COURSE_ID");
        public final static Property VideoId = new Property(11, String.class, "videoId", false, "VIDEO_ID");
        public final static Property LearnRate = new Property(12, int.class, "learnRate", false, "LEARN_RATE");
        public final static Property LastWatchTime = new Property(13, String.class, "lastWatchTime", false, "LAST_WATCH_TIME");
        public final static Property WatchTimeLength = new Property(14, int.class, "watchTimeLength", false, "WATCH_TIME_LENGTH");
        public final static Property CompleteTime = new Property(15, String.class, "completeTime", false, "COMPLETE_TIME");
        public final static Property ProjectId = new Property(16, String.class, "projectId", false, "PROJECT_ID");
        public final static Property AccountId = new Property(17, String.class, "accountId", false, "ACCOUNT_ID");
        /**
         * A double maps to a REAL column and goes through bindDouble and getDouble, not the long
         * paths used by the int and long fields.
         */
        public final static Property LearnSpeed = new Property(18, double.class, "learnSpeed", false, "LEARN_SPEED");
        public final static Property Sort = new Property(19, int.class, "sort", false, "SORT");
        public final static Property VideoName = new Property(20, String.class, "videoName", false, "VIDEO_NAME");
        public final static Property Size = new Property(21, int.class, "size", false, "SIZE");
        public final static Property VideoSource = new Property(22, String.class, "videoSource", false, "VIDEO_SOURCE");
        public final static Property PptId = new Property(23, String.class, "pptId", false, "PPT_ID");
        public final static Property HasPpt = new Property(24, int.class, "hasPpt", false, "HAS_PPT");
        public final static Property HasQuestion = new Property(25, int.class, "hasQuestion", false, "HAS_QUESTION");
        /**
         * SQLite has no boolean type, so this field is stored in an INTEGER column as 1 or 0.
         */
        public final static Property IsDownload = new Property(26, boolean.class, "isDownload", false, "IS_DOWNLOAD");
    }

    /**
     * Stays null until the first call to _queryClassCourseRPBean_VideoRPs builds it. From then on
     * it is shared by all callers of this DAO instance.
     */
    private Query<VideoDownloadInfo> classCourseRPBean_VideoRPsQuery;

    public VideoDownloadInfoDao(DaoConfig config) {
        super(config);
    }

    public VideoDownloadInfoDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /**
     * Creates the underlying database table.
     */
    public static void createTable(Database db, boolean ifNotExists) {
        // With ifNotExists true, the statement begins with CREATE TABLE IF NOT EXISTS, so running
        // it on an existing table is harmless. With false, it fails when the table already exists.
        String constraint = ifNotExists ? "IF NOT EXISTS " : "";
        // Columns for primitive fields are NOT NULL because bindValues always binds them, while
        // String columns stay nullable. If the key is null, parameter 10 is left NULL, and the NOT
        // NULL primary key makes that insert fail.
        db.execSQL("CREATE TABLE " + constraint + "\"VIDEO_DOWNLOAD_INFO\" (" +
                "\"VID\" TEXT," + // 0: vid
                "\"DURATION\" INTEGER NOT NULL ," + // 1: duration
                "\"FILESIZE\" INTEGER NOT NULL ," + // 2: filesize
                "\"BITRATE\" INTEGER NOT NULL ," + // 3: bitrate
                "\"TITLE\" TEXT," + // 4: title
                "\"PERCENT\" INTEGER NOT NULL ," + // 5: percent
                "\"TOTAL\" INTEGER NOT NULL ," + // 6: total
                "\"SPEED\" TEXT," + // 7: speed
                "\"STATE\" INTEGER NOT NULL ," + // 8: state
                "\"MY_CLASS_COURSE_VIDEO_ID\" TEXT PRIMARY KEY NOT NULL ," + // 9: myClassCourseVideoId
                "\"MY_CLASS_COURSE_ID\" TEXT," + // 10: myClassCourseId
                "\"VIDEO_ID\" TEXT," + // 11: videoId
                "\"LEARN_RATE\" INTEGER NOT NULL ," + // 12: learnRate
                "\"LAST_WATCH_TIME\" TEXT," + // 13: lastWatchTime
                "\"WATCH_TIME_LENGTH\" INTEGER NOT NULL ," + // 14: watchTimeLength
                "\"COMPLETE_TIME\" TEXT," + // 15: completeTime
                "\"PROJECT_ID\" TEXT," + // 16: projectId
                "\"ACCOUNT_ID\" TEXT," + // 17: accountId
                "\"LEARN_SPEED\" REAL NOT NULL ," + // 18: learnSpeed
                "\"SORT\" INTEGER NOT NULL ," + // 19: sort
                "\"VIDEO_NAME\" TEXT," + // 20: videoName
                "\"SIZE\" INTEGER NOT NULL ," + // 21: size
                "\"VIDEO_SOURCE\" TEXT," + // 22: videoSource
                "\"PPT_ID\" TEXT," + // 23: pptId
                "\"HAS_PPT\" INTEGER NOT NULL ," + // 24: hasPpt
                "\"HAS_QUESTION\" INTEGER NOT NULL ," + // 25: hasQuestion
                "\"IS_DOWNLOAD\" INTEGER NOT NULL );"); // 26: isDownload
    }

    /**
     * Drops the underlying database table.
     */
    public static void dropTable(Database db, boolean ifExists) {
        // With ifExists false, dropping a table that does not exist raises an SQL error. With
        // true, that case is silently skipped.
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"VIDEO_DOWNLOAD_INFO\"";
        db.execSQL(sql);
    }

    @Override
    protected final void bindValues(DatabaseStatement stmt, VideoDownloadInfo entity) {
        // Statements are reused across entities, and a null String field leaves its parameter
        // unbound. Clearing first makes that parameter NULL instead of keeping the previous
        // entity's value.
        stmt.clearBindings();

        // Each nullable String is bound only when present, so a null field is stored as SQL NULL.
        String vid = entity.getVid();
        if (vid != null) {
            stmt.bindString(1, vid);
        }
        // Int getters widen to long here, and readEntity narrows them back with getInt.
        stmt.bindLong(2, entity.getDuration());
        stmt.bindLong(3, entity.getFilesize());
        stmt.bindLong(4, entity.getBitrate());

        String title = entity.getTitle();
        if (title != null) {
            stmt.bindString(5, title);
        }
        stmt.bindLong(6, entity.getPercent());
        stmt.bindLong(7, entity.getTotal());

        String speed = entity.getSpeed();
        if (speed != null) {
            stmt.bindString(8, speed);
        }
        stmt.bindLong(9, entity.getState());

        String myClassCourseVideoId = entity.getMyClassCourseVideoId();
        if (myClassCourseVideoId != null) {
            stmt.bindString(10, myClassCourseVideoId);
        }

        String myClassCourseId = entity.getMyClassCourseId();
        if (myClassCourseId != null) {
            stmt.bindString(11, myClassCourseId);
        }

        String videoId = entity.getVideoId();
        if (videoId != null) {
            stmt.bindString(12, videoId);
        }
        stmt.bindLong(13, entity.getLearnRate());

        String lastWatchTime = entity.getLastWatchTime();
        if (lastWatchTime != null) {
            stmt.bindString(14, lastWatchTime);
        }
        stmt.bindLong(15, entity.getWatchTimeLength());

        String completeTime = entity.getCompleteTime();
        if (completeTime != null) {
            stmt.bindString(16, completeTime);
        }

        String projectId = entity.getProjectId();
        if (projectId != null) {
            stmt.bindString(17, projectId);
        }

        String accountId = entity.getAccountId();
        if (accountId != null) {
            stmt.bindString(18, accountId);
        }
        stmt.bindDouble(19, entity.getLearnSpeed());
        stmt.bindLong(20, entity.getSort());

        String videoName = entity.getVideoName();
        if (videoName != null) {
            stmt.bindString(21, videoName);
        }
        stmt.bindLong(22, entity.getSize());

        String videoSource = entity.getVideoSource();
        if (videoSource != null) {
            stmt.bindString(23, videoSource);
        }

        String pptId = entity.getPptId();
        if (pptId != null) {
            stmt.bindString(24, pptId);
        }
        stmt.bindLong(25, entity.getHasPpt());
        stmt.bindLong(26, entity.getHasQuestion());
        // The boolean becomes 1L or 0L. readEntity turns it back into a boolean by testing the
        // value against zero.
        stmt.bindLong(27, entity.getIsDownload() ? 1L: 0L);
    }

    /**
     * Same mapping as the DatabaseStatement version, for the raw Android statement type. Any
     * change to columns or indexes must be made in both methods.
     */
    @Override
    protected final void bindValues(SQLiteStatement stmt, VideoDownloadInfo entity) {
        stmt.clearBindings();

        String vid = entity.getVid();
        if (vid != null) {
            stmt.bindString(1, vid);
        }
        stmt.bindLong(2, entity.getDuration());
        stmt.bindLong(3, entity.getFilesize());
        stmt.bindLong(4, entity.getBitrate());

        String title = entity.getTitle();
        if (title != null) {
            stmt.bindString(5, title);
        }
        stmt.bindLong(6, entity.getPercent());
        stmt.bindLong(7, entity.getTotal());

        String speed = entity.getSpeed();
        if (speed != null) {
            stmt.bindString(8, speed);
        }
        stmt.bindLong(9, entity.getState());

        String myClassCourseVideoId = entity.getMyClassCourseVideoId();
        if (myClassCourseVideoId != null) {
            stmt.bindString(10, myClassCourseVideoId);
        }

        String myClassCourseId = entity.getMyClassCourseId();
        if (myClassCourseId != null) {
            stmt.bindString(11, myClassCourseId);
        }

        String videoId = entity.getVideoId();
        if (videoId != null) {
            stmt.bindString(12, videoId);
        }
        stmt.bindLong(13, entity.getLearnRate());

        String lastWatchTime = entity.getLastWatchTime();
        if (lastWatchTime != null) {
            stmt.bindString(14, lastWatchTime);
        }
        stmt.bindLong(15, entity.getWatchTimeLength());

        String completeTime = entity.getCompleteTime();
        if (completeTime != null) {
            stmt.bindString(16, completeTime);
        }

        String projectId = entity.getProjectId();
        if (projectId != null) {
            stmt.bindString(17, projectId);
        }

        String accountId = entity.getAccountId();
        if (accountId != null) {
            stmt.bindString(18, accountId);
        }
        stmt.bindDouble(19, entity.getLearnSpeed());
        stmt.bindLong(20, entity.getSort());

        String videoName = entity.getVideoName();
        if (videoName != null) {
            stmt.bindString(21, videoName);
        }
        stmt.bindLong(22, entity.getSize());

        String videoSource = entity.getVideoSource();
        if (videoSource != null) {
            stmt.bindString(23, videoSource);
        }

        String pptId = entity.getPptId();
        if (pptId != null) {
            stmt.bindString(24, pptId);
        }
        stmt.bindLong(25, entity.getHasPpt());
        stmt.bindLong(26, entity.getHasQuestion());
        stmt.bindLong(27, entity.getIsDownload() ? 1L: 0L);
    }

    @Override
    public String readKey(Cursor cursor, int offset) {
        // The key sits at column ordinal 9 relative to offset. For example, with offset 5 this
        // reads cursor column 14. A NULL there is returned as null rather than read as a string.
        return cursor.isNull(offset + 9) ? null : cursor.getString(offset + 9);
    }    

    /** @inheritdoc */
    @Override
    public VideoDownloadInfo readEntity(Cursor cursor, int offset) {
        // Arguments follow the entity constructor's parameter order, which matches column order.
        // Primitive columns are read without an isNull check, and the NOT NULL constraints in
        // createTable keep NULLs out of them.
        VideoDownloadInfo entity = new VideoDownloadInfo( //
            cursor.isNull(offset + 0) ? null : cursor.getString(offset + 0), // vid
            cursor.getInt(offset + 1), // duration
            cursor.getLong(offset + 2), // filesize
            cursor.getInt(offset + 3), // bitrate
            cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4), // title
            cursor.getLong(offset + 5), // percent
            cursor.getLong(offset + 6), // total
            cursor.isNull(offset + 7) ? null : cursor.getString(offset + 7), // speed
            cursor.getInt(offset + 8), // state
            cursor.isNull(offset + 9) ? null : cursor.getString(offset + 9), // myClassCourseVideoId
            cursor.isNull(offset + 10) ? null : cursor.getString(offset + 10), // myClassCourseId
            cursor.isNull(offset + 11) ? null : cursor.getString(offset + 11), // videoId
            cursor.getInt(offset + 12), // learnRate
            cursor.isNull(offset + 13) ? null : cursor.getString(offset + 13), // lastWatchTime
            cursor.getInt(offset + 14), // watchTimeLength
            cursor.isNull(offset + 15) ? null : cursor.getString(offset + 15), // completeTime
            cursor.isNull(offset + 16) ? null : cursor.getString(offset + 16), // projectId
            cursor.isNull(offset + 17) ? null : cursor.getString(offset + 17), // accountId
            cursor.getDouble(offset + 18), // learnSpeed
            cursor.getInt(offset + 19), // sort
            cursor.isNull(offset + 20) ? null : cursor.getString(offset + 20), // videoName
            cursor.getInt(offset + 21), // size
            cursor.isNull(offset + 22) ? null : cursor.getString(offset + 22), // videoSource
            cursor.isNull(offset + 23) ? null : cursor.getString(offset + 23), // pptId
            cursor.getInt(offset + 24), // hasPpt
            cursor.getInt(offset + 25), // hasQuestion
            cursor.getShort(offset + 26) != 0 // isDownload
        );
        return entity;
    }
     
    /** @inheritdoc */
    @Override
    public void readEntity(Cursor cursor, VideoDownloadInfo entity, int offset) {
        // Overwrites every field of an existing entity from the cursor row in place, for example
        // to refresh an entity already held in memory. It uses the same offsets as the
        // constructing readEntity.
        entity.setVid(cursor.isNull(offset + 0) ? null : cursor.getString(offset + 0));
        entity.setDuration(cursor.getInt(offset + 1));
        entity.setFilesize(cursor.getLong(offset + 2));
        entity.setBitrate(cursor.getInt(offset + 3));
        entity.setTitle(cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4));
        entity.setPercent(cursor.getLong(offset + 5));
        entity.setTotal(cursor.getLong(offset + 6));
        entity.setSpeed(cursor.isNull(offset + 7) ? null : cursor.getString(offset + 7));
        entity.setState(cursor.getInt(offset + 8));
        entity.setMyClassCourseVideoId(cursor.isNull(offset + 9) ? null : cursor.getString(offset + 9));
        entity.setMyClassCourseId(cursor.isNull(offset + 10) ? null : cursor.getString(offset + 10));
        entity.setVideoId(cursor.isNull(offset + 11) ? null : cursor.getString(offset + 11));
        entity.setLearnRate(cursor.getInt(offset + 12));
        entity.setLastWatchTime(cursor.isNull(offset + 13) ? null : cursor.getString(offset + 13));
        entity.setWatchTimeLength(cursor.getInt(offset + 14));
        entity.setCompleteTime(cursor.isNull(offset + 15) ? null : cursor.getString(offset + 15));
        entity.setProjectId(cursor.isNull(offset + 16) ? null : cursor.getString(offset + 16));
        entity.setAccountId(cursor.isNull(offset + 17) ? null : cursor.getString(offset + 17));
        entity.setLearnSpeed(cursor.getDouble(offset + 18));
        entity.setSort(cursor.getInt(offset + 19));
        entity.setVideoName(cursor.isNull(offset + 20) ? null : cursor.getString(offset + 20));
        entity.setSize(cursor.getInt(offset + 21));
        entity.setVideoSource(cursor.isNull(offset + 22) ? null : cursor.getString(offset + 22));
        entity.setPptId(cursor.isNull(offset + 23) ? null : cursor.getString(offset + 23));
        entity.setHasPpt(cursor.getInt(offset + 24));
        entity.setHasQuestion(cursor.getInt(offset + 25));
        // Any non-zero stored value reads as true, not only 1.
        entity.setIsDownload(cursor.getShort(offset + 26) != 0);
     }
    
    @Override
    protected final String updateKeyAfterInsert(VideoDownloadInfo entity, long rowId) {
        // The key comes from the entity itself, so the SQLite rowId is ignored and the entity is
        // left unchanged after insert.
        return entity.getMyClassCourseVideoId();
    }
    
    /** @inheritdoc */
    @Override
    public String getKey(VideoDownloadInfo entity) {
        // A null entity gives a null key instead of an exception.
        if(entity != null) {
            return entity.getMyClassCourseVideoId();
        } else {
            return null;
        }
    }

    @Override
    public boolean hasKey(VideoDownloadInfo entity) {
        // An entity counts as having a key only when myClassCourseVideoId is set. The entity
        // itself must be non-null, since it is dereferenced directly.
        return entity.getMyClassCourseVideoId() != null;
    }

    /** @inheritdoc */
    @Override    
    protected final boolean isEntityUpdateable() {
        // Returning true lets AbstractDao update stored rows and refresh entities through
        // readEntity.
        return true;
    }
    
    /** Internal query to resolve the "videoRPs" to-many relationship of ClassCourseRPBean. */
    public List<VideoDownloadInfo> _queryClassCourseRPBean_VideoRPs(String myClassCourseId) {
        // Locking on the DAO while checking and building means concurrent first calls build the
        // shared query only once. Later calls pass the null check and skip building.
        synchronized (this) {
            if (classCourseRPBean_VideoRPsQuery == null) {
                QueryBuilder<VideoDownloadInfo> queryBuilder = queryBuilder();
                // The null is only the initial value of parameter 0. Each call sets it in
                // setParameter before the query runs.
                queryBuilder.where(Properties.MyClassCourseId.eq(null));
                classCourseRPBean_VideoRPsQuery = queryBuilder.build();
            }
        }
        // forCurrentThread gives this thread its own Query instance. Setting parameter 0 on it
        // therefore does not disturb other threads using the shared query at the same moment.
        Query<VideoDownloadInfo> query = classCourseRPBean_VideoRPsQuery.forCurrentThread();
        // The id replaces parameter 0 of the MY_CLASS_COURSE_ID equality test. A null id compares
        // as SQL NULL, which equals nothing, so the list comes back empty.
        query.setParameter(0, myClassCourseId);
        // Returns all matching rows as a list, which is empty when none match. No order clause is
        // set, so the row order is whatever SQLite returns.
        return query.list();
    }

}
