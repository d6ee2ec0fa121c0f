package action.mainclass;

import action.core.ActionPerformer;

public class MainClass {

    public static void main(String[] args) {

        new ActionPerformer(null);

    }
}
