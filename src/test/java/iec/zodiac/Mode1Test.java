/*
 * Plays level 2 through to the end. A swap clears a line, which raises the score and a bottle
 * while the board refills. A full bottle's bonus is checked, then filled bottles win, and the
 * tally is saved with level 3 opened.
 */
package iec.zodiac;

import static org.junit.Assert.*;

import org.junit.Test;

public class Mode1Test extends GameTest {

	@Test
	public void aSwapMakesALineThatScoresAndAFullSetOfBottlesWins() {
		launch();
		startLevel(2);
		GameInterface g = game();
		Alchemist a = g.alchemist;
		assertEquals(5, g.elementBottleImg.length);
		// The move holds the row and column of each of the two cells to swap, which is why move[0]
		// and move[2] go to cellY.
		int[] move = a.findThree2();
		assertNotNull("a new board has a move", move);
		int score = g.elementScore;
		tap(cellX(move[1]), cellY(move[0]));
		tap(cellX(move[3]), cellY(move[2]));
		waitFor("the line to go", () -> g.elementScore > score);
		waitFor("a bottle to rise", () -> sum(g.elementNo) > 0);
		waitFor("the board to refill", () -> a.ElementV.isEmpty() && full(a.gameData));

		// a full bottle's bonus counts once, also while its level still rises
		betweenSteps(() -> {
			// Pushing bottle 1 past full and then back down must add the 2000 bonus only once.
			int once = g.elementScore + 2000;
			g.setElementNo(1, 1000);
			g.setElementNo(1, 1);
			assertEquals(once, g.elementScore);
		});

		fillBottles();
		waitFor("the win", () -> g.gameState == 5);
		waitFor("the tally", () -> g.heightScore != null && g.elementScore == 0 && g.timeScore == 0);
		int total = Integer.parseInt(g.allScoreStr);
		assertTrue(total > 0);
		// One record per opened level; saved[1] is level 2's record, with its total score second.
		int[][] saved = new IECRecordStore().readIntArrays(SetValues.Rms_name, 2);
		assertEquals("level 3 opened", 3, saved.length);
		assertEquals(total, saved[1][1]);
		assertEquals("03", menu().bm.menuLevel[0][2]);
	}

	static int sum(int[] v) {
		int s = 0;
		for (int x : v)
			s += x;
		return s;
	}

	static boolean full(int[][] board) {
		for (int[] row : board)
			for (int x : row)
				if (x <= 0)
					return false;
		return true;
	}
}
