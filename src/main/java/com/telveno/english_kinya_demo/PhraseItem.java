package com.telveno.english_kinya_demo;

/**
 * One row of the phrase list: the English phrase, its Kinyarwanda text, and the drawable shown as
 * the row's icon.
 */
public class PhraseItem {
    private String phrase;
    private String titleKinya;

    public PhraseItem(String phrase, String titleKinya) {
        this.phrase = phrase;
        this.titleKinya = titleKinya;
    }

    public String getPhrase() {
        return phrase;
    }

    public String getTitleKinya() {
        return titleKinya;
    }

    public int getPhraseId() {
        return R.drawable.phrase_icon;
    }
}
