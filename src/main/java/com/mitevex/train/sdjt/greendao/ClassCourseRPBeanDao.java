/*
 * Maps ClassCourseRPBean objects to and from the CLASS_COURSE_RPBEAN SQLite table through
 * greenDAO's AbstractDao, keyed by the text column MY_CLASS_COURSE_ID. The column order is fixed
 * by the Properties ordinals. createTable declares columns in that order, bindValues writes entity
 * fields to 1-based statement slots (ordinal + 1), and both readEntity variants read cursor
 * columns at offset + ordinal. Entities passed to attachEntity receive the DaoSession given to the
 * two-argument constructor. _queryClassInfo_MyClassCourseRPList lazily builds one shared query,
 * which ClassInfo uses to load the rows whose MY_CLASS_ID equals its own id.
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
 * DAO for table "CLASS_COURSE_RPBEAN".
 */
public class ClassCourseRPBeanDao extends AbstractDao<ClassCourseRPBean, String> {

    /**
     * createTable and dropTable spell this name as a literal and do not use the constant, so a
     * rename has to change all three.
     */
    public static final String TABLENAME = "CLASS_COURSE_RPBEAN";

    /**
     * Properties of entity ClassCourseRPBean.<br/>
     * Can be used for QueryBuilder and for referencing column names.
     */
    public static class Properties {
        /**
         * Ordinal 0 is the primary key (fourth argument true). Each ordinal is both the cursor
         * column index relative to offset and one less than the bind slot, so reordering these
         * entries means changing createTable, bindValues and both readEntity methods together.
         */
        public final static Property MyClassCourseId = new Property(0, String.class, "myClassCourseId", true, "MY_CLASS_COURSE_ID");
        public final static Property AccountId = new Property(1, String.class, "accountId", false, "ACCOUNT_ID");
        public final static Property MyClassId = new Property(2, String.class, "myClassId", false, "MY_CLASS_ID");
        public final static Property CourseId = new Property(3, String.class, "courseId", false, "COURSE_ID");
        public final static Property LastWatchTime = new Property(4, String.class, "lastWatchTime", false, "LAST_WATCH_TIME");
        /**
         * Every int, long and double property maps to a NOT NULL column. These are bound without a
         * null check and read without an isNull check, unlike the String properties.
         */
        public final static Property WatchTimeLength = new Property(5, int.class, "watchTimeLength", false, "WATCH_TIME_LENGTH");
        public final static Property TotalTimeLength = new Property(6, int.class, "totalTimeLength", false, "TOTAL_TIME_LENGTH");
        public final static Property CompleteTime = new Property(7, String.class, "completeTime", false, "COMPLETE_TIME");
        public final static Property ProjectId = new Property(8, String.class, "projectId", false, "PROJECT_ID");
        public final static Property LearnSpeed = new Property(9, double.class, "learnSpeed", false, "LEARN_SPEED");
        public final static Property Sort = new Property(10, int.class, "sort", false, "SORT");
        public final static Property Type = new Property(11, int.class, "type", false, "TYPE");
        public final static Property CourseName = new Property(12, String.class, "courseName", false, "COURSE_NAME");
        public final static Property CourseTypeId = new Property(13, String.class, "courseTypeId", false, "COURSE_TYPE_ID");
        public final static Property CourseTime = new Property(14, int.class, "courseTime", false, "COURSE_TIME");
        public final static Property Memo = new Property(15, String.class, "memo", false, "MEMO");
        public final static Property CreateTime = new Property(16, long.class, "createTime", false, "CREATE_TIME");
        public final static Property Hours = new Property(17, double.class, "hours", false, "HOURS");
        public final static Property TeacherName = new Property(18, String.class, "teacherName", false, "TEACHER_NAME");
        public final static Property Poster = new Property(19, String.class, "poster", false, "POSTER");
    }

    /**
     * Set only by the two-argument constructor and handed to every entity that attachEntity sees;
     * with the one-argument constructor it stays null.
     */
    private DaoSession daoSession;

    /**
     * Built on the first call to _queryClassInfo_MyClassCourseRPList and then reused for every
     * later call; assignment is guarded by synchronizing on this DAO.
     */
    private Query<ClassCourseRPBean> classInfo_MyClassCourseRPListQuery;

    /**
     * Leaves daoSession null, so entities attached by this instance receive a null session from
     * attachEntity.
     */
    public ClassCourseRPBeanDao(DaoConfig config) {
        super(config);
    }
    
    /**
     * The session is kept so that attachEntity can pass it on to each entity.
     */
    public ClassCourseRPBeanDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
        this.daoSession = daoSession;
    }

    /** Creates the underlying database table. */
    public static void createTable(Database db, boolean ifNotExists) {
        // With true the statement becomes "CREATE TABLE IF NOT EXISTS ...", so running it against
        // a database that already has the table does not fail.
        String constraint = ifNotExists? "IF NOT EXISTS ": "";
        // SQL types follow the Java field types: String becomes nullable TEXT, int and long become
        // INTEGER NOT NULL, and double becomes REAL NOT NULL. The key column is TEXT PRIMARY KEY
        // NOT NULL, so SQLite rejects a row without an id.
        db.execSQL("CREATE TABLE " + constraint + "\"CLASS_COURSE_RPBEAN\" (" + //
                "\"MY_CLASS_COURSE_ID\" TEXT PRIMARY KEY NOT NULL ," + // 0: myClassCourseId
                "\"ACCOUNT_ID\" TEXT," + // 1: accountId
                "\"MY_CLASS_ID\" TEXT," + // 2: myClassId
                "\"COURSE_ID\" TEXT," + // 3: courseId
                "\"LAST_WATCH_TIME\" TEXT," + // 4: lastWatchTime
                "\"WATCH_TIME_LENGTH\" INTEGER NOT NULL ," + // 5: watchTimeLength
                "\"TOTAL_TIME_LENGTH\" INTEGER NOT NULL ," + // 6: totalTimeLength
                "\"COMPLETE_TIME\" TEXT," + // 7: completeTime
                "\"PROJECT_ID\" TEXT," + // 8: projectId
                "\"LEARN_SPEED\" REAL NOT NULL ," + // 9: learnSpeed
                "\"SORT\" INTEGER NOT NULL ," + // 10: sort
                "\"TYPE\" INTEGER NOT NULL ," + // 11: type
                "\"COURSE_NAME\" TEXT," + // 12: courseName
                "\"COURSE_TYPE_ID\" TEXT," + // 13: courseTypeId
                "\"COURSE_TIME\" INTEGER NOT NULL ," + // 14: courseTime
                "\"MEMO\" TEXT," + // 15: memo
                "\"CREATE_TIME\" INTEGER NOT NULL ," + // 16: createTime
                "\"HOURS\" REAL NOT NULL ," + // 17: hours
                "\"TEACHER_NAME\" TEXT," + // 18: teacherName
                "\"POSTER\" TEXT);"); // 19: poster
    }

    /** Drops the underlying database table. */
    public static void dropTable(Database db, boolean ifExists) {
        // With ifExists false the statement has no guard, and execSQL fails if the table is
        // missing.
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"CLASS_COURSE_RPBEAN\"";
        db.execSQL(sql);
    }

    /**
     * Fills a prepared insert or update statement from the entity. The slot is the property
     * ordinal + 1; for example, watchTimeLength (ordinal 5) is bound to slot 6 and poster (ordinal
     * 19) to slot 20.
     */
    @Override
    protected final void bindValues(DatabaseStatement stmt, ClassCourseRPBean entity) {
        // Null String fields are skipped rather than bound. Clearing first makes such a slot NULL
        // instead of keeping the value from the previous entity bound to this reused statement.
        stmt.clearBindings();
 
        String myClassCourseId = entity.getMyClassCourseId();
        // A null id is left unbound and so becomes NULL, which the PRIMARY KEY NOT NULL column
        // rejects.
        if (myClassCourseId != null) {
            stmt.bindString(1, myClassCourseId);
        }
 
        String accountId = entity.getAccountId();
        if (accountId != null) {
            stmt.bindString(2, accountId);
        }
 
        String myClassId = entity.getMyClassId();
        if (myClassId != null) {
            stmt.bindString(3, myClassId);
        }
 
        String courseId = entity.getCourseId();
        if (courseId != null) {
            stmt.bindString(4, courseId);
        }
 
        String lastWatchTime = entity.getLastWatchTime();
        if (lastWatchTime != null) {
            stmt.bindString(5, lastWatchTime);
        }
        // Primitive fields are always bound; the int values widen to the long that bindLong takes.
        stmt.bindLong(6, entity.getWatchTimeLength());
        stmt.bindLong(7, entity.getTotalTimeLength());
 
        String completeTime = entity.getCompleteTime();
        if (completeTime != null) {
            stmt.bindString(8, completeTime);
        }
 
        String projectId = entity.getProjectId();
        if (projectId != null) {
            stmt.bindString(9, projectId);
        }
        // learnSpeed and, further down, hours are bound as REAL values through bindDouble.
        stmt.bindDouble(10, entity.getLearnSpeed());
        stmt.bindLong(11, entity.getSort());
        stmt.bindLong(12, entity.getType());
 
        String courseName = entity.getCourseName();
        if (courseName != null) {
            stmt.bindString(13, courseName);
        }
 
        String courseTypeId = entity.getCourseTypeId();
        if (courseTypeId != null) {
            stmt.bindString(14, courseTypeId);
        }
        stmt.bindLong(15, entity.getCourseTime());
 
        String memo = entity.getMemo();
        if (memo != null) {
            stmt.bindString(16, memo);
        }
        // createTime is already a long, so it is stored without widening.
        stmt.bindLong(17, entity.getCreateTime());
        stmt.bindDouble(18, entity.getHours());
 
        String teacherName = entity.getTeacherName();
        if (teacherName != null) {
            stmt.bindString(19, teacherName);
        }
 
        String poster = entity.getPoster();
        if (poster != null) {
            stmt.bindString(20, poster);
        }
    }

    /**
     * Same slot-by-slot binding as the DatabaseStatement overload, for a raw Android
     * SQLiteStatement; when columns change, both bodies must be changed identically.
     */
    @Override
    protected final void bindValues(SQLiteStatement stmt, ClassCourseRPBean entity) {
        // Cleared for the same reason as in the other overload: skipped null Strings must not
        // inherit earlier bindings.
        stmt.clearBindings();
 
        String myClassCourseId = entity.getMyClassCourseId();
        if (myClassCourseId != null) {
            stmt.bindString(1, myClassCourseId);
        }
 
        String accountId = entity.getAccountId();
        if (accountId != null) {
            stmt.bindString(2, accountId);
        }
 
        String myClassId = entity.getMyClassId();
        if (myClassId != null) {
            stmt.bindString(3, myClassId);
        }
 
        String courseId = entity.getCourseId();
        if (courseId != null) {
            stmt.bindString(4, courseId);
        }
 
        String lastWatchTime = entity.getLastWatchTime();
        if (lastWatchTime != null) {
            stmt.bindString(5, lastWatchTime);
        }
        stmt.bindLong(6, entity.getWatchTimeLength());
        stmt.bindLong(7, entity.getTotalTimeLength());
 
        String completeTime = entity.getCompleteTime();
        if (completeTime != null) {
            stmt.bindString(8, completeTime);
        }
 
        String projectId = entity.getProjectId();
        if (projectId != null) {
            stmt.bindString(9, projectId);
        }
        stmt.bindDouble(10, entity.getLearnSpeed());
        stmt.bindLong(11, entity.getSort());
        stmt.bindLong(12, entity.getType());
 
        String courseName = entity.getCourseName();
        if (courseName != null) {
            stmt.bindString(13, courseName);
        }
 
        String courseTypeId = entity.getCourseTypeId();
        if (courseTypeId != null) {
            stmt.bindString(14, courseTypeId);
        }
        stmt.bindLong(15, entity.getCourseTime());
 
        String memo = entity.getMemo();
        if (memo != null) {
            stmt.bindString(16, memo);
        }
        stmt.bindLong(17, entity.getCreateTime());
        stmt.bindDouble(18, entity.getHours());
 
        String teacherName = entity.getTeacherName();
        if (teacherName != null) {
            stmt.bindString(19, teacherName);
        }
 
        String poster = entity.getPoster();
        if (poster != null) {
            stmt.bindString(20, poster);
        }
    }

    /**
     * The base class attaches the entity first; then the entity receives this DAO's session
     * through __setDaoSession.
     */
    @Override
    protected final void attachEntity(ClassCourseRPBean entity) {
        super.attachEntity(entity);
        entity.__setDaoSession(daoSession);
    }

    /**
     * Reads only the key column at offset + 0 and returns null when that column is NULL.
     */
    @Override
    public String readKey(Cursor cursor, int offset) {
        return cursor.isNull(offset + 0) ? null : cursor.getString(offset + 0);
    }    

    /**
     * Builds a new entity from one row, passing columns offset + 0 through offset + 19 to the
     * constructor in Properties order. String columns become null when NULL; primitive columns are
     * read directly. With offset 20, for example, watchTimeLength comes from column 25.
     */
    @Override
    public ClassCourseRPBean readEntity(Cursor cursor, int offset) {
        ClassCourseRPBean entity = new ClassCourseRPBean( //
            cursor.isNull(offset + 0) ? null : cursor.getString(offset + 0), // myClassCourseId
            cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1), // accountId
            cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2), // myClassId
            cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3), // courseId
            cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4), // lastWatchTime
            cursor.getInt(offset + 5), // watchTimeLength
            cursor.getInt(offset + 6), // totalTimeLength
            cursor.isNull(offset + 7) ? null : cursor.getString(offset + 7), // completeTime
            cursor.isNull(offset + 8) ? null : cursor.getString(offset + 8), // projectId
            cursor.getDouble(offset + 9), // learnSpeed
            cursor.getInt(offset + 10), // sort
            cursor.getInt(offset + 11), // type
            cursor.isNull(offset + 12) ? null : cursor.getString(offset + 12), // courseName
            cursor.isNull(offset + 13) ? null : cursor.getString(offset + 13), // courseTypeId
            cursor.getInt(offset + 14), // courseTime
            cursor.isNull(offset + 15) ? null : cursor.getString(offset + 15), // memo
            cursor.getLong(offset + 16), // createTime
            cursor.getDouble(offset + 17), // hours
            cursor.isNull(offset + 18) ? null : cursor.getString(offset + 18), // teacherName
            cursor.isNull(offset + 19) ? null : cursor.getString(offset + 19) // poster
        );
        return entity;
    }
     
    /**
     * Overwrites all twenty fields of an existing entity in place from the row, instead of
     * creating a new instance; column positions match the constructor-based readEntity.
     */
    @Override
    public void readEntity(Cursor cursor, ClassCourseRPBean entity, int offset) {
        entity.setMyClassCourseId(cursor.isNull(offset + 0) ? null : cursor.getString(offset + 0));
        entity.setAccountId(cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1));
        entity.setMyClassId(cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2));
        entity.setCourseId(cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3));
        entity.setLastWatchTime(cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4));
        entity.setWatchTimeLength(cursor.getInt(offset + 5));
        entity.setTotalTimeLength(cursor.getInt(offset + 6));
        entity.setCompleteTime(cursor.isNull(offset + 7) ? null : cursor.getString(offset + 7));
        entity.setProjectId(cursor.isNull(offset + 8) ? null : cursor.getString(offset + 8));
        entity.setLearnSpeed(cursor.getDouble(offset + 9));
        entity.setSort(cursor.getInt(offset + 10));
        entity.setType(cursor.getInt(offset + 11));
        entity.setCourseName(cursor.isNull(offset + 12) ? null : cursor.getString(offset + 12));
        entity.setCourseTypeId(cursor.isNull(offset + 13) ? null : cursor.getString(offset + 13));
        entity.setCourseTime(cursor.getInt(offset + 14));
        entity.setMemo(cursor.isNull(offset + 15) ? null : cursor.getString(offset + 15));
        entity.setCreateTime(cursor.getLong(offset + 16));
        entity.setHours(cursor.getDouble(offset + 17));
        entity.setTeacherName(cursor.isNull(offset + 18) ? null : cursor.getString(offset + 18));
        entity.setPoster(cursor.isNull(offset + 19) ? null : cursor.getString(offset + 19));
     }
    
    /**
     * The key is the entity's own string id rather than the SQLite rowid, so rowId is ignored and
     * the id must already be set before insert.
     */
    @Override
    protected final String updateKeyAfterInsert(ClassCourseRPBean entity, long rowId) {
        return entity.getMyClassCourseId();
    }
    
    /**
     * Returns null both for a null entity and for an entity without an id.
     */
    @Override
    public String getKey(ClassCourseRPBean entity) {
        if(entity != null) {
            return entity.getMyClassCourseId();
        } else {
            return null;
        }
    }

    /**
     * An entity counts as keyed only when myClassCourseId is non-null.
     */
    @Override
    public boolean hasKey(ClassCourseRPBean entity) {
        return entity.getMyClassCourseId() != null;
    }

    /**
     * Returning true lets callers update existing rows of this table.
     */
    @Override
    protected final boolean isEntityUpdateable() {
        return true;
    }
    
    /** Internal query to resolve the "myClassCourseRPList" to-many relationship of ClassInfo. */
    public List<ClassCourseRPBean> _queryClassInfo_MyClassCourseRPList(String myClassId) {
        // Locking on the DAO ensures that one thread builds and stores the shared query, and that
        // this happens once per DAO instance.
        synchronized (this) {
            if (classInfo_MyClassCourseRPListQuery == null) {
                QueryBuilder<ClassCourseRPBean> queryBuilder = queryBuilder();
                // eq(null) only reserves parameter slot 0 in the WHERE clause; the real value is
                // set on each call, so one built query serves every myClassId.
                queryBuilder.where(Properties.MyClassId.eq(null));
                classInfo_MyClassCourseRPListQuery = queryBuilder.build();
            }
        }
        // forCurrentThread returns this thread's own copy of the query, so setting the parameter
        // here does not change it for another thread running the same query.
        Query<ClassCourseRPBean> query = classInfo_MyClassCourseRPListQuery.forCurrentThread();
        // For myClassId "c1", for example, slot 0 becomes "c1" and the query matches rows whose
        // MY_CLASS_ID is "c1".
        query.setParameter(0, myClassId);
        // Runs the query and loads every matching row into a list.
        return query.list();
    }

}
