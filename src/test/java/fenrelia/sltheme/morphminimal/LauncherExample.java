// Stands in for the home-screen launcher that applies the theme.
package fenrelia.sltheme.morphminimal;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.res.Resources;
import android.content.res.TypedArray;
import android.graphics.Typeface;
import android.view.ViewGroup;
import android.widget.TextView;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.fakes.RoboMenu;

/**
 * Runs the theme app under Robolectric and prints its screen, its menu and the resources a
 * launcher reads by name, without asserting anything.
 */
@RunWith(RobolectricTestRunner.class)
public class LauncherExample {
    /**
     * This package name is used both to find the launch intent and to resolve every resource by
     * name.
     */
    private static final String THEME = "fenrelia.sltheme.morphminimal";
    /**
     * Set in run before id is first called, because id reads it.
     */
    private Resources res;

    @Test
    public void run() throws Exception {
        PackageManager packages = RuntimeEnvironment.getApplication().getPackageManager();
        Intent tap = packages.getLaunchIntentForPackage(THEME);
        // The activity class is loaded by name from the launch intent's component; setup()
        // creates, starts and resumes it, so the content view exists before findViewById.
        Activity app = Robolectric.buildActivity(Class.forName(tap.getComponent().getClassName()).asSubclass(Activity.class), tap).setup().get();
        RoboMenu menu = new RoboMenu(app);
        // Calling onCreateOptionsMenu directly fills the RoboMenu, since no action bar asks for it
        // here.
        app.onCreateOptionsMenu(menu);
        // The first child of android.R.id.content is the root of the inflated layout, which this
        // cast takes to be a TextView.
        System.out.printf("title %s, text %s%n", app.getTitle(), ((TextView) ((ViewGroup) app.findViewById(android.R.id.content)).getChildAt(0)).getText());
        for (int i = 0; i < menu.size(); i++) {
            System.out.println("menu " + menu.getItem(i).getTitle());
        }

        res = packages.getResourcesForApplication(THEME);
        // Each entry has the form type/name, which getIdentifier accepts with a null type; values
        // print in hex.
        for (String name : "integer/min_version integer/drawer_background integer/drawer_titlecolor integer/icon_textcolor integer/icon_shadowcolor color/active color/pressed color/enabled color/disabled".split(" ")) {
            System.out.printf("%s %x%n", name, res.getInteger(res.getIdentifier(name, null, THEME)));
        }
        String[] names = res.getStringArray(id("bubblenames"));
        TypedArray images = res.obtainTypedArray(id("bubbleresources"));
        int[] paddings = res.getIntArray(id("bubblepaddings"));
        int[] colors = res.getIntArray(id("bubblecolors"));
        // The bubble arrays are read in parallel by index, and the length of the names array
        // bounds the loop.
        for (int i = 0; i < names.length; i++) {
            System.out.printf("bubble %s: %s, padding %d, colour %x%n", names[i], res.getResourceEntryName(images.getResourceId(i, 0)), paddings[i], colors[i]);
        }
        names = res.getStringArray(id("clocknames"));
        images = res.obtainTypedArray(id("clockpreviews"));
        colors = res.getIntArray(id("clockshadows"));
        String[] fonts = res.getStringArray(id("clockfonts"));
        for (int i = 0; i < names.length; i++) {
            System.out.printf("clock %s: %s, shadow %x, font %s as typeface style %d%n", names[i], res.getResourceEntryName(images.getResourceId(i, 0)), colors[i], fonts[i], Typeface.create(fonts[i], Typeface.NORMAL).getStyle());
        }
        // The apps property is a comma-separated list of activity class names; with no property,
        // the empty string yields one empty name, which finds no drawable.
        for (String activity : System.getProperty("apps", "").split(",")) {
            // A name such as a.b.Home is looked up as drawable a_b_home; getIdentifier returns 0
            // when the theme has no such drawable.
            int icon = res.getIdentifier(activity.toLowerCase().replace('.', '_'), "drawable", THEME);
            System.out.println("icon " + activity + ": " + (icon == 0 ? "own icon" : res.getResourceEntryName(icon)));
        }
    }

    /**
     * Returns the id of the named array resource in the theme package, or 0 if there is none.
     */
    private int id(String array) {
        return res.getIdentifier(array, "array", THEME);
    }
}
