package iec.zodiac;

import static org.junit.Assert.assertEquals;

import java.util.ArrayList;
import java.util.List;

import org.junit.Test;

public class StartTest extends GameTest {

	@Test
	public void startsWithLogo1ThenLogo2ThenTheMainMenu() {
		launch();
		assertEquals("the 480 layout for the 320x470 screen", 480, Set.height);
		List<Integer> seen = new ArrayList<>();
		waitFor("the main menu", () -> {
			int s = menu().status;
			if (seen.isEmpty() || seen.get(seen.size() - 1) != s)
				seen.add(s);
			return s == 0;
		});
		seen.remove(Integer.valueOf(20));
		assertEquals(List.of(21, 22, 0), seen);
		assertEquals(0, GameMID.sc.status);
	}
}
