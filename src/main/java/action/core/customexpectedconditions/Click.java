/*
 * Performs a native click on the element found by the locator, as a wait condition that returns
 * true once the click goes through, while a failed lookup or click throws.
 */
package action.core.customexpectedconditions;

import org.openqa.selenium.By;
import org.openqa.selenium.WebDriver;
import org.openqa.selenium.support.ui.ExpectedCondition;

public class Click implements ExpectedCondition<Boolean> {
    private WebDriver driver;
    private By elementBy;

    public Click(WebDriver driver, By elementBy) {
        this.driver = driver;
        this.elementBy = elementBy;
    }

    @Override
    public Boolean apply(WebDriver driver) {
        driver.findElement(elementBy).click();

        return true;
    }
}
