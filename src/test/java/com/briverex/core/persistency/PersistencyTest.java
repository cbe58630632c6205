/*
 * Each test runs on a fresh Robolectric database, with the Android bridge as backend and a session
 * created for the current session id. The tests check saves, ordered and paged finds, deletes and
 * counts, settings scoped by session and app, and id uniqueness. They also check the schema's
 * indexes, the removal of a session's rows along with it, and the cleanup of byte records.
 */
package com.briverex.core.persistency;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import android.database.DatabaseUtils;
import android.database.sqlite.SQLiteDatabase;
import app.core.AppFacade;
import app.core.WebBridge;
import app.data.node.EqualsNode;
import app.persistence.IdGenerator;
import app.query.OrderClause;
import app.session.settings.SessionSettingStore;
import com.briverex.android.AndroidBridge;
import com.briverex.core.framework.App;
import com.briverex.core.job.foreground.BytesRecordsCleanup;
import com.briverex.core.persistency.beans.HeartRateMeasurement;
import com.briverex.core.persistency.beans.Session;
import com.briverex.core.persistency.order.Order;
import com.briverex.core.setting.SessionSetting;
import com.briverex.core.setting.SessionSettingValue;
import java.lang.reflect.Field;
import java.util.HashSet;
import java.util.List;
import java.util.Set;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class PersistencyTest {

    private Persistency p;
    private Session session;

    /**
     * Resets a private static by reflection before each test; the flag and the id block otherwise
     * survive from one test to the next.
     */
    private static void resetStatic(Class<?> type, String name) throws Exception {
        Field field = type.getDeclaredField(name);
        field.setAccessible(true);
        // A boolean field cannot take null, so the field named initialized gets false and every
        // other field gets null.
        field.set(null, name.equals("initialized") ? false : null);
    }

    @Before
    public void setUp() throws Exception {
        // Each test has a new database, but the schema flag and the id block are per process.
        resetStatic(AppFacade.class, "initialized");
        resetStatic(IdGenerator.class, "lastId");
        AppFacade.setBackend(new AndroidBridge(RuntimeEnvironment.getApplication()));
        p = AppFacade.getPersistency();
        session = WebBridge.createSession(AppFacade.getSessionId());
    }

    /**
     * Each measurement stores 60 plus its timestamp, so a value read back shows its source:
     * timestamp 3 gives 63.
     */
    private HeartRateMeasurement measure(long timstamp) {
        HeartRateMeasurement m = new HeartRateMeasurement();
        m.timstamp = timstamp;
        m.measurement = 60 + timstamp;
        m.sessionId = session.id;
        p.save(m);
        return m;
    }

    /**
     * Pages this session's measurements newest first, taking limit rows after skipping offset
     * rows.
     */
    private List<HeartRateMeasurement> page(int limit, int offset) {
        return p.findPage(HeartRateMeasurement.class, new EqualsNode("sessionId", session.id),
                new OrderClause("timstamp", Order.DESCENDING), limit, offset);
    }

    @Test
    public void measurementsAreFoundInOrderPagedAndDeleted() {
        measure(1);
        HeartRateMeasurement newest = measure(3);
        measure(2);
        // The rows are saved in the order 1, 3, 2. Sorted descending, the first page of two holds
        // 63 then 62, and the page at offset 2 holds only 61.
        assertEquals(63L, (long) page(2, 0).get(0).measurement);
        assertEquals(62L, (long) page(2, 0).get(1).measurement);
        assertEquals(1, page(2, 2).size());
        p.delete(newest);
        // With the newest deleted, 62 heads the list and two rows remain.
        assertEquals(62L, (long) page(2, 0).get(0).measurement);
        assertEquals(2, p.count(HeartRateMeasurement.class, null));
    }

    @Test
    public void settingsRoundTripPerSessionAndApp() {
        SessionSettingStore store = new SessionSettingStore();
        // A setting that was never written returns the default given.
        assertEquals("none", store.getString(SessionSetting.SHOW_RATE_ME, "none"));
        Session other = WebBridge.createSession(1L);
        // The same setting is saved once for another session and once for another app. The count
        // of 4 below shows that the store added its own two rows rather than overwriting these.
        for (Object[] row : new Object[][] {{other.id, App.HEART_RATE}, {session.id, App.SCRUM}}) {
            SessionSettingValue value = new SessionSettingValue();
            value.sessionId = (Long) row[0];
            value.app = (App) row[1];
            value.sessionSetting = SessionSetting.SHOW_RATE_ME;
            value.value = "elsewhere";
            p.save(value);
        }
        store.setLong(SessionSetting.SHOW_RATE_ME, 5);
        store.setBoolean(SessionSetting.SHOW_INSTRUCTION_VIDEO_CARD, true);
        assertEquals(5, store.getLong(SessionSetting.SHOW_RATE_ME, 0));
        assertEquals(true, store.getBoolean(SessionSetting.SHOW_INSTRUCTION_VIDEO_CARD, false));
        // Two foreign rows plus the two the store wrote make 4.
        assertEquals(4, p.count(SessionSettingValue.class, null));
    }

    @Test
    public void idsStayUniqueAcrossManySaves() {
        Set<Long> ids = new HashSet<>();
        for (int i = 0; i < 350; i++) {
            ids.add(measure(i).id);
        }
        // The set would hold fewer than 350 ids if any id had been handed out twice.
        assertEquals(350, ids.size());
        assertEquals(350, p.count(HeartRateMeasurement.class, null));
    }

    @Test
    public void schemaIndexesEachReferenceColumn() {
        SQLiteDatabase db = SQLiteDatabase.openDatabase(RuntimeEnvironment.getApplication()
                .getDatabasePath("database").getPath(), null, SQLiteDatabase.OPEN_READONLY);
        // sqlite_master holds one row per index, so exactly one row with this name means the index
        // exists.
        assertEquals(1, DatabaseUtils.queryNumEntries(db, "sqlite_master", "type = 'index' and name = ?",
                new String[] {"index_heartratemeasurement_sessionId"}));
        db.close();
    }

    @Test
    public void deletingTheSessionDeletesItsRows() {
        measure(1);
        new SessionSettingStore().setString(SessionSetting.SHOW_RATE_ME, "x");
        // Removing the session leaves no measurement or setting rows, though neither was deleted
        // directly.
        p.remove(session);
        assertEquals(0, p.count(HeartRateMeasurement.class, null));
        assertEquals(0, p.count(SessionSettingValue.class, null));
    }

    @Test
    public void bytesCleanupKeepsOnlyReferencedBlobs() {
        // Three blobs are stored, and only the second is referenced, through the session's
        // serializedBytesId.
        long unreferenced = AppFacade.storeBytes(new byte[] {1});
        long referenced = AppFacade.storeBytes(new byte[] {2});
        AppFacade.storeBytes(new byte[] {3});
        session.serializedBytesId = referenced;
        p.save(session);
        // Gives every record a creation time near zero. All three are then equally old when the
        // cleanup runs, and the reference alone decides which one survives.
        p.execute("UPDATE bytes SET createTimestamp = id");
        new BytesRecordsCleanup().doRun();
        // The unreferenced blob reads back as null, while the referenced one keeps its bytes.
        assertNull(p.getBlob(unreferenced));
        assertArrayEquals(new byte[] {2}, p.getBlob(referenced));
    }
}
