/*
 * Immutable value holding one text string, fixed at construction.
 */
package ha;

public class EmptyStateData {

    private final String text;

    public EmptyStateData(String text) {
        this.text = text;
    }

    public String getText() {
        return text;
    }
}
