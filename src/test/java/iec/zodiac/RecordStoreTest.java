/*
 * Exercises IECRecordStore on one named store. It covers empty reads, saving a vector, overwriting
 * and appending by record number, reading back through a new instance after closing, and saving a
 * shorter vector.
 */
package iec.zodiac;

import static org.junit.Assert.*;

import java.util.Vector;

import org.junit.Test;

public class RecordStoreTest extends GameTest {

	@Test
	public void recordsAreNumberedFromOneAndOnePastTheLastAddsOne() {
		launch();
		IECRecordStore rms = new IECRecordStore();
		assertFalse(rms.hasRecord("test"));
		assertEquals(0, rms.readIntArrays("test", 2).length);

		Vector<int[]> v = new Vector<>();
		v.addElement(new int[] { 1, 10 });
		v.addElement(new int[] { 2, 20 });
		rms.saveIntArrys("test", v);
		assertTrue(rms.hasRecord("test"));
		assertArrayEquals(new int[] { 2, 20 }, rms.readIntArray("test", 2, 2));

		// Record 3 is one past the last, so it is added; record 1 already exists, so it is
		// overwritten.
		rms.saveIntArry("test", 3, new int[] { 3, 30 });
		rms.saveIntArry("test", 1, new int[] { 4, 40 });
		rms.closeRMS();
		assertArrayEquals(new int[][] { { 4, 40 }, { 2, 20 }, { 3, 30 } }, new IECRecordStore().readIntArrays("test", 2));
		assertFalse(rms.hasRecord("other"));

		// a shorter vector saved over them leaves no record behind
		v.removeElementAt(1);
		rms.saveIntArrys("test", v);
		assertArrayEquals(new int[][] { { 1, 10 } }, rms.readIntArrays("test", 2));
	}
}
