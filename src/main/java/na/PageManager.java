package na;

import java.util.HashMap;
import java.util.Map;

/**
 * Page numbers per list tag. Mode 1 is a refresh, which asks for page 1; any other mode loads
 * more, which asks for the page after the last one recorded.
 */
public class PageManager {

    private static final String DEFAULT_TAG = "PAGE_MANAGER";

    private final Map<String, Integer> pages = new HashMap<>();

    public int get(int mode) {
        return get(DEFAULT_TAG, mode);
    }

    public int get(String tag, int mode) {
        if (mode == 1) {
            return 1;
        }
        Integer page = pages.get(tag);
        return page == null ? 1 : page + 1;
    }

    public int getPage(int mode) {
        return get(mode);
    }

    public int getPageNumber(int mode) {
        return get(mode);
    }

    /**
     * Records that the page asked for with this mode has loaded.
     */
    public void set(String tag, int mode) {
        pages.put(tag, get(tag, mode));
    }
}
