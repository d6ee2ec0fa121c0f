/*
 * Clears the located field, pauses, then types the given text into it, returning true as a wait
 * condition once both steps finish.
 */
package action.core.customexpectedconditions;

import org.openqa.selenium.By;
import org.openqa.selenium.WebDriver;
import org.openqa.selenium.support.ui.ExpectedCondition;

public class ClearFieldAndInputText implements ExpectedCondition<Boolean> {
    private WebDriver driver;
    private By elementBy;
    private CharSequence textToEnter;

    public ClearFieldAndInputText(WebDriver driver, By elementBy, CharSequence textToEnter) {
        this.driver = driver;
        this.elementBy = elementBy;
        this.textToEnter = textToEnter;
    }

    @Override
    public Boolean apply(WebDriver driver) {
        driver.findElement(elementBy).clear();
        try {
            // Half-second pause between clearing and typing; the element is then looked up again
            // rather than reusing the first reference.
            Thread.sleep(500);
        } catch (Exception e) {
        }

        driver.findElement(elementBy).sendKeys(textToEnter.toString());

        return true;
    }
}
