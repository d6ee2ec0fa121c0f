/*
 * Moves the pointer onto the located element and double-clicks it, packaged as a wait condition
 * returning true after the action chain runs.
 */
package action.core.customexpectedconditions;

import org.openqa.selenium.By;
import org.openqa.selenium.WebDriver;
import org.openqa.selenium.interactions.Actions;
import org.openqa.selenium.support.ui.ExpectedCondition;

public class DoubleClick implements ExpectedCondition<Boolean> {
    private WebDriver driver;
    private By elementBy;

    public DoubleClick(WebDriver driver, By elementBy) {
        this.driver = driver;
        this.elementBy = elementBy;
    }

    @Override
    public Boolean apply(WebDriver driver) {
        Actions action = new Actions(driver);
        // The locator is resolved once for each step, and the chain executes at perform.
        action.moveToElement(driver.findElement(elementBy))
              .doubleClick(driver.findElement(elementBy)).perform();

        return true;
    }
}
