package m4;

import com.allavex.common.utils.LocalSave;

/**
 * Keeps the image and name of each store seen, under the store id.
 */
public class StoreInfoCache {

    public static void saveStoreImage(String storeId, String image) {
        LocalSave.getInstance().saveString("store_image_" + storeId, image);
    }

    public static void saveStoreName(String storeId, String name) {
        LocalSave.getInstance().saveString("store_name_" + storeId, name);
    }
}
