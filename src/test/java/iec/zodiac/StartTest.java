package iec.zodiac;

import static org.junit.Assert.assertEquals;

import java.util.ArrayList;
import java.util.List;

import org.junit.Test;

public class StartTest extends GameTest {

	@Test
	public void startsWithLogo1ThenLogo2ThenTheMainMenu() throws InterruptedException {
		// the logos begin inside the launch, on the loop's thread: a thread of the test's own watches from the start
		List<Integer> seen = new ArrayList<>();
		Thread watch = new Thread(() -> {
			int s = -1;
			while (s != 0) {
				// -1 stands for the time before the canvas exists.
				s = GameMID.sc == null ? -1 : MainCanvas.menu.status;
				// Each status is recorded once when it changes, so the list shows order, not
				// duration.
				if (s != -1 && (seen.isEmpty() || seen.get(seen.size() - 1) != s))
					seen.add(s);
				pause(1);
			}
		});
		watch.start();
		launch();
		assertEquals("the 480 layout for the 320x470 screen", 480, Set.height);
		toMainMenu();
		watch.join();
		// Status 20 is dropped, so only the order 21, 22, 0 is checked.
		seen.remove(Integer.valueOf(20));
		assertEquals(List.of(21, 22, 0), seen);
		assertEquals(0, GameMID.sc.status);
	}
}
