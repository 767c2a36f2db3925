/*
 * Checks level select for a new player: only level 1 is open, pages turn by a swipe and by the
 * side icons, a locked level stays shut, and an open level starts through the loading bar.
 */
package iec.zodiac;

import static org.junit.Assert.*;

import org.junit.Test;

public class LevelSelectTest extends GameTest {

	@Test
	public void aNewPlayerHasLevelOneAndPagesTurnAndOnlyOpenLevelsStart() {
		launch();
		openLevelSelect();
		BarrierMenu bm = menu().bm;
		assertEquals(1, bm.level);
		assertEquals("01", bm.menuLevel[0][0]);
		assertEquals("n", bm.menuLevel[0][1]);

		// A leftward drag at the height of the level grid turns to the next page.
		int y = SetValues.barrierY + bm.menuTH;
		drag(Set.width - 20, y, 20, y);
		assertEquals("swiped to the next page", 1, bm.selectPage);
		settle(bm);
		tapRightIcon();
		assertEquals(2, bm.selectPage);
		settle(bm);
		tapLeftIcon();
		assertEquals(1, bm.selectPage);
		settle(bm);

		tapLevel(2);
		pause(300);
		assertEquals("a locked level does not open", 7, menu().status);
		assertEquals(0, GameMID.sc.status);

		tapLevel(1);
		assertEquals("the loading bar", 12, GameMID.sc.status);
		waitFor("level 1", () -> GameMID.sc.status == 1);
		assertEquals(1, game().level);
	}

	/**
	 * Waits until the page slide has ended, so that the next tap lands on a still page.
	 */
	void settle(BarrierMenu bm) {
		waitFor("the page to settle", () -> bm.barrierOffest == 0 && !bm.isSecuredZ && !bm.isSecuredF);
	}
}
