/*
 * Runs the program's main method with standard output captured, then checks that the printed text
 * contains "Hello, World"; the finally block restores System.out even when main throws.
 */
package action.mainclass;

import static org.junit.Assert.assertTrue;

import java.io.ByteArrayOutputStream;
import java.io.PrintStream;

import org.junit.Test;

public class MainClassTest {

	@Test
	public void startPrintsWhatThePageShowsAfterItsSteps() throws Exception {
		PrintStream standardOut = System.out;
		ByteArrayOutputStream printed = new ByteArrayOutputStream();
		System.setOut(new PrintStream(printed, true));
		try {
			MainClass.main(new String[0]);
		} finally {
			System.setOut(standardOut);
		}
		assertTrue(printed.toString().contains("Hello, World"));
	}
}
