/*
 * Runs a script in the page with the given arguments each time the condition is applied,
 * discarding the script's result and returning true.
 */
package action.core.customexpectedconditions;

import org.openqa.selenium.JavascriptExecutor;
import org.openqa.selenium.WebDriver;
import org.openqa.selenium.support.ui.ExpectedCondition;

public class ExecuteJavascript implements ExpectedCondition<Boolean> {
    private WebDriver driver;
    private String script;
    private Object[] args;

    public ExecuteJavascript(WebDriver driver, String script, Object... args) {
        this.driver = driver;
        this.script = script;
        // The varargs array is later handed straight to executeScript as the script's arguments.
        this.args = args;
    }

    @Override
    public Boolean apply(WebDriver driver) {
        ((JavascriptExecutor) driver).executeScript(script, args);

        return true;
    }
}
