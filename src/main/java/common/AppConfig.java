package common;

public final class AppConfig {

    /**
     * The shop server, from the system property shop.base.url (an HTTP URL ending in '/').
     */
    public static final String BASE_URL = System.getProperty("shop.base.url", "http://localhost:8080/");
}
