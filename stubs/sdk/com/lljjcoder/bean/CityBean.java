package com.lljjcoder.bean;

/**
 * Stand-in for the lljjcoder city picker's CityBean (the library is not served by a registry): the
 * name picked, which getName and toString give.
 */
public class CityBean {
    private final String name;

    public CityBean(String name) {
        this.name = name;
    }

    public String getName() {
        return name;
    }

    @Override
    public String toString() {
        return name;
    }
}
