/*
 * Exercises ActionPerformer against a local page in one headless Chrome session shared by the
 * whole class. The browser starts once before the first test and quits after the last, while each
 * test reloads page.html and builds a fresh performer, so clicks and typing from one test do not
 * carry over to the next. Steps take "STRATEGY=value" locator strings, and several tests chain
 * calls because the steps return an ActionPerformer.
 */
package action.core;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertThrows;
import static org.junit.Assert.assertTrue;

import action.configurations.ActionPerformerConfigurations;

import java.io.File;
import java.nio.file.Files;

import org.junit.AfterClass;
import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.openqa.selenium.By;
import org.openqa.selenium.TimeoutException;
import org.openqa.selenium.WebDriver;
import org.openqa.selenium.chrome.ChromeDriver;
import org.openqa.selenium.chrome.ChromeOptions;
import org.openqa.selenium.support.ui.Select;

public class ActionPerformerTest {

	private static WebDriver driver;

	private ActionPerformer performer;

	@Rule
	public TemporaryFolder temporaryFolder = new TemporaryFolder();

	@BeforeClass
	public static void startBrowser() {
		// Headless mode lets the suite run where no display is available.
		driver = new ChromeDriver(new ChromeOptions().addArguments("--headless", "--no-sandbox", "--disable-gpu"));
	}

	@AfterClass
	public static void quitBrowser() {
		driver.quit();
	}

	@Before
	public void loadPage() {
		// The page comes from the test classpath, so no web server is needed.
		driver.get(ActionPerformerTest.class.getResource("/page.html").toString());
		// The wait bound of 5 keeps failed lookups short; ownTimeoutBoundsTheWaits shows that a
		// bound of 1 ends well under 15 seconds.
		performer = new ActionPerformer(driver, 5);
	}

	private String textOf(String id) {
		return driver.findElement(By.id(id)).getText();
	}

	@Test
	public void clickClicksAndRejectsBlankLocator() throws Exception {
		performer.click("ID=clickBtn");
		assertEquals("clicked", textOf("out"));
		// A locator made only of whitespace is rejected with IllegalArgumentException.
		assertThrows(IllegalArgumentException.class, () -> performer.click(" "));
	}

	@Test
	public void actionsClickClicks() throws Exception {
		performer.actionsClick("ID=clickBtn");
		assertEquals("clicked", textOf("out"));
	}

	@Test
	public void javascriptClickClicks() throws Exception {
		performer.javascriptClick("ID=clickBtn");
		assertEquals("clicked", textOf("out"));
	}

	@Test
	public void doubleClickFiresDoubleClick() throws Exception {
		performer.doubleClick("ID=dblBtn");
		assertEquals("double clicked", textOf("out"));
	}

	@Test
	public void contextClickAndSelectChoosesTheMenuOption() throws Exception {
		performer.contextClickAndSelect("ID=ctx", "ID=menuItem");
		assertEquals("option chosen", textOf("out"));
		// Reloading resets the page, so the second round starts fresh and shows the context click
		// also works on an element that appears only after lateBtn is clicked.
		loadPage();
		performer.click("ID=lateBtn").contextClickAndSelect("ID=lateCtx", "ID=menuItem");
		assertEquals("option chosen", textOf("out"));
	}

	@Test
	public void clickVerifyRepeatClicksUntilVisibleElseRethrows() throws Exception {
		performer.clickVerifyRepeat(By.id("revealBtn"), By.id("revealed"), 1, 1, 0);
		assertTrue(driver.findElement(By.id("revealed")).isDisplayed());
		// With a one-second performer and a target that stays hidden, the TimeoutException reaches
		// the caller.
		assertThrows(TimeoutException.class,
				() -> new ActionPerformer(driver, 1).clickVerifyRepeat(By.id("clickBtn"), By.id("hiddenText"), 0));
	}

	@Test
	public void clickIfPresentClicksOrReturnsWithinItsOwnTimeout() throws Exception {
		// The performer's own wait is 30 seconds, so returning quickly on a missing element shows
		// that clickIfPresent uses its one-second argument.
		ActionPerformer patientPerformer = new ActionPerformer(driver, 30);
		patientPerformer.clickIfPresent("ID=clickBtn", 1);
		assertEquals("clicked", textOf("out"));
		long start = System.nanoTime();
		patientPerformer.clickIfPresent("ID=missing", 1);
		// Integer division truncates to whole seconds, so 1.9 s counts as 1; the limit of 15
		// leaves room for browser lag.
		assertTrue((System.nanoTime() - start) / 1_000_000_000 < 15);
	}

	@Test
	public void enterTextAppendsToTheField() throws Exception {
		// The field starts as "Hello", so the expected value shows that the text is appended, not
		// replacing what is there.
		performer.enterText("ID=text", " World");
		assertEquals("Hello World", driver.findElement(By.id("text")).getAttribute("value"));
	}

	@Test
	public void clearFieldAndEnterTextReplacesTheField() throws Exception {
		performer.clearFieldAndEnterText("ID=text", "New");
		assertEquals("New", driver.findElement(By.id("text")).getAttribute("value"));
	}

	@Test
	public void selectOptionThenVerifyIt() throws Exception {
		performer.selectOption("ID=sel", "Two");
		assertEquals("Two", new Select(driver.findElement(By.id("sel"))).getFirstSelectedOption().getText());
		performer.verifySelectedOption("ID=sel", "Two");
		AssertionError error = assertThrows(AssertionError.class, () -> performer.verifySelectedOption("ID=sel", "One"));
		// The failure message must name both the expected option and the one actually selected.
		assertTrue(error.getMessage().contains("One") && error.getMessage().contains("Two"));
		// Select and verify must also wait for a select element that appears only after lateBtn is
		// clicked.
		performer.click("ID=lateBtn").selectOption("ID=lateSel", "Two").verifySelectedOption("ID=lateSel", "Two");
	}

	@Test
	public void acceptAlertLetsThePageGoOn() throws Exception {
		performer.click("ID=alertBtn").acceptAlert().click("ID=clickBtn");
		assertEquals("clicked", textOf("out"));
	}

	@Test
	public void verifyAlertPassesOnItsTextOnly() throws Exception {
		// The finally block accepts the alert even when an assertion fails, because an open alert
		// would block later tests on the shared driver.
		try {
			performer.click("ID=alertBtn").verifyAlert("Hi there");
			// The first verifyAlert leaves the alert open, so a second check can run against the
			// same alert.
			assertThrows(AssertionError.class, () -> performer.verifyAlert("Bye"));
		} finally {
			performer.acceptAlert();
		}
	}

	@Test
	public void ownTimeoutBoundsTheWaits() {
		long start = System.nanoTime();
		assertThrows(TimeoutException.class, () -> new ActionPerformer(driver, 1).click("ID=missing"));
		assertTrue((System.nanoTime() - start) / 1_000_000_000 < 15);
	}

	@Test
	public void getVisibleElementWaitsForVisibility() throws Exception {
		assertTrue(performer.getVisibleElement("ID=clickBtn", 1).isDisplayed());
		assertThrows(TimeoutException.class, () -> performer.getVisibleElement("ID=hiddenText", 1));
		// The late select still shows its initial option, One, when it is checked right after
		// lateBtn.
		performer.click("ID=lateBtn").verifySelectedOption("ID=lateSel", "One");
	}

	@Test
	public void stepsHighlightOnlyWhenConfigured() throws Exception {
		performer.click("ID=clickBtn");
		// By default a step marks its element with a red style.
		assertTrue(driver.findElement(By.id("clickBtn")).getAttribute("style").contains("red"));
		performer.setConfig(new ActionPerformerConfigurations(false, null, false));
		performer.click("ID=dblBtn");
		assertFalse(driver.findElement(By.id("dblBtn")).getAttribute("style").contains("red"));
	}

	@Test
	public void stepsSaveScreenshotsOnlyWhenConfigured() throws Exception {
		File folder = new File(temporaryFolder.getRoot(), "shots");
		// With screenshots on, the two steps below must each write exactly one file to this
		// folder.
		performer.setConfig(new ActionPerformerConfigurations(true, folder.getPath(), true));
		performer.click("ID=clickBtn").enterText("ID=text", "!");
		File[] screenshots = folder.listFiles();
		assertEquals(2, screenshots.length);
		byte[] png = Files.readAllBytes(screenshots[0].toPath());
		// Bytes 1 to 3 of every PNG file are the ASCII letters "PNG" from its signature.
		assertEquals("PNG", new String(png, 1, 3, "US-ASCII"));
		File untouched = new File(temporaryFolder.getRoot(), "none");
		// The default configuration saves no screenshots even when a folder path is set, so the
		// folder is never created.
		performer.setConfig(new ActionPerformerConfigurations());
		performer.getConfig().setScreenshotsFolderPath(untouched.getPath());
		performer.click("ID=clickBtn");
		assertFalse(untouched.exists());
	}
}
