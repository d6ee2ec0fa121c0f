/*
 * Succeeds as a wait condition once the locator matches an element: the lookup result is discarded
 * and true returned, while a failed lookup throws.
 */
package action.core.customexpectedconditions;

import org.openqa.selenium.By;
import org.openqa.selenium.WebDriver;
import org.openqa.selenium.support.ui.ExpectedCondition;

public class FindElement implements ExpectedCondition<Boolean> {
    private WebDriver driver;
    private By elementBy;

    public FindElement(WebDriver driver, By elementBy) {
        this.driver = driver;
        this.elementBy = elementBy;
    }

    @Override
    public Boolean apply(WebDriver driver) {
        driver.findElement(elementBy);

        return true;
    }
}
