/*
 * Maps ClassInfo objects to rows of the CLASS_INFO table for greenDAO, keyed by the string column
 * MY_CLASS_ID. The static createTable and dropTable build and remove the schema, the two
 * bindValues overloads write an entity's thirty fields into a prepared statement, and readKey and
 * the two readEntity methods turn a cursor row back into an object. All of these share one column
 * order: the ordinal in Properties, which is also the order in createTable. Binding uses ordinal
 * plus one and reading uses offset plus ordinal. String fields map to nullable columns, while
 * every int, long and double field maps to a NOT NULL column.
 */
package com.mitevex.train.sdjt.greendao;

import android.database.Cursor;
import android.database.sqlite.SQLiteStatement;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.Property;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.database.DatabaseStatement;
import org.greenrobot.greendao.internal.DaoConfig;

/**
 * DAO for table "CLASS_INFO".
*/
public class ClassInfoDao extends AbstractDao<ClassInfo, String> {

    /**
     * The same literal is quoted inside the SQL of createTable and dropTable, so renaming the
     * table means changing those strings as well.
     */
    public static final String TABLENAME = "CLASS_INFO";

    /**
     * Properties of entity ClassInfo.<br/>
     * Can be used for QueryBuilder and for referencing column names.
     */
    public static class Properties {
        /**
         * Each Property gives ordinal, Java type, field name, primary-key flag and column name,
         * and only MyClassId is flagged as the key. The ordinal is the column's position in
         * createTable and in cursor reads, so a new field must take the next ordinal and be added
         * to createTable, both bindValues methods and both readEntity methods.
         */
        public final static Property MyClassId = new Property(0, String.class, "myClassId", true, "MY_CLASS_ID");
        public final static Property ClassId = new Property(1, String.class, "classId", false, "CLASS_ID");
        public final static Property AccountId = new Property(2, String.class, "accountId", false, "ACCOUNT_ID");
        /**
         * From here the int, long and double properties map to NOT NULL columns, since a primitive
         * field can never carry a null from Java.
         */
        public final static Property ApplyStatus = new Property(3, int.class, "applyStatus", false, "APPLY_STATUS");
        public final static Property IsDelete = new Property(4, int.class, "isDelete", false, "IS_DELETE");
        public final static Property CreateTime = new Property(5, long.class, "createTime", false, "CREATE_TIME");
        public final static Property LastWatchTime = new Property(6, long.class, "lastWatchTime", false, "LAST_WATCH_TIME");
        public final static Property WatchTimeLength = new Property(7, int.class, "watchTimeLength", false, "WATCH_TIME_LENGTH");
        public final static Property TotalTimeLength = new Property(8, int.class, "totalTimeLength", false, "TOTAL_TIME_LENGTH");
        public final static Property LastCourseId = new Property(9, String.class, "lastCourseId", false, "LAST_COURSE_ID");
        public final static Property LastVideoId = new Property(10, String.class, "lastVideoId", false, "LAST_VIDEO_ID");
        public final static Property CompleteTime = new Property(11, long.class, "completeTime", false, "COMPLETE_TIME");
        public final static Property StudyStatus = new Property(12, int.class, "studyStatus", false, "STUDY_STATUS");
        public final static Property StudySpeed = new Property(13, double.class, "studySpeed", false, "STUDY_SPEED");
        public final static Property Score = new Property(14, double.class, "score", false, "SCORE");
        public final static Property ProjectId = new Property(15, String.class, "projectId", false, "PROJECT_ID");
        public final static Property StartTime = new Property(16, long.class, "startTime", false, "START_TIME");
        public final static Property LimitTime = new Property(17, int.class, "limitTime", false, "LIMIT_TIME");
        public final static Property ClassName = new Property(18, String.class, "className", false, "CLASS_NAME");
        public final static Property ClassHour = new Property(19, double.class, "classHour", false, "CLASS_HOUR");
        public final static Property RequiredHour = new Property(20, double.class, "requiredHour", false, "REQUIRED_HOUR");
        public final static Property ElectiveHour = new Property(21, double.class, "electiveHour", false, "ELECTIVE_HOUR");
        public final static Property Year = new Property(22, String.class, "year", false, "YEAR");
        public final static Property Summary = new Property(23, String.class, "summary", false, "SUMMARY");
        public final static Property ImagePath = new Property(24, String.class, "imagePath", false, "IMAGE_PATH");
        public final static Property Price = new Property(25, double.class, "price", false, "PRICE");
        public final static Property FavorablePrice = new Property(26, double.class, "favorablePrice", false, "FAVORABLE_PRICE");
        public final static Property DotPrice = new Property(27, int.class, "dotPrice", false, "DOT_PRICE");
        public final static Property Pattern = new Property(28, int.class, "pattern", false, "PATTERN");
        public final static Property WapSummary = new Property(29, String.class, "wapSummary", false, "WAP_SUMMARY");
    }

    /**
     * Holds the session given to the two-argument constructor and stays null with the one-argument
     * one; attachEntity passes it on to each entity.
     */
    private DaoSession daoSession;


    /**
     * Without a session, attachEntity hands entities a null session.
     */
    public ClassInfoDao(DaoConfig config) {
        super(config);
    }
    
    /**
     * This is the constructor DaoSession uses, so entities attached here can reach their session.
     */
    public ClassInfoDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
        this.daoSession = daoSession;
    }

    /** Creates the underlying database table. */
    public static void createTable(Database db, boolean ifNotExists) {
        // With ifNotExists true the SQL begins "CREATE TABLE IF NOT EXISTS "CLASS_INFO" (", so
        // running it against an existing table does nothing instead of failing.
        String constraint = ifNotExists? "IF NOT EXISTS ": "";
        // Column order must match the Properties ordinals: String fields become nullable TEXT, int
        // and long fields INTEGER NOT NULL, double fields REAL NOT NULL, and MY_CLASS_ID is a TEXT
        // primary key that may not be NULL.
        db.execSQL("CREATE TABLE " + constraint + "\"CLASS_INFO\" (" +
                "\"MY_CLASS_ID\" TEXT PRIMARY KEY NOT NULL ," + // 0: myClassId
                "\"CLASS_ID\" TEXT," + // 1: classId
                "\"ACCOUNT_ID\" TEXT," + // 2: accountId
                "\"APPLY_STATUS\" INTEGER NOT NULL ," + // 3: applyStatus
                "\"IS_DELETE\" INTEGER NOT NULL ," + // 4: isDelete
                "\"CREATE_TIME\" INTEGER NOT NULL ," + // 5: createTime
                "\"LAST_WATCH_TIME\" INTEGER NOT NULL ," + // 6: lastWatchTime
                "\"WATCH_TIME_LENGTH\" INTEGER NOT NULL ," + // 7: watchTimeLength
                "\"TOTAL_TIME_LENGTH\" INTEGER NOT NULL ," + // 8: totalTimeLength
                "\"LAST_COURSE_ID\" TEXT," + // 9: lastCourseId
                "\"LAST_VIDEO_ID\" TEXT," + // 10: lastVideoId
                "\"COMPLETE_TIME\" INTEGER NOT NULL ," + // 11: completeTime
                "\"STUDY_STATUS\" INTEGER NOT NULL ," + // 12: studyStatus
                "\"STUDY_SPEED\" REAL NOT NULL ," + // 13: studySpeed
                "\"SCORE\" REAL NOT NULL ," + // 14: score
                "\"PROJECT_ID\" TEXT," + // 15: projectId
                "\"START_TIME\" INTEGER NOT NULL ," + // 16: startTime
                "\"LIMIT_TIME\" INTEGER NOT NULL ," + // 17: limitTime
                "\"CLASS_NAME\" TEXT," + // 18: className
                "\"CLASS_HOUR\" REAL NOT NULL ," + // 19: classHour
                "\"REQUIRED_HOUR\" REAL NOT NULL ," + // 20: requiredHour
                "\"ELECTIVE_HOUR\" REAL NOT NULL ," + // 21: electiveHour
                "\"YEAR\" TEXT," + // 22: year
                "\"SUMMARY\" TEXT," + // 23: summary
                "\"IMAGE_PATH\" TEXT," + // 24: imagePath
                "\"PRICE\" REAL NOT NULL ," + // 25: price
                "\"FAVORABLE_PRICE\" REAL NOT NULL ," + // 26: favorablePrice
                "\"DOT_PRICE\" INTEGER NOT NULL ," + // 27: dotPrice
                "\"PATTERN\" INTEGER NOT NULL ," + // 28: pattern
                "\"WAP_SUMMARY\" TEXT);"); // 29: wapSummary
    }

    /** Drops the underlying database table. */
    public static void dropTable(Database db, boolean ifExists) {
        // With ifExists false a missing table makes execSQL fail; with true the statement is a
        // no-op in that case.
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"CLASS_INFO\"";
        db.execSQL(sql);
    }

    /**
     * Fills a reused insert or update statement from the entity; SQLite parameters are one-based,
     * so ordinal n goes to index n+1, e.g. wapSummary at ordinal 29 binds to index 30.
     */
    @Override
    protected final void bindValues(DatabaseStatement stmt, ClassInfo entity) {
        // A null String field is simply left unbound, so clearing first is what makes it NULL
        // instead of the value the previous entity left on the reused statement.
        stmt.clearBindings();
 
        String myClassId = entity.getMyClassId();
        if (myClassId != null) {
            // A null myClassId stays unbound and reaches the NOT NULL primary key as NULL, which
            // SQLite rejects, so the key must be set before inserting.
            stmt.bindString(1, myClassId);
        }
 
        String classId = entity.getClassId();
        if (classId != null) {
            stmt.bindString(2, classId);
        }
 
        String accountId = entity.getAccountId();
        if (accountId != null) {
            stmt.bindString(3, accountId);
        }
        // Primitive fields are bound unconditionally, ints widened to long, which lets their
        // columns be NOT NULL.
        stmt.bindLong(4, entity.getApplyStatus());
        stmt.bindLong(5, entity.getIsDelete());
        stmt.bindLong(6, entity.getCreateTime());
        stmt.bindLong(7, entity.getLastWatchTime());
        stmt.bindLong(8, entity.getWatchTimeLength());
        stmt.bindLong(9, entity.getTotalTimeLength());
 
        String lastCourseId = entity.getLastCourseId();
        if (lastCourseId != null) {
            stmt.bindString(10, lastCourseId);
        }
 
        String lastVideoId = entity.getLastVideoId();
        if (lastVideoId != null) {
            stmt.bindString(11, lastVideoId);
        }
        stmt.bindLong(12, entity.getCompleteTime());
        stmt.bindLong(13, entity.getStudyStatus());
        stmt.bindDouble(14, entity.getStudySpeed());
        stmt.bindDouble(15, entity.getScore());
 
        String projectId = entity.getProjectId();
        if (projectId != null) {
            stmt.bindString(16, projectId);
        }
        stmt.bindLong(17, entity.getStartTime());
        stmt.bindLong(18, entity.getLimitTime());
 
        String className = entity.getClassName();
        if (className != null) {
            stmt.bindString(19, className);
        }
        stmt.bindDouble(20, entity.getClassHour());
        stmt.bindDouble(21, entity.getRequiredHour());
        stmt.bindDouble(22, entity.getElectiveHour());
 
        String year = entity.getYear();
        if (year != null) {
            stmt.bindString(23, year);
        }
 
        String summary = entity.getSummary();
        if (summary != null) {
            stmt.bindString(24, summary);
        }
 
        String imagePath = entity.getImagePath();
        if (imagePath != null) {
            stmt.bindString(25, imagePath);
        }
        stmt.bindDouble(26, entity.getPrice());
        stmt.bindDouble(27, entity.getFavorablePrice());
        stmt.bindLong(28, entity.getDotPrice());
        stmt.bindLong(29, entity.getPattern());
 
        // Index 30 is the last column; a new column would need index 31 here and in the other
        // overload.
        String wapSummary = entity.getWapSummary();
        if (wapSummary != null) {
            stmt.bindString(30, wapSummary);
        }
    }

    /**
     * Same binding for a raw Android SQLiteStatement; the two overloads must change together, or
     * rows written through one path would put values in different columns than the other.
     */
    @Override
    protected final void bindValues(SQLiteStatement stmt, ClassInfo entity) {
        // Cleared for the same reason as in the other overload: skipped null strings must end up
        // NULL.
        stmt.clearBindings();
 
        String myClassId = entity.getMyClassId();
        if (myClassId != null) {
            stmt.bindString(1, myClassId);
        }
 
        String classId = entity.getClassId();
        if (classId != null) {
            stmt.bindString(2, classId);
        }
 
        String accountId = entity.getAccountId();
        if (accountId != null) {
            stmt.bindString(3, accountId);
        }
        stmt.bindLong(4, entity.getApplyStatus());
        stmt.bindLong(5, entity.getIsDelete());
        stmt.bindLong(6, entity.getCreateTime());
        stmt.bindLong(7, entity.getLastWatchTime());
        stmt.bindLong(8, entity.getWatchTimeLength());
        stmt.bindLong(9, entity.getTotalTimeLength());
 
        String lastCourseId = entity.getLastCourseId();
        if (lastCourseId != null) {
            stmt.bindString(10, lastCourseId);
        }
 
        String lastVideoId = entity.getLastVideoId();
        if (lastVideoId != null) {
            stmt.bindString(11, lastVideoId);
        }
        stmt.bindLong(12, entity.getCompleteTime());
        stmt.bindLong(13, entity.getStudyStatus());
        stmt.bindDouble(14, entity.getStudySpeed());
        stmt.bindDouble(15, entity.getScore());
 
        String projectId = entity.getProjectId();
        if (projectId != null) {
            stmt.bindString(16, projectId);
        }
        stmt.bindLong(17, entity.getStartTime());
        stmt.bindLong(18, entity.getLimitTime());
 
        String className = entity.getClassName();
        if (className != null) {
            stmt.bindString(19, className);
        }
        stmt.bindDouble(20, entity.getClassHour());
        stmt.bindDouble(21, entity.getRequiredHour());
        stmt.bindDouble(22, entity.getElectiveHour());
 
        String year = entity.getYear();
        if (year != null) {
            stmt.bindString(23, year);
        }
 
        String summary = entity.getSummary();
        if (summary != null) {
            stmt.bindString(24, summary);
        }
 
        String imagePath = entity.getImagePath();
        if (imagePath != null) {
            stmt.bindString(25, imagePath);
        }
        stmt.bindDouble(26, entity.getPrice());
        stmt.bindDouble(27, entity.getFavorablePrice());
        stmt.bindLong(28, entity.getDotPrice());
        stmt.bindLong(29, entity.getPattern());
 
        String wapSummary = entity.getWapSummary();
        if (wapSummary != null) {
            stmt.bindString(30, wapSummary);
        }
    }

    /**
     * After the base hook runs, the entity gets daoSession so it can reach the session; with the
     * one-argument constructor this passes null.
     */
    @Override
    protected final void attachEntity(ClassInfo entity) {
        super.attachEntity(entity);
        entity.__setDaoSession(daoSession);
    }

    /**
     * offset is where this entity's columns begin in the cursor, so with offset 0 the key is
     * column 0 and with offset 5 it is column 5.
     */
    @Override
    public String readKey(Cursor cursor, int offset) {
        // A NULL key is returned as null, not as a string.
        return cursor.isNull(offset + 0) ? null : cursor.getString(offset + 0);
    }    

    /**
     * Builds a new ClassInfo in which column offset+n feeds the argument for ordinal n; with
     * offset 3, myClassId comes from column 3 and wapSummary from column 32.
     */
    @Override
    public ClassInfo readEntity(Cursor cursor, int offset) {
        // Arguments must follow the ClassInfo constructor's parameter order; only String columns
        // get an isNull check, because the primitive columns are NOT NULL and a primitive could
        // not hold null anyway.
        ClassInfo entity = new ClassInfo(
            cursor.isNull(offset + 0) ? null : cursor.getString(offset + 0), // myClassId
            cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1), // classId
            cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2), // accountId
            cursor.getInt(offset + 3), // applyStatus
            cursor.getInt(offset + 4), // isDelete
            cursor.getLong(offset + 5), // createTime
            cursor.getLong(offset + 6), // lastWatchTime
            cursor.getInt(offset + 7), // watchTimeLength
            cursor.getInt(offset + 8), // totalTimeLength
            cursor.isNull(offset + 9) ? null : cursor.getString(offset + 9), // lastCourseId
            cursor.isNull(offset + 10) ? null : cursor.getString(offset + 10), // lastVideoId
            cursor.getLong(offset + 11), // completeTime
            cursor.getInt(offset + 12), // studyStatus
            cursor.getDouble(offset + 13), // studySpeed
            cursor.getDouble(offset + 14), // score
            cursor.isNull(offset + 15) ? null : cursor.getString(offset + 15), // projectId
            cursor.getLong(offset + 16), // startTime
            cursor.getInt(offset + 17), // limitTime
            cursor.isNull(offset + 18) ? null : cursor.getString(offset + 18), // className
            cursor.getDouble(offset + 19), // classHour
            cursor.getDouble(offset + 20), // requiredHour
            cursor.getDouble(offset + 21), // electiveHour
            cursor.isNull(offset + 22) ? null : cursor.getString(offset + 22), // year
            cursor.isNull(offset + 23) ? null : cursor.getString(offset + 23), // summary
            cursor.isNull(offset + 24) ? null : cursor.getString(offset + 24), // imagePath
            cursor.getDouble(offset + 25), // price
            cursor.getDouble(offset + 26), // favorablePrice
            cursor.getInt(offset + 27), // dotPrice
            cursor.getInt(offset + 28), // pattern
            cursor.isNull(offset + 29) ? null : cursor.getString(offset + 29) // wapSummary
        );
        return entity;
    }
     
    /**
     * Overwrites every field of an existing instance using the same offset rule as the
     * constructing overload, refreshing it in place rather than creating a new object.
     */
    @Override
    public void readEntity(Cursor cursor, ClassInfo entity, int offset) {
        entity.setMyClassId(cursor.isNull(offset + 0) ? null : cursor.getString(offset + 0));
        entity.setClassId(cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1));
        entity.setAccountId(cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2));
        // No isNull check is needed because createTable declares this and the other primitive
        // columns NOT NULL.
        entity.setApplyStatus(cursor.getInt(offset + 3));
        entity.setIsDelete(cursor.getInt(offset + 4));
        entity.setCreateTime(cursor.getLong(offset + 5));
        entity.setLastWatchTime(cursor.getLong(offset + 6));
        entity.setWatchTimeLength(cursor.getInt(offset + 7));
        entity.setTotalTimeLength(cursor.getInt(offset + 8));
        entity.setLastCourseId(cursor.isNull(offset + 9) ? null : cursor.getString(offset + 9));
        entity.setLastVideoId(cursor.isNull(offset + 10) ? null : cursor.getString(offset + 10));
        entity.setCompleteTime(cursor.getLong(offset + 11));
        entity.setStudyStatus(cursor.getInt(offset + 12));
        entity.setStudySpeed(cursor.getDouble(offset + 13));
        entity.setScore(cursor.getDouble(offset + 14));
        entity.setProjectId(cursor.isNull(offset + 15) ? null : cursor.getString(offset + 15));
        entity.setStartTime(cursor.getLong(offset + 16));
        entity.setLimitTime(cursor.getInt(offset + 17));
        entity.setClassName(cursor.isNull(offset + 18) ? null : cursor.getString(offset + 18));
        entity.setClassHour(cursor.getDouble(offset + 19));
        entity.setRequiredHour(cursor.getDouble(offset + 20));
        entity.setElectiveHour(cursor.getDouble(offset + 21));
        entity.setYear(cursor.isNull(offset + 22) ? null : cursor.getString(offset + 22));
        entity.setSummary(cursor.isNull(offset + 23) ? null : cursor.getString(offset + 23));
        entity.setImagePath(cursor.isNull(offset + 24) ? null : cursor.getString(offset + 24));
        entity.setPrice(cursor.getDouble(offset + 25));
        entity.setFavorablePrice(cursor.getDouble(offset + 26));
        entity.setDotPrice(cursor.getInt(offset + 27));
        entity.setPattern(cursor.getInt(offset + 28));
        entity.setWapSummary(cursor.isNull(offset + 29) ? null : cursor.getString(offset + 29));
     }
    
    /**
     * The key is the entity's own string rather than SQLite's rowId, so the existing myClassId is
     * returned and rowId goes unused.
     */
    @Override
    protected final String updateKeyAfterInsert(ClassInfo entity, long rowId) {
        return entity.getMyClassId();
    }
    
    /**
     * A null entity yields a null key instead of an exception.
     */
    @Override
    public String getKey(ClassInfo entity) {
        if(entity != null) {
            return entity.getMyClassId();
        } else {
            return null;
        }
    }

    /**
     * Only myClassId decides whether a key is present; unlike getKey, it does not check entity for
     * null.
     */
    @Override
    public boolean hasKey(ClassInfo entity) {
        return entity.getMyClassId() != null;
    }

    /**
     * Returns true for every ClassInfo, reporting to the base class that this entity type is
     * updateable.
     */
    @Override
    protected final boolean isEntityUpdateable() {
        return true;
    }
    
}
