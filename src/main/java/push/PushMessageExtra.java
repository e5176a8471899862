package push;

/**
 * Extras of a JPush notification about a shop message: its message classify (3 trade, 4 notice,
 * 2 goods) and the id of the order or booking it is about.
 */
public class PushMessageExtra {
    private int classify;
    private String busId;

    public int getClassify() {
        return classify;
    }

    public String getBusId() {
        return busId;
    }
}
