package common;

public final class AppConfig {

    /**
     * The shop server, from the system property shop.base.url (an HTTP URL ending in '/').
     */
    public static final String BASE_URL = System.getProperty("shop.base.url", "http://localhost:8080/");

    /**
     * The customer-service web chat, from the system property service.base.url (ending in '/').
     */
    public static final String SERVICE_URL = System.getProperty("service.base.url", "https://xiaokefu.com.cn/");
}
