/*
 * Compares two ChooserItem values by turning each label into a String and collating the two
 * strings.
 */
package com.jalnenex.shakeface.ui;

import android.content.pm.PackageManager;

import java.text.Collator;
import java.util.Comparator;

/**
 * Orders chooser rows by label, as the locale sorts text.
 */
final class ResolveInfoComparator implements Comparator<ChooserItem> {
    /**
     * Fixed at construction, so the default locale in force then governs every later comparison.
     */
    private final Collator collator = Collator.getInstance();

    ResolveInfoComparator(PackageManager packageManager) {
    }

    @Override
    public int compare(ChooserItem a, ChooserItem b) {
        // Both labels must be non-null.
        return collator.compare(a.label.toString(), b.label.toString());
    }
}
