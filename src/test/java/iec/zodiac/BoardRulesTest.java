package iec.zodiac;

import static org.junit.Assert.*;

import android.view.KeyEvent;

import org.junit.Test;

public class BoardRulesTest extends GameTest {
	Alchemist a;

	@Test
	public void swapsLockedCellsSpecialGemsAndCascades() {
		launch();
		startLevel(2);
		a = game().alchemist;

		// a swap that makes no line goes back; the board keeps one move, in row 9
		setBoard(new int[] { 1, 2, 3, 4 }, () -> a.gameData[9][0] = a.gameData[9][1] = a.gameData[8][2] = 5);
		// A deep copy, so the board after the swap back can be compared cell by cell.
		int[][] before = copy(a.gameData);
		// Two neighbouring cells in row 0 that make no line.
		tap(cellX(0), cellY(0));
		tap(cellX(1), cellY(0));
		waitFor("the swap back", () -> !a.isSelected);
		assertArrayEquals(before, a.gameData);
		assertEquals(0, game().elementScore);

		// locked cells (row 3, columns 2 to 4) take no swap: the cursor jumps over them
		tap(cellX(2), cellY(2));
		key(KeyEvent.KEYCODE_DPAD_DOWN);
		assertFalse(a.isSelected);
		assertEquals(4, a.selectI);
		assertArrayEquals(before, a.gameData);

		// an explosion gem in a line takes its 3x3 square with it
		betweenSteps(() -> a.gameData[8][2] = 15);
		swap(8, 2, 9, 2);
		waitFor("the explosion", () -> a.gameData[8][1] <= 0 && a.gameData[8][3] <= 0 && a.gameData[9][3] <= 0);

		// a lightning gem in a line takes its row and column
		setBoard(new int[] { 1, 2, 3, 4 }, () -> {
			a.gameData[6][0] = a.gameData[6][1] = 5;
			a.gameData[5][2] = 25;
		});
		swap(5, 2, 6, 2);
		waitFor("the lightning", () -> a.gameData[6][6] <= 0 && a.gameData[0][2] <= 0 && a.gameData[9][2] <= 0);

		// gems that fall into a line score again, doubled: 60, then 120
		setBoard(new int[] { 1, 2, 3, 4 }, () -> {
			a.gameData[9][0] = a.gameData[9][1] = a.gameData[8][2] = 5;
			a.gameData[8][1] = a.gameData[9][2] = a.gameData[9][3] = 4;
			a.gameData[9][4] = 1;
		});
		// The score before the move; a reading of at least 180 means both the line (60) and the
		// cascade (120) scored.
		int score = game().elementScore;
		swap(8, 2, 9, 2);
		waitFor("the cascade", () -> game().elementScore - score >= 180);
	}

	/**
	 * Cells are given as row, column; drag wants x from the column and y from the row.
	 */
	void swap(int i, int j, int i2, int j2) {
		drag(cellX(j), cellY(i), cellX(j2), cellY(i2));
	}

	/**
	 * The rows are cloned too: cloning only the outer array would share them with the live board.
	 */
	static int[][] copy(int[][] board) {
		int[][] c = new int[board.length][];
		for (int i = 0; i < board.length; i++)
			c[i] = board[i].clone();
		return c;
	}
}
