/*
 * Checks that LocatorUtils.getBy turns "STRATEGY=value" strings into the matching By. Strategy
 * names are matched regardless of case, and only the first "=" splits the string. Blank input, or
 * a strategy it does not support such as NAME, is rejected.
 */
package action.core;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertThrows;

import org.junit.Test;
import org.openqa.selenium.By;

public class LocatorUtilsTest {

	@Test
	public void locatorExpressionsGiveTheirByAndRejectBlankOrUnknownStrategies() {
		assertEquals(By.id("a=b"), LocatorUtils.getBy("ID=a=b"));
		assertEquals(By.linkText("Home"), LocatorUtils.getBy("linktext=Home"));
		assertEquals(By.xpath("//input[@id='x']"), LocatorUtils.getBy("XPATH=//input[@id='x']"));
		assertEquals(By.className("btn"), LocatorUtils.getBy("ClassName=btn"));
		assertThrows(IllegalArgumentException.class, () -> LocatorUtils.getBy(" "));
		assertThrows(IllegalArgumentException.class, () -> LocatorUtils.getBy("NAME=q"));
	}
}
