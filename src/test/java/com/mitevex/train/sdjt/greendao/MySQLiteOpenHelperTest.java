/*
 * Checks that MySQLiteOpenHelper.onUpgrade keeps existing rows. One class, one course and one
 * downloaded video are written to the database "upgrade" and the helper is closed. A second helper
 * on the same name then runs onUpgrade from SCHEMA_VERSION to the next version, and the rows are
 * read back through the entities' relation getters.
 */
package com.mitevex.train.sdjt.greendao;

import static org.junit.Assert.assertEquals;

import android.content.Context;

import java.util.List;

import org.greenrobot.greendao.database.Database;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class MySQLiteOpenHelperTest {

    @Test
    public void upgradeKeepsTheRows() {
        Context app = RuntimeEnvironment.getApplication();
        // Using the same name at the second helper makes it open this file again.
        MySQLiteOpenHelper first = new MySQLiteOpenHelper(app, "upgrade", null);
        DaoSession old = new DaoMaster(first.getWritableDb()).newSession();
        ClassInfo classInfo = new ClassInfo();
        classInfo.setMyClassId("k1");
        classInfo.setAccountId("acc1");
        classInfo.setClassName("Class");
        old.getClassInfoDao().insert(classInfo);
        ClassCourseRPBean course = new ClassCourseRPBean();
        course.setMyClassCourseId("k1-c");
        // myClassId k1 and myClassCourseId k1-c are the keys the relation getters follow from
        // class to course to video.
        course.setMyClassId("k1");
        course.setLearnSpeed(0.5);
        old.getClassCourseRPBeanDao().insert(course);
        VideoDownloadInfo video = new VideoDownloadInfo();
        video.setMyClassCourseVideoId("v1");
        video.setMyClassCourseId("k1-c");
        video.setState(VideoDownloadInfo.STATE_SUCCESS);
        video.setPercent(100);
        video.setIsDownload(true);
        old.getVideoDownloadInfoDao().insert(video);
        // Closing makes the second helper open the file anew.
        first.close();

        MySQLiteOpenHelper next = new MySQLiteOpenHelper(app, "upgrade", null);
        Database db = next.getWritableDb();
        // Calls onUpgrade directly with a one-step version jump instead of changing the schema
        // version.
        next.onUpgrade(db, DaoMaster.SCHEMA_VERSION, DaoMaster.SCHEMA_VERSION + 1);
        DaoSession session = new DaoMaster(db).newSession();
        List<ClassInfo> classes = session.getClassInfoDao().loadAll();
        assertEquals(1, classes.size());
        assertEquals("Class", classes.get(0).getClassName());
        List<ClassCourseRPBean> courses = classes.get(0).getMyClassCourseRPList();
        assertEquals(1, courses.size());
        // A zero delta works here because 0.5 is exact in binary.
        assertEquals(0.5, courses.get(0).getLearnSpeed(), 0);
        List<VideoDownloadInfo> videos = courses.get(0).getVideoRPs();
        assertEquals(1, videos.size());
        assertEquals(VideoDownloadInfo.STATE_SUCCESS, videos.get(0).getState());
        assertEquals(100, videos.get(0).getPercent());
        assertEquals(true, videos.get(0).getIsDownload());
    }
}
