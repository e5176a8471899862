package com.lljjcoder.citywheel;

/**
 * Stand-in for the lljjcoder city picker's settings (the library is not served by a registry). The
 * stand-in picker has no wheels to set up, so the builder's settings are taken and not kept.
 */
public class CityConfig {
    public CityConfig(Builder builder) {
    }

    public enum WheelType {
        PRO, PRO_CITY, PRO_CITY_DIS
    }

    public static class Builder {
        public Builder title(String title) {
            return this;
        }

        public Builder titleTextColor(String color) {
            return this;
        }

        public Builder titleTextSize(int size) {
            return this;
        }

        public Builder visibleItemsCount(int count) {
            return this;
        }

        public Builder province(String province) {
            return this;
        }

        public Builder city(String city) {
            return this;
        }

        public Builder district(String district) {
            return this;
        }

        public Builder provinceCyclic(boolean cyclic) {
            return this;
        }

        public Builder cityCyclic(boolean cyclic) {
            return this;
        }

        public Builder districtCyclic(boolean cyclic) {
            return this;
        }

        public Builder setCityWheelType(WheelType type) {
            return this;
        }

        public Builder setShowGAT(boolean show) {
            return this;
        }

        public CityConfig build() {
            return new CityConfig(this);
        }
    }
}
