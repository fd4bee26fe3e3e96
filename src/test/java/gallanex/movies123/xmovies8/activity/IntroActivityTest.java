/*
 * Starts IntroActivity from the app's launch intent, which also checks that the manifest marks it
 * as the launcher. It then moves the pager to each position in turn and finds the page the adapter
 * added. For each page it checks the fragment's class and the color of its root view.
 */
package gallanex.movies123.xmovies8.activity;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.graphics.drawable.ColorDrawable;
import android.os.Looper;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;

import gallanex.movies123.xmovies8.R;
import gallanex.movies123.xmovies8.fragment.intro.IntroFourthFragment;
import gallanex.movies123.xmovies8.fragment.intro.IntroFragment;
import gallanex.movies123.xmovies8.fragment.intro.IntroSecondFragment;
import gallanex.movies123.xmovies8.fragment.intro.IntroThirdFragment;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/**
 * Starts the app as its launcher does and swipes through the four intro pages.
 */
@RunWith(RobolectricTestRunner.class)
public class IntroActivityTest {

    @Test
    public void launcherShowsTheFourIntroPagesInOrder() {
        Application app = RuntimeEnvironment.getApplication();
        // The package manager finds the MAIN/LAUNCHER activity in the manifest. Without one it
        // returns null and the next line throws.
        Intent launch = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
        assertEquals(IntroActivity.class.getName(), launch.getComponent().getClassName());
        // setup() runs create, start and resume, so the layout and the adapter are in place before
        // the lookup.
        IntroActivity activity = Robolectric.buildActivity(IntroActivity.class, launch).setup().get();
        ViewPager pager = (ViewPager) activity.findViewById(R.id.pager);

        Class<?>[] pages = {IntroFragment.class, IntroSecondFragment.class,
                IntroThirdFragment.class, IntroFourthFragment.class};
        int[] colors = {R.color.intro_first, R.color.intro_second, R.color.intro_third,
                R.color.intro_fourth};
        assertEquals(pages.length, pager.getAdapter().getCount());
        for (int i = 0; i < pages.length; i++) {
            pager.setCurrentItem(i);
            // setCurrentItem only queues the fragment transaction. Idling the main looper commits
            // it, or the tag lookup below would return null.
            shadowOf(Looper.getMainLooper()).idle();
            // FragmentPagerAdapter tags each page as "android:switcher:" + pager id + ":" +
            // position.
            Fragment page = activity.getSupportFragmentManager()
                    .findFragmentByTag("android:switcher:" + R.id.pager + ":" + i);
            assertEquals(pages[i], page.getClass());
            // The support library wraps the page's own view in a NoSaveStateFrameLayout.
            View view = ((ViewGroup) page.getView()).getChildAt(0);
            // The cast throws ClassCastException if the background is anything other than a plain
            // color.
            assertEquals(app.getResources().getColor(colors[i], null),
                    ((ColorDrawable) view.getBackground()).getColor());
        }
    }
}
