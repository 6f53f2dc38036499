package com.evbefen.fyio;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import org.junit.Test;

import java.lang.reflect.Field;
import java.lang.reflect.Modifier;

/**
 * The code reads resources through its id classes, whose numbers are fixed; res/values/public.xml
 * must make aapt give every name exactly that number.
 */
public class ResourceIdsTest {

    @Test
    public void everyIdClassNumberIsTheOneAaptAssigns() throws Exception {
        String r = "com.evbefen.fyio.resources.";
        Object[][] pairs = {
                {LayoutIds.class, R.layout.class}, {r + "LayoutIds", R.layout.class},
                {ViewIds.class, R.id.class}, {r + "ViewIds", R.id.class},
                {Drawables.class, R.drawable.class}, {r + "DrawableResources", R.drawable.class},
                {Dimens.class, R.dimen.class}, {r + "DimenResources", R.dimen.class},
                {StringResources.class, R.string.class}, {r + "FyioStringIds", R.string.class},
                {StringIds.class, R.raw.class}, {r + "StringIds", R.raw.class},
                {Colors.class, R.color.class}, {r + "ColorResources", R.color.class},
                {IntegerIds.class, R.integer.class}, {r + "IntegerIds", R.integer.class},
                {XmlIds.class, R.xml.class}, {r + "FyioXmlIds", R.xml.class},
                {MenuIds.class, R.menu.class}, {r + "MenuIds", R.menu.class},
                {StyleIds.class, R.style.class}, {r + "FyioStyleIds", R.style.class},
                {r + "ArrayResources", R.array.class},
        };
        for (Object[] pair : pairs) {
            Class<?> ids = pair[0] instanceof Class ? (Class<?>) pair[0] : Class.forName((String) pair[0]);
            Class<?> generated = (Class<?>) pair[1];
            int count = 0;
            for (Field field : ids.getDeclaredFields()) {
                if (field.getType() != int.class || !Modifier.isStatic(field.getModifiers())) {
                    continue;
                }
                String name = ids.getSimpleName() + "." + field.getName();
                assertEquals(name, field.getInt(null), generated.getField(field.getName()).getInt(null));
                count++;
            }
            assertTrue(ids.getName(), count > 0);
        }
    }
}
