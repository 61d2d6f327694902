package com.mitevex.train.sdjt.js;

import com.mitevex.train.sdjt.MainActivity;
import com.mitevex.train.sdjt.MainApplication;
import com.mitevex.train.sdjt.TestSupport;
import com.mitevex.train.sdjt.uitl.PolyvLoadDbUtlis;
import com.mitevex.train.sdjt.ui.PlayVideoActivity;
import android.content.Intent;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class ProbeT4Test {
    void probe(String acc) {
        Robolectric.buildActivity(MainActivity.class).setup();
        TestSupport.module(StorageModule.class).save("user_json", "{\"accountId\":\"" + acc + "\"}");
        System.out.println("PROBE app=" + System.identityHashCode(MainApplication.getInstance()) + " util=" + System.identityHashCode(PolyvLoadDbUtlis.getInstance()) + " acc=" + PolyvLoadDbUtlis.getInstance().getAccountId() + " cl=" + PolyvLoadDbUtlis.class.getClassLoader());
        try {
            System.out.println("PROBE list=" + PolyvLoadDbUtlis.getInstance().getDownloadVideoList(1));
            TestSupport.module(VideoActivityModule.class).addClassDetailInfo("{\"myClassId\":\"c" + acc + "\",\"myClassCourseRPList\":[]}");
            System.out.println("PROBE classes=" + PolyvLoadDbUtlis.getInstance().getDownloadClassList(1));
        } catch (Throwable t) {
            System.out.println("PROBE fail " + t);
        }
    }
    @Test public void a() { probe("A"); }
    @Test public void b() { probe("B"); }
    @Test public void c() {
        Robolectric.buildActivity(MainActivity.class).setup();
        Intent i = new Intent(MainApplication.getInstance(), PlayVideoActivity.class);
        i.putExtra("name", "x");
        Robolectric.buildActivity(PlayVideoActivity.class, i).setup();
        System.out.println("PROBE play ok, cur=" + TestSupport.reactContext().getCurrentActivity());
    }
}
