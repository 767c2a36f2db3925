/*
 * Keeps numbered int-array records in one named SharedPreferences file, with one int per key
 * "id.i". Records are found by counting upward from 1 until key "n.0" is missing, so saved ids
 * must run without gaps.
 */
package iec.zodiac;

import android.content.Context;
import android.content.SharedPreferences;

import java.util.Vector;

/**
 * A J2ME-style record store of int arrays in the app's private storage; records are numbered from 1.
 * Int i of record id is kept under "id.i".
 */
public class IECRecordStore {

	private SharedPreferences store(String name) {
		return GameMID.gm.getSharedPreferences(name, Context.MODE_PRIVATE);
	}

	public boolean hasRecord(String name) {
		// A store counts as having records when record 1 holds its int 0.
		return store(name).contains("1.0");
	}

	public int[] readIntArray(String name, int id, int n) {
		SharedPreferences sp = store(name);
		int[] data = new int[n];
		for (int i = 0; i < n; i++)
			data[i] = sp.getInt(id + "." + i, 0);
		return data;
	}

	public int[][] readIntArrays(String name, int n) {
		int count = 0;
		// Counting stops at the first id whose int 0 is absent; e.g. if ids 1, 2 and 4 are saved,
		// count is 2 and record 4 is never read.
		while (store(name).contains((count + 1) + ".0"))
			count++;
		int[][] data = new int[count][];
		for (int id = 1; id <= count; id++)
			data[id - 1] = readIntArray(name, id, n);
		return data;
	}

	public void saveIntArry(String name, int id, int[] data) {
		SharedPreferences.Editor e = store(name).edit();
		for (int i = 0; i < data.length; i++)
			e.putInt(id + "." + i, data[i]);
		e.commit();
	}

	public void saveIntArrys(String name, Vector v) {
		// Clearing the whole file first means records past v.size() from an earlier save do not
		// survive.
		store(name).edit().clear().commit();
		for (int i = 0; i < v.size(); i++)
			saveIntArry(name, i + 1, (int[]) v.elementAt(i));
	}

	public void closeRMS() {
	}
}
