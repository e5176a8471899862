/*
 * Maps the int codes -1 through 9 to keyboard type constants and back: getValue gives a constant's
 * code, and fromValue finds the constant for a code by a linear scan over all values.
 */
package app.input;

public enum KeyboardType {
    INVALID_KEYBOARD_TYPE(-1),
    NORMAL_KEYBOARD_TYPE(0),
    NUMBER_ONLY_KEYBOARD_TYPE(1),
    NUMBER_WITH_DOT_KEYBOARD_TYPE(2),
    NUMBER_WITH_X_KEYBOARD_TYPE(3),
    NUMBER_WITH_CHANGE_KEYBOARD_TYPE(4),
    NUMBER_SYMBOL_KEYBOARD_TYPE(5),
    SYMBOL_KEYBOARD_TYPE(6),
    NEW_NUMBER_ONLY_KEYBOARD_TYPE(7),
    NEW_NORMAL_KEYBOARD_TYPE(8),
    NEW_SYMBOL_KEYBOARD_TYPE(9);
    
    private int value;

    private KeyboardType(int value) {
        this.value = value;
    }

    public static KeyboardType fromValue(int value) {
        for (KeyboardType keyboardType : KeyboardType.values()) {
            if (value == keyboardType.getValue()) {
                return keyboardType;
            }
        }
        // Unknown codes such as 42 fall back to NEW_NUMBER_ONLY_KEYBOARD_TYPE rather than
        // INVALID_KEYBOARD_TYPE.
        return NEW_NUMBER_ONLY_KEYBOARD_TYPE;
    }

    public int getValue() {
        return this.value;
    }
}
