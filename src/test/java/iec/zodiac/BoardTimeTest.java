/*
 * Checks hints, new deals and the level timer on level 2. A board with one move gets a hint only
 * after five idle seconds. A board with no move is dealt again into one that has a move. Moving
 * the start time back by the full level time ends the level, where the right icon retries and the
 * left icon leads to level select.
 */
package iec.zodiac;

import static org.junit.Assert.*;

import org.junit.Test;

public class BoardTimeTest extends GameTest {

	@Test
	public void hintsComeAfterIdleTimeADeadBoardIsDealtAgainAndTheTimeBarEnds() {
		launch();
		startLevel(2);
		GameInterface g = game();
		Alchemist a = g.alchemist;

		setBoard(new int[] { 1, 2, 3, 4 }, () -> {
			a.gameData[9][0] = a.gameData[9][1] = a.gameData[8][2] = 5;
			a.setCanTipsTime();
		});
		pause(4000);
		assertNull("no hint before 5 idle seconds", a.tipsIJ);
		waitFor("a hint", () -> a.tipsIJ != null);
		assertArrayEquals(new int[] { 8, 2, 9, 2 }, a.tipsIJ);

		// a board with no move, checked as after any line
		setBoard(new int[] { 1, 2, 3, 4 }, () -> a.mustCheck = true);
		waitFor("no move left", () -> a.noThree);
		waitFor("a new deal", () -> !a.noThree);
		waitFor("the new board to rest", () -> resting(a));
		assertTrue(a.findThree());

		betweenSteps(() -> g.gameStartTime -= g.standardTimes * 1000L);
		waitFor("the time to run out", () -> g.gameState == 6);
		tapRightIcon();
		assertEquals("retry", 1, g.gameState);
		waitFor("the level again", () -> g.gameState == 0);
		assertTrue(g.gameTime < 5000);
		betweenSteps(() -> g.gameStartTime -= g.standardTimes * 1000L);
		waitFor("the time to run out", () -> g.gameState == 6);
		tapLeftIcon();
		waitFor("level select", () -> GameMID.sc.status == 0 && menu().status == 7);
	}
}
