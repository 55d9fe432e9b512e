/*
 * Checks DbHelper's read helpers against its own schema: single-value queries, column lookup and
 * date reordering.
 */
package com.vg.help;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.database.sqlite.SQLiteDatabase;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class DbHelperTest {

	DbHelper dbHelper = new DbHelper(RuntimeEnvironment.getApplication());

	@Test
	public void getValAndGetCodeReadTheLastRowOrNothing() {
		// On an empty table GetVal gives an empty string, and GetCode gives a count of zero.
		assertEquals("", dbHelper.GetVal("select pagename from Error_Mst"));
		assertEquals(0, dbHelper.GetCode("select count(*) from usermst where Person='X'"));
		SQLiteDatabase db = dbHelper.getWritableDatabase();
		db.execSQL("insert into Error_Mst values ('first', '1'), ('second', '2')");
		// With two rows and no ORDER BY, both helpers return the last row read: 'second' and its
		// Error value 2.
		assertEquals("second", dbHelper.GetVal("select pagename from Error_Mst"));
		assertEquals(2, dbHelper.GetCode("select Error from Error_Mst"));
	}

	@Test
	public void isFieldExistLooksAtTheTableColumns() {
		assertTrue(dbHelper.isFieldExist("usermst", "GCM_REG_ID"));
		// Only the exact column name matches, and the same name looked up on andmst is not found.
		assertFalse(dbHelper.isFieldExist("usermst", "Gcm_Reg"));
		assertFalse(dbHelper.isFieldExist("andmst", "GCM_REG_ID"));
	}

	@Test
	public void getStringFormattedReversesTheDateParts() {
		// 16-12-2026 has its day, month and year parts put in reverse order, still joined with
		// dashes.
		assertEquals("2026-12-16", dbHelper.getStringFormatted("16-12-2026"));
	}
}
