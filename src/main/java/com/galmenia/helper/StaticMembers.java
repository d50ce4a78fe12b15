package com.galmenia.helper;

public class StaticMembers {

    // geolocation service that answers in JSON format
    public static String LINK_NA_SERVIS = "http://ip-api.com/json";

    /**
     * Key of the country code field in the service's JSON reply.
     */
    public static String TAG_COUNTRY_CODE = "countryCode";

    public static String LOGTAG = "LOGTAG";
    public static String ERROR = "ERROR";
}
