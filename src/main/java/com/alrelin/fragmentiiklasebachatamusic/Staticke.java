/*
 * Shared public static strings: storage key names that equal their own text, a country-not-found
 * marker, ISO two-letter country codes, and two ringtone links that hold the same value. None are
 * final, so any code can reassign them.
 */
package com.alrelin.fragmentiiklasebachatamusic;

public class Staticke
{
	public static String KLJUC_INTERNA_MEMORIJA_COUNTRY_CODE = "KLJUC_INTERNA_MEMORIJA_COUNTRY_CODE";
	public static String KLJUC_INTERNA_MEMORIJA_LINK_ZA_AFFILIATE = "KLJUC_INTERNA_MEMORIJA_LINK_ZA_AFFILIATE";
	public static String ZEMLJA_NIJE_PRONADJENA = "ZEMLJA_NIJE_PRONADJENA";

	/**
	 * Two-letter ISO 3166 country codes, e.g. the United Kingdom is "GB".
	 */
	public static String ZEMLJA_United_States = "US";
	public static String ZEMLJA_UK = "GB";
	public static String ZEMLJA_Germany = "DE";
	public static String ZEMLJA_Canada = "CA";
	public static String ZEMLJA_Thailand = "TH";
	public static String ZEMLJA_Mexico = "MX";
	public static String ZEMLJA_Vietnam = "VN";
	public static String ZEMLJA_Poland = "PL";

	/**
	 * Both link constants hold identical values.
	 */
	public static String LINK_ZA_MORE_RINGTONES_1 = "http://app.toneshub.com/?cid=YOUR_AFFILIATE_ID";
	public static String LINK_ZA_MORE_RINGTONES_2 = "http://app.toneshub.com/?cid=YOUR_AFFILIATE_ID";

}
