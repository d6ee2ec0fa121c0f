/*
 * Turns a "strategy=value" text locator into a Selenium By, accepting ID, LINKTEXT, XPATH and
 * CLASSNAME in any letter case. Blank input and unknown strategies are rejected with
 * IllegalArgumentException.
 */
package action.core;

import java.text.MessageFormat;

import org.apache.commons.lang3.StringUtils;
import org.openqa.selenium.By;

public class LocatorUtils {

	private static final String EMPTY_LOCATOR_MESSAGE = "locatorExpression - {0} is either null or empty";
	private static final String INCORRECT_LOCATOR_FORMAT = "locatorExpression - {0} must start with a valid locator strategy - ID, LINKTEXT, XPATH, CLASSNAME";

	private LocatorUtils() {
	}

	public static By getBy(String locatorExpression) {
		if (StringUtils.isBlank(locatorExpression)) {
			throw new IllegalArgumentException(
					MessageFormat.format(EMPTY_LOCATOR_MESSAGE, String.valueOf(locatorExpression)));
		}

		// The strategy is the text before the first "=", and the limit of 2 keeps any later "="
		// inside the value. For example, xpath=//a[@href='x'] gives XPATH and //a[@href='x'].
		// Input with no "=" fails at index 1 with ArrayIndexOutOfBoundsException.
		String locatorStrategy = locatorExpression.split("=")[0].toUpperCase();
		String locatorValue = locatorExpression.split("=", 2)[1];
		By by = null;
		switch (locatorStrategy) {
		case "ID":
			by = By.id(locatorValue);
			break;

		case "LINKTEXT":
			by = By.linkText(locatorValue);
			break;

		case "XPATH":
			by = By.xpath(locatorValue);
			break;

		case "CLASSNAME":
			by = By.className(locatorValue);
			break;

		default:
			throw new IllegalArgumentException(MessageFormat.format(INCORRECT_LOCATOR_FORMAT, locatorExpression));
		}

		return by;
	}
}
