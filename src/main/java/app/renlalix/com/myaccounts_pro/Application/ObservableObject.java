package app.renlalix.com.myaccounts_pro.Application;

import java.util.Observable;

/**
 * The one Observable of the process: the Drive sync status values posted with updateValue reach
 * every registered Observer (the main screen and its category pages).
 */
public class ObservableObject extends Observable {

    private static final ObservableObject instance = new ObservableObject();

    public static ObservableObject getInstance() {
        return instance;
    }

    public void updateValue(Object data) {
        setChanged();
        notifyObservers(data);
    }
}
