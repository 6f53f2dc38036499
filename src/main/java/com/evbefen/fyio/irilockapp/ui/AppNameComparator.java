/*
 * Orders AppEntry objects by label using the default locale's Collator, so sorting follows that
 * locale's rules rather than raw character codes; compare casts both arguments.
 */
package com.evbefen.fyio.irilockapp.ui;

import java.text.Collator;
import java.util.Comparator;

class AppNameComparator implements Comparator {
    private final Collator collator;

    public AppNameComparator() {
        collator = Collator.getInstance();
    }

    public int compareNames(AppEntry appEntry, AppEntry appEntry2) {
        return collator.compare(appEntry.getLabel(), appEntry2.getLabel());
    }

    @Override
    public int compare(Object o, Object o2) {
        return compareNames((AppEntry)o, (AppEntry)o2);
    }
}
