package com.obvadex.donewssdk.utils;

public enum Enums {


    MAN, WOMAN, UNKNOW;


    /**
     * Maps MAN to "M" and WOMAN to "F". UNKNOW and null both give "N".
     */
    public static String getWeek(Enums week) {
        String appWeek = "N";
        if (week != null) {
            switch (week) {
                case MAN:
                    appWeek = "M";
                    break;
                case WOMAN:
                    appWeek = "F";
                    break;
            }
        }
        return appWeek;
    }
}
