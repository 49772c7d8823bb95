package com.ixriza.sdk.component.advert.admob;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.HashSet;
import java.util.List;
import java.util.Locale;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.ConcurrentMap;
import java.util.function.Predicate;
import java.util.stream.Collectors;
import org.apache.commons.lang3.StringUtils;

/**
 * Locale utilities.
 */
public class LocaleUtils {

    public static final char UNDERSCORE = '_';
    public static final char HYPHEN = '-';

    public static final String UNDETERMINED_TAG = "und";

    public static final ConcurrentMap<String, List<Locale>> localesByCountry = new ConcurrentHashMap<>();
    public static final ConcurrentMap<String, List<Locale>> localesByLanguage = new ConcurrentHashMap<>();

    @Deprecated
    public LocaleUtils() {
    }

    /**
     * Holds the available locales. They are collected only when this class is first used.
     */
    public static class AvailableLocales {

        public static final List<Locale> LOCALES;
        public static final Set<Locale> LOCALE_SET;
        static {
            final List<Locale> availableList = new ArrayList<>(Arrays.asList(Locale.getAvailableLocales()));
            LOCALES = Collections.unmodifiableList(availableList);
            LOCALE_SET = Collections.unmodifiableSet(new HashSet<>(availableList));
        }

        public static List getLocales()
        {
            return LOCALES;
        }

        public static Set getLocaleSet()
        {
            return LOCALE_SET;
        }
    }

    /**
     * Returns an unmodifiable list of the available locales. Note that this list may be different depending on the
     * system version.
     *
     * @return a list of available locales
     */
    public static List<Locale> getAvailableLocales() {
        return AvailableLocales.getLocales();
    }

    /**
     * Returns a {@code List} of the available {@code Locale}s passing through the
     * filter. If there are no {@code Locale}s matching the {@code filter} an
     * empty {@code List} is returned.
     *
     * @param filter
     *            the predicate used for filtering {@code Locale}s
     * @return a List of {@code Locale}s matching the {@code filter}.
     */
    public static List<Locale> filterLocales(final Predicate<Locale> filter) {
        return getAvailableLocales().stream().filter(filter).collect(Collectors.toList());
    }

    /**
     * Obtains an unmodifiable {@link java.util.Set} of the available locales. Note that this {@code Set}
     * may be different depending on the system version.
     *
     * @return unmodifiable {@code Set} of available locales
     */
    public static Set<Locale> getAvailableLocaleSet()
    {
        return AvailableLocales.getLocaleSet();
    }

    /**
     * Returns the cached, unmodifiable list of available locales with the given language, a country and no variant.
     *
     * @param language  the language code, null returns empty list
     * @return the unmodifiable list of matching locales
     */
    public static List<Locale> getLocalesForLanguage(final String language)
    {
        if (language == null) {
            return Collections.emptyList();
        }

        return localesByLanguage.computeIfAbsent(language, key -> createLanguageLocales(language, key));
    }

    public static boolean isAvailable(final Locale locale)
    {
        return getAvailableLocaleSet().contains(locale);
    }

    /**
     * Checks that {@code code} passes {@link StringUtils#isAllUpperCase(CharSequence)} and has 2 characters.
     *
     * @param code the code to check
     * @return {@code true} if {@code code} matches, {@code false} otherwise
     */
    public static boolean isTwoLetterCode(final String code) {
        return StringUtils.isAllUpperCase(code) && code.length() == 2;
    }

    /**
     * Checks that {@code code} passes {@link StringUtils#isAllLowerCase(CharSequence)} and has 2 or 3 characters.
     *
     * @param code the code to check
     * @return {@code true} if {@code code} matches, {@code false} otherwise
     */
    public static boolean isLanguageCode(final String code) {
        return StringUtils.isAllLowerCase(code) && (code.length() == 2 || code.length() == 3);
    }

    public static boolean isUndetermined(final Locale locale) {
        return locale == null || UNDETERMINED_TAG.equals(locale.toLanguageTag());
    }

    /**
     * Checks that {@code code} passes {@link StringUtils#isNumeric(CharSequence)} and has 3 characters.
     *
     * @param code the code to check
     * @return {@code true} if {@code code} matches, {@code false} otherwise
     */
    public static boolean isThreeLetterCode(final String code) {
        return StringUtils.isNumeric(code) && code.length() == 3;
    }

    public static boolean matchesLanguage(final String language, final Locale locale)
    {
        return language.equals(locale.getLanguage()) && !locale.getCountry().isEmpty() && locale.getVariant().isEmpty();
    }

    public static List createLanguageLocales(final String language, String key)
    {
        return Collections.unmodifiableList(filterLocales((locale) -> matchesLanguage(language, locale)));
    }

    public static boolean matchesCountry(final String country, final Locale locale)
    {
        return country.equals(locale.getCountry()) && locale.getVariant().isEmpty();
    }

    public static List createCountryLocales(final String country, final String key)
    {
        return Collections.unmodifiableList(filterLocales((locale ) -> matchesCountry(country, locale)));
    }

    public static List<Locale> getLocalesForCountry(final String country)
    {
        if (country == null) {
            return Collections.emptyList();
        }

        return localesByCountry.computeIfAbsent(country, key -> createCountryLocales(country, key));
    }

    public static List<Locale> getFallbackLocales(final Locale locale)
    {
        return buildFallbackList(locale, locale);
    }

    /**
     * Builds the lookup list: the locale, then without variant, then language only, then the fallback if not yet present.
     */
    public static List<Locale> buildFallbackList(final Locale locale, final Locale fallback)
    {
        final List<Locale> list = new ArrayList<>(4);
        if (locale != null)
        {
            list.add(locale);
            if (!locale.getVariant().isEmpty())
            {
                list.add(new Locale(locale.getLanguage(), locale.getCountry()));
            }
            if (!locale.getCountry().isEmpty())
            {
                list.add(new Locale(locale.getLanguage(), ""));
            }
            if (!list.contains(fallback))
            {
                list.add(fallback);
            }
        }
        return Collections.unmodifiableList(list);
    }

    /**
     * Parses a language, language + country or language + country + variant string separated by '_' or '-'.
     */
    public static Locale parseLocale(final String locale)
    {
        if (isLanguageCode(locale))   // a 2 or 3 letter language only
        {
            return new Locale(locale);
        }

        final char separator = locale.indexOf(UNDERSCORE) == -1 ? HYPHEN : UNDERSCORE;
        final String[] segments = locale.split(String.valueOf(separator), 3);

        final String language = segments[0];

        if (segments.length == 2)
        {
            final String country = segments[1];

            if ((isLanguageCode(language) && isTwoLetterCode(country)) || isThreeLetterCode(country))
            {
                return new Locale(language, country);
            }

        } else if (segments.length == 3)
        {
            final String country = segments[1];
            final String variant = segments[2];

            if ((isLanguageCode(language) && (country.isEmpty() || isTwoLetterCode(country) || isThreeLetterCode(country))) && !variant.isEmpty())
            {
                return new Locale(language, country, variant);
            }
        }
        throw new IllegalArgumentException("Invalid locale format: " + locale);
    }


    /**
     * <p>Converts a locale specification into a Locale.</p>
     *
     * @param locale  the Locale String, null returns null
     * @return a Locale, null if null input
     * @throws IllegalArgumentException if the string is an invalid format (for example if it contains '#')
     * @see Locale#toString()
     */
    public static Locale parseLocaleTag(final String locale)
    {
        if (locale == null)
        {
            return null;
        }

        final int len = locale.length();

        if (len == 0)
        {
            return new Locale("", "");

        } else if (locale.contains("#"))
        {
           throw new IllegalArgumentException("Invalid locale format: " + locale);
        }

        if (len < 2)
        {
            throw new IllegalArgumentException("Invalid locale format: " + locale);
        }

        final char ch0 = locale.charAt(0);

        if (ch0 == UNDERSCORE || ch0 == HYPHEN) // no language: separator, country, optionally separator and variant
        {
            if (len < 3)
            {
                throw new IllegalArgumentException("Invalid locale format: " + locale);
            }

            final char ch1 = locale.charAt(1);
            final char ch2 = locale.charAt(2);

            if (!Character.isUpperCase(ch1) || !Character.isUpperCase(ch2))
            {
                throw new IllegalArgumentException("Invalid locale format: " + locale);
            }

            if (len == 3)
            {
                return new Locale("", locale.substring(1, 3));
            }

            if (len < 5)
            {
                throw new IllegalArgumentException("Invalid locale format: " + locale);
            }

            if (locale.charAt(3) != ch0)
            {
                throw new IllegalArgumentException("Invalid locale format: " + locale);
            }

            return new Locale("", locale.substring(1, 3), locale.substring(4));

        } else
        {
            return parseLocale(locale);
        }
    }

    /**
     * @param locale possible null locale object.
     * @return provided locale or default locale.
     */
    public static Locale getLocaleOrDefault(Locale locale) {
        return locale == null ? Locale.getDefault() : locale;
    }

}
