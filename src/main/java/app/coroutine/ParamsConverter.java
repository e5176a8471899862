package app.coroutine;

import java.util.HashMap;
import java.util.Map;

public final class ParamsConverter {

    /**
     * A copy of the form without its null values, which a form body cannot carry.
     */
    public static Map<String, String> convert(Map<String, String> map) {
        Map<String, String> params = new HashMap<>();
        for (Map.Entry<String, String> entry : map.entrySet()) {
            if (entry.getValue() != null) {
                params.put(entry.getKey(), entry.getValue());
            }
        }
        return params;
    }
}
