/*
 * Works as an Html.TagHandler for one tag name, matched without regard to case. When the tag opens
 * it records the output length and the size. When the tag closes it spans the text written in
 * between with an AbsoluteSizeSpan. start and size are single instance fields, so a tag of the
 * same name nested inside another overwrites the outer one's values.
 */
package com.android.business.module.main.homepage.view;

import android.text.Editable;
import android.text.Html;
import android.text.Spanned;
import android.text.style.AbsoluteSizeSpan;

import org.xml.sax.Attributes;
import org.xml.sax.XMLReader;

import java.lang.reflect.Field;

/**
 * Sizes the text inside one custom tag by the tag's {@code size} attribute, e.g. size='24px'.
 */
public class HtmlTagHandler implements Html.TagHandler {

    private final String tag;
    private int start;
    private int size;

    public HtmlTagHandler(String tag) {
        this.tag = tag;
    }

    @Override
    public void handleTag(boolean opening, String tag, Editable output, XMLReader xmlReader) {
        if (!this.tag.equalsIgnoreCase(tag)) {
            return;
        }
        if (opening) {
            start = output.length();
            size = readSize(xmlReader);
        } else if (size > 0 && output.length() > start) {
            output.setSpan(new AbsoluteSizeSpan(size), start, output.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        }
    }

    /** Reads the size in pixels from the parser's current element; 0 when absent. */
    private static int readSize(XMLReader xmlReader) {
        try {
            // The attributes are read from private parser fields by reflection. Any failure, such
            // as a missing field, falls to the catch and gives 0.
            Object element = field(xmlReader, "theNewElement");
            Attributes attributes = (Attributes) field(element, "theAtts");
            String value = attributes.getValue("size");
            // Every non-digit is stripped, so '24px' gives 24. A value with no digits makes
            // parseInt throw, and the catch turns that into 0.
            return value == null ? 0 : Integer.parseInt(value.replaceAll("\\D", ""));
        } catch (Exception e) {
            return 0;
        }
    }

    private static Object field(Object target, String name) throws Exception {
        Field field = target.getClass().getDeclaredField(name);
        field.setAccessible(true);
        return field.get(target);
    }
}
