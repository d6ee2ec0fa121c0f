/*
 * Runs a small end-to-end demo: headless Chrome loads an inline page, ActionPerformer types into a
 * field and clicks a button, and the resulting paragraph text is printed.
 */
package action.mainclass;

import action.core.ActionPerformer;

import org.openqa.selenium.WebDriver;
import org.openqa.selenium.chrome.ChromeDriver;
import org.openqa.selenium.chrome.ChromeOptions;

public class MainClass {

    public static void main(String[] args) throws Exception {

        WebDriver driver = new ChromeDriver(new ChromeOptions().addArguments("--headless", "--no-sandbox", "--disable-gpu"));
        try {
            // The button's onclick writes "Hello, " plus the input's value into the paragraph, so
            // entering World and then clicking prints Hello, World.
            driver.get("data:text/html,<input id='who'><button id='greet' onclick=\"out.textContent='Hello, '+who.value\">Greet</button><p id='out'></p>");
            ActionPerformer performer = new ActionPerformer(driver);
            performer.enterText("ID=who", "World").click("ID=greet");
            System.out.println(performer.getVisibleElement("ID=out").getText());
        } finally {
            // Quits the browser even if a step throws.
            driver.quit();
        }

    }
}
