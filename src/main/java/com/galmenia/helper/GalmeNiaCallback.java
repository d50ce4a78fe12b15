package com.galmenia.helper;

/**
 * Told the country that GalmeNiaHelper found, or that it found none.
 */
public interface GalmeNiaCallback {
    void PronasaoZemlju(String countryCode);

    void GreskaUPronalazenjuZemlje();
}
