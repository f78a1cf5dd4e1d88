/*
 * Uses reflection to check every static int field of SoundIds and MenuResources as an Android
 * resource id. Each field's name must equal the resource entry name, its type must be raw, and the
 * raw stream must open.
 */
package com.game.zombie;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;

import android.content.res.Resources;

import com.game.app.MenuResources;

import java.io.InputStream;
import java.lang.reflect.Field;
import java.lang.reflect.Modifier;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** Every raw id the game plays must open a raw resource of the same name, or that sound is silent. */
@RunWith(RobolectricTestRunner.class)
public class SoundIdsTest {

    @Test
    public void everySoundIdOpensItsRawResource() throws Exception {
        Resources res = RuntimeEnvironment.getApplication().getResources();
        for (Class<?> holder : new Class<?>[] {SoundIds.class, MenuResources.class}) {
            for (Field f : holder.getDeclaredFields()) {
                // Only static int fields are ids, so getInt(null) is valid on the fields that pass
                // this check; all others are skipped.
                if (!Modifier.isStatic(f.getModifiers()) || f.getType() != int.class) continue;
                int id = f.getInt(null);
                assertEquals(f.getName(), res.getResourceEntryName(id));
                assertEquals("raw", res.getResourceTypeName(id));
                // Each opened stream is closed by try-with-resources before the next field is
                // checked.
                try (InputStream in = res.openRawResource(id)) {
                    assertNotNull(in);
                }
            }
        }
    }
}
