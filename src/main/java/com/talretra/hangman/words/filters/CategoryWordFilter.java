/*
 * Carries a list of category ids under the CATEGORIES property. The constructor stores the given
 * list, and the getter returns that same list, not a copy.
 */
package com.talretra.hangman.words.filters;

import java.util.List;

public class CategoryWordFilter extends WordFilter {

    private List<String> categoryIds;

    public CategoryWordFilter(List<String> categoryIds) {
        super(Property.CATEGORIES);
        this.categoryIds = categoryIds;
    }

    public List<String> getCategoryIds() {
        return categoryIds;
    }

    @Override
    public String toString() {
        return "CategoryWordFilter{" +
                "categoryIds=" + categoryIds +
                " " + super.toString() +
                '}';
    }
}
