/*
 * Picks an option in the located select element by its visible text, wrapped as a wait condition
 * that returns true once the selection is made.
 */
package action.core.customexpectedconditions;

import org.openqa.selenium.By;
import org.openqa.selenium.WebDriver;
import org.openqa.selenium.support.ui.ExpectedCondition;
import org.openqa.selenium.support.ui.Select;

public class SelectOption implements ExpectedCondition<Boolean> {
    private WebDriver driver;
    private By elementBy;
    private String optionToSelect;

    public SelectOption(WebDriver driver, By elementBy, String optionToSelect) {
        this.driver = driver;
        this.elementBy = elementBy;
        this.optionToSelect = optionToSelect;
    }

    @Override
    public Boolean apply(WebDriver driver) {
        // Select throws if the element is not a select, and selectByVisibleText throws if no
        // option's text matches.
        Select select = new Select(driver.findElement(elementBy));
        select.selectByVisibleText(optionToSelect);

        return true;
    }
}
