package app.api.response;

/**
 * A menu or platform tile: its icon drawable id and the key that picks the screen it opens.
 */
public class IdTextPair {

    private int id;
    private String text;

    public IdTextPair(int id, String text) {
        this.id = id;
        this.text = text;
    }

    public int getId() {
        return id;
    }

    public String getText() {
        return text;
    }
}
