/*
 * Drives browser actions on one WebDriver through a chained API in which most methods return the
 * performer itself. Most element actions follow the same path. A text locator becomes a By through
 * LocatorUtils, and a FindElement condition is polled on the shared wait. The private scroll step
 * then brings the element into view and, depending on the current configuration, outlines it or
 * saves a screenshot. Finally the action's own condition is polled on the same wait. Alert
 * handling, clickIfPresent and the timed getVisibleElement overload build their own short-lived
 * waits instead of using the shared one.
 */
package action.core;

import action.configurations.ActionPerformerConfigurations;
import action.core.customexpectedconditions.ActionsClick;
import action.core.customexpectedconditions.ClearFieldAndInputText;
import action.core.customexpectedconditions.Click;
import action.core.customexpectedconditions.ContextClick;
import action.core.customexpectedconditions.DoubleClick;
import action.core.customexpectedconditions.ExecuteJavascript;
import action.core.customexpectedconditions.FindElement;
import action.core.customexpectedconditions.InputText;
import action.core.customexpectedconditions.JavascriptClick;
import action.core.customexpectedconditions.SelectOption;

import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.text.MessageFormat;
import java.time.Duration;
import java.util.concurrent.TimeUnit;

import org.apache.commons.lang3.StringUtils;
import org.openqa.selenium.Alert;
import org.openqa.selenium.By;
import org.openqa.selenium.OutputType;
import org.openqa.selenium.StaleElementReferenceException;
import org.openqa.selenium.TakesScreenshot;
import org.openqa.selenium.WebDriver;
import org.openqa.selenium.WebDriverException;
import org.openqa.selenium.WebElement;
import org.openqa.selenium.support.ui.ExpectedConditions;
import org.openqa.selenium.support.ui.Select;
import org.openqa.selenium.support.ui.Wait;
import org.openqa.selenium.support.ui.WebDriverWait;

public class ActionPerformer {

	private static final String EMPTY_LOCATOR_MESSAGE = "locatorExpression - {0} is either null or empty";

	private WebDriver driver;

	/**
	 * Only clickIfPresent reads maxRetry, where it caps the number of stale-element retries.
	 */
	private int maxRetry;

	/**
	 * The polling interval is in milliseconds and the timeout field in seconds, and both are read
	 * only when a constructor builds the shared wait. With the defaults of 2000 and 60, the wait
	 * checks its condition about every 2 seconds for up to 60 seconds, roughly 30 polls.
	 */
	private long pollingInterval;

	private int timeout;

	private ActionPerformerConfigurations config;

	/**
	 * Shared by the element actions. Because it ignores WebDriverException, which in Selenium is
	 * the parent of the stale-element and no-such-element exceptions, those are swallowed and the
	 * condition is retried until the timeout ends with a TimeoutException.
	 */
	private Wait<WebDriver> wait;

	/**
	 * Uses the default 60-second timeout. The other constructor differs only in taking the timeout
	 * in seconds from the caller.
	 */
	public ActionPerformer(WebDriver driver) {
		super();
		this.driver = driver;
		this.config = new ActionPerformerConfigurations();
		this.maxRetry=3;
		this.pollingInterval=2000;
		this.timeout=60;
		this.wait = new WebDriverWait(this.driver, timeout).withTimeout(Duration.ofSeconds(timeout))
			.pollingEvery(Duration.ofMillis(pollingInterval)).ignoring(WebDriverException.class);


	}
	
	public ActionPerformer(WebDriver driver, int timeOut) {
		super();
		this.driver = driver;
		this.config = new ActionPerformerConfigurations();
		this.maxRetry=3;
		this.pollingInterval=2000;
		this.timeout=timeOut;
		this.wait = new WebDriverWait(this.driver, timeout).withTimeout(Duration.ofSeconds(timeout))
			.pollingEvery(Duration.ofMillis(pollingInterval)).ignoring(WebDriverException.class);


	}

	public WebDriver getDriver() {
		return driver;
	}

	public void setDriver(WebDriver driver) {
		this.driver = driver;
	}


	public ActionPerformerConfigurations getConfig() {
		return config;
	}

	/**
	 * The new configuration is read on the next scroll step, so a change to highlighting or
	 * screenshots applies from the next action onward.
	 */
	public void setConfig(ActionPerformerConfigurations config) {
		this.config = config;
	}

	/**
	 * The scroll sits between the two conditions, so the element is in view, and possibly outlined
	 * and captured, before the click condition is polled.
	 */
	public ActionPerformer click(By elementBy) throws Exception {
		wait.until(new FindElement(driver, elementBy));
		scroll(elementBy);
		wait.until(new Click(driver, elementBy));

		return this;
	}

	public ActionPerformer click(String elementLocatorExpression) throws Exception {
		// Blank or null input is rejected here before parsing. The By overload does no such check.
		if (StringUtils.isBlank(elementLocatorExpression)) {
			throw new IllegalArgumentException(EMPTY_LOCATOR_MESSAGE);
		}
		By elementBy = LocatorUtils.getBy(elementLocatorExpression);
		return click(elementBy);
	}

	/**
	 * Follows the same find, scroll and act sequence as click, differing only in the condition
	 * polled for the action itself.
	 */
	public ActionPerformer actionsClick(By elementBy) throws Exception {
		wait.until(new FindElement(driver, elementBy));
		scroll(elementBy);
		wait.until(new ActionsClick(driver, elementBy));

		return this;
	}

	public ActionPerformer actionsClick(String elementLocatorExpression) throws Exception {
		if (StringUtils.isBlank(elementLocatorExpression)) {
			throw new IllegalArgumentException(EMPTY_LOCATOR_MESSAGE);
		}
		By elementBy = LocatorUtils.getBy(elementLocatorExpression);
		return actionsClick(elementBy);
	}

	public ActionPerformer javascriptClick(By elementBy) throws Exception {
		wait.until(new FindElement(driver, elementBy));
		scroll(elementBy);
		wait.until(new JavascriptClick(driver, elementBy));

		return this;
	}

	public ActionPerformer javascriptClick(String elementLocatorExpression) throws Exception {
		if (StringUtils.isBlank(elementLocatorExpression)) {
			throw new IllegalArgumentException(EMPTY_LOCATOR_MESSAGE);
		}
		By elementBy = LocatorUtils.getBy(elementLocatorExpression);
		return javascriptClick(elementBy);
	}

	public ActionPerformer doubleClick(By elementBy) throws Exception {
		wait.until(new FindElement(driver, elementBy));
		scroll(elementBy);
		wait.until(new DoubleClick(driver, elementBy));

		return this;
	}

	public ActionPerformer doubleClick(String elementLocatorExpression) throws Exception {
		if (StringUtils.isBlank(elementLocatorExpression)) {
			throw new IllegalArgumentException(EMPTY_LOCATOR_MESSAGE);
		}
		By elementBy = LocatorUtils.getBy(elementLocatorExpression);
		return doubleClick(elementBy);
	}

	/**
	 * <p> Note: To make this method more robust 
	 * <li>before calling this method ensure that element to be clicked should be stable on the page</li>
	 * <li>element to be clicked is in the visible area i.e should be present in current view port </li> 
	 * <li>element to be verified should be stable on the page</li> 
	 * 
	 */
	public ActionPerformer clickVerifyRepeat(By elementToClick, By elementToVerify, int attempts) throws Exception {
		// The bound is inclusive, so attempts counts retries rather than tries. With attempts 2
		// there are three tries (i = 0, 1 and 2), with a 2-second pause after each of the first
		// two failures.
		for (int i = 0; i <= attempts; i++) {
			try {
				// Each try clicks, sleeps a fixed 2 seconds, then waits for the verify element to
				// be clickable. Any exception from these steps, including the wait's timeout,
				// sends the loop to the catch.
				this.click(elementToClick).waitTime(2).getVisibleElement(elementToVerify);
				break;
			} catch (Exception e) {
				if (i < attempts) {
					this.waitTime(2);
				} else {
					// On the last try the caught exception is rethrown unchanged, so the caller
					// sees only the final failure.
					throw e;
				}
			}
		}
		return this;
	}

	public ActionPerformer clickVerifyRepeat(By elementToClick, By elementToVerify, int attempts,
			long temporaryTimeoutInSeconds, long resetTimeoutInSeconds) throws Exception {
		for (int i = 0; i <= attempts; i++) {
			try {
				// The implicit wait is set to the temporary value for each try. The finally block
				// restores the reset value after every try, including the successful one, because
				// break still runs finally.
				this.getDriver().manage().timeouts().implicitlyWait(temporaryTimeoutInSeconds,
						TimeUnit.SECONDS);
				this.click(elementToClick).waitTime(2).getVisibleElement(elementToVerify);
				break;
			} catch (Exception e) {
				if (i < attempts) {
					this.waitTime(2);
				} else {
					throw e;
				}
			} finally {
				this.getDriver().manage().timeouts().implicitlyWait(resetTimeoutInSeconds,
						TimeUnit.SECONDS);
			}
		}
		return this;
	}

	public ActionPerformer enterText(By elementBy, CharSequence characterSequence) throws Exception {
		wait.until(new FindElement(driver, elementBy));
		scroll(elementBy);
		wait.until(new InputText(driver, elementBy, characterSequence));

		return this;
	}

	public ActionPerformer enterText(String elementLocatorExpression, CharSequence characterSequence) throws Exception {
		By elementBy = LocatorUtils.getBy(elementLocatorExpression);
		return enterText(elementBy, characterSequence);
	}

	public ActionPerformer clearFieldAndEnterText(String elementLocatorExpression, CharSequence characterSequence)
			throws Exception {
		By elementBy = LocatorUtils.getBy(elementLocatorExpression);
		return clearFieldAndEnterText(elementBy, characterSequence);
	}

	/**
	 * Unlike enterText, this path does not call scroll, so no scrolling, outlining or screenshot
	 * happens before the clear-and-type condition.
	 */
	public ActionPerformer clearFieldAndEnterText(By elementBy, CharSequence characterSequence) throws Exception {
		wait.until(new FindElement(driver, elementBy));
		wait.until(new ClearFieldAndInputText(driver, elementBy, characterSequence));

		return this;
	}

	public ActionPerformer selectOption(By elementBy, String optionVisibleText) throws Exception {
		wait.until(new FindElement(driver, elementBy));
		scroll(elementBy);
		wait.until(new SelectOption(driver, elementBy, optionVisibleText));

		return this;
	}

	public ActionPerformer selectOption(String elementLocatorExpression, String optionVisibleText) throws Exception {
		By elementBy = LocatorUtils.getBy(elementLocatorExpression);
		return selectOption(elementBy, optionVisibleText);
	}

	public ActionPerformer verifySelectedOption(String selectLocatorKey, String optionVisibleText) throws Exception {
		By selectElementBy = LocatorUtils.getBy(selectLocatorKey);
		// The select element only has to be visible, not clickable. The shared wait still retries
		// through WebDriverException until the timeout.
		Select select = new Select(wait.until(ExpectedConditions.visibilityOfElementLocated(selectElementBy)));
		// Only the first selected option is checked, and its text is trimmed while the expected
		// text is compared as given. Expected text with leading or trailing spaces therefore never
		// matches.
		String actualSelectedOption = select.getFirstSelectedOption().getText().trim();
		if (!StringUtils.equals(actualSelectedOption, optionVisibleText)) {
			throw new AssertionError(MessageFormat.format("Expected selected option - {0}, Actual selected options - {1}",
					optionVisibleText, actualSelectedOption));
		}
		return this;
	}

	/*
	 * On a stale element wait for 5 seconds and retry up to maxRetry times
	 */
	public ActionPerformer clickIfPresent(String elementLocatorKey, long timeout) {
		By elementBy = LocatorUtils.getBy(elementLocatorKey);
		int attempt = 0;
		while (true) {
			try {

				// A fresh wait uses the method's timeout parameter in seconds, which shadows the
				// field, and requires the element to be clickable.
				new WebDriverWait(driver, timeout).until(ExpectedConditions.elementToBeClickable(elementBy)).click();
				break;
			} catch (StaleElementReferenceException e) {

				// With maxRetry 3, stale failures raise attempt to 1, 2 and 3, and each is
				// followed by a 5-second sleep and a retry. The fourth raises attempt to 4 and
				// ends the loop after its sleep, so at most four clicks are tried and the method
				// returns without error.
				attempt++;
				try {
					waitTime(5);
				} catch (Exception e1) {
					e1.printStackTrace();
				}

				if (attempt > maxRetry) {
					break;
				}

			} catch (Exception e) {
				// Any other failure, including the wait timing out, is printed to standard output
				// and swallowed, so the caller continues as if nothing was there to click.
				System.out.println(
						MessageFormat.format("Element {0} is not found or is not clickable. No action performed.",
								elementBy));

				break;
			}
		}

		return this;
	}

	/**
	 * Context click i.e right click and select the option
	 */
	public ActionPerformer contextClickAndSelect(String elementLocatorKey, String optionLocatorToSelect)
			throws Exception {
		By elementBy = LocatorUtils.getBy(elementLocatorKey);
		By optionBy = LocatorUtils.getBy(optionLocatorToSelect);

		// The target element goes through the usual find and scroll steps. The option is then
		// polled with Click on the shared wait right after the context click, with no find or
		// scroll step of its own.
		wait.until(new FindElement(driver, elementBy));
		scroll(elementBy);
		wait.until(new ContextClick(driver, elementBy));

		wait.until(new Click(driver, optionBy));
		return this;
	}

	/**
	 * Hard coded timeout to wait
	 */
	public ActionPerformer waitTime(long timeToWaitInSeconds) throws Exception {
		// Blocks the calling thread, converting seconds to milliseconds (2 becomes 2000). An
		// interrupt surfaces as InterruptedException.
		Thread.sleep(timeToWaitInSeconds * 1000);
		return this;
	}

	public ActionPerformer acceptAlert() throws Exception {
		try {
			// A local 10-second wait shadows the shared one, so alert handling ignores the
			// configured timeout and polling interval.
			WebDriverWait wait = new WebDriverWait(driver, 10);

			Alert alert = wait.ignoring(StaleElementReferenceException.class)
					.until(ExpectedConditions.alertIsPresent());
			alert.accept();
		} catch (Exception e) {
			throw e;
		}

		return this;
	}

	public ActionPerformer verifyAlert(String expectedText) throws Exception {
		try {
			WebDriverWait wait = new WebDriverWait(driver, 10);

			Alert alert = wait.ignoring(StaleElementReferenceException.class)
					.until(ExpectedConditions.alertIsPresent());
			// A mismatch throws AssertionError, which is an Error rather than an Exception, so it
			// passes through the catch below untouched. The alert text is read a second time for
			// the message.
			if (!StringUtils.equals(alert.getText(), expectedText)) {
				throw new AssertionError(MessageFormat.format("Expected alert text - {0}, Actual alert text - {1}",
						expectedText, alert.getText()));
			}
		} catch (Exception e) {
			throw e;
		}

		return this;
	}

	public WebElement getVisibleElement(By elementBy) throws Exception {
		// The element is awaited as clickable twice, before and after scrolling. The returned
		// element comes from the second check, made after the page has moved and any outline has
		// been applied.
		wait.until(ExpectedConditions.elementToBeClickable(elementBy));
		scroll(elementBy);
		return wait.until(ExpectedConditions.elementToBeClickable(elementBy));
	}

	public WebElement getVisibleElement(String elementLocatorKey) throws Exception {
		By elementBy = LocatorUtils.getBy(elementLocatorKey);
		return getVisibleElement(elementBy);
	}

	public WebElement getVisibleElement(String elementLocatorKey, int timeoutSecond) {
		By elementBy = LocatorUtils.getBy(elementLocatorKey);
		// Waits only for visibility, on its own wait using the given seconds, and skips scrolling,
		// outlining and screenshots.
		return new WebDriverWait(driver, timeoutSecond)
				.until(ExpectedConditions.visibilityOfElementLocated(elementBy));
	}

	/**
	 * Scrolls the element into view and adds a styling outline to highlight the
	 * element.
	 */
	public ActionPerformer scrollToElementAndHighlight(By elementBy) throws Exception {
		// driver.findElement runs before wait.until is entered, so a missing element throws at
		// once and is not retried by the wait. scrollIntoView(false) aligns the element with the
		// bottom of the viewport.
		wait.until(new ExecuteJavascript(driver, "arguments[0].scrollIntoView(false);", driver.findElement(elementBy)));
		// After a 300 ms pause, the style attribute is overwritten, which replaces any existing
		// inline style with the red border rather than adding to it.
		Thread.sleep(300);
		// Add border style to highlight element
		wait.until(new ExecuteJavascript(driver, "arguments[0].setAttribute('style', 'border: 2px solid red;');",
				driver.findElement(elementBy)));
		Thread.sleep(500);
		return this;
	}

	public ActionPerformer scrollToElementAndHighlight(String elementLocatorExpression) throws Exception {
		By elementBy = LocatorUtils.getBy(elementLocatorExpression);
		return scrollToElementAndHighlight(elementBy);
	}

	/**
	 * Scrolls the element into view
	 */
	public ActionPerformer scrollToElement(By elementBy) throws Exception {
		wait.until(new ExecuteJavascript(driver, "arguments[0].scrollIntoView(false);", driver.findElement(elementBy)));
		Thread.sleep(300);
		return this;
	}

	public ActionPerformer scrollToElement(String elementLocatorExpression) throws Exception {
		By elementBy = LocatorUtils.getBy(elementLocatorExpression);
		return scrollToElement(elementBy);
	}

	/**
	 * Called by most actions between finding and acting. Outlining and screenshots are decided
	 * from the configuration at the moment of the call.
	 */
	private ActionPerformer scroll(By elementBy) throws Exception {
		if (config.isHighlightElement()) {
			scrollToElementAndHighlight(elementBy);
		} else {
			scrollToElement(elementBy);
		}
		if (config.isTakeScreenshotForEachStep()) {
			// createDirectories does nothing if the folder already exists, but the path must be
			// set, since Paths.get cannot take the default null. The driver must implement
			// TakesScreenshot or the cast fails. createTempFile adds a random part to each name,
			// so two shots in the same millisecond still get distinct step-<millis>-<random>.png
			// files.
			Path folder = Files.createDirectories(Paths.get(config.getScreenshotsFolderPath()));
			Files.write(Files.createTempFile(folder, "step-" + System.currentTimeMillis() + "-", ".png"),
					((TakesScreenshot) driver).getScreenshotAs(OutputType.BYTES));
		}
		return this;
	}

}
