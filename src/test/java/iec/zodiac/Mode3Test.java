/*
 * Checks level 8, where bottles collect only some elements. Matching another element drains a
 * bottle, and after enough moves a locked cell turns into one of the bottles' elements.
 */
package iec.zodiac;

import static org.junit.Assert.*;

import org.junit.Test;

public class Mode3Test extends GameTest {

	@Test
	public void bottlesForTheChosenElementsRestraintDrainsAndCellsChange() {
		launch();
		startLevel(8);
		GameInterface g = game();
		Alchemist a = g.alchemist;
		// level 8: bottles for elements 1, 3 and 5; element 2 drains 5, 4 drains 3
		assertEquals(3, g.elementBottleImg.length);
		assertArrayEquals(new int[] { 30, 14, 14 }, g.eachElementTotalScore);
		assertEquals(-1, g.filterType(1));

		// Builds the board from elements 1, 3, 5 and 6, then places three 2s so that swapping
		// column 2 of rows 0 and 1 lines them up in row 0.
		setBoard(new int[] { 1, 3, 5, 6 }, () -> {
			g.elementNo[2] = 10;
			a.gameData[0][0] = a.gameData[0][1] = a.gameData[1][2] = 2;
		});
		tap(cellX(2), cellY(0));
		tap(cellX(2), cellY(1));
		waitFor("the 2s to drain bottle 5", () -> g.elementNo[2] < 10);

		betweenSteps(() -> a.changTimes = a.canChangTimes + 1);
		waitFor("a locked cell to change", () -> changed(a) != 0);
		int element = changed(a) - 80;
		assertTrue("the cell takes a bottle's element", element == 1 || element == 3 || element == 5);
	}

	/**
	 * Returns the first cell value from 81 to 89, which the test reads as 80 plus an element, or 0
	 * if there is none.
	 */
	static int changed(Alchemist a) {
		for (int[] row : a.gameData)
			for (int x : row)
				if (x > 80 && x < 90)
					return x;
		return 0;
	}
}
