/*
 * Stores two SIPData rows through SIPDBManager.insertIPList, then reads them back both raw from
 * the ctk_sip_db table and through getAllIPList. Both manager methods are suspend functions, so
 * runBlocking calls them from Java, with the lambda passing the continuation c along.
 */
package com.ixriza.sdk.report.base.v2.base.db.sip;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

import android.database.Cursor;

import com.ixriza.sdk.report.base.v2.base.db.DataTransHubDBHelperKt;
import com.ixriza.sdk.report.base.v2.base.db.SIPData;
import com.ixriza.sdk.report.base.v2.base.util.DesUtil;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.Arrays;
import java.util.List;

import kotlin.coroutines.EmptyCoroutineContext;
import kotlinx.coroutines.BuildersKt;

@RunWith(RobolectricTestRunner.class)
public class SIPDBManagerTest {

    @Test
    public void theIpListIsStoredDesEncryptedAndReadBackAsGiven() throws Exception {
        SIPDBManager manager = new SIPDBManager();
        List<SIPData> list = Arrays.asList(new SIPData("10.0.0.1", "report.example"), new SIPData("10.0.0.2", "report.example"));
        // runBlocking returns only after the insert has finished, so the query below sees both
        // rows.
        BuildersKt.runBlocking(EmptyCoroutineContext.INSTANCE, (scope, c) -> manager.insertIPList(list, c));

        try (Cursor cursor = DataTransHubDBHelperKt.getGetDataTransHubDBHelper().getReadableDatabase()
                .rawQuery("SELECT domain, ip FROM ctk_sip_db ORDER BY _id", null)) {
            assertEquals(2, cursor.getCount());
            cursor.moveToFirst();
            // The stored ip column does not contain the plain address; decrypting both columns
            // with DesUtil and the key from getIK restores the values given.
            assertFalse(cursor.getString(1).contains("10.0.0.1"));
            assertEquals("report.example", DesUtil.decrypt(DesUtil.getIK(), cursor.getString(0)));
            assertEquals("10.0.0.1", DesUtil.decrypt(DesUtil.getIK(), cursor.getString(1)));
        }
        // getAllIPList returns the rows in insertion order, decrypted, and equal to the list
        // given, as judged by SIPData's equals.
        assertEquals(list, BuildersKt.runBlocking(EmptyCoroutineContext.INSTANCE, (scope, c) -> manager.getAllIPList(c)));
    }
}
