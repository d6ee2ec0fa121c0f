/*
 * Holds the switches that ActionPerformer's scroll step reads before each action: whether to
 * outline the element, whether to save a screenshot, and the folder that screenshots go into.
 */
package action.configurations;

public class ActionPerformerConfigurations {

	private boolean takeScreenshotForEachStep;

	private String screenshotsFolderPath;
	
	private boolean highlightElement;

	/**
	 * The defaults are no screenshots, no folder and highlighting on. The folder stays null, so it
	 * must be set before screenshots are switched on.
	 */
	public ActionPerformerConfigurations() {
		super();
		this.takeScreenshotForEachStep = false;
		this.screenshotsFolderPath = null;
		this.highlightElement = true;
	}

	public ActionPerformerConfigurations(boolean takeScreenshotForEachStep, String screenshotsFolderPath, boolean highlightElement) {
		super();
		this.takeScreenshotForEachStep = takeScreenshotForEachStep;
		this.screenshotsFolderPath = screenshotsFolderPath;
		this.highlightElement  = highlightElement;
	}

	public boolean isTakeScreenshotForEachStep() {
		return takeScreenshotForEachStep;
	}

	public void setTakeScreenshotForEachStep(boolean takeScreenshotForEachStep) {
		this.takeScreenshotForEachStep = takeScreenshotForEachStep;
	}

	public String getScreenshotsFolderPath() {
		return screenshotsFolderPath;
	}

	public void setScreenshotsFolderPath(String screenshotsFolderPath) {
		this.screenshotsFolderPath = screenshotsFolderPath;
	}

	public boolean isHighlightElement() {
		return highlightElement;
	}

	public void setHighlightElement(boolean highlightElement) {
		this.highlightElement = highlightElement;
	}

}
