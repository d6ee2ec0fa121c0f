/*
 * Clicks the located element by calling its click method from page script rather than through
 * native input, returning true as a wait condition.
 */
package action.core.customexpectedconditions;

import org.openqa.selenium.By;
import org.openqa.selenium.JavascriptExecutor;
import org.openqa.selenium.WebDriver;
import org.openqa.selenium.support.ui.ExpectedCondition;

public class JavascriptClick implements ExpectedCondition<Boolean> {
    private WebDriver driver;
    private By elementBy;

    public JavascriptClick(WebDriver driver, By elementBy) {
        this.driver = driver;
        this.elementBy = elementBy;
    }

    @Override
    public Boolean apply(WebDriver driver) {
        ((JavascriptExecutor) driver).executeScript("arguments[0].click();", driver.findElement(elementBy));

        return true;
    }
}
