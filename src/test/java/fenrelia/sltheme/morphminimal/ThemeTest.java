/*
 * Checks under Robolectric that the main screen shows its text, title and Settings item, that each
 * field of R's nested classes matches the identifier found by its name, and that the resources a
 * launcher reads by name exist. The last check uses assertParallelArrays, which measures each
 * other array against a drawable array and checks that each entry of that array is a drawable.
 */
package fenrelia.sltheme.morphminimal;

import static org.junit.Assert.assertEquals;

import android.content.res.Resources;
import android.content.res.TypedArray;
import android.view.ViewGroup;
import android.widget.TextView;
import java.lang.reflect.Field;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.fakes.RoboMenu;

@RunWith(RobolectricTestRunner.class)
public class ThemeTest {
    private static final String PACKAGE = "fenrelia.sltheme.morphminimal";

    @Test
    public void mainScreenShowsTextTitleAndSettings() {
        MainActivity activity = Robolectric.setupActivity(MainActivity.class);
        ViewGroup content = activity.findViewById(android.R.id.content);
        // The first child of the content frame is the layout root, expected to be a TextView.
        assertEquals("Hello world!", ((TextView) content.getChildAt(0)).getText().toString());
        assertEquals("MainActivity", activity.getTitle().toString());
        RoboMenu menu = new RoboMenu(activity);
        activity.onCreateOptionsMenu(menu);
        assertEquals("Settings", menu.findItem(R.id.menu_settings).getTitle().toString());
    }

    @Test
    public void everyFieldOfRNamesItsResource() throws Exception {
        Resources res = RuntimeEnvironment.getApplication().getResources();
        // Each nested class of R is one resource type, and its simple name is the type string
        // getIdentifier expects.
        for (Class<?> type : R.class.getDeclaredClasses()) {
            for (Field field : type.getFields()) {
                // getInt(null) reads the static constant; the field name as message shows which
                // resource differs.
                assertEquals(field.getName(), field.getInt(null), res.getIdentifier(field.getName(), type.getSimpleName(), PACKAGE));
            }
        }
    }

    @Test
    public void launcherReadsThemeByName() throws Exception {
        Resources res = RuntimeEnvironment.getApplication().getPackageManager().getResourcesForApplication(PACKAGE);
        for (String name : "integer/min_version integer/drawer_background integer/drawer_titlecolor integer/icon_textcolor integer/icon_shadowcolor color/active color/pressed color/enabled color/disabled".split(" ")) {
            // The value is discarded, because getInteger throws when the name does not resolve,
            // and that fails the test.
            res.getInteger(res.getIdentifier(name, null, PACKAGE));
        }
        assertParallelArrays(res, "bubbleresources", "bubblenames", "bubblepaddings", "bubblecolors");
        assertParallelArrays(res, "clockpreviews", "clocknames", "clockshadows", "clockfonts");
    }

    private static void assertParallelArrays(Resources res, String drawables, String... others) {
        // This drawable array sets the length every other array must match.
        TypedArray images = res.obtainTypedArray(res.getIdentifier(drawables, "array", PACKAGE));
        for (String name : others) {
            // Reading through obtainTypedArray counts string and integer arrays the same way.
            assertEquals(name, images.length(), res.obtainTypedArray(res.getIdentifier(name, "array", PACKAGE)).length());
        }
        for (int i = 0; i < images.length(); i++) {
            // Each preview entry must refer to a drawable resource.
            assertEquals("drawable", res.getResourceTypeName(images.getResourceId(i, 0)));
        }
    }
}
