/*
 * Reads word categories and per-category word counts from Parse for one locale's language.
 * fetchCategories blocks and serves from the query cache when it can. fetchCategoriesInBackground
 * always goes to the network and then starts a word-count query per category. That word-count
 * query comes from getWordCountQuery, which getWordCount also uses, so both issue identical
 * queries. getOpenCtaCategories picks the categories whose minimum-words value is at or below a
 * given played count.
 */
package com.talretra.hangman.parse;

import com.talretra.hangman.util.logs.Logger;
import com.parse.FindCallback;
import com.parse.ParseException;
import com.parse.ParseObject;
import com.parse.ParseQuery;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

public class ParseCategoriesFetcher {

    private static final String CLASS_NAME = "Category";

    private Locale locale;
    private Logger log = new Logger(this);

    public ParseCategoriesFetcher(Locale locale) {
        this.locale = locale;
    }

    /**
     * Blocking; it runs the network call on the calling thread when the cache has no result.
     */
    public List<ParseCategory> fetchCategories() {
        log.i("Getting categories synchronously");

        ParseQuery<ParseObject> query = getCategoryQuery();

        // this will cause no delay if already exists in cache
        query.setCachePolicy(ParseQuery.CachePolicy.CACHE_ELSE_NETWORK);

        // Categories come back in ascending order of their minimum-words value.
        query.orderByAscending(ParseCategory.COL_CTA_MIN_WORDS);

        List<ParseObject> parseItems;
        try {
            parseItems = query.find();

        } catch (ParseException e) {
            log.e("error while fetching categories", e);
            e.printStackTrace();
            // return empty
            return new ArrayList<>();
        }

        List<ParseCategory> categories = new ArrayList<>();
        ParseCategory category;
        for (ParseObject item : parseItems) {

            // Each category's name is resolved in the locale's language, with the English fallback
            // handled in ParseCategory.
            category = new ParseCategory(locale.getLanguage(), item);
            categories.add(category);
        }

        log.i("Done getting categories synchronously");

        return categories;
    }

    public void fetchCategoriesInBackground() {
        log.i("Getting categories async");

        ParseQuery<ParseObject> query = getCategoryQuery();

        // Unlike fetchCategories, this read skips the cache, so it always reflects the server.
        query.setCachePolicy(ParseQuery.CachePolicy.NETWORK_ONLY);

        query.orderByAscending(ParseCategory.COL_CTA_MIN_WORDS);

        query.findInBackground(new FindCallback<ParseObject>() {
            @Override
            public void done(List<ParseObject> objects, ParseException e) {
                if (e == null) {
                    log.i("Finished loading categories from server to cache");
                    for (ParseObject object : objects) {
                        log.i("Counting in background: words in category " + object.getObjectId());
                        // No callback is given and the counts are not kept here, so these calls
                        // act only through the Parse query cache that getWordCount's identical
                        // CACHE_ELSE_NETWORK query reads.
                        getWordCountQuery(object.getObjectId()).countInBackground();
                    }
                } else {
                    log.e(e.getMessage(), e);
                }
            }
        });
    }

    public List<String> getOpenCtaCategories(int playedWords) {

        ParseQuery<ParseObject> query = ParseQuery.getQuery(CLASS_NAME);
        query.setCachePolicy(ParseQuery.CachePolicy.CACHE_ELSE_NETWORK);
        // For example, playedWords 5 with categories at 0, 5 and 10 returns the ids of the first
        // two, in that order.
        query.whereLessThanOrEqualTo(ParseCategory.COL_CTA_MIN_WORDS, playedWords);
        query.orderByAscending(ParseCategory.COL_CTA_MIN_WORDS);

        List<String> ids = new ArrayList<>();

        try {
            List<ParseObject> categories = query.find();
            for (ParseObject cat : categories) {
                ids.add(cat.getObjectId());
            }

        } catch (ParseException e) {
            // A failed find throws before the loop, so the list returned is empty.
            log.e("error while fetching categories (getOpenCtaCategories)", e);
        }


        return ids;
    }

    public int getWordCount(ParseCategory category) {
        return getWordCount(category.getId());
    }

    public int getWordCount(String categoryId) {
        try {
            return getWordCountQuery(categoryId).count();
        } catch (ParseException e) {
            log.e("couldn't fetch word count for category", e);
            // A failed count reads as zero words, the same as an empty category.
            return 0;
        }
    }

    private ParseQuery<ParseObject> getWordCountQuery(String categoryId) {
        ParseQuery<ParseObject> query = ParseQuery.getQuery(ParseWord.CLASS_NAME);
        query.setCachePolicy(ParseQuery.CachePolicy.CACHE_ELSE_NETWORK);
        query.whereEqualTo(ParseWord.COL_LANGUAGE, locale.getLanguage());
        // The category is matched by a pointer built from its id alone, without fetching the
        // category.
        query.whereEqualTo(ParseWord.COL_CATEGORY_PTR, ParseObject.createWithoutData(CLASS_NAME, categoryId));

        return query;
    }

    private ParseQuery<ParseObject> getCategoryQuery() {
        return ParseQuery.getQuery(ParseCategory.CLASS_NAME);
    }
}
